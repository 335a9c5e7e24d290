/*
 * Checks that SuppressionStrategy.addSuppressed records the second exception as the only
 * suppressed exception on the first.
 */
package app.errors;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class SuppressionStrategyTest {

    @Test
    public void addSuppressedRecordsOnCause() {
        Exception cause = new Exception("main");
        Exception other = new IllegalStateException("cleanup");
        new SuppressionStrategy().addSuppressed(cause, other);
        assertArrayEquals(new Throwable[] {other}, cause.getSuppressed());
    }
}
