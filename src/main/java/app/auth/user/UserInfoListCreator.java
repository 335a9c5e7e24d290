package app.auth.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.e0_2;

import parcel.ParcelReader;

import java.util.ArrayList;

/**
 * Reads the single-field layout written by UserInfoList.writeToParcel.
 */
public final class UserInfoListCreator implements Parcelable.Creator {
    
    @Override
    public final Object createFromParcel(Parcel parcel) {
        
        int index = ParcelReader.validateObjectHeader(parcel);
        
        ArrayList<e0_2> userInfos = null;

        // Loops until the object end from the header, skipping ids other than 1.
        while (parcel.dataPosition() < index) {

            int paramElementHeader = ParcelReader.readHeader(parcel);
            
            switch (ParcelReader.getFieldId(paramElementHeader)) {
                
                default:
                    ParcelReader.skipUnknownField(parcel, paramElementHeader);
                    break;
                
                case 1:
                    userInfos = ParcelReader.createTypedList(parcel, paramElementHeader, e0_2.CREATOR);
                    break;
            }
        }
        
        ParcelReader.ensureAtEnd(parcel, index);
        
        // A missing field 1 leaves userInfos null, which the constructor turns into an empty list.
        return new UserInfoList(userInfos);
    }
    
    @Override
    public final Object[] newArray(int i) {
        return new UserInfoList[i];
    }
}
