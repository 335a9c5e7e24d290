/*
 * Checks ChartActivity for exchange 1 against synthetic series written before each test: 30 hourly
 * line points, 30 hourly candles and 5 daily points. It covers toggling between line and candle
 * charts, the period tabs, the volume setting and the selected-value label, each of which is
 * stored and restored when the activity is opened again. A last test checks that a malformed
 * record still ends the loading state.
 */
package com.cydafen.bitcoinwatcher.view.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testkit.Screens.*;

import android.view.View;

import com.cydafen.bitcoinwatcher.R;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.DateFormat;
import java.time.Instant;
import java.util.Date;
import java.util.Map;

import app.prefs.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class ChartActivityTest {

    private static String utc(int step, long seconds) {
        // Offsets a fixed epoch second by step times seconds and gives ISO-8601 text; int times
        // long is computed as a long, so utc(2, 3600) is 7200 seconds past the base.
        return Instant.ofEpochSecond(1700000000L + step * seconds).toString();
    }

    @Before
    public void data() {
        // Values rise by one per step, so the last hourly point is 1029 with hourly volume 29,
        // every candle spans 900 to 1100, and the last day is 2004 with volume 7.
        Map<String, Object> hours = map(), candles = map(), days = map();
        for (int h = 0; h < 30; h++) {
            hours.put(String.valueOf(1000 + h), map("vl", 1000.0 + h, "voh", (double) h, "utc", utc(h, 3600)));
            candles.put(String.valueOf(1000 + h), map("st", 990.0, "mx", 1100.0, "mn", 900.0, "lt", 1000.0 + h, "vo", 5.0, "utc", utc(h, 3600)));
        }
        for (int d = 0; d < 5; d++) days.put(String.valueOf(100 + d), map("vl", 2000.0 + d, "vo", 7.0, "utc", utc(d, 86400)));
        write("ticker-v3/line/hour/1", hours);
        write("ticker-v3/candle/hour/1", candles);
        write("ticker-v3/line/day/1", days);
    }

    private static CombinedData data(ChartActivity activity) {
        return ((CombinedChart) activity.findViewById(R.id.chart)).getData();
    }

    @Test
    public void lineOrCandleToggledAndStored() {
        ChartActivity activity = start(ChartActivity.class, 1);
        assertEquals("Foxbit", activity.getTitle().toString());
        // The default period plots 24 of the 30 hours, and the label starts on the latest point
        // with its value and volume.
        assertEquals(24, data(activity).getLineData().getDataSets().get(0).getEntries().size());
        assertEquals(24, data(activity).getBarData().getDataSets().get(0).getEntries().size());
        assertTrue(text(activity, R.id.textValueSelected).endsWith(" - R$ 1,029.00 - Vol: 29.00"));

        shadowOf(activity).clickMenuItem(R.id.menu_candle);
        idle();
        // The default of false means a true result can only come from the stored value.
        assertTrue(PreferenceUtil.getBoolean(ctx(), "chartTypeCandle", false));
        assertNull(data(activity).getLineData());
        assertEquals(24, data(activity).getCandleData().getDataSets().get(0).getEntries().size());
        ChartActivity reopened = start(ChartActivity.class, 1);
        assertEquals(24, data(reopened).getCandleData().getDataSets().get(0).getEntries().size());
        // A new instance uses the stored candle mode, and its label shows the latest close with
        // the candle's low and high.
        assertTrue(text(reopened, R.id.textValueSelected).endsWith(" - R$ 1,029.00 (R$ 900.00 - R$ 1,100.00)"));

        shadowOf(reopened).clickMenuItem(R.id.menu_candle);
        idle();
        // The default here is true, so a false result proves the second toggle was stored.
        assertFalse(PreferenceUtil.getBoolean(ctx(), "chartTypeCandle", true));
        assertEquals(24, data(reopened).getLineData().getDataSets().get(0).getEntries().size());
    }

    @Test
    public void periodsStoredVolumeSettingAndSelection() throws Exception {
        PreferenceUtil.putBoolean(ctx(), "showChartBitcoinVolume", false);
        ChartActivity activity = start(ChartActivity.class, 1);
        // With volume turned off the bar data has no data sets and the label leaves volume out.
        assertTrue(data(activity).getBarData().getDataSets().isEmpty());
        assertFalse(text(activity, R.id.textValueSelected).contains("Vol"));

        ((TabLayout) activity.findViewById(R.id.tabPeriod)).getTabAt(2).select();
        idle();
        assertEquals(Integer.valueOf(2), PreferenceUtil.getInteger(ctx(), "segPeriod"));
        // Tab 2 is stored as segPeriod 2 and plots the five daily points.
        assertEquals(5, data(activity).getLineData().getDataSets().get(0).getEntries().size());
        OnChartValueSelectedListener listener = ((CombinedChart) activity.findViewById(R.id.chart)).getOnChartValueSelectedListener();
        listener.onValueSelected(new Entry(1, 2001f), null);
        String day1 = DateFormat.getDateInstance(DateFormat.SHORT).format(Date.from(Instant.parse(utc(1, 86400))));
        // Selecting the entry at x 1 shows the second day's date in the default short format and
        // its value.
        assertEquals(day1 + " - R$ 2,001.00", text(activity, R.id.textValueSelected));
        listener.onNothingSelected();
        // Clearing the selection returns the label to the latest day.
        assertTrue(text(activity, R.id.textValueSelected).endsWith(" - R$ 2,004.00"));

        PreferenceUtil.putBoolean(ctx(), "showChartBitcoinVolume", true);
        ChartActivity reopened = start(ChartActivity.class, 1);
        assertEquals(2, ((TabLayout) reopened.findViewById(R.id.tabPeriod)).getSelectedTabPosition());
        assertEquals(5, data(reopened).getBarData().getDataSets().get(0).getEntries().size());
        // The reopened chart restores tab 2, and with volume back on it shows five bars and the
        // daily volume of 7.
        assertTrue(text(reopened, R.id.textValueSelected).endsWith(" - R$ 2,004.00 - Vol: 7.00"));
    }

    @Test
    public void malformedRecordStillEndsLoading() {
        // Exchange 2's only record is a string instead of a map, yet the chart must become visible
        // and the progress bar hidden.
        write("ticker-v3/line/hour/2", map("1000", "broken"));
        ChartActivity activity = start(ChartActivity.class, 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.chart).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBarChart).getVisibility());
    }
}
