// Stand-in for the Firebase Auth multi-factor type (minified name w_2): a user's second factors.
package com.google.firebase.auth;

import java.util.List;

public abstract class w_2 {

    public abstract List<x_2> getEnrolledFactors();
}
