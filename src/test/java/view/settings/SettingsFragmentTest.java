/*
 * Opens MainActivity on the settings tab and checks its controls: switches that flip stored
 * booleans and messaging topics, the theme spinner and stored night mode, the account text and
 * sign-in/out button, and the buttons leading to login, alerts, about and subscriptions. Its own
 * idle() advances the looper by six seconds, longer than Screens.idle(). next() reads started
 * intents from the application shadow.
 */
package view.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.bitcoinwatcher.R;
import com.cydafen.bitcoinwatcher.view.MainActivity;
import com.cydafen.bitcoinwatcher.view.about.AboutActivity;
import com.cydafen.bitcoinwatcher.view.alert.AlertActivity;
import com.cydafen.bitcoinwatcher.view.session.LoginActivity;
import com.cydafen.bitcoinwatcher.view.subscription.SubscriptionListActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Set;

import app.config.FeatureFlags;
import app.database.DatabaseHolder;
import app.prefs.PreferenceKey;
import app.prefs.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        // Six seconds of virtual time so tasks the settings screen delays have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    private MainActivity open() {
        PreferenceUtil.putBoolean(app, "welcome.to.show", false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.navigation_settings).performClick();
        idle();
        return activity;
    }

    /**
     * Consumes the next intent started anywhere in the application, fails unless it targets the
     * given class, and returns it so that screen can be built.
     */
    private Intent next(Class<?> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void switchesAndTopics() {
        // alertNews off and dollarBitcoinAbove on, so the screen starts subscribed to the info
        // topic and the dollar-above topic.
        PreferenceUtil.putBoolean(app, "alertNews", false);
        PreferenceUtil.putBoolean(app, "dollarBitcoinAbove", true);
        MainActivity activity = open();
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        // The info topic's name is read from preferences, as stored there.
        assertEquals(Set.of(PreferenceUtil.getString(app, "info-topic-gmt"), "notification-dollar-bitcoin-acima"), messaging.getTopics());
        int[] ids = {R.id.switchVolume, R.id.switchAlertMessage, R.id.switchAlertNews, R.id.switchDollarBitcoinAbove, R.id.switchDollarBitcoinBelow};
        String[] keys = {"showChartBitcoinVolume", "alertMessage", "alertNews", "dollarBitcoinAbove", "dollarBitcoinBelow"};
        boolean[] shown = {true, true, false, true, false};
        for (int i = 0; i < ids.length; i++) {
            CompoundButton toggle = activity.findViewById(ids[i]);
            assertEquals(shown[i], toggle.isChecked());
            toggle.performClick();
            // The default passed is the shown state, so a key left unwritten by the click would
            // fail the assert.
            assertEquals(!shown[i], PreferenceUtil.getBoolean(app, keys[i], shown[i]));
        }
        // After all five flips, the tweet topic and the dollar-below topic have replaced the info
        // topic and the dollar-above topic.
        assertEquals(Set.of(PreferenceUtil.getString(app, "tweet-topic-gmt"), "notification-dollar-bitcoin-abaixo"), messaging.getTopics());
    }

    @Test
    public void themeSpinner() {
        Spinner spinner = open().findViewById(R.id.spinnerTheme);
        // Position 1 is the starting selection; position 2 sets MODE_NIGHT_YES and stores it under
        // darkMode.
        assertEquals(1, spinner.getSelectedItemPosition());
        spinner.setSelection(2);
        idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(Integer.valueOf(AppCompatDelegate.MODE_NIGHT_YES), PreferenceUtil.getInteger(app, "darkMode"));
        // A new activity restores position 2 from the stored mode.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(2, ((Spinner) again.findViewById(R.id.spinnerTheme)).getSelectedItemPosition());
    }

    /**
     * Anonymous: the not-started text is shown, notifications warn and sign-in opens
     * LoginActivity. With an account, the email and sign-out label appear, notifications open
     * alerts and DatabaseHolder has the same user. Signing out leaves a new anonymous user with
     * another uid.
     */
    @Test
    public void accountAndNotifications() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signOut();
        auth.signInAnonymously();
        MainActivity activity = open();
        TextView email = activity.findViewById(R.id.textEmailAccount);
        Button signIn = activity.findViewById(R.id.btn_btc_sign_in);
        assertEquals(app.getString(R.string.session_not_started), email.getText().toString());
        activity.findViewById(R.id.btnNotification).performClick();
        assertEquals(app.getString(R.string.login_warning), ShadowToast.getTextOfLatestToast());
        signIn.performClick();
        next(LoginActivity.class);

        auth.createUserWithEmailAndPassword("set@x.com", "secret1");
        idle();
        FirebaseUser user = auth.getCurrentUser();
        assertEquals("set@x.com", email.getText().toString());
        assertEquals(app.getString(R.string.action_sign_out), signIn.getText().toString());
        activity.findViewById(R.id.btnNotification).performClick();
        next(AlertActivity.class);
        assertEquals(user, DatabaseHolder.INSTANCE.getCurrentUser());

        signIn.performClick();
        idle();
        assertTrue(auth.getCurrentUser().isAnonymous());
        assertNotEquals(user.getUid(), auth.getCurrentUser().getUid());
        assertEquals(app.getString(R.string.session_not_started), email.getText().toString());
        assertEquals(app.getString(R.string.action_sign_in), signIn.getText().toString());
    }

    @Test
    public void aboutAndSubscriptions() {
        MainActivity activity = open();
        activity.findViewById(R.id.btnAbout).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next(AboutActivity.class)).setup().get();
        // The version line is the about_version string filled with "1.0".
        assertEquals(app.getString(R.string.about_version, "1.0"), ((TextView) about.findViewById(R.id.textVersion)).getText().toString());

        View subscriptions = activity.findViewById(R.id.btnSubscription);
        // The button is GONE, yet performClick still runs its listener, so the list screen can be
        // reached.
        assertEquals(View.GONE, subscriptions.getVisibility());
        subscriptions.performClick();
        SubscriptionListActivity list = Robolectric.buildActivity(SubscriptionListActivity.class, next(SubscriptionListActivity.class)).setup().get();
        idle();
        RecyclerView recycler = list.findViewById(R.id.listSubscription);
        // Either no adapter or an empty one counts as no subscriptions.
        assertTrue(recycler.getAdapter() == null || recycler.getAdapter().getItemCount() == 0);
        assertFalse(FeatureFlags.INSTANCE.isPremium());
        // Not premium, and no purchase record in the settings table.
        assertNull(DatabaseHolder.INSTANCE.getDatabase().settingsDao().getById(PreferenceKey.HAS_PURCHASE.getId()));
    }
}
