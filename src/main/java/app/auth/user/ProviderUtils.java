/*
 * Converts gn responses into Firebase multi-factor entries. toUserInfo turns one response into a
 * PhoneMultiFactorInfo, and toUserInfoList maps a list through it, dropping any response that
 * yields null.
 */
package app.auth.user;

import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.gn;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.MultiFactorInfo;

import java.util.ArrayList;
import java.util.List;

public final class ProviderUtils {

    public static MultiFactorInfo toUserInfo(gn response) {
        if (response == null)
            return null;

        // Only a non-empty c0() produces an entry; otherwise null is returned, which the list
        // method then filters out. The constructor takes b0, Z, X and c0 in that order.
        return !TextUtils.isEmpty(response.c0())
                ?  new  PhoneMultiFactorInfo(
                response.b0(),
                response.Z(),
                response.X(),
                Preconditions.checkNotEmpty(response.c0()))
                : null;
    }

    public static List<MultiFactorInfo> toUserInfoList(List<gn> response) {
        
        // Null and empty input both give a new empty list rather than null, so callers can iterate
        // over the result directly.
        if (response == null || response.isEmpty())
            return new ArrayList<>();

        List<MultiFactorInfo> userInfoList = new ArrayList<>();
        for (gn r : response) {
            MultiFactorInfo userInfo = toUserInfo(r);

            if (userInfo != null)
                userInfoList.add(userInfo);
        }

        return userInfoList;
    }
}
