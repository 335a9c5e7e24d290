/*
 * Reads the two numeric fields of the Brazilian market ticker node into a PriceBounds object.
 */
package app.data2

import app.data.PriceBounds
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase

class BrazilTickerRepository {

    fun parseTicker(snapshot: DataSnapshot?): PriceBounds {
        // Requires a non-null snapshot whose value is a map, or the cast throws. A missing field
        // leaves its bound null.
        val map = snapshot?.value as Map<String, Any>

        val result = PriceBounds()
        result.high = (map["dc"] as Number?)?.toDouble()
        result.low = (map["bt"] as Number?)?.toDouble()

        return result
    }

    fun brazilMarketRef(): DatabaseReference {
        val reference = FirebaseDatabase.getInstance().getReference("ticker-v3/brazilian-market")
        return reference
    }
}
