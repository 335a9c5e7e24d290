/*
 * Rebuilds a SessionUser from a SafeParcel by reading tagged fields up to the object's end
 * position and handing them all to the package-private constructor. Field ids 1 to 12 mirror
 * SessionUser.writeToParcel. A field missing from the parcel stays null, or false for newUser, and
 * unknown ids are skipped rather than rejected.
 */
package app.auth.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.firebase_auth_api.cn;
import com.google.firebase.auth.AdditionalUserInfo;

import java.util.ArrayList;

public final class SessionUserCreator implements Parcelable.Creator {
    
    @Override
    public final Object createFromParcel(Parcel parcel) {
        
        // Returns the end position of this object's data; the loop below keeps reading headers
        // until the parcel reaches it.
        int paramElementLength = SafeParcelReader.validateObjectHeader(parcel);
        
        cn accountInfo = null;
        ProviderUserInfo primaryInfo = null;
        String appName = null;
        String userClassName = null;
        ArrayList<ProviderUserInfo> providerInfos = null;
        ArrayList<String> providerIds = null;
        String version = null;
        Boolean anonymous = null;
        UserMetadata metadata = null;
        boolean newUser = false;
        AdditionalUserInfo additionalUserInfo = null;
        UserInfoList userInfoList = null;
        
        // Fields can arrive in any order because each header carries its id and size. If an id
        // appears twice, the later value overwrites the earlier one.
        while (parcel.dataPosition() < paramElementLength) {
            
            int paramElementHeader = SafeParcelReader.readHeader(parcel);
            
            switch (SafeParcelReader.getFieldId(paramElementHeader)) {
                
                default:
                    // Uses the size from the header to jump past the payload, so the next header
                    // is read from the right position.
                    SafeParcelReader.skipUnknownField(parcel, paramElementHeader);
                    break;
                
                case 1:
                    accountInfo = SafeParcelReader.createParcelable(parcel, paramElementHeader, cn.CREATOR);
                    break;
                
                case 2:
                    primaryInfo = SafeParcelReader.createParcelable(parcel, paramElementHeader, ProviderUserInfo.CREATOR);
                    break;
                
                case 3:
                    appName = SafeParcelReader.createString(parcel, paramElementHeader);
                    break;
                
                case 4:
                    userClassName = SafeParcelReader.createString(parcel, paramElementHeader);
                    break;
                
                case 5:
                    // Nested objects are built by their own CREATORs: ProviderUserInfo here, and
                    // UserMetadata, AdditionalUserInfo and UserInfoList further down.
                    providerInfos = SafeParcelReader.createTypedList(parcel, paramElementHeader, ProviderUserInfo.CREATOR);
                    break;
                
                case 6:
                    providerIds = SafeParcelReader.createStringList(parcel, paramElementHeader);
                    break;
                
                case 7:
                    version = SafeParcelReader.createString(parcel, paramElementHeader);
                    break;
                
                case 8:
                    // Kept as a Boolean so that an absent field stays null and
                    // SessionUser.isAnonymous computes it again.
                    anonymous = SafeParcelReader.readBooleanObject(parcel, paramElementHeader);
                    break;
                
                case 9:
                    metadata = SafeParcelReader.createParcelable(parcel, paramElementHeader, UserMetadata.CREATOR);
                    break;
                
                case 10:
                    newUser = SafeParcelReader.readBoolean(parcel, paramElementHeader);
                    break;
                
                case 11:
                    additionalUserInfo = SafeParcelReader.createParcelable(parcel, paramElementHeader, AdditionalUserInfo.CREATOR);
                    break;
                
                case 12:
                    userInfoList = SafeParcelReader.createParcelable(parcel, paramElementHeader, UserInfoList.CREATOR);
                    break;
            }
        }
        
        // Throws if reading stopped anywhere other than the end position taken from the header.
        SafeParcelReader.ensureAtEnd(parcel, paramElementLength);
        
        // primaryInfo and providerIds are used as stored; unlike the public constructor, this path
        // does not run k0.
        return new SessionUser(
            accountInfo,
            primaryInfo,
            appName,
            userClassName,
            providerInfos,
            providerIds,
            version,
            anonymous,
            metadata,
            newUser,
            additionalUserInfo,
            userInfoList);
    }
    
    @Override
    public final Object[] newArray(int i) {
        return new SessionUser[i];
    }
}
