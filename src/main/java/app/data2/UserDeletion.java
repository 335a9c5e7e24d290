package app.data2;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Handle storage of information about users that should be removed
 */
public final class UserDeletion {

    /**
     * Get database reference
     * @return DatabaseReference
     */
    private DatabaseReference getDeletionReference() {
		// Fixed top-level node that is shared by all deletion requests.
		DatabaseReference reference = FirebaseDatabase.getInstance().getReference( "user-to-delete" );
		Intrinsics.checkNotNullExpressionValue( reference, "getInstance().getReference(\"user-to-delete\")" );
		return reference;
	}

	/**
	 * Save user to be removed
	 *
	 * @param key user identification
	 */
	public final void queueUserDeletion( String key ) {
		// The key must be non-null.
		Intrinsics.checkNotNullParameter( key, "key" );
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd", Locale.getDefault() );
		String currentDateandTime = sdf.format( new Date() );
		// Only the day of the request is stored under the user's key.
		Map element = MapsKt.mapOf( TuplesKt.to( key, currentDateandTime ) );
		getDeletionReference().updateChildren( element );
	}
}
