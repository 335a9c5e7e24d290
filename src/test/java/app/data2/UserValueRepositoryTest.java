/*
 * Saves three holdings for one signed-up user through UserValueRepository and reads the user's
 * node back with a single-value listener. It then checks that parseUserValues groups the holdings
 * by crypto currency and that no save replaced another.
 */
package app.data2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import app.data.UserValueInfo;
import app.prefs.CryptoCurrency;

@RunWith(RobolectricTestRunner.class)
public class UserValueRepositoryTest {

    @Test
    public void saveKeepsHoldings() {
        FirebaseUser user = FirebaseAuth.getInstance().createUserWithEmailAndPassword("hold@x.io", "pw1234").getResult().getUser();
        UserValueRepository repo = new UserValueRepository();
        // The arguments run crypto, fiat, value, then spent, as in the parser tests, so this
        // holding is 0.5 held for 100 spent.
        UserValueInfo btc = new UserValueInfo(CryptoCurrency.BTC, CryptoCurrency.REAL, 0.5, 100);
        UserValueInfo eth = new UserValueInfo(CryptoCurrency.ETH, CryptoCurrency.DOLLAR, 2, 30);
        UserValueInfo btcDollar = new UserValueInfo(CryptoCurrency.BTC, CryptoCurrency.DOLLAR, 1, 20);
        repo.saveUserValue(user, btc);
        repo.saveUserValue(user, eth);
        // A BTC holding in DOLLAR is added next to the REAL one instead of replacing it.
        repo.saveUserValue(user, btcDollar);

        DataSnapshot[] node = {null};
        repo.getUserReference(user).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot s) { node[0] = s; }
            @Override public void onCancelled(DatabaseError e) { }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Saving also leaves a utc key on the user node, which parseUserValues must skip.
        assertTrue(((Map<?, ?>) node[0].getValue()).containsKey("utc"));
        Map<CryptoCurrency, List<UserValueInfo>> values = repo.parseUserValues(node[0]);
        // BTC entries come back REAL first, then DOLLAR.
        assertEquals(List.of(btc, btcDollar), values.get(CryptoCurrency.BTC));
        assertEquals(List.of(eth), values.get(CryptoCurrency.ETH));
    }
}
