// Stand-in for the Firebase Auth phone multi-factor info (minified name e0_2): a second factor that
// is a phone number.
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

public final class e0_2 extends x_2 {

    public static final Parcelable.Creator<e0_2> CREATOR = new Parcelable.Creator<e0_2>() {
        @Override
        public e0_2 createFromParcel(Parcel parcel) {
            return new e0_2(parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readString());
        }

        @Override
        public e0_2[] newArray(int size) {
            return new e0_2[size];
        }
    };

    private final String uid;
    private final String displayName;
    private final long enrollmentTimestamp;
    private final String phoneNumber;

    public e0_2(String uid, String displayName, long enrollmentTimestamp, String phoneNumber) {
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
