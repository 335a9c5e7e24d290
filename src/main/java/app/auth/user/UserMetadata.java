/*
 * Holds a user's last sign-in and creation timestamps as longs. It can return them as a JSON
 * object and writes them to a SafeParcel as fields 1 and 2.
 */
package app.auth.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.FirebaseUserMetadata;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserMetadata implements FirebaseUserMetadata {
    
    public static final Parcelable.Creator<UserMetadata> CREATOR = new UserMetadataCreator();
    
    private final long lastSignInTimestamp;
    private final long creationTimestamp;
    
    public UserMetadata(long lastSignInTimestamp, long creationTimestamp) {
        this.lastSignInTimestamp = lastSignInTimestamp;
        this.creationTimestamp = creationTimestamp;
    }
    
    /**
     * Builds a new object on each call, with keys "lastSignInTimestamp" and "creationTimestamp"
     * holding the raw long values.
     */
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        
        try {
            json.put("lastSignInTimestamp", lastSignInTimestamp);
            json.put("creationTimestamp", creationTimestamp);
        } catch (JSONException error) {
            // ignore error
        }
        
        return json;
    }
    
    @Override
    public final int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }
    
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Field ids 1 and 2 tell the reader which timestamp is which. Longs are always written,
        // even when they are 0.
        SafeParcelWriter.writeLong(parcel, 1, lastSignInTimestamp);
        SafeParcelWriter.writeLong(parcel, 2, creationTimestamp);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
