// Stand-in for the Firebase Auth additional user info (minified name t0_2): the provider of the
// last sign-in and whether it created the account.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class t0_2 extends AbstractSafeParcelable {

    public static final Parcelable.Creator<t0_2> CREATOR = new Parcelable.Creator<t0_2>() {
        @Override
        public t0_2 createFromParcel(Parcel parcel) {
            return new t0_2(parcel.readString(), parcel.readInt() != 0);
        }

        @Override
        public t0_2[] newArray(int size) {
            return new t0_2[size];
        }
    };

    private final String providerId;
    private final boolean newUser;

    public t0_2(String providerId, boolean newUser) {
        this.providerId = providerId;
        this.newUser = newUser;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(providerId);
        parcel.writeInt(newUser ? 1 : 0);
    }
}
