/*
 * Converts between per-user alert nodes in Firebase Realtime Database and AlertInfo objects. Each
 * pair of alert type and direction has its own node under notification/ keyed by the user's uid,
 * and alertReference chooses that node for saveAlert and removeAlert. parseAlerts reads one node's
 * children into AlertInfo. It takes type and direction from the caller rather than from the stored
 * data, so callers must pass the pair that matches the node they read. saveAlert stores the
 * exchange as its numeric id, and parseAlerts reads numeric ids as well as the short text codes.
 */
package app.data2

import app.data.AlertInfo
import app.data.AlertReferenceInfo
import app.prefs.AlertDiscardType
import app.prefs.AlertDirection
import app.prefs.AlertType
import app.prefs.ExchangeType
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AlertMapper {

    /**
     * A null marketId gives null. Otherwise the numeric id is tried first, and the text codes are
     * tried only when ExchangeType.fromId yields null. For example, "fox-f" has no integer form,
     * so it falls through to FOXBIT_BTC_REAL. Each "-f" code resolves to the same exchange as its
     * plain code, and unknown codes give null.
     */
    private fun parseExchange(marketId: String?): ExchangeType? {
        if (marketId == null) return null

        val exchangeId = marketId.toIntOrNull()

        return ExchangeType.fromId(exchangeId) ?: when (marketId) {

            "btp" -> ExchangeType.BITSTAMP_BTC_DOLLAR
            "fox" -> ExchangeType.FOXBIT_BTC_REAL
            "mbt" -> ExchangeType.MERCADOBITCOIN_BTC_REAL

            "btp-f" -> ExchangeType.BITSTAMP_BTC_DOLLAR
            "fox-f" -> ExchangeType.FOXBIT_BTC_REAL
            "mbt-f" -> ExchangeType.MERCADOBITCOIN_BTC_REAL

            else -> null
        }
    }

    private fun alertReference(user: FirebaseUser, alertType: AlertType, alertDirection: AlertDirection): DatabaseReference? {

        // Only VARIATION_24H and VARIATION have their own nodes, and every other alert type uses
        // the plain above and below nodes. Any direction other than ABOVE is treated as below.
        val alertRef: AlertReferenceInfo = when (alertType) {
            AlertType.VARIATION_24H -> {
                if (alertDirection == AlertDirection.ABOVE) {
                    variation24AboveRef(user)
                } else {
                    variation24BelowRef(user)
                }
            }
            AlertType.VARIATION -> {
                if (alertDirection == AlertDirection.ABOVE) {
                    fluctuationAboveRef(user)
                } else {
                    fluctuationBelowRef(user)
                }
            }
            else -> {
                if (alertDirection == AlertDirection.ABOVE) {
                    aboveRef(user)
                } else {
                    belowRef(user)
                }
            }
        }

        return alertRef.reference
    }

    /**
     * Returns an empty list when the snapshot is null or does not exist. Otherwise the snapshot
     * value must be a map of maps keyed by alert id, or the casts throw. Entries whose market does
     * not resolve to an exchange are dropped.
     */
    fun parseAlerts(snapshot: DataSnapshot?, alertDirection: AlertDirection, alertType: AlertType): ArrayList<AlertInfo> {

        val buffer = ArrayList<AlertInfo>()

        if (snapshot == null) return buffer

        if (snapshot.exists()) {

            val map = snapshot.value as Map<String, Any>

            map.forEach { entry ->

                val alertId = entry.key
                val alertMap = entry.value as Map<String, Any>

                val exchangeId = alertMap["market"] as? String
                // A missing value becomes 0.0.
                val value = (alertMap["value"] as Number?)?.toDouble() ?: 0.0

                val alertDiscardType = AlertDiscardType.companion.fromCode((alertMap["adp"] as Number?)?.toInt())

                // A market stored as a String is used as it is. A numeric market is turned into
                // its decimal text first, so a stored 3 becomes "3" and then resolves through
                // ExchangeType.fromId.
                val exchange = parseExchange(exchangeId ?: (alertMap["market"] as Number?)?.toLong()?.toString())

                if (exchange != null) {
                    buffer.add(
                        AlertInfo(
                            alertId,
                            exchange,
                            value,
                            alertDirection,
                            alertType,
                            alertDiscardType
                        )
                    )
                }
            }
        }

        return buffer
    }

    fun aboveRef(user: FirebaseUser): AlertReferenceInfo {
        val reference = FirebaseDatabase.getInstance().getReference("notification/above/${user.uid}")
        return AlertReferenceInfo(reference, AlertType.VALUE, AlertDirection.ABOVE)
    }

    fun belowRef(user: FirebaseUser): AlertReferenceInfo {
        val reference = FirebaseDatabase.getInstance().getReference("notification/below/${user.uid}")
        return AlertReferenceInfo(reference, AlertType.VALUE, AlertDirection.BELOW)
    }

    fun variation24AboveRef(user: FirebaseUser): AlertReferenceInfo {
        val reference = FirebaseDatabase.getInstance().getReference("notification/variation24-above/${user.uid}")
        return AlertReferenceInfo(reference, AlertType.VARIATION_24H, AlertDirection.ABOVE)
    }

    fun variation24BelowRef(user: FirebaseUser): AlertReferenceInfo {
        val reference = FirebaseDatabase.getInstance().getReference("notification/variation24-below/${user.uid}")
        return AlertReferenceInfo(reference, AlertType.VARIATION_24H, AlertDirection.BELOW)
    }

    fun fluctuationAboveRef(user: FirebaseUser): AlertReferenceInfo {
        val reference = FirebaseDatabase.getInstance().getReference("notification/fluctuation-above/${user.uid}")
        return AlertReferenceInfo(reference, AlertType.VARIATION, AlertDirection.ABOVE)
    }

    fun fluctuationBelowRef(user: FirebaseUser): AlertReferenceInfo {
        val reference = FirebaseDatabase.getInstance().getReference("notification/fluctuation-below/${user.uid}")
        return AlertReferenceInfo(reference, AlertType.VARIATION, AlertDirection.BELOW)
    }

    fun removeAlert(user: FirebaseUser?, alertInfo: AlertInfo) {

        if (user == null) return

        val alertReference = alertReference(user, alertInfo.alertType, alertInfo.alertDirection)

        // If alertId is null, the removal targets a child named "-".
        alertReference?.child(alertInfo.alertId ?: "-")?.removeValue()
    }

    fun saveAlert(user: FirebaseUser?, alertInfo: AlertInfo) {

        // Anonymous users and null users never get alerts written.
        if (user == null || user.isAnonymous) return

        val currentDate = Date()
        // The timestamp uses the default locale and a numeric zone offset such as -0300.
        val formatDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())

        val formattedDate = formatDate.format(currentDate)

        val alertReference = alertReference(user, alertInfo.alertType, alertInfo.alertDirection)

        val data = HashMap<String, Any>()

        // The exchange is written as its numeric id, which parseAlerts reads back through its
        // Number path.
        data["market"] = alertInfo.exchangeType.id
        data["value"] = alertInfo.value
        data["date"] = formattedDate
        data["adp"] = alertInfo.alertDiscardType.code

        // push() creates a new unique key, so each save adds a separate alert rather than
        // overwriting one. If no key is available, the record is written under "-".
        val dataNew = alertReference?.push()?.key
        val valueNew = HashMap<String, Any>()

        val alertId = dataNew ?: "-"

        valueNew[alertId] = data

        // updateChildren writes only this one child, so other alerts under the same node stay
        // untouched.
        alertReference?.updateChildren(valueNew)
    }
}
