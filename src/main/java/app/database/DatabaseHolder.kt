package app.database

import ads.loader.AdLoader
import android.app.Activity
import androidx.room.Room
import com.cydafen.bitcoinwatcher.core.AppDatabase
import com.cydafen.bitcoinwatcher.core.BitcoinApplication
import com.google.firebase.auth.FirebaseUser

/**
 * State the screens share: the signed-in user, the ticker a notification asks to open, the
 * interstitial ad, the activity in front, the paused flags and the Room database.
 */
object DatabaseHolder {
    var currentUser: FirebaseUser? = null
        private set

    /** Id of the ticker a "ticker:N" notification asks the dashboard to open; null once opened. */
    var tickerId: Int? = null

    /** A loaded interstitial handed to the screen opened next, which shows it once. */
    var interstitialAd: AdLoader? = null

    /** The activity in front, kept by ActivityLifecycleTracker. */
    var currentActivity: Activity? = null

    /**
     * Plain flag set and read by the screens. Nothing here changes it.
     */
    var paused = false

    var chartPaused = false
        private set

    /** Set to keep the chart list from reopening the last chart once. */
    var skipRestore = false

    private var database: AppDatabase? = null
    private var databaseApplication: BitcoinApplication? = null

    fun setUser(user: FirebaseUser?) {
        currentUser = user
    }

    fun setChartPaused(paused: Boolean) {
        chartPaused = paused
    }

    /**
     * Built once per application instance from its context (the test host starts a new one per
     * test); null before the application has started.
     */
    @Synchronized
    fun getDatabase(): AppDatabase? {
        val application = BitcoinApplication.getInstance() ?: return null
        // Compared by identity: a new application instance gets a new database, and the same
        // instance reuses its own.
        if (databaseApplication !== application) {
            // Queries may run on the main thread without Room throwing.
            database = Room.databaseBuilder(application, AppDatabase::class.java, "bitcoinwatcher.db")
                .allowMainThreadQueries()
                .build()
            databaseApplication = application
        }
        return database
    }

    /** Keeps the interstitial for the screen about to open, which shows it over itself. */
    fun showInterstitial(ad: AdLoader?) {
        // Replaces any ad kept before.
        interstitialAd = ad
    }
}
