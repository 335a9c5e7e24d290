package app.config

import android.content.Context
import app.database.DatabaseHolder
import app.prefs.PreferenceKey

/**
 * What a purchase changes: premium only after one is recorded, ads only without one. The record is
 * the HAS_PURCHASE setting, read at init.
 */
object FeatureFlags {
    /**
     * False until init reads the setting.
     */
    private var premium = false

    fun init(context: Context) {
        // Only the exact text "true" counts. No database, no row, or any other value means no
        // purchase.
        premium = DatabaseHolder.getDatabase()?.settingsDao()?.getById(PreferenceKey.HAS_PURCHASE.id)?.value == "true"
    }

    fun isPremium(): Boolean = premium

    fun shouldShowAds(): Boolean = !premium

    fun isBannerEnabled(): Boolean = !premium

    fun isChartAdEnabled(): Boolean = !premium

    fun isEnabled(): Boolean = !premium
}
