/*
 * Checks how MorningAlertManager and NotificationTopics name and manage messaging topics. Going by
 * the asserted sets, a morning topic joins morning_, the lower-case country of the default locale,
 * the exchange id and the whole-hour UTC offset: pt-BR at GMT-03:00 with exchange 1 gives
 * morning_br_1_-3.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;

import app.prefs.ExchangeType;
import app.prefs.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class MorningAlertManagerTest {

    private static Set<String> morningTopics() {
        // Only morning_ topics are compared, so info and tweet topics do not upset the set
        // equality.
        return FirebaseMessaging.getInstance().getTopics().stream()
                .filter(t -> t.startsWith("morning_")).collect(Collectors.toSet());
    }

    @Test
    public void topicNamesFollowExchangesRegionAndOffset() {
        Locale.setDefault(new Locale("pt", "BR"));
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-03:00"));
        MorningAlertManager alerts = new MorningAlertManager(RuntimeEnvironment.getApplication());
        assertFalse(alerts.hasAnyAlert());
        alerts.subscribe(ExchangeType.FOXBIT_BTC_REAL);
        alerts.subscribe(ExchangeType.BITSTAMP_BTC_DOLLAR);
        // Subscribing exchange 1 a second time adds no extra topic.
        alerts.subscribe(ExchangeType.FOXBIT_BTC_REAL);
        assertEquals(Set.of("morning_br_1_-3", "morning_br_3_-3"), morningTopics());

        alerts.unsubscribe(ExchangeType.FOXBIT_BTC_REAL);
        assertEquals(Set.of("morning_br_3_-3"), morningTopics());
        assertFalse(alerts.isSubscribed(ExchangeType.FOXBIT_BTC_REAL));
        assertTrue(alerts.hasAnyAlert());

        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
        // After the offset moves to +05:30, one subscribe puts both held exchanges under offset 5:
        // the half hour is dropped and exchange 3's old topic is replaced as well.
        alerts.subscribe(ExchangeType.FOXBIT_BTC_REAL);
        assertEquals(Set.of("morning_br_3_5", "morning_br_1_5"), morningTopics());
        assertTrue(alerts.isSubscribed(ExchangeType.FOXBIT_BTC_REAL));
    }

    @Test
    public void updateTopicsLeavesNamesOfTheOldOffset() {
        Context context = RuntimeEnvironment.getApplication();
        Locale.setDefault(new Locale("pt", "BR"));
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-03:00"));
        // Message and news alerts are switched on so that updateTopics also maintains the info and
        // tweet topics.
        PreferenceUtil.putBoolean(context, "alertMessage", true);
        PreferenceUtil.putBoolean(context, "alertNews", true);
        new MorningAlertManager(context).subscribe(ExchangeType.FOXBIT_BTC_REAL);
        NotificationTopics.INSTANCE.updateTopics(context);

        TimeZone.setDefault(TimeZone.getTimeZone("GMT+01:00"));
        NotificationTopics.INSTANCE.updateTopics(context);
        Set<String> topics = FirebaseMessaging.getInstance().getTopics();
        assertTrue(topics.containsAll(Set.of("morning_br_1_1", "infobr_1", "tweetbr_1")));
        // The second update replaced every -3 topic with its +1 counterpart.
        assertFalse(topics.contains("morning_br_1_-3") || topics.contains("infobr_-3") || topics.contains("tweetbr_-3"));
        new MorningAlertManager(context).unsubscribe(ExchangeType.FOXBIT_BTC_REAL);
    }
}
