/*
 * Turns the ticker-v3/list-all snapshot into a TickerSnapshot. The result holds an overall date
 * from the top-level "utc" field plus one TickerInfo for each ExchangeType whose numeric id
 * appears as a key with a map value. Per-exchange dates use "utc" and fall back to "dt", as in the
 * other parsers.
 */
package app.data2

import android.util.Log
import app.data.TickerInfo
import app.prefs.ExchangeType
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import app.util.DateParser
import app.data.TickerSnapshot
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

class SnapshotParser {

    fun parseSnapshot(snapshot: DataSnapshot?): TickerSnapshot {
        val map = LinkedHashMap<String, TickerInfo>()

        // Requires a non-null map value, or the cast throws.
        val mapAll = snapshot?.value as Map<String, Any>

        val utcDate = mapAll["utc"] as? String
        var date: Date? = null

        if (utcDate != null) {
            // Unlike the per-exchange parse below, this call has no try block, so an exception
            // from DateParser leaves parseSnapshot. If it returns null, the current time is used.
            date = DateParser.parse(utcDate)
        }

        if (date == null) {
            date = Date()
        }

        // Iterating the enum means that keys matching no exchange are ignored, and the
        // LinkedHashMap keeps the entries in ExchangeType declaration order.
        for (exchangeType in ExchangeType.values()) {
            if (mapAll[exchangeType.id.toString()] != null) {
                // A present value that is not a map is skipped.
                val tickerMap = mapAll[exchangeType.id.toString()] as? Map<String, Any>

                if (tickerMap != null) {
                    val exchangeUtc = tickerMap["utc"] as String?

                    var exchangeDate: Date? = null

                    if (exchangeUtc != null) {
                        try {
                            exchangeDate = DateParser.parse(exchangeUtc)
                        } catch (e: Exception) {
                            Log.e("TickerRepository", "erro no parser da data", e)
                        }
                    }

                    if (exchangeDate == null) {
                        val formatDate = SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault())
                        // When this fallback runs, "dt" must be present and parseable, or it
                        // throws.
                        exchangeDate = formatDate.parse(tickerMap["dt"] as String)
                    }

                    val value = (tickerMap["vl"] as Number?)?.toDouble()
                    val variation = (tickerMap["vr"] as Number?)?.toDouble()

                    val tickerInfo = TickerInfo(exchangeType)
                    tickerInfo.date = exchangeDate ?: Date()
                    tickerInfo.value = value
                    tickerInfo.variation = variation

                    map[exchangeType.id.toString()] = tickerInfo
                }
            }
        }

        // toMap hands out a separate copy of the ordered map.
        return TickerSnapshot(date, map.toMap())
    }

    fun listAllRef(): DatabaseReference {
        val instance = FirebaseDatabase.getInstance()
        val reference = instance.getReference("ticker-v3/list-all")
        return reference
    }
}
