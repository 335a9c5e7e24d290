// Stand-in for the Firebase Auth multi-factor info type (minified name x_2): one enrolled second factor.
package com.google.firebase.auth;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class x_2 extends AbstractSafeParcelable {
}
