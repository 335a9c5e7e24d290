package app.data2;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import app.data.AppConfig;
import app.util.Intrinsics;
import collections.MapUtil;
import tuples.Tuples;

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
		Map item = MapUtil.singleEntryMap(
				Tuples.to( key, MapUtil.mapOf(
						Tuples.to( "device", stats.getDeviceName() ),
						Tuples.to( "verstion", stats.getAppVersion() ),
						Tuples.to( "date", currentDateandTime ),
						Tuples.to( "deviceVers", stats.getDeviceVersion() ),
						Tuples.to( "authenticated", stats.getPushEnabled() ),
						Tuples.to( "alertInfo", stats.getAlertsEnabled() ),
						Tuples.to( "alertNews", stats.getDarkTheme() ),
						Tuples.to( "alertDollarUp", stats.getSyncEnabled() ),
						Tuples.to( "alertDollarDown", stats.getTickerEnabled() ),
						Tuples.to( "marketType", stats.getMarketType() ),
						Tuples.to( "newsLang", stats.getNewsLanguage() ),
						Tuples.to( "favoritesUsed", stats.getRatingPrompted() ),
						Tuples.to( "morningAlert", stats.getPremium() ),
						Tuples.to( "subscribe", stats.getFirstLaunch() ),
						Tuples.to( "model-version", 9 ),
						Tuples.to( "system", stats.getSystemName() ),
						Tuples.to( "firstAccess", stats.getAutoSync() ),
						Tuples.to( "favoritesIds", stats.getFavoritesIds() )
					)
				)
		);
		getStatsReference().t( item );
	}
}
