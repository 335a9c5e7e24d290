package app.config

import android.content.Context

/**
 * Ads are on unless a purchase is recorded (FeatureFlags).
 */
object AdConfig {
    /** Reads the purchase record again, so a purchase made since start turns ads off. */
    fun init(context: Context) {
        FeatureFlags.init(context)
    }

    /**
     * Premium is false until FeatureFlags.init, so ads are on before it.
     */
    fun isAdsEnabled(): Boolean = !FeatureFlags.isPremium()

    fun isEnabled(): Boolean = isAdsEnabled()
}
