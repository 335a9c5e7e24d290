package startup

import android.content.Context
import app.data2.StatsUploader
import app.prefs.PreferenceUtil
import app.sync.FavoritesSync
import com.google.firebase.auth.FirebaseAuth
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Work started with the app: the favourites cloud sync for the signed-in user, and the stats
 * upload, once a day.
 */
object AppInitializer {
    fun initialize(context: Context) {
        val user = FirebaseAuth.getInstance().currentUser
        // Anonymous users are skipped; only signed-in accounts sync favourites.
        if (user != null && !user.isAnonymous) {
            FavoritesSync.INSTANCE.pullFromCloud(context, user) {}
        }

        // Uses the device's local date, so "once a day" follows its clock and time zone.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        if (PreferenceUtil.getString(context, "stats_upload_date") != today) {
            StatsUploader().uploadStats(PreferenceUtil.getUserId(context).toString(), PreferenceUtil.getAppConfig(context))
            // Stored once the call returns, so a second start on the same day skips the upload.
            PreferenceUtil.putString(context, "stats_upload_date", today)
        }
    }
}
