/*
 * Exercises TickerActivity and the screens it opens: formatted prices and dollar rows, the hourly
 * chart, holdings edited in UserValueActivity, the favourite star and morning-alert topic, login
 * gating of buttons and menu items, and listener lifecycle. data() writes ticker details for
 * exchange ids 1 and 3 and a dollar quote before each test. Screens are started through
 * testkit.Screens with the exchange id as an extra. Assertions read rendered text, started
 * intents, preferences, subscribed messaging topics and log lines, so each step that triggers
 * async work is followed by idle().
 */
package com.cydafen.bitcoinwatcher.view.ticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testkit.Screens.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import com.cydafen.bitcoinwatcher.R;
import com.cydafen.bitcoinwatcher.view.alert.AlertActivity;
import com.cydafen.bitcoinwatcher.view.alert.NewAlertActivity;
import com.cydafen.bitcoinwatcher.view.chart.ChartActivity;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.util.List;
import java.util.Map;

import app.data.UserValueInfo;
import app.data2.UserValueRepository;
import app.prefs.CryptoCurrency;
import app.prefs.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class TickerActivityTest {
    /**
     * Shared update time for both ticker entries; the screen shows it behind the "Updated "
     * prefix, which is all the test checks.
     */
    private static final String UTC = "2024-01-02T03:04:05Z";

    /**
     * Exchange 1 carries every field the screen shows; exchange 3 carries only value, variation
     * and time. The brazilian-market entry supplies the rates dc and bt used by the dollar rows.
     */
    @Before
    public void data() {
        write("ticker-v3/detail/1", map("vl", 300000.0, "hg", 310000.0, "lw", 290000.0, "vo", 12.5, "vr", 1.5, "vrd", -2.0, "utc", UTC));
        write("ticker-v3/detail/3", map("vl", 40000.5, "vr", 0.001, "utc", UTC));
        write("ticker-v3/brazilian-market", map("dc", 5.3, "bt", 5.25));
    }

    @Test
    public void valuesDollarRowsAndChart() {
        Map<String, Object> lines = map();
        // 30 hourly points with values 1000 to 1029, one hour apart; key and value rise together,
        // so key order matches time order.
        for (int h = 0; h < 30; h++) lines.put(String.valueOf(1000 + h), map("vl", 1000.0 + h, "utc", Instant.ofEpochSecond(1700000000L + h * 3600L).toString()));
        write("ticker-v3/line/hour/1", lines);
        TickerActivity activity = start(TickerActivity.class, 1);
        assertEquals("Foxbit", activity.getTitle().toString());
        // The dollar-in-reais row is 300000 / 5.25 = 57142.857, shown as 57,142.86, so bt is the
        // divisor; dc appears only as the commercial dollar row, 5.30.
        assertTexts(activity, R.id.textLastValue, "R$ 300,000.00", R.id.textMax, "R$ 310,000.00", R.id.textMin, "R$ 290,000.00",
                R.id.textVol, "12.50", R.id.textVariation, "1.50%", R.id.textVariationDay, "-2.00%",
                R.id.textBitcointDollar, "R$ 57,142.86", R.id.textDollarC, "R$ 5.30");
        assertTrue(text(activity, R.id.textDateLastUpdate).startsWith("Updated "));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rowDollar).getVisibility());
        List<Entry> line = ((CombinedChart) activity.findViewById(R.id.chart)).getData().getLineData().getDataSets().get(0).getEntries();
        // Only the last 24 of the 30 points are charted: points 6 to 29, values 1006 to 1029.
        assertEquals(24, line.size());
        assertEquals(1006f, line.get(0).getY(), 0);
        assertEquals(1029f, line.get(23).getY(), 0);

        // Exchange 3 is priced in US dollars; its 0.001 variation rounds to 0.00%, the variation
        // arrow is invisible, and both dollar rows are gone.
        TickerActivity dollar = start(TickerActivity.class, 3);
        assertTexts(dollar, R.id.textLastValue, "US$ 40,000.50", R.id.textVariation, "0.00%");
        assertEquals(View.INVISIBLE, dollar.findViewById(R.id.imgVariation).getVisibility());
        assertEquals(View.GONE, dollar.findViewById(R.id.rowDollar).getVisibility());
        assertEquals(View.GONE, dollar.findViewById(R.id.rowBitcoinDollar).getVisibility());
    }

    /**
     * Fills quantity and amount spent, taps save and idles so the saved value reaches the
     * still-open ticker screen.
     */
    private static void save(UserValueActivity screen, String quantity, String spent) {
        ((EditText) screen.findViewById(R.id.editQuantity)).setText(quantity);
        ((EditText) screen.findViewById(R.id.editSpent)).setText(spent);
        screen.findViewById(R.id.btnSave).performClick();
        idle();
    }

    @Test
    public void holdingsEditedThenShown() {
        // Creating the account signs it in, which the edit button requires (see the signed-out
        // warning tested below).
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("holder@example.com", "secret1");
        TickerActivity activity = start(TickerActivity.class, 1);
        activity.findViewById(R.id.btnEditValues).performClick();
        Intent edit = next(activity);
        assertEquals(1, edit.getIntExtra("exchangeTypeId", 0));
        // Builds the edit screen from the exact intent the ticker fired, so it gets exchangeTypeId
        // 1.
        UserValueActivity screen = Robolectric.buildActivity(UserValueActivity.class, edit).setup().get();
        assertEquals("BTC/BRL", text(screen, R.id.textPair));
        // A non-numeric quantity sets "Invalid value" on the field and the screen stays open.
        save(screen, "x", "500000");
        assertEquals("Invalid value", ((EditText) screen.findViewById(R.id.editQuantity)).getError().toString());
        assertFalse(screen.isFinishing());
        save(screen, "2", "500000");
        assertTrue(screen.isFinishing());
        // 2 BTC bought for 500000 at a price of 300000: value 600000, gain 600000 - 500000 =
        // 100000, 100000 / 500000 = 20.00%, average 500000 / 2 = 250000.
        assertTexts(activity, R.id.textQuantity, "฿ 2.00000000", R.id.textValue, "R$ 600,000.00", R.id.textTotalCurrency, "R$ 600,000.00",
                R.id.textDiffValues, "R$ 100,000.00", R.id.lblDiffValues, "Gain", R.id.textPerc, "20.00%", R.id.textAverageValue, "R$ 250,000.00");

        UserValueActivity again = Robolectric.buildActivity(UserValueActivity.class, edit).setup().get();
        idle();
        // Reopening fills the fields with the saved numbers, printed with one decimal: "2.0" and
        // "500000.0".
        assertTexts(again, R.id.editQuantity, "2.0", R.id.editSpent, "500000.0");
        save(again, "2", "700000");
        // 700000 spent on the same 600000 value is a loss of 100000, and 100000 / 700000 = 14.29%,
        // shown negative.
        assertTexts(activity, R.id.lblDiffValues, "Loss", R.id.textPerc, "-14.29%");
    }

    @Test
    public void favouriteStarAndMorningAlert() {
        // favoritesList holds comma-separated exchange ids; starting from "3", the result "3,1"
        // shows the new id is appended.
        PreferenceUtil.putString(ctx(), "favoritesList", "3");
        TickerActivity activity = start(TickerActivity.class, 1);
        ImageView star = activity.findViewById(R.id.imgFavorite);
        star.performClick();
        assertEquals("3,1", PreferenceUtil.getString(ctx(), "favoritesList"));
        // The drawable is identified by the resource it was created from: filled after adding,
        // outline after removing.
        assertEquals(R.drawable.ic_favorite_fill, shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
        assertEquals("3", PreferenceUtil.getString(ctx(), "favoritesList"));
        assertEquals(R.drawable.ic_favorite, shadowOf(star.getDrawable()).getCreatedFromResId());

        SwitchCompat morning = activity.findViewById(R.id.switchMorningAlert);
        assertFalse(morning.isChecked());
        morning.performClick();
        // The stored topic key must start with morning_ and contain _1_ for exchange 1; the actual
        // key is the failure message.
        String topic = PreferenceUtil.getString(ctx(), "morningAlertTopicKey");
        assertTrue(topic, topic.startsWith("morning_") && topic.contains("_1_"));
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains(topic));
        // A second screen for the same exchange reads the stored key and starts with the switch
        // on.
        assertTrue(((SwitchCompat) start(TickerActivity.class, 1).findViewById(R.id.switchMorningAlert)).isChecked());
        morning.performClick();
        assertFalse(FirebaseMessaging.getInstance().getTopics().contains(topic));
    }

    /**
     * Resets toasts first so a warning left by an earlier action cannot satisfy the check.
     */
    private static void assertWarned(Runnable action, String text) {
        ShadowToast.reset();
        action.run();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Consumes the next started intent and checks both the target screen and that exchange id 1 is
     * passed on.
     */
    private static void assertOpens(TickerActivity activity, Runnable action, Class<?> screen) {
        action.run();
        Intent intent = next(activity);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("exchangeTypeId", 0));
    }

    /**
     * Anonymous users get the sign-in warning for the alert list and add-alert menu, yet can
     * share. Signed-out users get that warning for alerts and a separate message for editing
     * holdings. Only a real account opens the alert, new-alert, chart and calculator screens.
     */
    @Test
    public void loginWarningsShareAndButtons() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInAnonymously();
        TickerActivity activity = start(TickerActivity.class, 1);
        String warning = "Sign in with an account to use this";
        Runnable alertList = () -> activity.findViewById(R.id.btnAlertList).performClick();
        Runnable addAlert = () -> shadowOf(activity).clickMenuItem(R.id.menu_add_alert);
        assertWarned(alertList, warning);
        assertWarned(addAlert, warning);
        // null means neither warned action started a screen.
        assertNull(next(activity));

        shadowOf(activity).clickMenuItem(R.id.menu_share);
        // The started intent wraps the share intent in EXTRA_INTENT; the shared text is read from
        // the wrapped one.
        Intent share = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("BTC on Foxbit: R$ 300,000.00", share.getStringExtra(Intent.EXTRA_TEXT));

        auth.signOut();
        idle();
        assertWarned(alertList, warning);
        // Editing holdings while signed out shows a different message from the alerts warning.
        assertWarned(() -> activity.findViewById(R.id.btnEditValues).performClick(), "Necessário efetuar login");
        assertNull(next(activity));

        auth.createUserWithEmailAndPassword("buttons@example.com", "secret1");
        idle();
        assertOpens(activity, alertList, AlertActivity.class);
        assertOpens(activity, addAlert, NewAlertActivity.class);
        assertOpens(activity, () -> activity.findViewById(R.id.btnChart).performClick(), ChartActivity.class);
        assertOpens(activity, () -> activity.findViewById(R.id.btnCalc).performClick(), CalculatorActivity.class);
    }

    /**
     * Counts DashboardFragment log lines starting with the prefix; the test uses these lines to
     * count delivered updates.
     */
    private static long deliveries(String prefix) {
        return ShadowLog.getLogsForTag("DashboardFragment").stream().filter(log -> log.msg.startsWith(prefix)).count();
    }

    /**
     * Each of two writes after start must be delivered exactly once; after an account switch the
     * old user's holdings must not appear; after pause and stop no update arrives.
     */
    @Test
    public void listenersOncePerStartAndPerUser() {
        FirebaseUser first = FirebaseAuth.getInstance().createUserWithEmailAndPassword("first@example.com", "secret1").getResult().getUser();
        ActivityController<TickerActivity> screen = Robolectric.buildActivity(TickerActivity.class,
                new Intent(ctx(), TickerActivity.class).putExtra("exchangeTypeId", 1)).setup();
        idle();
        // Clears logs from setup so only deliveries caused by the following writes are counted.
        ShadowLog.clear();
        write("ticker-v3/detail/1/vl", 301000.0);
        write("ticker-v3/brazilian-market/dc", 5.4);
        idle();
        assertEquals(1, deliveries("TickerInfo("));
        assertEquals(1, deliveries("app.data.PriceBounds"));

        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("second@example.com", "secret1");
        idle();
        // Holdings saved for the first user after the second one signed in must not reach the
        // screen, whose quantity stays at zero.
        new UserValueRepository().saveUserValue(first, new UserValueInfo(CryptoCurrency.BTC, CryptoCurrency.REAL, 2, 100));
        idle();
        assertEquals("฿ 0.00000000", text(screen.get(), R.id.textQuantity));

        // Pause before stop, the lifecycle order; after this, both counts must stay at zero.
        screen.pause().stop();
        ShadowLog.clear();
        write("ticker-v3/detail/1/vl", 302000.0);
        write("ticker-v3/brazilian-market/dc", 5.5);
        idle();
        assertEquals(0, deliveries("TickerInfo(") + deliveries("app.data.PriceBounds"));
    }
}
