package app.data2;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import app.data.AppConfig;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Class to handle with communication with Firebase Realtime Database
 * Save stats about the user using AppConfig data
 */
public final class StatsUploader {

	/**
	 * Find database reference and return
	 * 
	 * @return reference to Stats node on Firebase
	 */
	public final DatabaseReference getStatsReference() {
		// Fixed top-level node that is shared by all stats records.
		DatabaseReference reference = FirebaseDatabase.getInstance().getReference( "stats-temp" );
		Intrinsics.checkNotNullExpressionValue( reference, "getInstance().getReference(\"stats-temp\")" );
		return reference;
	}

	/**
	 * Save stats in the database
	 * 
	 * @param key identifier
	 * @param stats information to be stored
	 */
	public final void uploadStats( String key, AppConfig stats ) {
		/**
		 * key - Identification to the record
		 */
		Intrinsics.checkNotNullParameter( key, "key" );
		// Both key and stats must be non-null.
		Intrinsics.checkNotNullParameter( stats, "stats" );

		// The date comes from the device's locale and time zone.
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd", Locale.getDefault() );
		String currentDateandTime = sdf.format( new Date() );
		// One entry, keyed by key, whose value is a nested map of fields. "model-version" is
		// always 9, whatever the stats say.
		Map item = MapsKt.mapOf(
				TuplesKt.to( key, MapsKt.mapOf(
						TuplesKt.to( "device", stats.getDeviceName() ),
						TuplesKt.to( "verstion", stats.getAppVersion() ),
						TuplesKt.to( "date", currentDateandTime ),
						TuplesKt.to( "deviceVers", stats.getDeviceVersion() ),
						TuplesKt.to( "authenticated", stats.getPushEnabled() ),
						TuplesKt.to( "alertInfo", stats.getAlertsEnabled() ),
						TuplesKt.to( "alertNews", stats.getDarkTheme() ),
						TuplesKt.to( "alertDollarUp", stats.getSyncEnabled() ),
						TuplesKt.to( "alertDollarDown", stats.getTickerEnabled() ),
						TuplesKt.to( "marketType", stats.getMarketType() ),
						TuplesKt.to( "newsLang", stats.getNewsLanguage() ),
						TuplesKt.to( "favoritesUsed", stats.getRatingPrompted() ),
						TuplesKt.to( "morningAlert", stats.getPremium() ),
						TuplesKt.to( "subscribe", stats.getFirstLaunch() ),
						TuplesKt.to( "model-version", 9 ),
						TuplesKt.to( "system", stats.getSystemName() ),
						TuplesKt.to( "firstAccess", stats.getAutoSync() ),
						TuplesKt.to( "favoritesIds", stats.getFavoritesIds() )
					)
				)
		);
		getStatsReference().updateChildren( item );
	}
}
