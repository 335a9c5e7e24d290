/*
 * Tests the chart list tab inside MainActivity with testkit.Screens helpers, polling with await
 * where the list updates asynchronously. It checks that the market tab is stored in cryptListType
 * and restored, that a symbol search survives a data refresh, and that a chart opened from the
 * list is reopened on the next start unless restore is skipped.
 */
package com.cydafen.bitcoinwatcher.view.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testkit.Screens.*;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.bitcoinwatcher.R;
import com.cydafen.bitcoinwatcher.view.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

import app.database.DatabaseHolder;
import app.entity.SettingEntity;
import app.prefs.PreferenceKey;
import app.prefs.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class ChartListFragmentTest {

    /**
     * Every exchange from 1 to 3 gets the same value; writing again with another value stands for
     * a live update.
     */
    private static void listAll(double value) {
        Map<String, Object> all = map("utc", "2024-01-02T03:04:05Z");
        for (int id = 1; id <= 3; id++) all.put(String.valueOf(id), map("vl", value, "utc", "2024-01-02T03:04:05Z"));
        write("ticker-v3/list-all", all);
    }

    private static SettingEntity lastChart() {
        return DatabaseHolder.INSTANCE.getDatabase().settingsDao().getById(PreferenceKey.LAST_CHART_OPEN.getId());
    }

    @Test
    public void tabsStoredAndSearchBySymbol() throws Exception {
        listAll(1);
        PreferenceUtil.putString(ctx(), "favoritesList", "3");
        MainActivity activity = main(R.id.navigation_chart);
        RecyclerView list = activity.findViewById(R.id.list);
        assertEquals(Arrays.asList("Bitstamp", "Foxbit", "Mercado Bitcoin"), texts(list, R.id.content));
        // Tab 1 lists all three exchanges and is stored as 1.
        assertEquals(Integer.valueOf(1), PreferenceUtil.getInteger(ctx(), "cryptListType"));

        SearchView search = search(activity, R.id.menu_chart_search);
        search.setQuery("brl", false);
        await(() -> texts(list, R.id.content).equals(Arrays.asList("Foxbit", "Mercado Bitcoin")));
        listAll(2);
        idle();
        // After the data is rewritten the list must still apply the "brl" query and show the same
        // two rows.
        await(() -> texts(list, R.id.content).equals(Arrays.asList("Foxbit", "Mercado Bitcoin")));

        TabLayout tabs = activity.findViewById(R.id.tabMarket);
        tabs.getTabAt(0).select();
        await(() -> texts(list, R.id.content).equals(Arrays.asList("Bitstamp")));
        assertEquals(Integer.valueOf(0), PreferenceUtil.getInteger(ctx(), "cryptListType"));
        MainActivity again = main(0);
        // A new activity restores tab 0, which lists only exchange 3.
        assertEquals(0, ((TabLayout) again.findViewById(R.id.tabMarket)).getSelectedTabPosition());
    }

    @Test
    public void clickOpensChartAndNextStartReopensIt() throws Exception {
        listAll(1);
        MainActivity activity = main(R.id.navigation_chart);
        rows(activity.findViewById(R.id.list)).get(1).performClick();
        Intent chart = next(activity);
        assertEquals(ChartActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals(1, chart.getIntExtra("exchangeTypeId", 0));
        // Clicking the second row opens the chart for exchange 1, and LAST_CHART_OPEN is expected
        // to become "1" asynchronously.
        await(() -> lastChart() != null && "1".equals(lastChart().getValue()));

        MainActivity restarted = main(0);
        // The next start is expected to reopen that chart by itself, after a delay, hence the
        // polling.
        await(() -> shadowOf(restarted).peekNextStartedActivity() != null);
        assertEquals(1, next(restarted).getIntExtra("exchangeTypeId", 0));

        DatabaseHolder.INSTANCE.setSkipRestore(true);
        main(0);
        // With restore skipped, the next start resets the flag to false and no chart is launched.
        await(() -> !DatabaseHolder.INSTANCE.getSkipRestore());
        assertNull(next(activity));
    }
}
