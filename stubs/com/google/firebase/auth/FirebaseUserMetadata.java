// Stand-in for the Firebase Auth user metadata type: sign-in and creation times.
package com.google.firebase.auth;

import android.os.Parcelable;

public interface FirebaseUserMetadata extends Parcelable {
}
