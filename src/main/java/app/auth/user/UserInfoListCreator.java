/*
 * Reads a UserInfoList back from a SafeParcel. Field 1 holds the typed list of
 * PhoneMultiFactorInfo, any other field is skipped, and reading must finish exactly at the
 * object's end.
 */
package app.auth.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.firebase.auth.PhoneMultiFactorInfo;

import java.util.ArrayList;

public final class UserInfoListCreator implements Parcelable.Creator {
    
    @Override
    public final Object createFromParcel(Parcel parcel) {
        
        int index = SafeParcelReader.validateObjectHeader(parcel);
        
        // Stays null if field 1 is absent, in which case the UserInfoList constructor puts an
        // empty list in its place.
        ArrayList<PhoneMultiFactorInfo> userInfos = null;

        while (parcel.dataPosition() < index) {

            int paramElementHeader = SafeParcelReader.readHeader(parcel);
            
            switch (SafeParcelReader.getFieldId(paramElementHeader)) {
                
                default:
                    SafeParcelReader.skipUnknownField(parcel, paramElementHeader);
                    break;
                
                case 1:
                    userInfos = SafeParcelReader.createTypedList(parcel, paramElementHeader, PhoneMultiFactorInfo.CREATOR);
                    break;
            }
        }
        
        SafeParcelReader.ensureAtEnd(parcel, index);
        
        return new UserInfoList(userInfos);
    }
    
    @Override
    public final Object[] newArray(int i) {
        return new UserInfoList[i];
    }
}
