// Stand-in for the Firebase Auth user-info interface: one provider's view of a user.
package com.google.firebase.auth;

public interface UserInfo {

    /** The provider id, e.g. "firebase" or "password". */
    String getProviderId();
}
