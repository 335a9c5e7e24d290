/*
 * Wraps a list of PhoneMultiFactorInfo second factors so it can be stored in a SafeParcel as field
 * 1 and read back by UserInfoListCreator.
 */
package app.auth.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.MultiFactorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable list of user info instances.
 */
public final class UserInfoList extends AbstractSafeParcelable {
    
    public static final Parcelable.Creator<UserInfoList> CREATOR = new UserInfoListCreator();
    
    private final List<PhoneMultiFactorInfo> userInfos;
    
    UserInfoList(List<PhoneMultiFactorInfo> userInfos) {
        // A null list is replaced by an empty one, so getUserInfos and writeToParcel never see
        // null. A non-null list is kept by reference, not copied.
        this.userInfos = userInfos == null ? new ArrayList<>() : userInfos;
    }
    
    public final List<MultiFactorInfo> getUserInfos() {
        // Copies the entries into a new list typed as MultiFactorInfo, so adding to or removing
        // from the result leaves the stored list unchanged.
        List<MultiFactorInfo> infos = new ArrayList<>();
        
        for (PhoneMultiFactorInfo info : userInfos) {
            infos.add(info);
        }
        
        return infos;
    }
    
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeTypedList(parcel, 1, userInfos, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
