// Stand-in for the Firebase Auth phone multi-factor info: a second factor that is a phone number.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Unlike the Firebase class, which returns the phone number, uid, display name and enrollment time
 * through getters, this stub stores them without exposing any getter.
 */
public final class PhoneMultiFactorInfo extends MultiFactorInfo {

    public static final Parcelable.Creator<PhoneMultiFactorInfo> CREATOR = new Parcelable.Creator<PhoneMultiFactorInfo>() {
        @Override
        public PhoneMultiFactorInfo createFromParcel(Parcel parcel) {
            return new PhoneMultiFactorInfo(parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readString());
        }

        @Override
        public PhoneMultiFactorInfo[] newArray(int size) {
            return new PhoneMultiFactorInfo[size];
        }
    };

    private final String uid;
    private final String displayName;
    private final long enrollmentTimestamp;
    private final String phoneNumber;

    public PhoneMultiFactorInfo(String uid, String displayName, long enrollmentTimestamp, String phoneNumber) {
        this.uid = uid;
        this.displayName = displayName;
        this.enrollmentTimestamp = enrollmentTimestamp;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(uid);
        parcel.writeString(displayName);
        parcel.writeLong(enrollmentTimestamp);
        parcel.writeString(phoneNumber);
    }
}
