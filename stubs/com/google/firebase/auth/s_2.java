// Stand-in for the Firebase Auth user metadata type (minified name s_2): sign-in and creation times.
package com.google.firebase.auth;

import android.os.Parcelable;

public interface s_2 extends Parcelable {
}
