package app.auth.user;

import com.google.firebase.auth.MultiFactor;
import com.google.firebase.auth.MultiFactorInfo;

import java.util.List;

/**
 * The second factors of a SessionUser: the entries of its user info list.
 */
public final class SessionUserFactors extends MultiFactor {

    /**
     * Each getEnrolledFactors call asks this user; nothing is kept here.
     */
    private final SessionUser user;

    public SessionUserFactors(SessionUser user) {
        this.user = user;
    }

    @Override
    public final List<MultiFactorInfo> getEnrolledFactors() {
        return user.getUserInfos();
    }
}
