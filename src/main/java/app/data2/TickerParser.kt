/*
 * Turns a ticker node from the database into a TickerInfo for a given exchange, and builds the
 * database reference for that exchange's ticker from its id. parseTicker only unwraps the
 * snapshot's value and passes the map to parseTickerMap. parseTickerMap does all of the field
 * reading, so callers that already hold a plain map can call it directly.
 */
package app.data2

import android.util.Log
import app.data.TickerInfo
import app.prefs.ExchangeType
import app.util.DateParser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class TickerParser {
    fun parseTicker(exchange: ExchangeType, dataSnapshot: DataSnapshot?): TickerInfo {
        val ticker = dataSnapshot?.value as Map<*, *>
        return parseTickerMap(exchange, ticker)
    }

    /**
     * The date is read from "utc" first, then from "dt" with the pattern below, and falls back to
     * the current time, so the returned date is never null.
     */
    fun parseTickerMap(exchange: ExchangeType, mapEntries: Map<*, *>): TickerInfo {
        var date: Date? = null
        val utcDate = mapEntries["utc"] as String?
        if (utcDate != null) {
            try {
                // A failure here is only logged. The date stays null, so the "dt" branch runs
                // next.
                date = DateParser.parse(utcDate)
            } catch (e: Exception) {
                Log.e("TickerRepository", "erro no parser da data", e)
            }
        }
        if (date == null) {
            date = SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault()).parse(mapEntries["dt"] as String)
        }
        // Each numeric field accepts any Number, such as Long or Double, and stays null when its
        // key is absent.
        val value = (mapEntries["vl"] as Number?)?.toDouble()
        val variation = (mapEntries["vr"] as Number?)?.toDouble()

        val high = (mapEntries["hg"] as Number?)?.toDouble()
        val low = (mapEntries["lw"] as Number?)?.toDouble()
        val volumeHour = (mapEntries["voh"] as Number?)?.toDouble()
        val volumeDay = (mapEntries["vo"] as Number?)?.toDouble()
        val variationDay = (mapEntries["vrd"] as Number?)?.toDouble()

        val tickerInfo = TickerInfo(exchange)
        tickerInfo.date = date ?: Date()
        tickerInfo.value = value
        tickerInfo.variation = variation
        tickerInfo.variationDay = variationDay
        tickerInfo.high = high
        tickerInfo.low = low
        tickerInfo.volumeHour = volumeHour
        tickerInfo.volumeDay = volumeDay
        return tickerInfo
    }

    fun getTickerReference(exchange: ExchangeType): DatabaseReference {
        return FirebaseDatabase.getInstance().getReference("ticker-v3/detail/${exchange.id}")
    }
}
