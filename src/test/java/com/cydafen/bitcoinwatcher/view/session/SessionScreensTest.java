/*
 * Drives the login, sign-up and user-info screens under Robolectric against the Firebase auth and
 * database instances, checking field errors, toasts, finishing and stored data. Each test first
 * creates any account it needs, then switches to an anonymous session with anonymous(), then
 * starts the screen with start(). After every click it drains the main looper with idle(), so
 * callbacks from auth or database calls have run before the asserts. fill() and assertRequired()
 * rely on the email and password field ids being the same in LoginActivity and SignUpActivity.
 */
package com.cydafen.bitcoinwatcher.view.session;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cydafen.bitcoinwatcher.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.data2.AlertMapper;

import static app.data2.AlertMapperTest.read;

@RunWith(RobolectricTestRunner.class)
public class SessionScreensTest {
    /**
     * Taken once per test instance; every test creates users and signs in and out through it, so
     * getCurrentUser() reads the session left by the most recent call.
     */
    private final FirebaseAuth auth = FirebaseAuth.getInstance();

    /**
     * Runs every task queued on the main looper so far; without it, results posted by auth or
     * database callbacks would not yet be visible to the asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    /**
     * Signs out first because creating an account signs it in, so the screen under test starts
     * with an anonymous session rather than the account just made.
     */
    private void anonymous() {
        auth.signOut();
        auth.signInAnonymously();
        idle();
    }

    /**
     * Sets both fields, even to empty strings, so earlier input is always overwritten; then clicks
     * the given button (sign-in, sign-up or reset) and idles.
     */
    private static void fill(Activity a, String email, String password, int button) {
        ((EditText) a.findViewById(R.id.email)).setText(email);
        ((EditText) a.findViewById(R.id.password)).setText(password);
        a.findViewById(button).performClick();
        idle();
    }

    /**
     * Reads the error straight from the field, so it must have been set by the last click.
     */
    private static void assertRequired(Activity a, int field) {
        assertEquals(a.getString(R.string.error_field_required), ((EditText) a.findViewById(field)).getError().toString());
    }

    /**
     * An empty submit flags both fields; a wrong password shows the login error toast and keeps
     * the screen open; the right one finishes it and replaces the anonymous user with the real
     * account.
     */
    @Test
    public void loginErrorsWrongPasswordThenSignsIn() {
        auth.createUserWithEmailAndPassword("login@x.io", "right1");
        anonymous();
        LoginActivity login = start(LoginActivity.class);
        // Empty strings in both fields make both required errors appear after a single click.
        fill(login, "", "", R.id.email_sign_in_button);
        assertRequired(login, R.id.email);
        assertRequired(login, R.id.password);

        fill(login, "login@x.io", "wrong1", R.id.email_sign_in_button);
        assertEquals(login.getString(R.string.login_error_info), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        fill(login, "login@x.io", "right1", R.id.email_sign_in_button);
        assertTrue(login.isFinishing());
        assertEquals("login@x.io", auth.getCurrentUser().getEmail());
        assertFalse(auth.getCurrentUser().isAnonymous());
    }

    @Test
    public void passwordResetAndSignUpButton() {
        auth.createUserWithEmailAndPassword("reset@x.io", "right1");
        anonymous();
        LoginActivity login = start(LoginActivity.class);
        // The reset uses only the email field: a known address gives the sent toast, an unknown
        // one the not-found toast.
        fill(login, "reset@x.io", "", R.id.btnPasswordReset);
        assertEquals(login.getString(R.string.email_sent), ShadowToast.getTextOfLatestToast());
        fill(login, "nobody@x.io", "", R.id.btnPasswordReset);
        assertEquals(login.getString(R.string.email_not_found), ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.btnSignUp).performClick();
        // The sign-up button only starts SignUpActivity; the test checks the intent the shadow
        // recorded instead of launching it.
        assertEquals(SignUpActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A new email finishes the screen and is signed in; signing up the same email again from a
     * fresh anonymous session shows the shared login error toast and the screen stays open.
     */
    @Test
    public void signUpErrorsSuccessAndEmailInUse() {
        anonymous();
        SignUpActivity signUp = start(SignUpActivity.class);
        fill(signUp, "", "", R.id.email_sign_up_button);
        assertRequired(signUp, R.id.email);
        assertRequired(signUp, R.id.password);
        fill(signUp, "new@x.io", "pw1234", R.id.email_sign_up_button);
        assertTrue(signUp.isFinishing());
        assertEquals("new@x.io", auth.getCurrentUser().getEmail());

        // Back to anonymous so the second screen does not start signed in as the account just
        // created.
        anonymous();
        SignUpActivity again = start(SignUpActivity.class);
        fill(again, "new@x.io", "other1", R.id.email_sign_up_button);
        assertEquals(again.getString(R.string.login_error_info), ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void userInfoCountsAndDeleteAccount() {
        FirebaseUser user = auth.createUserWithEmailAndPassword("info@x.io", "pw1234").getResult().getUser();
        AlertMapper mapper = new AlertMapper();
        Map<String, Object> alert = Map.of("market", 3, "value", 5);
        mapper.aboveRef(user).getReference().setValue(Map.of("a", alert, "b", alert));
        mapper.variation24BelowRef(user).getReference().setValue(Map.of("c", alert));
        // The "utc" key sits beside the numbered entries "1" and "2"; the expected "Holdings: 2"
        // for these three keys shows it is not counted.
        FirebaseDatabase.getInstance().getReference("user-v2/" + user.getUid())
                .setValue(Map.of("utc", "2024-01-01", "1", Map.of("12", Map.of("value", 1.5)), "2", Map.of("0", Map.of("value", 3))));
        UserInfoActivity info = start(UserInfoActivity.class);
        assertEquals("info@x.io", ((TextView) info.findViewById(R.id.lblUserName)).getText().toString());
        // Two entries in the above list plus one in the variation-below list give 3.
        assertEquals("Alerts: 3", ((TextView) info.findViewById(R.id.lblAlertCount)).getText().toString());
        assertEquals("Holdings: 2", ((TextView) info.findViewById(R.id.lblValuesCount)).getText().toString());

        info.findViewById(R.id.btnDeleteAccount).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The test only checks that some value now exists under user-to-delete for this uid.
        assertNotNull(read(FirebaseDatabase.getInstance().getReference("user-to-delete/" + user.getUid())).getValue());
        assertTrue(info.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        // The caller receives RESULT_OK with a SIGNOUT extra set to true.
        assertTrue(shadowOf(info).getResultIntent().getBooleanExtra("SIGNOUT", false));
    }
}
