/*
 * Feeds hand-built maps to the ticker, snapshot, Brazilian-market and user-value parsers and
 * checks the values and dates they produce. The snap helper writes through the shared testkit,
 * reads the path back with one single-value listener and then idles, so each parser receives a
 * real DataSnapshot.
 */
package app.data2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static testkit.Screens.*;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.data.TickerInfo;
import app.data.UserValueInfo;
import app.prefs.CryptoCurrency;
import app.prefs.ExchangeType;
import app.util.DateParser;

@RunWith(RobolectricTestRunner.class)
public class TickerDataParsersTest {

    private static DataSnapshot snap(String path, Object value) {
        write(path, value);
        DataSnapshot[] out = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot snapshot) { out[0] = snapshot; }
            @Override public void onCancelled(DatabaseError error) { }
        });
        idle();
        return out[0];
    }

    @Test
    public void tickerDatesAndNumbers() throws Exception {
        TickerParser parser = new TickerParser();
        // The ISO utc string with milliseconds becomes epoch 1614834367890 ms, the long 5 for vl
        // is read as 5.0, and with no variation key getVariation stays null.
        TickerInfo ticker = parser.parseTickerMap(ExchangeType.FOXBIT_BTC_REAL, map("vl", 5L, "hg", 6.5, "utc", "2021-03-04T05:06:07.890Z"));
        assertEquals(1614834367890L, ticker.getDate().getTime());
        assertEquals(5.0, ticker.getValue(), 0);
        assertEquals(6.5, ticker.getHigh(), 0);
        assertNull(ticker.getVariation());
        // The unparseable utc falls back to the dt field, which is read with the
        // yyyy-MM-dd_HH:mm:ss pattern in the default time zone.
        ticker = parser.parseTickerMap(ExchangeType.FOXBIT_BTC_REAL, map("utc", "03/04/2021", "dt", "2021-03-04_05:06:07"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss").parse("2021-03-04_05:06:07"), ticker.getDate());
        // With neither date field present, parsing throws.
        assertThrows(RuntimeException.class, () -> parser.parseTickerMap(ExchangeType.FOXBIT_BTC_REAL, map("vl", 1.0)));
        assertThrows(ParseException.class, () -> DateParser.parse("2021-03-04 05:06"));
    }

    @Test
    public void snapshotKeepsKnownExchanges() {
        // Key 7 is dropped even though its entry has a value and a date; only exchange 3 is kept,
        // and the snapshot still gets a date.
        app.data.TickerSnapshot snapshot = new SnapshotParser().parseSnapshot(snap("ticker-v3/list-all",
                map("7", map("vl", 1.0, "utc", "2021-03-04T05:06:07Z"), "3", map("vl", 2.0, "dt", "2021-03-04_05:06:07"))));
        assertNotNull(snapshot.getDate());
        assertEquals(Collections.singleton("3"), snapshot.getTickers().keySet());
        assertEquals(2.0, snapshot.getTickers().get("3").getValue(), 0);
    }

    @Test
    public void wholeNumberDollarRates() {
        // dc feeds the high bound and bt the low one, and the long 5 becomes 5.0.
        app.data.PriceBounds bounds = new BrazilTickerRepository().parseTicker(snap("ticker-v3/brazilian-market", map("dc", 5L, "bt", 5.25)));
        assertEquals(5.0, bounds.getHigh(), 0);
        assertEquals(5.25, bounds.getLow(), 0);
    }

    @Test
    public void userValuesSkipDatesAndUnknownCurrencies() {
        // The top-level utc key and unknown currency 99 are skipped. Under 1, which is read as
        // BTC, utc and unknown 98 are also skipped; 0 gives a REAL entry with value 2.0 and spent
        // 0, and 12 gives a DOLLAR entry with value 0 and spent 3.5.
        Map<CryptoCurrency, List<UserValueInfo>> values = new UserValueRepository().parseUserValues(snap("user-v2/u1",
                map("utc", "2024-01-01", "99", map("0", map("value", 1.0)),
                        "1", map("utc", "2024-01-01", "0", map("value", 2L), "12", map("spent", 3.5), "98", map("value", 4.0)))));
        assertEquals(Collections.singleton(CryptoCurrency.BTC), values.keySet());
        assertEquals(Arrays.asList(new UserValueInfo(CryptoCurrency.BTC, CryptoCurrency.REAL, 2.0, 0.0),
                new UserValueInfo(CryptoCurrency.BTC, CryptoCurrency.DOLLAR, 0.0, 3.5)), values.get(CryptoCurrency.BTC));
    }
}
