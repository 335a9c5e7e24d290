package app.data2;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Class to handle save information about the device
 * in the Firebase Realtime Database
 */
public final class DeviceRecords {

	/**
	 * Find database reference and return
	 *
	 * @param user Authenticated User
	 * @return reference to information about device, or null without a user
	 */
	public final DatabaseReference getDeviceReference( FirebaseUser user ) {
		DatabaseReference reference = null;
		if ( user != null ) {
			// A null user gives a null reference, and the callers then skip the write.
			reference = FirebaseDatabase.getInstance().getReference( "device/" + user.getUid() );
		}
		return reference;
	}

	/**
	 * Remove entries about device on the Database
	 *
	 * @param user Authenticated User
	 * @param key id
	 */
	public final void removeDeviceEntry( FirebaseUser user, String key ) {
		// A null key does nothing.
		if ( key != null ) {
			DatabaseReference ref = getDeviceReference( user );
			DatabaseReference deviceNode;

			// Goes ahead only when both the user reference and the key's child node exist.
			if ( ref != null && ( deviceNode = ref.child( key ) ) != null ) {
				deviceNode.removeValue();
			}
		}
	}

	/**
	 * Store the current date and the counter under the given key in the Database
	 *
	 * @param user Authenticated User
	 * @param key id
	 * @param counter value stored after the current date
	 */
	public final void recordDailyCount( FirebaseUser user, String key, int counter ) {
		if ( key != null ) {
			// Uses the device's default locale and time zone, so the day depends on where the
			// device is.
			SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd", Locale.getDefault() );
			String currentDateandTime = sdf.format( new Date() );

			Map<String,Object> newEntry = new HashMap<>();
			// The value is the date, a semicolon, then the counter. A counter of 5 gives
			// "yyyy-MM-dd;5" with the actual date.
			Object value = currentDateandTime + ";" + counter;
			newEntry.put( key, value );
			DatabaseReference deviceNode = getDeviceReference( user );

			if ( deviceNode != null ) {
				deviceNode.updateChildren( newEntry );
			}
		}
	}
}
