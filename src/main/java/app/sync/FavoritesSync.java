/*
 * Keeps the user's favorites list, a comma-separated string in preferences, in step with a
 * per-user record in a Firebase database, and orders ticker data for display. pullFromCloud
 * registers a SyncListener on the user's record. That listener uses the local last-sync time
 * stored by saveFavorites to decide whether to push local favorites through uploadFavorites or
 * adopt the remote copy through saveFavorites. The last-sync time is written and parsed with the
 * same pattern, so both places must change together. orderExchanges stands apart: it ranks
 * TickerInfo entries and then sorts them.
 */
package app.sync;

import android.content.Context;

import com.google.firebase.auth.FirebaseUser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.data.SyncDataInfo;
import app.data.TickerInfo;
import app.data2.DatabaseSync;
import app.prefs.ExchangeType;
import app.prefs.PreferenceUtil;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class FavoritesSync {
    public static final FavoritesSync INSTANCE = new FavoritesSync();

    private FavoritesSync() {}

    final void uploadFavorites(Context context, FirebaseUser user, Date date) {
        String favorites = loadFavorites(context);
        // A missing local list is sent as an empty string, which the sync listener treats as an
        // empty remote list.
        SyncDataInfo syncDataInfo = new SyncDataInfo(date, favorites == null ? "" : favorites);
        new DatabaseSync().saveSyncData(user, syncDataInfo);
    }

    public final String loadFavorites(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return PreferenceUtil.getString(context, "favoritesList");
    }

    /**
     * With useSelectedOrder, ranks follow positions in exchangeSelected, and a key with no entry
     * in exchanges still uses up a rank, so selected a, x, b with no x entry gives ranks 0 and 2.
     */
    public final List<TickerInfo> orderExchanges(boolean useSelectedOrder, Map<String, TickerInfo> exchanges, List<String> exchangeSelected) {
        Intrinsics.checkNotNullParameter(exchanges, "exchanges");
        Intrinsics.checkNotNullParameter(exchangeSelected, "exchangeSelected");
        ArrayList arrayList = new ArrayList();
        int rank = 0;
        if (useSelectedOrder) {
            Iterator it = exchangeSelected.iterator();
            while (it.hasNext()) {
                TickerInfo tickerInfo = exchanges.get((String) it.next());
                if (tickerInfo != null) {
                    tickerInfo.setRank(rank);
                }
                rank++;
                if (tickerInfo != null) {
                    arrayList.add(tickerInfo);
                }
            }
        } else {
            // Otherwise exchange types are walked by display name, then code, and matched by their
            // numeric id as a string key; each match advances rank by two, so three matches get 0,
            // 2 and 4.
            for (ExchangeType exchangeType : ArraysKt.sortedWith(ExchangeType.values(), ComparisonsKt.compareBy(ExchangeKeySelector.INSTANCE, ExchangeCodeSelector.INSTANCE))) {
                TickerInfo tickerInfo = exchanges.get(String.valueOf(exchangeType.getId()));
                if (tickerInfo != null) {
                    tickerInfo.setRank(rank);
                    rank++;
                    arrayList.add(tickerInfo);
                    rank++;
                }
            }
        }
        // Sorting by rank returns entries in the order they were ranked, because ranks only
        // increase as entries are added.
        return CollectionsKt.sortedWith(arrayList, new ExchangeComparator());
    }

    public final void saveFavorites(Context context, String favorites, Date date) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(favorites, "favorites");
        Intrinsics.checkNotNullParameter(date, "date");
        PreferenceUtil.putString(context, "favoritesList", favorites);
        // Seconds precision, default locale; pullFromCloud parses this value with the same
        // pattern.
        String format = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault()).format(date);
        Intrinsics.checkNotNullExpressionValue(format, "dateFormatter.format(date)");
        PreferenceUtil.putString(context, "date_sync_saved", format);
    }

    public final void pullFromCloud(Context context, FirebaseUser user, final Function0<Unit> finishSyncHandler) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(finishSyncHandler, "finishSyncHandler");
            // Signed-out or anonymous users get no listener and the saved sync time is cleared, so
            // the next signed-in pull counts as a first sync; finishSyncHandler is not called.
            if (user == null || user.isAnonymous()) {
                PreferenceUtil.remove(context, "date_sync_saved");
                return;
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault());
            String string = PreferenceUtil.getString(context, "date_sync_saved");
            Ref.ObjectRef<Date> lastSyncDate = new Ref.ObjectRef<>();
            if (string != null) {
                lastSyncDate.element = simpleDateFormat.parse(string);
            }
            DatabaseSync databaseSync = new DatabaseSync();
            databaseSync.syncDataRef(user).addValueEventListener(
                new SyncListener(databaseSync, context, lastSyncDate, user, finishSyncHandler)
            );
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as a ParseException) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
