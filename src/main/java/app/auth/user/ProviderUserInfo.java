/*
 * Holds one identity-provider entry of a signed-in user and moves it across a Parcel in the
 * safe-parcel layout. writeToParcel stores the five values under field ids 1 to 5 inside an object
 * header, and CREATOR reads them back by the same ids, so the two must keep matching numbers. The
 * getters only return what the constructor received.
 */
package app.auth.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.UserInfo;

/**
 * One provider's entry of a user: the "firebase" entry carries the account itself, the others
 * (e.g. "password") the identities linked to it.
 */
public final class ProviderUserInfo extends AbstractSafeParcelable implements UserInfo {

    public static final Parcelable.Creator<ProviderUserInfo> CREATOR = new Parcelable.Creator<ProviderUserInfo>() {

        @Override
        public ProviderUserInfo createFromParcel(Parcel parcel) {
            // Returns the position where this object's data ends, taken from the header that
            // beginObjectHeader and finishObjectHeader wrote.
            int end = SafeParcelReader.validateObjectHeader(parcel);

            String providerId = null;
            String uid = null;
            String displayName = null;
            String email = null;
            // Values start as null or false, so a field absent from the parcel keeps that default.
            boolean emailVerified = false;

            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);

                switch (SafeParcelReader.getFieldId(header)) {
                    // Ids this reader does not know are skipped by their recorded length, so a
                    // parcel with extra fields still reads.
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                    case 1:
                        providerId = SafeParcelReader.createString(parcel, header);
                        break;
                    case 2:
                        uid = SafeParcelReader.createString(parcel, header);
                        break;
                    case 3:
                        displayName = SafeParcelReader.createString(parcel, header);
                        break;
                    case 4:
                        email = SafeParcelReader.createString(parcel, header);
                        break;
                    case 5:
                        emailVerified = SafeParcelReader.readBoolean(parcel, header);
                        break;
                }
            }

            // Checks that reading stopped exactly at the object's end.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new ProviderUserInfo(providerId, uid, displayName, email, emailVerified);
        }

        @Override
        public ProviderUserInfo[] newArray(int size) {
            return new ProviderUserInfo[size];
        }
    };

    private final String providerId;
    private final String uid;
    private final String displayName;
    private final String email;
    private final boolean emailVerified;

    public ProviderUserInfo(String providerId, String uid, String displayName, String email, boolean emailVerified) {
        this.providerId = providerId;
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
        this.emailVerified = emailVerified;
    }

    @Override
    public final String getProviderId() {
        return providerId;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final String getEmail() {
        return email;
    }

    /** The uid at this provider. */
    public final String getUid() {
        return uid;
    }

    public final boolean isEmailVerified() {
        return emailVerified;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // With the last argument false a null string is left out rather than written, and the
        // reader then keeps it null.
        SafeParcelWriter.writeString(parcel, 1, providerId, false);
        SafeParcelWriter.writeString(parcel, 2, uid, false);
        SafeParcelWriter.writeString(parcel, 3, displayName, false);
        SafeParcelWriter.writeString(parcel, 4, email, false);
        SafeParcelWriter.writeBoolean(parcel, 5, emailVerified);
        // Goes back to the start and records the object's length, which validateObjectHeader later
        // uses to find the end.
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
