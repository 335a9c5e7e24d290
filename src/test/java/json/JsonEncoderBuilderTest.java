/*
 * Checks the JSON DataEncoder built by JsonEncoderBuilder: plain values, strings with quotes,
 * dates as UTC ISO text with milliseconds, nulls, lists, int arrays and nested maps. It also
 * covers objects written through a registered ObjectEncoder, dropping null fields, the error for a
 * type with no encoder, and date output under concurrent use. Maps come out in iteration order, so
 * LinkedHashMap is used wherever more than one key is compared.
 */
package json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;

import org.junit.Test;

import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class JsonEncoderBuilderTest {

    /**
     * Minimal type with no encoder of its own; it can only be written through the ObjectEncoder
     * the test registers.
     */
    static final class Point {
        final int x;
        final String label;

        Point(int x, String label) {
            this.x = x;
            this.label = label;
        }
    }

    @Test
    public void valuesCollectionsMapsAndArrays() {
        DataEncoder encoder = new JsonEncoderBuilder().build();
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("s", "a\"b");
        map.put("b", true);
        map.put("d", new Date(0));
        map.put("i", 3);
        map.put("f", 1.5);
        map.put("n", null);
        map.put("l", List.of(1, "x"));
        map.put("a", new int[] {1, 2});
        map.put("m", Map.of("k", 2L));
        // Date(0) becomes "1970-01-01T00:00:00.000Z", the quote in a"b is escaped, 2L is written
        // as 2, the null value stays as null, and the int array becomes a JSON array.
        assertEquals("{\"s\":\"a\\\"b\",\"b\":true,\"d\":\"1970-01-01T00:00:00.000Z\",\"i\":3,\"f\":1.5,\"n\":null,"
                + "\"l\":[1,\"x\"],\"a\":[1,2],\"m\":{\"k\":2}}", encoder.encode(map));
        assertEquals("42", encoder.encode(42));
        assertEquals("\"x\"", encoder.encode("x"));
        assertEquals("null", encoder.encode(null));
    }

    @Test
    public void objectsThroughRegisteredEncoderAndIgnoreNull() {
        // Writes two fields, a nested object, then another field, showing that an add after
        // nested() continues in the outer object.
        JsonEncoderBuilder builder = new JsonEncoderBuilder().registerEncoder(Point.class, (ObjectEncoder<Point>) (p, ctx) -> {
            ctx.add("x", p.x).add("label", p.label);
            ctx.nested("inner").add("y", 2);
            ctx.add("after", true);
        });
        DataEncoder encoder = builder.build();
        assertEquals("[{\"x\":1,\"label\":null,\"inner\":{\"y\":2},\"after\":true}]", encoder.encode(List.of(new Point(1, null))));
        // Set after build(), yet the encoder already built drops label: null in the next calls, so
        // the option takes effect at encode time.
        builder.setIgnoreNullValues(true);
        assertEquals("{\"p\":{\"x\":1,\"inner\":{\"y\":2},\"after\":true}}", encoder.encode(Map.of("p", new Point(1, null))));
        assertEquals("{\"x\":4,\"label\":\"z\",\"inner\":{\"y\":2},\"after\":true}", encoder.encode(new Point(4, "z")));
    }

    @Test
    public void missingEncoder() {
        DataEncoder encoder = new JsonEncoderBuilder().build();
        // A plain Object has no registered encoder, so encoding fails with an EncodingException
        // whose message starts "Couldn't find encoder".
        EncodingException e = assertThrows(EncodingException.class, () -> encoder.encode(Map.of("o", new Object())));
        assertTrue(e.getMessage().startsWith("Couldn't find encoder"));
    }

    /**
     * Four threads each encode 3000 dates through one shared encoder and compare every result with
     * a DateTimeFormatter.
     */
    @Test
    public void datesFromSeveralThreadsAtOnce() throws Exception {
        DataEncoder encoder = new JsonEncoderBuilder().build();
        DateTimeFormatter utc = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Future<Boolean>> runs = new ArrayList<>();
        for (long t = 0; t < 4; t++) {
            // Starts lie 400e9 ms apart and steps are one ms short of a day, so the time of day
            // keeps shifting; 3000 steps cover about 2.6e11 ms, so the four ranges never overlap.
            long start = t * 400_000_000_000L;
            runs.add(pool.submit(() -> {
                for (long i = 0; i < 3000; i++) {
                    Date date = new Date(start + i * 86_399_999L);
                    if (!encoder.encode(date).equals("\"" + utc.format(date.toInstant()) + "\"")) return false;
                }
                return true;
            }));
        }
        // get() waits for each thread and rethrows its exception; false means at least one date
        // mismatched.
        for (Future<Boolean> run : runs) assertTrue(run.get());
        pool.shutdown();
    }
}
