package app.auth.user;

import com.google.firebase.auth.w_2;
import com.google.firebase.auth.x_2;

import java.util.List;

/**
 * The second factors of a SessionUser: the entries of its user info list.
 */
public final class SessionUserFactors extends w_2 {

    private final SessionUser user;

    public SessionUserFactors(SessionUser user) {
        this.user = user;
    }

    @Override
    public final List<x_2> getEnrolledFactors() {
        return user.getUserInfos();
    }
}
