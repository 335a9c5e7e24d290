/*
 * Exercises MainActivity's bottom navigation, the notification action it receives as the
 * "action_info" extra, and the first-launch welcome flow. start drains the main looper so fragment
 * transactions commit before shown reads the container. The tests that skip the welcome screen set
 * "welcome.to.show" to false. getNextStartedActivity takes one launch at a time from the
 * application's queue, so a null there means nothing else was started.
 */
package com.cydafen.bitcoinwatcher.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import com.cydafen.bitcoinwatcher.R;
import com.cydafen.bitcoinwatcher.view.chart.ChartListFragment;
import com.cydafen.bitcoinwatcher.view.ticker.TickerActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.Set;

import app.database.DatabaseHolder;
import app.news.NewsFragment;
import app.prefs.PreferenceUtil;
import app.ticker.TickerFragment;
import simulator.SimulatorFragment;
import view.settings.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    private MainActivity start(String action) {
        Intent intent = new Intent(app, MainActivity.class);
        // A null action leaves the extra out entirely, which is the plain-launch case.
        if (action != null) intent.putExtra("action_info", action);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Class<?> shown(MainActivity activity) {
        // Throws if the container holds no fragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass();
    }

    @Test
    public void tabsAndRememberedTab() {
        PreferenceUtil.putBoolean(app, "welcome.to.show", false);
        MainActivity activity = start(null);
        assertEquals(TickerFragment.class, shown(activity));
        int[] ids = {R.id.navigation_chart, R.id.navigation_simulator, R.id.navigation_settings, R.id.navigation_news};
        Class<?>[] types = {ChartListFragment.class, SimulatorFragment.class, SettingsFragment.class, NewsFragment.class};
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            // The fragment swap is committed asynchronously, so each click is followed by an idle
            // before checking; the last tab visited is news.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(types[i], shown(activity));
        }
        // Switching tabs replaces fragments in place and starts no activity.
        assertNull(shadowApp.getNextStartedActivity());

        activity.finish();
        MainActivity restarted = start(null);
        // A new instance opens on the last tab used and marks it selected, so the tab outlives the
        // activity.
        assertEquals(NewsFragment.class, shown(restarted));
        assertEquals(R.id.navigation_news, ((BottomNavigationView) restarted.findViewById(R.id.bottomNavigation)).getSelectedItemId());
    }

    @Test
    public void notificationExtras() {
        PreferenceUtil.putBoolean(app, "welcome.to.show", false);
        // The action "ticker:3" keeps the ticker tab and starts TickerActivity with exchange id 3,
        // while DatabaseHolder's ticker id stays null.
        assertEquals(TickerFragment.class, shown(start("ticker:3")));
        Intent ticker = shadowApp.getNextStartedActivity();
        assertEquals(TickerActivity.class.getName(), ticker.getComponent().getClassName());
        assertEquals(3, ticker.getIntExtra("exchangeTypeId", 0));
        assertNull(DatabaseHolder.INSTANCE.getTickerId());

        assertEquals(NewsFragment.class, shown(start("news")));
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test
    public void firstLaunchWelcome() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification posted before the first launch, which is expected to clear it.
        manager.notify(1, new Notification.Builder(app, "c").setSmallIcon(android.R.drawable.star_on).build());
        PreferenceUtil.putBoolean(app, "alertNews", false);
        start(null);
        assertEquals(0, shadowOf(manager).size());
        // The first launch stores the follow-system night mode.
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, (int) PreferenceUtil.getInteger(app, "darkMode"));
        Intent intent = shadowApp.getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        // Six seconds lets the welcome screen's subscription work finish, and its switches reflect
        // alertNews being off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        SwitchCompat info = welcome.findViewById(R.id.switch_alert_info);
        SwitchCompat news = welcome.findViewById(R.id.switch_alert_tweets);
        assertTrue(info.isChecked());
        assertFalse(news.isChecked());
        String infoTopic = PreferenceUtil.getString(app, "info-topic-gmt");
        assertEquals(Set.of(infoTopic), FirebaseMessaging.getInstance().getTopics());
        // Toggling both switches swaps the subscriptions at once, with no idling, and the two
        // flags follow.
        info.performClick();
        news.performClick();
        assertEquals(Set.of(PreferenceUtil.getString(app, "tweet-topic-gmt")), FirebaseMessaging.getInstance().getTopics());
        assertFalse(PreferenceUtil.getBoolean(app, "alertMessage"));
        assertTrue(PreferenceUtil.getBoolean(app, "alertNews"));

        welcome.findViewById(R.id.dismiss_button).performClick();
        assertTrue(welcome.isFinishing());
        assertFalse(PreferenceUtil.getBoolean(app, "welcome.to.show"));
        // Dismissing cleared the welcome flag, so a later launch starts nothing.
        start(null);
        assertNull(shadowApp.getNextStartedActivity());
    }
}
