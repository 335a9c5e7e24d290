/*
 * Runs the ticker list of MainActivity against data written by listAll and checks formatting,
 * variation icons, favorites filtering, live updates, search and opening a ticker.
 */
package app.ticker;

import static org.junit.Assert.assertEquals;
import static testkit.Screens.*;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.bitcoinwatcher.R;
import com.cydafen.bitcoinwatcher.view.MainActivity;
import com.cydafen.bitcoinwatcher.view.ticker.TickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.prefs.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class TickerFragmentTest {

    private static void listAll(double base) {
        Map<String, Object> all = map("utc", "2024-01-02T03:04:05Z", "99", map("vl", 1.0));
        // Exchanges 1 to 3 get a value of base times id and a variation of id minus 2, that is -1,
        // 0 and 1; entry 99 and the top-level utc never appear as rows.
        for (int id = 1; id <= 3; id++) all.put(String.valueOf(id), map("vl", base * id, "vr", id - 2.0, "utc", "2024-01-02T03:04:05Z"));
        write("ticker-v3/list-all", all);
    }

    @Before
    public void data() {
        listAll(100);
    }

    @Test
    public void listsAllThenFavourites() {
        RecyclerView list = main(R.id.navigation_dashboard).findViewById(R.id.list);
        // Rows come in the order ids 3, 1, 2, the alphabetical order of their names, with values
        // 300, 100 and 200 shown at two decimals.
        assertEquals(Arrays.asList("Bitstamp", "Foxbit", "Mercado Bitcoin"), texts(list, R.id.txtExchange));
        assertEquals(Arrays.asList("300.00", "100.00", "200.00"), texts(list, R.id.txtValue));
        assertEquals(Arrays.asList("1.00%", "-1.00%", "0.00%"), texts(list, R.id.textVariation));
        List<View> rows = rows(list);
        // The icon shows for id 1's -1 variation and is hidden for id 2's zero variation.
        assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.imgVariation).getVisibility());
        assertEquals(View.INVISIBLE, rows.get(2).findViewById(R.id.imgVariation).getVisibility());

        PreferenceUtil.putString(ctx(), "favoritesList", "2,9,1");
        listAll(10);
        idle();
        // Favorites 2,9,1 keep their own order and drop unknown id 9, and the new base of 10
        // reaches the open list without reopening it.
        assertEquals(Arrays.asList("Mercado Bitcoin", "Foxbit"), texts(list, R.id.txtExchange));
        assertEquals(Arrays.asList("20.00", "10.00"), texts(list, R.id.txtValue));
    }

    @Test
    public void searchByNameAndClick() throws Exception {
        MainActivity activity = main(R.id.navigation_dashboard);
        RecyclerView list = activity.findViewById(R.id.list);
        SearchView search = search(activity, R.id.menu_ticker_search);
        // Matching ignores case, so STAMP finds one exchange, and its row updates to 60.00 once
        // base 20 is written.
        search.setQuery("STAMP", false);
        await(() -> texts(list, R.id.txtExchange).equals(Arrays.asList("Bitstamp")));
        listAll(20);
        await(() -> texts(list, R.id.txtValue).equals(Arrays.asList("60.00")));

        rows(list).get(0).performClick();
        Intent intent = next(activity);
        assertEquals(TickerActivity.class.getName(), intent.getComponent().getClassName());
        // The extra carries exchange id 3 for the clicked row.
        assertEquals(3, intent.getIntExtra("exchangeTypeId", 0));

        search.setQuery("", false);
        // Clearing the query brings all three rows back.
        await(() -> rows(list).size() == 3);
    }
}
