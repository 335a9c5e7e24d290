/*
 * Runs BitcoinApplication start-up under Robolectric and checks what it leaves behind in Firebase
 * auth, the Realtime Database, messaging topics and preferences. The tests expect an anonymous
 * sign-in, a device record keyed by uid and token, topic subscriptions that follow the alert flags
 * and news language, and a stats record uploaded at most once a day. Timing is driven by idling
 * the main looper: some effects are checked after one second and others after about five more.
 * JUnit builds a new instance for each test, so these fields are read afresh each time.
 */
package com.cydafen.bitcoinwatcher.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.database.DatabaseHolder;
import app.entity.SettingEntity;
import app.prefs.ExchangeType;
import app.prefs.NewsLanguage;
import app.prefs.PreferenceKey;
import app.prefs.PreferenceUtil;
import app.sync.MorningAlertManager;
import registration.TokenRegistrar;
import startup.AppInitializer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final BitcoinApplication app = (BitcoinApplication) RuntimeEnvironment.getApplication();
    private final FirebaseMessaging messaging = FirebaseMessaging.getInstance();
    /**
     * getResult is read at once, so the token task must already be complete when this field is
     * set.
     */
    private final String token = messaging.getToken().getResult();
    /**
     * Today's date in the default time zone, formatted like the stored date strings.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Registers a one-shot listener and idles the looper without advancing time, so queued
     * callbacks run before returning. The one-element array lets the anonymous listener store the
     * value. If the callback has not fired or is cancelled, the result is null.
     */
    private static Object read(String path) {
        Object[] out = {null};
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot s) { out[0] = s.getValue(); }
            @Override public void onCancelled(DatabaseError e) { }
        });
        idle(0);
        return out[0];
    }

    private String topic(String prefix) {
        // Raw offset in whole hours, ignoring daylight saving; toHours truncates, so an offset of
        // -10800000 ms gives -3 and the topic ends in "_-3", while a +5:30 zone gives 5.
        long offset = TimeUnit.MILLISECONDS.toHours(TimeZone.getDefault().getRawOffset());
        return prefix + PreferenceUtil.getAppConfig(app).getMarketType() + "_" + offset;
    }

    @Test
    public void start() {
        // Signing out first makes onCreate sign in anonymously again.
        FirebaseAuth.getInstance().signOut();
        app.onCreate();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertTrue(user.isAnonymous());
        idle(1);
        // The device record holds today's date and the app's user id joined by a semicolon.
        assertEquals(today + ";" + PreferenceUtil.getUserId(app), read("device/" + user.getUid() + "/" + token));
        // After one second the device record exists but device_key is not yet stored; it appears
        // only after the subscriptions are made.
        assertNull(PreferenceUtil.getString(app, "device_key"));
        idle(5);
        assertEquals(Set.of(topic("info"), topic("tweet")), messaging.getTopics());
        assertEquals(token, PreferenceUtil.getString(app, "device_key"));
        assertEquals(Integer.valueOf(NewsLanguage.ALL.getId()), PreferenceUtil.getInteger(app, "device_lang"));
    }

    @Test
    public void topicsFollowLanguageChange() {
        // Lets the start-up from this test's application finish before the preferences change.
        idle(6);
        PreferenceUtil.putBoolean(app, "alertNews", false);
        PreferenceUtil.putBoolean(app, "dollarBitcoinAbove", true);
        app.onCreate();
        idle(6);
        // The news language is unchanged, so this restart keeps the old subscriptions: the tweet
        // topic stays despite alertNews being off, and the new dollar alert is not yet subscribed.
        assertTrue(messaging.getTopics().contains(topic("tweet")));
        assertFalse(messaging.getTopics().contains("notification-dollar-bitcoin-acima"));

        new MorningAlertManager(app).subscribe(ExchangeType.FOXBIT_BTC_REAL);
        String morning = PreferenceUtil.getString(app, "morningAlertTopicKey");
        assertTrue(messaging.getTopics().contains(morning));
        // The news language is written straight to the settings table, and the next start compares
        // it with device_lang.
        DatabaseHolder.INSTANCE.getDatabase().settingsDao()
                .insert(new SettingEntity(PreferenceKey.NEWS_LANGUAGE.getId(), String.valueOf(NewsLanguage.ENGLISH.getId())));
        app.onCreate();
        idle(1);
        // One second into the restart every topic has been dropped and device_lang still holds the
        // old language.
        assertEquals(Set.of(), messaging.getTopics());
        assertEquals(Integer.valueOf(NewsLanguage.ALL.getId()), PreferenceUtil.getInteger(app, "device_lang"));
        idle(5);
        // After resubscribing, the topics follow the current flags: the morning topic is kept,
        // info and the dollar-above topic are added, and tweet is absent because alertNews is
        // false.
        assertEquals(Set.of(morning, topic("info"), "notification-dollar-bitcoin-acima"), messaging.getTopics());
        assertEquals(Integer.valueOf(NewsLanguage.ENGLISH.getId()), PreferenceUtil.getInteger(app, "device_lang"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void statsOnceADayAndDeviceRecord() {
        // Stats are keyed by the app's user id, not the Firebase uid.
        String path = "stats-temp/" + PreferenceUtil.getUserId(app);
        assertEquals(today, ((Map<String, Object>) read(path)).get("date"));
        FirebaseDatabase.getInstance().getReference("stats-temp").removeValue();
        // Today's upload is already recorded in stats_upload_date, so a second initialize does not
        // write the deleted record back.
        AppInitializer.INSTANCE.initialize(app);
        assertNull(read(path));

        FirebaseAuth.getInstance().createUserWithEmailAndPassword("stats@x.com", "secret1");
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Backdating the upload date makes the next initialize upload again, now with the created
        // account and the dollar-below flag.
        PreferenceUtil.putString(app, "stats_upload_date", "2000-01-01");
        PreferenceUtil.putBoolean(app, "dollarBitcoinBelow", true);
        AppInitializer.INSTANCE.initialize(app);
        Map<String, Object> stats = (Map<String, Object>) read(path);
        assertEquals(today, stats.get("date"));
        assertEquals(true, stats.get("authenticated"));
        assertEquals(true, stats.get("alertDollarDown"));
        assertEquals(false, stats.get("alertDollarUp"));
        assertEquals("1.0", stats.get("verstion"));
        assertEquals(9, ((Number) stats.get("model-version")).intValue());
        assertEquals(today, PreferenceUtil.getString(app, "stats_upload_date"));

        new TokenRegistrar().register(user, "tok", 7);
        // Comparing the whole device node shows the user's record holds only this token, stored as
        // date;user id.
        assertEquals(Map.of("tok", today + ";7"), read("device/" + user.getUid()));
    }
}
