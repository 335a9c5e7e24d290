/*
 * Shared helpers for Robolectric screen tests: starting activities with an exchange id, opening
 * MainActivity past its welcome screen, running the main looper, writing to the database, and
 * reading texts, list rows and started intents. idle() advances the main looper by 200 ms. start,
 * main, search and await call it, so posted work and short delays have run before a test asserts.
 */
package testkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.bitcoinwatcher.view.MainActivity;
import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.prefs.PreferenceUtil;

/** Shared steps of the screen tests. */
public final class Screens {
    private Screens() {
    }

    public static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        // idleFor also runs tasks scheduled within the next 200 ms, not only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** For work on other threads (filters, Room writes): at most 5 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of a 50 ms sleep plus idle(); the final assert fails if the condition
        // never became true.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    public static void write(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
    }

    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Even positions are String keys, odd positions their values; an odd-length argument list
        // throws ArrayIndexOutOfBoundsException. LinkedHashMap keeps the given order.
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    public static <T extends Activity> T start(Class<T> type, int exchangeTypeId) {
        Intent intent = new Intent(ctx(), type).putExtra("exchangeTypeId", exchangeTypeId);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The main window past its welcome screen, on the tab with this id (0: the remembered one). */
    public static MainActivity main(int tabId) {
        // Clearing the welcome flag before building makes the activity open on its main window.
        PreferenceUtil.putBoolean(ctx(), "welcome.to.show", false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Clicking the tab's view selects it; 0 skips the click and keeps the remembered tab.
        if (tabId != 0) activity.findViewById(tabId).performClick();
        idle();
        return activity;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Pairs of view id and expected text. */
    public static void assertTexts(Activity activity, Object... idsAndTexts) {
        // Ids must be Integers at even positions, each followed by the expected String.
        for (int i = 0; i < idsAndTexts.length; i += 2) assertEquals(idsAndTexts[i + 1], text(activity, (Integer) idsAndTexts[i]));
    }

    /** The rows of a list after a layout pass. */
    public static List<View> rows(RecyclerView list) {
        // An exact 480 by 4000 measure and layout makes the RecyclerView create its children; only
        // rows that fit in that height are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    public static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) texts.add(((TextView) row.findViewById(id)).getText().toString());
        return texts;
    }

    /** Taps the search item of the action bar and returns its expanded search field. */
    public static SearchView search(Activity activity, int itemId) {
        activity.getWindow().getDecorView().findViewById(itemId).performClick();
        idle();
        // Searches from the decor view because the expanded SearchView sits in the action bar,
        // outside the content layout.
        return find(activity.getWindow().getDecorView(), SearchView.class);
    }

    /**
     * Depth-first search in child order; returns the first match, or null if none.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static Intent next(Activity activity) {
        // Consumes one recorded intent per call; returns null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
