/*
 * Email and password sign-in screen built on Firebase Auth. An auth-state listener, registered
 * only between onStart and onStop, closes the screen once a non-anonymous user is signed in and
 * requests a verification email if that user is unverified. The login button checks the fields,
 * shows a progress bar, drops any anonymous session and signs in. On success it keeps the user's
 * database record synced until onStop; on failure it hides the progress and allows another
 * attempt. Other buttons open sign-up or send a password-reset email.
 */
package com.cydafen.bitcoinwatcher.view.session;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.config.Analytics;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.cydafen.bitcoinwatcher.R;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import app.data2.DatabaseSync;

public final class LoginActivity extends AppCompatActivity {
    private final String logTag = "bitcoin Auth";
    /**
     * Blocks repeat taps while a sign-in request is pending; it is cleared only in the failure
     * callback, since a success closes the screen through the auth listener.
     */
    private boolean signingIn;
    private EditText email, password;
    /**
     * Set only after a successful sign-in whose user is not anonymous; onStop reads it.
     */
    private DatabaseReference userRecord;
    private ProgressBar loginProgress;
    private FirebaseAuth auth;
    private FirebaseAuth.AuthStateListener authStateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        auth = FirebaseAuth.getInstance();
        // Firebase calls this listener once right after it is registered, so a user who is already
        // signed in and not anonymous closes this screen as soon as it starts.
        authStateListener = firebaseAuth -> {
            FirebaseUser user = firebaseAuth.getCurrentUser();
            if (user != null && !user.isAnonymous()) {
                if (!user.isEmailVerified()) {
                    user.sendEmailVerification();
                }
                finish();
            } else {
                Log.d(logTag, "onAuthStateChanged:signed_out");
            }
        };

        email = (EditText) findViewById(R.id.email);
        password = (EditText) findViewById(R.id.password);
        loginProgress = (ProgressBar) findViewById(R.id.login_progress);
        Button login = (Button) findViewById(R.id.email_sign_in_button);
        if (login != null) {
            login.setOnClickListener(view -> attemptLogin());
        }
        Button register = (Button) findViewById(R.id.btnSignUp);
        if (register != null) {
            register.setOnClickListener(v -> {
                // Opens the sign-up screen on top of this one, which stays on the stack.
                Intent newAccount = new Intent(getApplicationContext(), SignUpActivity.class);
                startActivity(newAccount);
            });
        }

        Button btnPasswordReset = (Button) findViewById(R.id.btnPasswordReset);
        if (btnPasswordReset != null) {
            btnPasswordReset.setOnClickListener(view -> sendPasswordReset());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void attemptLogin() {
        if (signingIn) {
            return;
        }
        if (email != null) {
            email.setError(null);
        }
        if (password != null) {
            password.setError(null);
        }
        String emailStr = "";
        String passwordStr = "";
        if (email != null) {
            emailStr = email.getText().toString();
        }
        if (password != null) {
            passwordStr = password.getText().toString();
        }
        boolean cancel = false;
        View focusView = null;
        // Email is checked after password, so when both are empty both get an error but focus ends
        // on the email field.
        if (TextUtils.isEmpty(passwordStr)) {
            if (password != null) {
                password.setError(getString(R.string.error_field_required));
            }
            focusView = password;
            cancel = true;
        }
        if (TextUtils.isEmpty(emailStr)) {
            if (email != null) {
                email.setError(getString(R.string.error_field_required));
            }
            focusView = email;
            cancel = true;
        }
        if (cancel) {
            if (focusView != null) {
                focusView.requestFocus();
            }
        }
        else {
            // The flag is set after the request is started; the completion callback runs later on
            // the main thread, so it sees the flag as true.
            showProgress(true);
            signInWithEmail(emailStr, passwordStr);
            signingIn = true;
        }
    }

    private void signInWithEmail(@NonNull String email, @NonNull String password) {
        try {
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            // An anonymous session is deleted and signed out first, so the email sign-in replaces
            // it rather than stacking on it.
            boolean anonymousUser = (user != null && user.isAnonymous());
            if (anonymousUser) {
                user = FirebaseAuth.getInstance().getCurrentUser();
                if (user != null) {
                    user.delete();
                }
                FirebaseAuth.getInstance().signOut();
            }
            auth.signInWithEmailAndPassword(email, password).addOnCompleteListener(task -> {
                Log.d(logTag, "signInWithEmail:onComplete:" + task.isSuccessful());
                // On failure every flag is reset and the progress hidden, so the login button
                // works again.
                if (!task.isSuccessful()) {
                    Analytics.INSTANCE.logFirebaseEvent("Firebase", MapsKt.mapOf(
                            TuplesKt.to("success", "false")
                    ));
                    signingIn = false;
                    showProgress(false);
                    Toast toast = Toast.makeText(this, R.string.login_error_info, Toast.LENGTH_LONG);
                    toast.show();
                }
                else {
                    FirebaseUser user1 = task.getResult().getUser();
                    // A record reference is kept only for a user passing this check. onStop calls
                    // keepSynced(false) on it to pair with keepSynced(true) here.
                    if (user1 != null && !user1.isAnonymous()) {
                        DatabaseSync dbSync = new DatabaseSync();
                        user1 = task.getResult().getUser();
                        // syncDataRef may give null, in which case nothing is marked for syncing
                        // and onStop has nothing to release.
                        userRecord = dbSync.syncDataRef(user1);

                        if (userRecord != null) {
                            userRecord.keepSynced(true);
                        }
                    }
                    // The success event is logged whether or not a record was synced.
                    Analytics.INSTANCE.logFirebaseEvent("Firebase", MapsKt.mapOf(
                            TuplesKt.to("success", "true")
                    ));
                }
            });
        }
        catch (Exception e) {
            Log.e(LoginActivity.class.getSimpleName(), "Erro login", e);
        }
    }

    private void sendPasswordReset() {
        if (email != null) {
            email.setError(null);
        }
        if (password != null) {
            password.setError(null);
        }
        boolean cancel = false;
        // Takes the email field's text as a string; the password field is cleared of errors but
        // not used.
        String emailAddress = String.valueOf(email == null ? null : email.getText());
        if (TextUtils.isEmpty(emailAddress)) {
            if (email != null) {
                email.setError(getString(R.string.error_field_required));
            }
            cancel = true;
        }
        if (!cancel) {
            if (auth != null) {
                // The request is skipped when auth is null or the returned task is null.
                Task<Void> task = auth.sendPasswordResetEmail(emailAddress);
                if(task != null) {
                    task.addOnCompleteListener(completedTask -> {
                        // Any failed task shows the "email not found" message, whatever the cause.
                        Toast toast = Toast.makeText(this, completedTask.isSuccessful() ?
                                R.string.email_sent :
                                R.string.email_not_found, Toast.LENGTH_LONG);
                        toast.show();
                        Analytics.INSTANCE.logEvent("passwordReset", MapsKt.mapOf(
                                TuplesKt.to("success", String.valueOf(completedTask.isSuccessful()))
                        ));
                    });
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showProgress(final boolean show) {
        // Uses the system short animation time for the fade.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        if (loginProgress != null) {
            // Visibility is set at once and again when the fade ends, while alpha animates to 1
            // when showing or 0 when hiding.
            loginProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (loginProgress != null) {
            ViewPropertyAnimator animator = loginProgress.animate();
            if (animator != null) {
                ViewPropertyAnimator duration = animator.setDuration(shortAnimTime);
                if (duration != null) {
                    ViewPropertyAnimator alpha = duration.alpha(show ? 1 : 0);
                    if (alpha != null) {
                        alpha.setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (loginProgress != null) {
                                    loginProgress.setVisibility(show ? View.VISIBLE : View.GONE);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (authStateListener != null && auth != null) {
            // Registered here and removed in onStop, so the listener cannot finish the activity
            // while it is stopped.
            auth.addAuthStateListener(authStateListener);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (userRecord != null) {
            // Counterpart to keepSynced(true) after a successful sign-in, and runs on every stop once
            // userRecord is set.
            userRecord.keepSynced(false);
        }
        if (authStateListener != null && auth != null) {
            // Removes the listener added in onStart; auth state changes while stopped are not seen
            // until the next onStart re-registers it.
            auth.removeAuthStateListener(authStateListener);
        }
    }
}
