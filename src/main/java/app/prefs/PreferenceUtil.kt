package app.prefs

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import app.config.FeatureFlags
import app.data.AppConfig
import app.database.DatabaseHolder
import app.sync.MorningAlertManager
import com.google.firebase.auth.FirebaseAuth
import java.util.Locale
import kotlin.random.Random

/**
 * The app's stored preferences (SharedPreferences), and the values built from them.
 */
object PreferenceUtil {

    private fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(context: Context, key: String): String? = preferences(context).getString(key, null)

    @JvmStatic
    fun putString(context: Context, key: String, value: String?) {
        // Apply saves in the background; reads in this process see the value at once.
        preferences(context).edit().putString(key, value).apply()
    }

    /** Switches are on until the user turns them off. */
    @JvmStatic
    fun getBoolean(context: Context, key: String): Boolean = getBoolean(context, key, true)

    @JvmStatic
    fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean =
        preferences(context).getBoolean(key, defaultValue)

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) {
        preferences(context).edit().putBoolean(key, value).apply()
    }

    /** Null when nothing is stored under the key. */
    @JvmStatic
    fun getInteger(context: Context, key: String): Int? {
        val preferences = preferences(context)
        // The contains check is needed because getInt always returns a value. A stored 0 gives 0,
        // not null.
        return if (preferences.contains(key)) preferences.getInt(key, 0) else null
    }

    /** A null value removes the key. */
    @JvmStatic
    fun putInteger(context: Context, key: String, value: Int?) {
        val editor = preferences(context).edit()
        if (value == null) editor.remove(key) else editor.putInt(key, value)
        editor.apply()
    }

    @JvmStatic
    fun remove(context: Context, key: String) {
        preferences(context).edit().remove(key).apply()
    }

    /** The news language chosen in the news filter (settings table), ALL when none is stored. */
    @JvmStatic
    fun getNewsLanguage(context: Context): NewsLanguage {
        // A stored value that is not a number reads as ALL.
        val id = DatabaseHolder.getDatabase()?.settingsDao()?.getById(PreferenceKey.NEWS_LANGUAGE.id)?.value?.toIntOrNull()
        return if (id == null) NewsLanguage.ALL else NewsLanguage.companion.fromId(id)
    }

    /** A random id made on first use and kept for this install. */
    @JvmStatic
    fun getUserId(context: Context): Int {
        getInteger(context, "user_id")?.let { return it }
        // The upper bound is exclusive, so the id is 1 to Int.MAX_VALUE - 1, never 0 or negative.
        // It is stored, so later calls return the same id.
        val id = Random.nextInt(1, Int.MAX_VALUE)
        putInteger(context, "user_id", id)
        return id
    }

    /**
     * The device and its settings, as StatsUploader reports them. Each argument holds what the stats
     * key it is uploaded under names; the region is the device's country code in lower case.
     */
    @JvmStatic
    fun getAppConfig(context: Context): AppConfig {
        val user = FirebaseAuth.getInstance().currentUser
        val favorites = getString(context, "favoritesList") ?: ""
        // The version name may be null; it is sent as empty text.
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        return AppConfig(
            Build.MANUFACTURER + " " + Build.MODEL,
            version,
            Build.VERSION.RELEASE ?: "",
            user != null && !user.isAnonymous,
            getBoolean(context, "alertMessage"),
            getBoolean(context, "alertNews"),
            getBoolean(context, "dollarBitcoinAbove", false),
            getBoolean(context, "dollarBitcoinBelow", false),
            Locale.getDefault().country.lowercase(Locale.ROOT),
            getNewsLanguage(context).name,
            favorites.isNotEmpty(),
            MorningAlertManager(context).hasAnyAlert(),
            FeatureFlags.isPremium(),
            "Android",
            getBoolean(context, "welcome.to.show"),
            favorites
        )
    }
}
