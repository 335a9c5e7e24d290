/*
 * Rebuilds a UserMetadata from a Parcel by walking its safe-parcel fields until the end recorded
 * in the object header. Fields 1 and 2 are read as longs and any other id is skipped. A field that
 * is absent leaves its timestamp at 0.
 */
package app.auth.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads the layout written by UserMetadata.writeToParcel: field 1 the last sign-in, field 2 the
 * creation time.
 */
public final class UserMetadataCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {

        int end = SafeParcelReader.validateObjectHeader(parcel);

        long lastSignInTimestamp = 0;
        long creationTimestamp = 0;

        while (parcel.dataPosition() < end) {

            int header = SafeParcelReader.readHeader(parcel);

            switch (SafeParcelReader.getFieldId(header)) {

                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;

                case 1:
                    lastSignInTimestamp = SafeParcelReader.readLong(parcel, header);
                    break;

                case 2:
                    creationTimestamp = SafeParcelReader.readLong(parcel, header);
                    break;
            }
        }

        // Checks that reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);

        return new UserMetadata(lastSignInTimestamp, creationTimestamp);
    }

    @Override
    public final Object[] newArray(int i) {
        // The array is typed UserMetadata though declared as Object[].
        return new UserMetadata[i];
    }
}
