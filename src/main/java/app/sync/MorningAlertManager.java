/*
 * Tracks which exchange types the user wants a morning alert for and turns them into Firebase
 * Messaging topic subscriptions. The chosen ids live in preferences as a comma-separated list
 * under savedKey, and the exact topic names last subscribed live under topicKey. subscribe and
 * unsubscribe rewrite the id list, leave every stored topic, then refreshTopics subscribes afresh
 * and overwrites the stored names. Leaving must come first, because refreshing replaces the names
 * that unsubscribeTopics reads.
 */
package app.sync;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import app.prefs.ExchangeType;
import app.prefs.PreferenceUtil;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MorningAlertManager {
    private final Context context;
    private final String savedKey;
    private final String topicKey;

    public MorningAlertManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.savedKey = "morningAlertSavedKey";
        this.topicKey = "morningAlertTopicKey";
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * Parses the stored ids, skipping non-numeric pieces and dropping repeats while keeping
     * first-seen order, so "3,x,3,5" gives [3, 5]; a missing or blank value gives an empty list.
     */
    private final List<Integer> loadTypeIds() {
        List ids = new ArrayList();
        String string = PreferenceUtil.getString(this.context, this.savedKey);
        if (!(string == null || StringsKt.isBlank(string))) {
            Iterator it = StringsKt.split(string, new String[]{","}, false, 0).iterator();
            while (it.hasNext()) {
                Integer intOrNull = StringsKt.toIntOrNull((String) it.next());
                if (intOrNull != null) {
                    ids.add(intOrNull);
                }
            }
        }
        return CollectionsKt.distinct(ids);
    }

    private final void saveTypeIds(List<Integer> ids) {
        Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(ids, 10));
        Iterator<Integer> it = ids.iterator();
        while (it.hasNext()) {
            collection.add(String.valueOf(it.next().intValue()));
        }
        // A limit of -1 means no truncation, so every id is written.
        String joined = CollectionsKt.joinToString(collection, ",", "", "", -1, "...", null);
        PreferenceUtil.putString(this.context, this.savedKey, joined);
    }

    public final boolean hasAnyAlert() {
        return !loadTypeIds().isEmpty();
    }

    public final boolean isSubscribed(ExchangeType exchangeType) {
        Intrinsics.checkNotNullParameter(exchangeType, "exchangeType");
        return loadTypeIds().contains(Integer.valueOf(exchangeType.getId()));
    }

    /**
     * Runs the full rewrite and resubscribe even when the id was not in the list.
     */
    public final void unsubscribe(ExchangeType exchangeType) {
        Intrinsics.checkNotNullParameter(exchangeType, "exchangeType");
        List<Integer> mutableList = CollectionsKt.toMutableList(loadTypeIds());
        mutableList.remove(Integer.valueOf(exchangeType.getId()));
        saveTypeIds(mutableList);
        unsubscribeTopics();
        refreshTopics();
    }

    public final void subscribe(ExchangeType exchangeType) {
        Intrinsics.checkNotNullParameter(exchangeType, "exchangeType");
        List<Integer> mutableList = CollectionsKt.toMutableList(loadTypeIds());
        // An id already present returns early, leaving preferences and topics untouched.
        if (mutableList.contains(Integer.valueOf(exchangeType.getId()))) {
            return;
        }
        mutableList.add(Integer.valueOf(exchangeType.getId()));
        saveTypeIds(mutableList);
        unsubscribeTopics();
        refreshTopics();
    }

    public final void refreshTopics() {
        // Whole hours of the zone's raw offset, which excludes daylight saving; TimeUnit.convert
        // truncates, so +5:30 becomes 5 and -3:00 becomes -3.
        long offsetHours = TimeUnit.HOURS.convert(TimeZone.getDefault().getRawOffset(), TimeUnit.MILLISECONDS);
        List topics = new ArrayList();
        Iterator<Integer> it = loadTypeIds().iterator();
        while (it.hasNext()) {
            int typeId = it.next().intValue();
            // Type id 4 at offset -3 gives "morning_" + market type + "_4_-3".
            String str = "morning_" + PreferenceUtil.getAppConfig(getContext()).getMarketType() + "_" + typeId + "_" + offsetHours;
            topics.add(str);
            FirebaseMessaging.getInstance().subscribeToTopic(str);
        }
        // Records the names just subscribed so a later unsubscribeTopics leaves exactly these;
        // with no ids an empty string is stored.
        PreferenceUtil.putString(
            this.context,
            this.topicKey,
            CollectionsKt.joinToString(topics,
            ",", "", "", -1, "...", null)
        );
    }

    public final void unsubscribeTopics() {
        String string = PreferenceUtil.getString(this.context, this.topicKey);
        if (string == null || StringsKt.isBlank(string)) {
            return;
        }
        // Stored names are not cleared here; refreshTopics overwrites them.
        Iterator it = StringsKt.split(string, new String[]{","}, false, 0).iterator();
        while (it.hasNext()) {
            FirebaseMessaging.getInstance().unsubscribeFromTopic((String) it.next());
        }
    }
}
