/*
 * Reads the hourly and daily candle nodes of one exchange into MarketStats lists. parseTicker
 * walks the children of a snapshot taken from hourCandleRef or dayCandleRef and hands each child
 * map to parseTickerMap. parseTickerMap takes the date from "utc" through DateParser and falls
 * back to the "dt" field when "utc" is absent or fails to parse. Both references are built from
 * the exchange's numeric id.
 */
package app.data2

import android.util.Log
import app.data.MarketStats
import app.prefs.ExchangeType
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import app.util.DateParser
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CandleInfoParser {

    private fun parseTickerMap(exchange: ExchangeType, map: Map<String, Any>): MarketStats {
        val utcDate = map["utc"] as String?

        var parsedDate: Date? = null

        // A parse failure is only logged, which leaves parsedDate null so the "dt" fallback below
        // runs.
        if (utcDate != null) {
            try {
                parsedDate = DateParser.parse(utcDate)
            } catch (e: Exception) {
                Log.e("TickerRepository", "erro no parser da data", e)
            }
        }

        if (parsedDate == null) {
            val formatDate = SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault())
            // When this path is taken, "dt" must be present and match the underscore-separated
            // pattern. Otherwise the cast or SimpleDateFormat.parse throws.
            parsedDate = formatDate.parse((map["dt"] as String))
        }

        // Each missing numeric field stays null instead of failing.
        val variation = (map["st"] as Number?)?.toDouble()
        val high = (map["mx"] as Number?)?.toDouble()
        val low = (map["mn"] as Number?)?.toDouble()
        val last = (map["lt"] as Number?)?.toDouble()
        val hourVolume = (map["vo"] as Number?)?.toDouble()

        val marketStats = MarketStats(exchange)
        marketStats.date = parsedDate
        marketStats.variation = variation
        marketStats.variationDay = high
        marketStats.low = low
        marketStats.high = last
        marketStats.volumeHour = hourVolume

        return marketStats
    }

    fun parseTicker(exchange: ExchangeType, snapshot: DataSnapshot?): List<MarketStats> {
        val list = ArrayList<MarketStats>()

        // A null or non-map snapshot yields an empty list. Every child, however, must be a map.
        // The list follows the map's iteration order.
        val map = snapshot?.value as? Map<String, Any>

        map?.forEach { entry ->
            list.add(parseTickerMap(exchange, entry.value as Map<String, Any>))
        }

        return list
    }

    fun hourCandleRef(exchange: ExchangeType): DatabaseReference {
        val reference = FirebaseDatabase.getInstance().getReference("ticker-v3/candle/hour/${exchange.id}")
        return reference
    }

    fun dayCandleRef(exchange: ExchangeType): DatabaseReference {
        val reference = FirebaseDatabase.getInstance().getReference("ticker-v3/candle/day/${exchange.id}")
        // keepSynced(false) stops the client from keeping this day node cached and synced.
        reference.keepSynced(false)
        return reference
    }
}
