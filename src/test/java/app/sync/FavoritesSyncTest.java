/*
 * Tests FavoritesSync, which reconciles a comma-separated favorites list held locally with a
 * sync-data node of dt and fav for the signed-in user. Each test seeds the remote node, sets local
 * state with saveFavorites or the favoritesList preference, then calls pullFromCloud and runs the
 * main looper. The cases cover the push at app start, merging when no local date exists, the newer
 * side winning, and the results for equal dates, an anonymous user and an empty remote list.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import app.prefs.PreferenceUtil;
import kotlin.Unit;
import startup.AppInitializer;

@RunWith(RobolectricTestRunner.class)
public class FavoritesSyncTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final FavoritesSync sync = FavoritesSync.INSTANCE;
    /**
     * Counts completion callbacks from pull; it rises on each pull that changes the local
     * favorites and stays put otherwise.
     */
    private int finished;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Date at(String day) throws Exception {
        // Fixes the time at 10:00:00 so that the Date matches the day_10:00:00 strings written to
        // dt.
        return new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault()).parse(day + "_10:00:00");
    }

    private static FirebaseUser signUp(String name) {
        FirebaseUser user = FirebaseAuth.getInstance().createUserWithEmailAndPassword(name + "@x.io", "pw1234").getResult().getUser();
        idle();
        return user;
    }

    private static DatabaseReference ref(FirebaseUser user) {
        return FirebaseDatabase.getInstance().getReference("sync-data/" + user.getUid());
    }

    private static Object remote(FirebaseUser user) {
        Object[] out = {null};
        ref(user).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot s) { out[0] = s.getValue(); }
            @Override public void onCancelled(DatabaseError e) { }
        });
        idle();
        return out[0];
    }

    private FirebaseUser withRemote(String name, String day, String fav) throws Exception {
        FirebaseUser user = signUp(name);
        ref(user).setValue(Map.of("dt", day + "_10:00:00", "fav", fav));
        return user;
    }

    private void pull(FirebaseUser user) {
        sync.pullFromCloud(ctx, user, () -> { finished++; return Unit.INSTANCE; });
        idle();
    }

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void appStartPushesLocalFavouritesToEmptyRemote() throws Exception {
        sync.saveFavorites(ctx, "1,3", at("2020-01-01"));
        FirebaseUser user = signUp("start");
        // Local 1,3 dated 2020-01-01 is pushed at initialization because the new user's remote
        // node is empty.
        AppInitializer.INSTANCE.initialize(ctx);
        idle();
        assertEquals(Map.of("dt", "2020-01-01_10:00:00", "fav", "1,3"), remote(user));
        assertEquals("1,3", sync.loadFavorites(ctx));
    }

    @Test
    public void firstSyncMergesBothLists() throws Exception {
        FirebaseUser user = withRemote("merge", "2020-01-01", "3,2");
        PreferenceUtil.putString(ctx, "favoritesList", "2,1");
        pull(user);
        // Remote 3,2 merged with local 2,1 keeps the remote order first, then adds local ids not
        // yet present, so the duplicate 2 appears once.
        assertEquals("3,2,1", sync.loadFavorites(ctx));
        assertEquals("3,2,1", ((Map<?, ?>) remote(user)).get("fav"));
        assertTrue(finished > 0);
    }

    @Test
    public void newerSideWins() throws Exception {
        FirebaseUser puller = withRemote("pull", "2020-01-02", "4,5");
        sync.saveFavorites(ctx, "1", at("2020-01-01"));
        // Remote 2020-01-02 is newer than local 2020-01-01, so local becomes 4,5 and the remote dt
        // is stored as the saved sync date.
        pull(puller);
        assertEquals("4,5", sync.loadFavorites(ctx));
        assertEquals("2020-01-02_10:00:00", PreferenceUtil.getString(ctx, "date_sync_saved"));
        assertEquals(1, finished);

        FirebaseUser pusher = withRemote("push", "2020-01-02", "8");
        sync.saveFavorites(ctx, "7", at("2020-01-03"));
        // Now local 2020-01-03 is newer than remote 2020-01-02, so remote is overwritten with the
        // local dt and fav, and the callback count stays at 1.
        pull(pusher);
        assertEquals(Map.of("dt", "2020-01-03_10:00:00", "fav", "7"), remote(pusher));
        assertEquals("7", sync.loadFavorites(ctx));
        assertEquals(1, finished);
    }

    @Test
    public void sameDateAnonymousAndEmptyRemote() throws Exception {
        FirebaseUser same = withRemote("same", "2020-01-02", "2");
        sync.saveFavorites(ctx, "1", at("2020-01-02"));
        pull(same);
        // Equal dates leave both sides unchanged, and the callback does not run.
        assertEquals("1", sync.loadFavorites(ctx));
        assertEquals(Map.of("dt", "2020-01-02_10:00:00", "fav", "2"), remote(same));
        assertEquals(0, finished);

        FirebaseUser anonymous = FirebaseAuth.getInstance().signInAnonymously().getResult().getUser();
        pull(anonymous);
        // An anonymous user gets no saved sync date, and nothing is written remotely.
        assertNull(PreferenceUtil.getString(ctx, "date_sync_saved"));
        assertNull(remote(anonymous));

        FirebaseUser empty = withRemote("empty", "2020-01-01", "");
        PreferenceUtil.putString(ctx, "favoritesList", "6");
        pull(empty);
        // An empty remote fav does not replace local 6; instead, 6 is written to the remote node.
        assertEquals("6", ((Map<?, ?>) remote(empty)).get("fav"));
    }
}
