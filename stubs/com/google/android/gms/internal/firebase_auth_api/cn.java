// Stand-in for the Firebase Auth token response (minified name cn): the user's ID token (a JWT) and
// refresh token.
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class cn extends AbstractSafeParcelable {

    public static final Parcelable.Creator<cn> CREATOR = new Parcelable.Creator<cn>() {
        @Override
        public cn createFromParcel(Parcel parcel) {
            return new cn(parcel.readString(), parcel.readString());
        }

        @Override
        public cn[] newArray(int size) {
            return new cn[size];
        }
    };

    private final String idToken;
    private final String refreshToken;

    public cn(String idToken, String refreshToken) {
        this.idToken = idToken;
        this.refreshToken = refreshToken;
    }

    /** The ID token: a JWT whose claims hold firebase.sign_in_provider. */
    public String b0() {
        return idToken;
    }

    public String e0() {
        return refreshToken;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(idToken);
        parcel.writeString(refreshToken);
    }
}
