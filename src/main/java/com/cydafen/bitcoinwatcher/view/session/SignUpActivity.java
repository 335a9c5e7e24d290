/*
 * Registers a new email/password account through Firebase Auth. The sign-up button runs
 * attemptSignUp, which checks both fields, shows the spinner, calls signUp and sets the inProgress
 * guard. signUp first removes any anonymous user, then requests the account and logs the outcome.
 * The screen closes from the auth state listener, which is attached between onStart and onStop,
 * once a non-anonymous user is signed in. When creation fails, the spinner is hidden, the guard is
 * cleared and a toast is shown.
 */
package com.cydafen.bitcoinwatcher.view.session;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.config.Analytics;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.cydafen.bitcoinwatcher.R;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

/**
 * A sign-up screen that offers registration via email/password.
 */
public final class SignUpActivity extends AppCompatActivity {

    /**
     * Log tag used by the auth state listener.
     */
    private final String tag = "bitcoin SignUp";
    // UI references.
    private EditText emailField;
    private EditText passwordField;
    private ProgressBar progressBar;

    private FirebaseAuth firebaseAuth;
    private FirebaseAuth.AuthStateListener authListener;
    /**
     * Set once a sign-up request is issued, so later button taps are ignored until a failed
     * creation clears it.
     */
    private boolean inProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_sign_up);
        // Set up the login form.

        this.firebaseAuth = FirebaseAuth.getInstance();

        this.emailField = (EditText) this.findViewById(R.id.email);
        this.passwordField = (EditText) this.findViewById(R.id.password);

        // Explicit reference that the lambdas and the anonymous class below use to reach this
        // activity's private members.
        var activity = this;

        this.authListener = (FirebaseAuth firebaseAuth) -> {

            var user = firebaseAuth.getCurrentUser();

            // No user, or an anonymous user, keeps the form open with the spinner hidden. Any other
            // user closes the screen, after sending the verification email when not yet verified.
            if (user == null || user.isAnonymous()) {
                activity.showProgress(false);
                Log.d(activity.tag, "onAuthStateChanged:signed_out");
            } else {

                // The verification email is requested without waiting for its result before the
                // screen closes.
                if(!user.isEmailVerified()) user.sendEmailVerification();
                activity.showProgress(false);
                activity.finish();
            }
        };

        this.progressBar = this
                .findViewById(R.id.login_progress);

        var signUpButton = (Button) this
                .findViewById(R.id.email_sign_up_button);

        // If the button is missing from the layout, nothing on this screen starts a sign-up.
        if (signUpButton != null) {
            signUpButton.setOnClickListener((View view) -> {
                activity.attemptSignUp();
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar's up arrow behaves like the back key.
            this.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Attempts to register the account specified by the form.
     * If a field is empty, the errors are presented and no actual
     * sign-up attempt is made.
     */
    private void attemptSignUp() {

        if (this.inProgress) return;

        // Reset errors.

        if(this.emailField != null)
            this.emailField.setError(null);

        if(this.passwordField != null)
            this.passwordField.setError(null);

        // Store values at the time of the sign-up attempt.
        String email = null;
        String password = null;

        if(this.emailField != null && this.emailField.getText() != null)
            email = this.emailField.getText().toString();

        if(this.passwordField != null && this.passwordField.getText() != null)
            password = this.passwordField.getText().toString();

        boolean cancel = false;
        EditText focusView = null;

        // Both fields are required.
        if (TextUtils.isEmpty(password)) {
            if(this.passwordField != null)
                this.passwordField.setError(this.getString(R.string.error_field_required));
            focusView = this.passwordField;
            cancel = true;
        }

        // Email is checked after password, so when both are empty the email field overwrites
        // focusView and gets the focus, while both fields show the error.
        if (TextUtils.isEmpty(email)) {

            if(this.emailField != null)
                this.emailField.setError(this.getString(R.string.error_field_required));

            focusView = this.emailField;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt sign-up and focus the first
            // form field with an error.
            if(focusView != null) focusView.requestFocus();
        } else {
            // Show a progress spinner, and kick off the sign-up attempt.

            this.showProgress(true);

            // Both values are non-empty here, because an empty or null field set cancel, so the
            // empty-string fallbacks are never used on this path.
            this.signUp(email == null ? "" : email, password == null ? "" : password);
            // signUp only starts an asynchronous request, so the guard stays set until its
            // completion callback reports a failure.
            this.inProgress = true;
        }
    }

    /**
     * Shows or hides the progress UI.
     */
    private void showProgress(final boolean show) {

        var activity = this;

        // The system's short animation duration, in milliseconds, is used as the fade length.
        var shortAnimTime = this.getResources().getInteger(android.R.integer.config_shortAnimTime);

        // Visibility is set at once and set again in onAnimationEnd, so the final state follows
        // show whatever the alpha animation does.
        if(this.progressBar != null)
            this.progressBar.setVisibility(show ? View.VISIBLE : View.GONE);

        if(this.progressBar != null) {

            this.progressBar.animate()
                    .setDuration(shortAnimTime)
                    .alpha(show ? 1 : 0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if(activity.progressBar != null)
                                activity.progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
                        }
                    });
        }
    }

    private void signUp(String email, String password) {

        try {
            var user = FirebaseAuth.getInstance().getCurrentUser();

            // An anonymous current user is deleted and signed out before the new account is
            // requested.
            if (user != null && user.isAnonymous()) {
                var currentUser = FirebaseAuth.getInstance().getCurrentUser();

                // The delete request is not awaited, so signOut and the account creation run
                // straight after it.
                if (currentUser != null)
                    currentUser.delete();

                FirebaseAuth.getInstance().signOut();
            }

             var activity = this;

             this.firebaseAuth.createUserWithEmailAndPassword(email, password)
                     .addOnCompleteListener(taskCreation -> {

                         // Only the failure path clears the spinner and the guard. On success
                         // Firebase signs the new user in, and the auth listener closes the
                         // screen.
                         if (!taskCreation.isSuccessful()) {
                             activity.showProgress(false);
                             activity.inProgress = false;
                             var toast = Toast.makeText(activity, R.string.login_error_info, Toast.LENGTH_LONG);
                             toast.show();
                             // Both outcomes log the same event name and are told apart by the
                             // success parameter.
                             Analytics.INSTANCE.logEvent("Firebase", MapsKt.mapOf(TuplesKt.to("success", "false")));
                         } else {
                             Analytics.INSTANCE.logEvent("Firebase", MapsKt.mapOf(TuplesKt.to("success", "true")));
                         }
                     });

        } catch (Exception e) {

            // Exceptions thrown while starting the request are only logged. The inProgress flag is
            // still set afterwards by attemptSignUp.
            try {

                Log.e("Erro", "Err",  e);
            } catch (Exception e1){
                Log.e(SignUpActivity.class.getSimpleName(), "Erro login", e1);
            }
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // FirebaseAuth calls a newly added listener with the current state, so a user who is
        // already signed in and not anonymous closes the screen right after it starts.
        if (this.authListener != null && this.firebaseAuth != null)
            this.firebaseAuth.addAuthStateListener(this.authListener);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Removing the listener on stop keeps auth changes from closing the screen while it is
        // hidden.
        if (this.authListener != null && this.firebaseAuth != null)
            this.firebaseAuth.removeAuthStateListener(this.authListener);
    }
}
