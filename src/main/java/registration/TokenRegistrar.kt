package registration

import app.data2.DeviceRecords
import app.prefs.PreferenceUtil
import com.cydafen.bitcoinwatcher.core.BitcoinApplication
import com.google.firebase.auth.FirebaseUser

/**
 * Records this device's push token for the user.
 */
class TokenRegistrar {
    /**
     * Writes device/<uid>/<token> = "<day>;<install id>" (DeviceRecords). Nothing is written
     * without a user. The install id defaults to this install's PreferenceUtil.getUserId.
     */
    fun register(
        user: FirebaseUser?,
        token: String,
        installId: Int = BitcoinApplication.getInstance()?.let { PreferenceUtil.getUserId(it) } ?: 0
    ) {
        // Without an application instance, the default install id is 0. A null user is passed on
        // as is.
        DeviceRecords().recordDailyCount(user, token, installId)
    }
}
