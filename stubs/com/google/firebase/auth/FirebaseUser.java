// Stand-in for Firebase Auth's FirebaseUser: the signed-in user. Its one implementation is
// app.auth.user.SessionUser; the public getters are built on the members it overrides.
package com.google.firebase.auth;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.firebase_auth_api.cn;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.List;

public abstract class FirebaseUser extends AbstractSafeParcelable {

    /** The provider id. */
    public abstract String V();

    /** The display name. */
    public abstract String Y();

    /** The email. */
    public abstract String Z();

    public abstract w_2 b0();

    public abstract List<? extends h0_2> c0();

    /** The tenant id. */
    public abstract String d0();

    /** The uid. */
    public abstract String e0();

    /** Whether the user is anonymous. */
    public abstract boolean f0();

    /** Whether the email is verified. */
    public abstract boolean s();

    public abstract FirebaseApp i0();

    public abstract FirebaseUser j0();

    public abstract FirebaseUser k0(List<? extends h0_2> providerInfos);

    public abstract cn l0();

    public abstract String m0();

    public abstract String n0();

    public abstract List<String> o0();

    public abstract void p0(cn accountInfo);

    public abstract void q0(List<x_2> userInfoList);

    public String getUid() {
        return e0();
    }

    public boolean isAnonymous() {
        return f0();
    }

    public String getEmail() {
        return Z();
    }

    public String getDisplayName() {
        return Y();
    }

    public boolean isEmailVerified() {
        return s();
    }

    /** Deletes the account and signs the user out. */
    public Task<Void> delete() {
        return FirebaseAuth.getInstance().deleteUser(this);
    }

    public Task<Void> sendEmailVerification() {
        return FirebaseAuth.getInstance().sendEmailVerification(this);
    }
}
