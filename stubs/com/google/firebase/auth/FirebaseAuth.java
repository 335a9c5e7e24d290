// Stand-in for Firebase Authentication (a sign-in service): the accounts live in memory on this
// device. Users are app.auth.user.SessionUser objects whose ID token is an unsigned JWT holding the
// one claim the app reads, firebase.sign_in_provider. Auth state listeners are called on the main
// looper when added and after each change of the current user.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import androidx.annotation.NonNull;

import app.auth.user.ProviderUserInfo;
import app.auth.user.SessionUser;
import app.auth.user.UserMetadata;

import com.google.android.gms.internal.firebase_auth_api.cn;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps accounts only in this process's memory, unlike Firebase's server, so they end with the
 * process. Each task it returns is already complete, while Firebase's finish later. Its errors are
 * plain FirebaseException rather than Firebase's specific subclasses.
 */
public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth auth);
    }

    private static final class Account {
        final String uid;
        final long createdAt;
        final String password;

        Account(String uid, long createdAt, String password) {
            this.uid = uid;
            this.createdAt = createdAt;
            this.password = password;
        }
    }

    private static FirebaseAuth instance;

    private final FirebaseApp app;
    // Email-and-password accounts by email.
    private final Map<String, Account> accounts = new HashMap<>();
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FirebaseUser currentUser;

    private FirebaseAuth(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null)
            instance = new FirebaseAuth(FirebaseApp.getInstance());
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Always makes a new anonymous user, unlike Firebase, which returns the signed-in anonymous
     * user if there is one.
     */
    public Task<AuthResult> signInAnonymously() {
        long now = System.currentTimeMillis();
        return signIn(newUser(UUID.randomUUID().toString().replace("-", ""), null, "anonymous", now, true));
    }

    /**
     * No check of email format or password strength is made here, unlike Firebase, which rejects a
     * weak password.
     */
    public Task<AuthResult> createUserWithEmailAndPassword(@NonNull String email, @NonNull String password) {
        if (accounts.containsKey(email))
            return Tasks.forException(new FirebaseException("The email address is already in use by another account."));

        Account account = new Account(UUID.randomUUID().toString().replace("-", ""), System.currentTimeMillis(), password);
        accounts.put(email, account);
        return signIn(newUser(account.uid, email, "password", account.createdAt, true));
    }

    public Task<AuthResult> signInWithEmailAndPassword(@NonNull String email, @NonNull String password) {
        Account account = accounts.get(email);
        if (account == null)
            return Tasks.forException(new FirebaseException("There is no user record corresponding to this identifier."));
        if (!account.password.equals(password))
            return Tasks.forException(new FirebaseException("The password is invalid."));

        return signIn(newUser(account.uid, email, "password", account.createdAt, false));
    }

    /** There is no mail service here: the request succeeds for a known email and nothing is sent. */
    public Task<Void> sendPasswordResetEmail(@NonNull String email) {
        if (!accounts.containsKey(email))
            return Tasks.forException(new FirebaseException("There is no user record corresponding to this identifier."));
        return Tasks.forResult(null);
    }

    public void signOut() {
        setCurrentUser(null);
    }

    public void addAuthStateListener(@NonNull AuthStateListener listener) {
        listeners.add(listener);
        notifyListener(listener);
    }

    public void removeAuthStateListener(@NonNull AuthStateListener listener) {
        listeners.remove(listener);
    }

    Task<Void> deleteUser(FirebaseUser user) {
        String email = user.getEmail();
        if (email != null && accounts.containsKey(email) && accounts.get(email).uid.equals(user.getUid()))
            accounts.remove(email);

        if (currentUser != null && currentUser.getUid().equals(user.getUid()))
            setCurrentUser(null);
        return Tasks.forResult(null);
    }

    /** There is no mail service here: the request succeeds for an account with an email and nothing is sent. */
    Task<Void> sendEmailVerification(FirebaseUser user) {
        if (user.getEmail() == null || !accounts.containsKey(user.getEmail()))
            return Tasks.forException(new FirebaseException("The user has no email address."));
        return Tasks.forResult(null);
    }

    private Task<AuthResult> signIn(FirebaseUser user) {
        setCurrentUser(user);
        AuthResult result = () -> user;
        return Tasks.forResult(result);
    }

    private void setCurrentUser(FirebaseUser user) {
        if (user == currentUser)
            return;
        currentUser = user;
        for (AuthStateListener listener : listeners)
            notifyListener(listener);
    }

    private void notifyListener(AuthStateListener listener) {
        mainHandler.post(() -> {
            if (listeners.contains(listener))
                listener.onAuthStateChanged(this);
        });
    }

    /**
     * A user with the "firebase" entry (uid, email) and, for an email account, a "password" entry;
     * an anonymous user has the one "firebase" entry.
     */
    private SessionUser newUser(String uid, String email, String signInProvider, long createdAt, boolean isNewUser) {
        List<ProviderUserInfo> providerInfos = new ArrayList<>();
        providerInfos.add(new ProviderUserInfo("firebase", uid, null, email, false));
        if (email != null)
            providerInfos.add(new ProviderUserInfo("password", email, null, email, false));

        long now = System.currentTimeMillis();
        SessionUser user = new SessionUser(app, providerInfos);
        user.p0(new cn(idToken(signInProvider), UUID.randomUUID().toString()));
        user.setMetadata(new UserMetadata(now, createdAt));
        user.setNewUser(isNewUser);
        user.setAdditionalUserInfo(new AdditionalUserInfo(signInProvider, isNewUser));
        return user;
    }

    /**
     * An unsigned JWT (base64url header.claims. with an empty signature part) whose one claim is
     * firebase.sign_in_provider.
     */
    private String idToken(String signInProvider) {
        Map<String, Object> firebase = new HashMap<>();
        firebase.put("sign_in_provider", signInProvider);

        Map<String, Object> claims = new HashMap<>();
        claims.put("firebase", firebase);

        // Unlike Firebase's signed ID tokens, this one has alg none and no expiry or subject
        // claims.
        return base64Url("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + base64Url(new JSONObject(claims).toString().getBytes(StandardCharsets.UTF_8))
                + ".";
    }

    private static String base64Url(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
