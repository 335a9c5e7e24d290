// Stand-in for Firebase Auth's FirebaseUser: the signed-in user. Its one implementation is
// app.auth.user.SessionUser.
package com.google.firebase.auth;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.firebase_auth_api.cn;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.List;

/**
 * Of all its methods only delete and sendEmailVerification have bodies. Here delete needs no
 * recent sign-in, unlike Firebase, which can refuse it with a recent-login error.
 */
public abstract class FirebaseUser extends AbstractSafeParcelable {

    public abstract String getProviderId();

    public abstract String getDisplayName();

    public abstract String getEmail();

    public abstract MultiFactor getMultiFactor();

    public abstract List<? extends UserInfo> getProviderData();

    public abstract String getTenantId();

    public abstract String getUid();

    public abstract boolean isAnonymous();

    public abstract boolean isEmailVerified();

    public abstract FirebaseApp i0();

    public abstract FirebaseUser j0();

    public abstract FirebaseUser k0(List<? extends UserInfo> providerInfos);

    public abstract cn l0();

    public abstract String m0();

    public abstract String n0();

    public abstract List<String> o0();

    public abstract void p0(cn accountInfo);

    public abstract void q0(List<MultiFactorInfo> userInfoList);

    /** Deletes the account and signs the user out. */
    public Task<Void> delete() {
        return FirebaseAuth.getInstance().deleteUser(this);
    }

    public Task<Void> sendEmailVerification() {
        return FirebaseAuth.getInstance().sendEmailVerification(this);
    }
}
