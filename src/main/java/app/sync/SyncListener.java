/*
 * Receives the user's favorites record from the Firebase database and reconciles it with the local
 * favorites list. Each callback compares the remote date and list with the local last-sync time
 * captured by pullFromCloud. It then uploads the local list, merges both lists, adopts the remote
 * copy, or does nothing. finishSyncHandler runs only when local favorites change, after a merge or
 * after adopting remote data.
 */
package app.sync;

import android.content.Context;
import android.util.Log;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Date;

import app.data.SyncDataInfo;
import app.data2.DatabaseSync;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class SyncListener implements ValueEventListener {
    final DatabaseSync databaseSync;
    final Context context;
    final Ref.ObjectRef<Date> lastSyncDate;
    final FirebaseUser user;
    final Function0<Unit> finishSyncHandler;

    /**
     * Cancellation is only logged; finishSyncHandler is not called.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {
        Intrinsics.checkNotNullParameter(databaseError, "databaseError");
        Log.w("SyncEngine", "loadPost:onCancelled", databaseError.toException());
    }

    SyncListener(DatabaseSync databaseSync, Context context, Ref.ObjectRef<Date> lastSyncDate, FirebaseUser user, Function0<Unit> finishSyncHandler) {
        this.databaseSync = databaseSync;
        this.context = context;
        this.lastSyncDate = lastSyncDate;
        this.user = user;
        this.finishSyncHandler = finishSyncHandler;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        Intrinsics.checkNotNullParameter(dataSnapshot, "dataSnapshot");
        // Any failure while parsing or saving is logged and swallowed, so the handler is skipped.
        try {
            if (dataSnapshot.exists()) {
                SyncDataInfo parseSnapshot = databaseSync.parseSyncData(dataSnapshot);

                FavoritesSync favoritesSync = FavoritesSync.INSTANCE;
                String localFavorites = favoritesSync.loadFavorites(context);

                // Never synced, remote is empty but local favorites exist: push the local ones
                if (lastSyncDate.element == null &&
                    localFavorites != null &&
                    !Intrinsics.areEqual(localFavorites, "") &&
                    Intrinsics.areEqual(parseSnapshot.getFavorites(), "")) {
                    Date date = lastSyncDate.element;
                    if (date == null) date = new Date();
                    favoritesSync.uploadFavorites(context, user, date);
                    return;
                }

                // Local data is newer than the remote copy: push it
                Date last = lastSyncDate.element;
                // Equal dates do not upload; they fall through to the skip check below.
                if (last != null && last.compareTo(parseSnapshot.getDate()) > 0) {
                    favoritesSync.uploadFavorites(context, user, last);
                    return;
                }

                // A first sync with data on both sides merges them: remote items keep their order
                // and local items not already present are appended, so remote A,B and local B,C
                // give A,B,C.
                if (lastSyncDate.element == null &&
                    localFavorites != null &&
                    !Intrinsics.areEqual(localFavorites, "") &&
                    !Intrinsics.areEqual(parseSnapshot.getFavorites(), "")) {

                    java.util.List<String> mergedList = CollectionsKt.toMutableList(StringsKt.split(parseSnapshot.getFavorites(), new String[]{","}, false, 0));
                    java.util.List<String> localList = StringsKt.split(localFavorites, new String[]{","}, false, 0);

                    for (String item : localList) {
                        if (!mergedList.contains(item)) mergedList.add(item);
                    }

                    String mergedString = "";
                    for (String item : mergedList) {
                        if (mergedString.length() > 0) {
                            mergedString += ",";
                        }
                        mergedString += item;
                    }

                    Date now = new Date();
                    // Saving before uploading matters, because uploadFavorites reads the list back
                    // from preferences.
                    favoritesSync.saveFavorites(context, mergedString, now);
                    favoritesSync.uploadFavorites(context, user, now);
                    finishSyncHandler.invoke();
                    return;
                }

                // Nothing changes when a first sync finds the remote list empty, or when the
                // remote date is not after the last sync.
                if ((lastSyncDate.element == null &&
                     Intrinsics.areEqual(parseSnapshot.getFavorites(), "")) ||
                     (lastSyncDate.element != null &&
                      parseSnapshot.getDate().compareTo(lastSyncDate.element) <= 0)) {
                    return;
                }

                // Adopts the remote list and stores the remote date as the local last-sync time.
                favoritesSync.saveFavorites(context, parseSnapshot.getFavorites(), parseSnapshot.getDate());
                finishSyncHandler.invoke();

            } else {
                // No remote record yet: the local list is pushed, stamped with the last-sync time
                // or with now.
                Date date = lastSyncDate.element;
                if (date == null) date = new Date();
                FavoritesSync.INSTANCE.uploadFavorites(context, user, date);
            }
        } catch (Exception e) {
            Log.e("SyncEngine", "Erro ao efetuar sync", e);
        }
    }

}
