/*
 * Manages Firebase Messaging topic subscriptions for general info, news, dollar-bitcoin threshold
 * and morning alerts, driven by boolean preferences. Info and news topic names carry the market
 * type and the device's whole-hour offset. Each subscribed name is stored in preferences, so the
 * same name can be left later even after the zone or market changes. updateTopics brings every
 * subscription in line with the current preferences.
 */
package app.sync;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.prefs.PreferenceUtil;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationTopics {
    public static final NotificationTopics INSTANCE = new NotificationTopics();

    private NotificationTopics() {}

    /**
     * A null context makes this and the other three subscribe and unsubscribe methods no-ops.
     */
    public final void subscribeInfoTopic(Context context) {
        if (context == null) {
            return;
        }
        long offsetHours = TimeUnit.HOURS.convert(TimeZone.getDefault().getRawOffset(), TimeUnit.MILLISECONDS);
        // Offset 2 gives "info" + market type + "_2", with no separator after "info".
        String str = "info" + PreferenceUtil.getAppConfig(context).getMarketType() + "_" + offsetHours;
        FirebaseMessaging.getInstance().subscribeToTopic(str);
        PreferenceUtil.putString(context, "info-topic-gmt", str);
    }

    public final void unsubscribeInfoTopic(Context context) {
        if (context == null) {
            return;
        }
        // The stored name is left in place after unsubscribing and is replaced on the next
        // subscribe.
        String string = PreferenceUtil.getString(context, "info-topic-gmt");
        if (string != null) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(string);
        }
    }

    public final void subscribeTweetTopic(Context context) {
        if (context == null) {
            return;
        }
        long offsetHours = TimeUnit.HOURS.convert(TimeZone.getDefault().getRawOffset(), TimeUnit.MILLISECONDS);
        String str = "tweet" + PreferenceUtil.getAppConfig(context).getMarketType() + "_" + offsetHours;
        FirebaseMessaging.getInstance().subscribeToTopic(str);
        PreferenceUtil.putString(context, "tweet-topic-gmt", str);
    }

    public final void unsubscribeTweetTopic(Context context) {
        if (context == null) {
            return;
        }
        String string = PreferenceUtil.getString(context, "tweet-topic-gmt");
        if (string != null) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic(string);
        }
    }

    public final void updateTopics(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Leaves the saved topics first, since their names may carry an old region or offset.
        new MorningAlertManager(context).unsubscribeTopics();
        new MorningAlertManager(context).refreshTopics();
        // Enabled topics are left and then rejoined, so a name built from an old offset or market
        // type is replaced by the current one; disabled ones are only left.
        if (PreferenceUtil.getBoolean(context, "alertMessage") == true) {
            unsubscribeInfoTopic(context);
            subscribeInfoTopic(context);
        } else {
            unsubscribeInfoTopic(context);
        }
        if (PreferenceUtil.getBoolean(context, "alertNews") == true) {
            unsubscribeTweetTopic(context);
            subscribeTweetTopic(context);
        } else {
            unsubscribeTweetTopic(context);
        }
        // These two topics have fixed names, so no stored name is needed; a missing preference
        // counts as off.
        if (PreferenceUtil.getBoolean(context, "dollarBitcoinAbove", false) == true) {
            FirebaseMessaging.getInstance().subscribeToTopic("notification-dollar-bitcoin-acima");
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("notification-dollar-bitcoin-acima");
        }
        if (PreferenceUtil.getBoolean(context, "dollarBitcoinBelow", false) == true) {
            FirebaseMessaging.getInstance().subscribeToTopic("notification-dollar-bitcoin-abaixo");
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("notification-dollar-bitcoin-abaixo");
        }
    }
}
