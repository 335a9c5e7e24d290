/*
 * Drives the calculator screen: the amount typed is multiplied by the live ticker value and
 * formatted in the exchange's currency, and the result follows later database writes. With no
 * value the price shows "-" and the result stays empty, as it does for amounts that cannot be
 * parsed.
 */
package simulator;

import static org.junit.Assert.assertEquals;
import static testkit.Screens.*;

import android.widget.EditText;

import com.cydafen.bitcoinwatcher.R;
import com.cydafen.bitcoinwatcher.view.ticker.CalculatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimulatorFragmentTest {
    private static final String UTC = "2024-01-02T03:04:05Z";

    @Test
    public void convertsAtLiveValue() {
        write("ticker-v3/detail/3", map("vl", 40000.5, "utc", UTC));
        CalculatorActivity activity = start(CalculatorActivity.class, 3);
        assertEquals("Calculator", activity.getTitle().toString());
        assertTexts(activity, R.id.textSimulatorCurrency, "BTC", R.id.textSimulatorPrice, "US$ 40,000.50");
        ((EditText) activity.findViewById(R.id.editSimulatorAmount)).setText("0,5");
        assertEquals("US$ 20,000.25", text(activity, R.id.textSimulatorResult));
        // A value stored as a Long still converts: 50000 × 0.5 = 25000.00.
        write("ticker-v3/detail/3", map("vl", 50000L, "utc", UTC));
        idle();
        assertEquals("US$ 25,000.00", text(activity, R.id.textSimulatorResult));
    }

    @Test
    public void noValueOrAmountShowsNothing() {
        // Nothing is written for exchange 2, so the price shows "-" and an amount yields no
        // result.
        CalculatorActivity activity = start(CalculatorActivity.class, 2);
        EditText amount = activity.findViewById(R.id.editSimulatorAmount);
        amount.setText("1");
        assertTexts(activity, R.id.textSimulatorPrice, "-", R.id.textSimulatorResult, "");
        write("ticker-v3/detail/2", map("vl", 100.0, "utc", UTC));
        idle();
        assertEquals("R$ 100.00", text(activity, R.id.textSimulatorResult));
        // An empty field, letters and two separators each clear the result.
        for (String bad : new String[]{"", "abc", "1.2.3"}) {
            amount.setText(bad);
            assertEquals("", text(activity, R.id.textSimulatorResult));
        }
    }
}
