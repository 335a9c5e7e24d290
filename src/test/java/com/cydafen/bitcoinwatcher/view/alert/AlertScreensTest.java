/*
 * Tests the alert list, the new-alert form and the exchange picker against alerts stored in the
 * Realtime Database through AlertMapper. Before each test a new user signs up with an address made
 * unique by nanoTime, is handed to DatabaseHolder, and the notification node is cleared. save
 * writes through the mapper, stored reads back one of its four refs, and list forces a layout so
 * rows exist to inspect and click.
 */
package com.cydafen.bitcoinwatcher.view.alert;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.bitcoinwatcher.R;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import app.data.AlertInfo;
import app.data2.AlertMapper;
import app.database.DatabaseHolder;
import app.prefs.AlertDirection;
import app.prefs.AlertDiscardType;
import app.prefs.AlertType;
import app.prefs.PreferenceUtil;

import static app.data2.AlertMapperTest.read;

@RunWith(RobolectricTestRunner.class)
public class AlertScreensTest {
    private FirebaseUser user;
    private final AlertMapper mapper = new AlertMapper();

    @Before
    public void signIn() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        String email = "alerts" + System.nanoTime() + "@x.io";
        // getResult is read at once, so sign-up must complete synchronously. The user is set on
        // DatabaseHolder before any screen starts, so the screens read this user's alerts.
        user = auth.createUserWithEmailAndPassword(email, "pw1234").getResult().getUser();
        DatabaseHolder.INSTANCE.setUser(user);
        // The whole notification node is removed, not just this user's part.
        FirebaseDatabase.getInstance().getReference("notification").removeValue();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> type, Integer exchangeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // A null id leaves the extra out; the tests expect the list screen to show alerts for
        // every exchange then.
        if (exchangeId != null) intent.putExtra("exchangeTypeId", exchangeId);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static RecyclerView list(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Without an explicit measure and layout the RecyclerView has no size and creates no child
        // rows, so getChildAt would return null; 480 by 1600 pixels fits the few rows used here.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        return rv;
    }

    private void save(AlertDirection direction, AlertType type, int exchange, double value) {
        // A null id marks a new alert; the exchange is looked up by its numeric id, and every
        // alert saved here is permanent.
        mapper.saveAlert(user, new AlertInfo(null, app.prefs.ExchangeType.Companion.fromId(exchange), value, direction, type, AlertDiscardType.PERMANENT));
    }

    private List<AlertInfo> stored(AlertDirection direction, AlertType type) {
        // Any type other than VALUE, including VARIATION_24H, maps to a fluctuation ref for the
        // given direction.
        var ref = direction == AlertDirection.ABOVE
                ? (type == AlertType.VALUE ? mapper.aboveRef(user) : mapper.fluctuationAboveRef(user))
                : (type == AlertType.VALUE ? mapper.belowRef(user) : mapper.fluctuationBelowRef(user));
        // read comes from AlertMapperTest and returns the ref's snapshot, which parseAlerts turns
        // into alerts of the given direction and type.
        return mapper.parseAlerts(read(ref.getReference()), direction, type);
    }

    @Test
    public void listFiltersByExchangeAndLongPressDeletes() {
        // Two alerts on exchange 3 and one on exchange 1, so the screen filtered to 3 shows two
        // rows and the unfiltered one shows three.
        save(AlertDirection.ABOVE, AlertType.VALUE, 3, 10);
        save(AlertDirection.BELOW, AlertType.VARIATION, 1, 2);
        save(AlertDirection.ABOVE, AlertType.VARIATION_24H, 3, 4);

        AlertActivity mine = start(AlertActivity.class, 3);
        RecyclerView rv = list(mine, R.id.recycleNotification);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Bitstamp", ((TextView) rv.getChildAt(0).findViewById(R.id.txtAlertExchange)).getText().toString());
        // With an exchange filter the button goes straight to the form with the same id; without
        // one it opens the exchange picker first.
        mine.findViewById(R.id.fab).performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(NewAlertActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("exchangeTypeId", -1));

        AlertActivity all = start(AlertActivity.class, null);
        rv = list(all, R.id.recycleNotification);
        assertEquals(3, rv.getAdapter().getItemCount());
        all.findViewById(R.id.fab).performClick();
        assertEquals(AlertExchangesActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());

        // Picks the row for exchange 1 by its label; if no label matched, row would stay null and
        // the long click would throw.
        View row = null;
        for (int i = 0; i < rv.getChildCount(); i++)
            if (((TextView) rv.getChildAt(i).findViewById(R.id.txtAlertExchange)).getText().toString().equals("Foxbit")) row = rv.getChildAt(i);
        row.performLongClick();
        idle();
        // The long press deletes without a dialog: the list drops to two, that alert's ref is
        // empty, and the other refs are untouched.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(stored(AlertDirection.BELOW, AlertType.VARIATION).isEmpty());
        assertEquals(1, stored(AlertDirection.ABOVE, AlertType.VALUE).size());
    }

    @Test
    public void clearAllAfterConfirm() {
        save(AlertDirection.ABOVE, AlertType.VALUE, 3, 10);
        save(AlertDirection.BELOW, AlertType.VALUE, 2, 9);
        save(AlertDirection.BELOW, AlertType.VARIATION, 1, 2);
        AlertActivity activity = start(AlertActivity.class, null);
        // clickMenuItem returns true when the item was handled; the deletion waits for the
        // dialog's positive button.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.clear_all));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, list(activity, R.id.recycleNotification).getAdapter().getItemCount());
        // Clearing empties the whole notification node, not just the list on screen.
        assertNull(read(FirebaseDatabase.getInstance().getReference("notification")).getValue());
    }

    @Test
    public void newAlertValidatesThenSavesEachDirection() {
        NewAlertActivity form = start(NewAlertActivity.class, 2);
        EditText value = form.findViewById(R.id.editValue);
        View saveButton = form.findViewById(R.id.btnSave);
        // Each input fails at a different check: empty text, text that is not a number, then a
        // valid 12.5 with no direction chosen. Each failure shows its own toast and keeps the form
        // open.
        String[] inputs = {"", "-", "12.5"};
        int[] toasts = {R.string.alert_value_required, R.string.alert_invalid_value, R.string.alert_direction_required};
        for (int i = 0; i < inputs.length; i++) {
            value.setText(inputs[i]);
            saveButton.performClick();
            assertEquals(form.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
        }
        assertFalse(form.isFinishing());

        ((TabLayout) form.findViewById(R.id.tabAlertType)).getTabAt(1).select();
        ((SwitchCompat) form.findViewById(R.id.switchAbove)).setChecked(true);
        ((SwitchCompat) form.findViewById(R.id.switchBelow)).setChecked(true);
        ((SwitchCompat) form.findViewById(R.id.switchAlertDiscardType)).setChecked(true);
        // Tab 1 is expected to mean VARIATION; with both switches on, one alert is stored per
        // direction, and the discard switch makes it disposable.
        saveButton.performClick();
        idle();
        assertTrue(form.isFinishing());
        // Every direction must hold exactly one alert with value 12.5 on exchange 2.
        for (AlertDirection direction : AlertDirection.values()) {
            List<AlertInfo> saved = stored(direction, AlertType.VARIATION);
            assertEquals(1, saved.size());
            assertEquals(12.5, saved.get(0).getValue(), 0);
            assertEquals(AlertDiscardType.DISPOSABLE, saved.get(0).getAlertDiscardType());
            assertEquals(2, saved.get(0).getExchangeType().getId());
        }
        // A new form shows the discard switch still on, so the choice is remembered, and the list
        // for exchange 2 shows both alerts.
        assertTrue(((SwitchCompat) start(NewAlertActivity.class, 2).findViewById(R.id.switchAlertDiscardType)).isChecked());
        assertEquals(2, list(start(AlertActivity.class, 2), R.id.recycleNotification).getAdapter().getItemCount());
    }

    @Test
    public void exchangePickerTabsAndClick() {
        Map<String, Object> ticker = Map.of("vl", 100.0, "vr", 1.5, "utc", "2024-01-01T00:00:00Z");
        FirebaseDatabase.getInstance().getReference("ticker-v3/list-all")
                .setValue(Map.of("utc", "2024-01-01T00:00:00Z", "1", ticker, "3", ticker));
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "favoritesList", "3");
        ActivityController<AlertExchangesActivity> controller = Robolectric.buildActivity(AlertExchangesActivity.class).setup();
        AlertExchangesActivity picker = controller.get();
        idle();
        RecyclerView rv = list(picker, R.id.list);
        // Two exchanges have ticker data, so two rows.
        assertEquals(2, rv.getAdapter().getItemCount());

        controller.pause().stop().restart().start().resume();
        FirebaseDatabase.getInstance().getReference("ticker-v3/list-all/2").setValue(ticker);
        idle();
        // After a full pause-to-resume cycle, adding exchange 2 shows a third row, so the picker
        // still follows the node after a restart.
        assertEquals(3, list(picker, R.id.list).getAdapter().getItemCount());

        ((TabLayout) picker.findViewById(R.id.tabMarket)).getTabAt(0).select();
        idle();
        rv = list(picker, R.id.list);
        // Tab 0 leaves only exchange 3, the id stored in favoritesList.
        assertEquals(1, rv.getAdapter().getItemCount());
        View row = rv.getChildAt(0);
        assertEquals("Bitstamp", ((TextView) row.findViewById(R.id.content)).getText().toString());
        row.performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(NewAlertActivity.class.getName(), next.getComponent().getClassName());
        // Clicking a picker row opens the form with that exchange's id.
        assertEquals(3, next.getIntExtra("exchangeTypeId", -1));
    }
}
