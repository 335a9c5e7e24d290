// Stand-in for the Firebase Auth multi-factor type: a user's second factors.
package com.google.firebase.auth;

import java.util.List;

public abstract class MultiFactor {

    public abstract List<MultiFactorInfo> getEnrolledFactors();
}
