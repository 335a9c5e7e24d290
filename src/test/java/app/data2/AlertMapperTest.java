/*
 * Tests AlertMapper against the Realtime Database under Robolectric: saveAlert writes alerts under
 * a reference chosen by direction and type, and parseAlerts turns a snapshot back into AlertInfo
 * objects. The read helper bridges the two by issuing a single-value read and running the main
 * looper, so the snapshot is available synchronously.
 */
package app.data2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.AlertInfo;
import app.prefs.AlertDirection;
import app.prefs.AlertDiscardType;
import app.prefs.AlertType;
import app.prefs.ExchangeType;

@RunWith(RobolectricTestRunner.class)
public class AlertMapperTest {
    private final AlertMapper mapper = new AlertMapper();

    /**
     * Returns null if the read is cancelled or no callback arrives before the looper goes idle;
     * the one-element array lets the anonymous listener hand its result back to the method.
     */
    public static DataSnapshot read(DatabaseReference ref) {
        DataSnapshot[] out = new DataSnapshot[1];
        ref.addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            public void onDataChange(DataSnapshot s) { out[0] = s; }
            public void onCancelled(com.google.firebase.database.DatabaseError e) { }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return out[0];
    }

    @Test
    public void saveKeepsEarlierAlertOfSameKind() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        FirebaseUser user = auth.createUserWithEmailAndPassword("map@x.io", "pw1234").getResult().getUser();
        mapper.saveAlert(user, new AlertInfo(null, ExchangeType.BITSTAMP_BTC_DOLLAR, 100.5, AlertDirection.BELOW, AlertType.VARIATION, AlertDiscardType.DISPOSABLE));
        mapper.saveAlert(user, new AlertInfo(null, ExchangeType.FOXBIT_BTC_REAL, 7, AlertDirection.BELOW, AlertType.VARIATION, AlertDiscardType.PERMANENT));
        // Both BELOW variation alerts come back from fluctuationBelowRef in save order, so a
        // second save adds an alert rather than overwriting the first.
        List<AlertInfo> saved = mapper.parseAlerts(read(mapper.fluctuationBelowRef(user).getReference()), AlertDirection.BELOW, AlertType.VARIATION);
        assertEquals(2, saved.size());
        assertEquals(ExchangeType.BITSTAMP_BTC_DOLLAR, saved.get(0).getExchangeType());
        assertEquals(100.5, saved.get(0).getValue(), 0);
        assertEquals(AlertDiscardType.DISPOSABLE, saved.get(0).getAlertDiscardType());
        assertEquals(ExchangeType.FOXBIT_BTC_REAL, saved.get(1).getExchangeType());
        // Nothing lands under fluctuationAboveRef, so the target reference follows the alert's
        // direction and type.
        assertNull(read(mapper.fluctuationAboveRef(user).getReference()).getValue());

        FirebaseUser anonymous = auth.signInAnonymously().getResult().getUser();
        mapper.saveAlert(anonymous, new AlertInfo(null, ExchangeType.FOXBIT_BTC_REAL, 1, AlertDirection.ABOVE, AlertType.VALUE, AlertDiscardType.PERMANENT));
        // Saving for an anonymous user writes nothing, even though the alert itself is valid.
        assertFalse(read(mapper.aboveRef(anonymous).getReference()).exists());
    }

    @Test
    public void parseAlerts() {
        Map<String, Object> node = new HashMap<>();
        node.put("a", alert(3, 5, 1));
        node.put("b", alert("fox-f", 2.5, null));
        node.put("c", alert("zzz", 1, null));
        node.put("d", alert("2", null, 0));
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference("notification/above/u1");
        ref.setValue(node);
        List<AlertInfo> list = mapper.parseAlerts(read(ref), AlertDirection.ABOVE, AlertType.VALUE);
        List<String> got = new ArrayList<>();
        for (AlertInfo a : list)
            got.add(a.getAlertId() + a.getExchangeType().getId() + a.getValue() + a.getAlertDiscardType().getCode());
        // Each label joins id, exchange id, value and discard code: a (market 3, value 5, adp 1)
        // gives a35.01; b's fox-f maps to id 1 and a missing adp gives code 0; c's unknown zzz is
        // dropped; d's string 2 gives id 2 and a missing value gives 0.0. Children arrive in key
        // order.
        assertEquals(List.of("a35.01", "b12.50", "d20.00"), got);
        assertEquals(AlertDirection.ABOVE, list.get(0).getAlertDirection());
        // A null snapshot and a path with no data both yield an empty list, not null.
        assertTrue(mapper.parseAlerts(null, AlertDirection.ABOVE, AlertType.VALUE).isEmpty());
        assertTrue(mapper.parseAlerts(read(ref.child("none")), AlertDirection.ABOVE, AlertType.VALUE).isEmpty());
    }

    private static Map<String, Object> alert(Object market, Object value, Object adp) {
        Map<String, Object> m = new HashMap<>();
        m.put("market", market);
        // value and adp are omitted when null, so parsing of absent keys is exercised; market is
        // always put.
        if (value != null) m.put("value", value);
        if (adp != null) m.put("adp", adp);
        return m;
    }
}
