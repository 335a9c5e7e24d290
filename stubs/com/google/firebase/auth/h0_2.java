// Stand-in for the Firebase Auth user-info interface (minified name h0_2): one provider's view of a user.
package com.google.firebase.auth;

public interface h0_2 {

    /** The provider id, e.g. "firebase" or "password". */
    String V();
}
