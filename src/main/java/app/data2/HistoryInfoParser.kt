/*
 * Reads the hourly and daily line nodes of one exchange into TickerInfo lists. Each child map is
 * converted by the inherited TickerParser.parseTickerMap. References are built from the exchange's
 * numeric id, and the day reference is not kept synced.
 */
package app.data2

import app.data.TickerInfo
import app.prefs.ExchangeType
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase

class HistoryInfoParser : TickerParser() {

    fun parseLines(exchange: ExchangeType, snapshot: DataSnapshot?): List<TickerInfo> {
        val list = ArrayList<TickerInfo>()

        // A null or non-map snapshot yields an empty list, but each child must be a map or the
        // cast throws.
        val map = snapshot?.value as? Map<String, Any>

        map?.forEach { entry ->
            list.add(super.parseTickerMap(exchange, entry.value as Map<String, Any>))
        }

        return list
    }

    fun hourLineRef(exchange: ExchangeType): DatabaseReference {
        val reference = FirebaseDatabase.getInstance().getReference("ticker-v3/line/hour/${exchange.id}")
        return reference
    }

    fun dayLineRef(exchange: ExchangeType): DatabaseReference {
        val reference = FirebaseDatabase.getInstance().getReference("ticker-v3/line/day/${exchange.id}")
        reference.keepSynced(false)
        return reference
    }
}
