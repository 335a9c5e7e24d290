// Stand-in for the Firebase Auth additional user info: the provider of the last sign-in and
// whether it created the account.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Offers no getters, unlike Firebase's getProviderId and isNewUser, so what it holds is only
 * written to a parcel.
 */
public final class AdditionalUserInfo extends AbstractSafeParcelable {

    public static final Parcelable.Creator<AdditionalUserInfo> CREATOR = new Parcelable.Creator<AdditionalUserInfo>() {
        @Override
        public AdditionalUserInfo createFromParcel(Parcel parcel) {
            return new AdditionalUserInfo(parcel.readString(), parcel.readInt() != 0);
        }

        @Override
        public AdditionalUserInfo[] newArray(int size) {
            return new AdditionalUserInfo[size];
        }
    };

    private final String providerId;
    private final boolean newUser;

    public AdditionalUserInfo(String providerId, boolean newUser) {
        this.providerId = providerId;
        this.newUser = newUser;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(providerId);
        parcel.writeInt(newUser ? 1 : 0);
    }
}
