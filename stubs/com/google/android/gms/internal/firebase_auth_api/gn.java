// Stand-in for the Firebase Auth multi-factor enrollment record (minified name gn), as the account
// lookup returns it.
package com.google.android.gms.internal.firebase_auth_api;

public final class gn {

    private final String enrollmentId;
    private final String displayName;
    private final long enrolledAt;
    private final String phoneNumber;

    public gn(String enrollmentId, String displayName, long enrolledAt, String phoneNumber) {
        this.enrollmentId = enrollmentId;
        this.displayName = displayName;
        this.enrolledAt = enrolledAt;
        this.phoneNumber = phoneNumber;
    }

    public String b0() {
        return enrollmentId;
    }

    public String Z() {
        return displayName;
    }

    public long X() {
        return enrolledAt;
    }

    /** The enrolled phone number; empty for a factor that is not a phone. */
    public String c0() {
        return phoneNumber;
    }
}
