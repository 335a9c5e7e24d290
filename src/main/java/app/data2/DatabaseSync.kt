/*
 * Stores and reads one record per user under sync-data/uid, holding a timestamp "dt" and a
 * favorites string "fav". saveSyncData replaces the whole node with setValue, and parseSyncData
 * reads it back using the same pattern. Because of that pattern, the round trip keeps whole
 * seconds only.
 */
package app.data2

import app.data.SyncDataInfo
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DatabaseSync {

    /**
     * The snapshot value must be a map, or the cast throws. A missing "dt" becomes the current
     * time, and a missing "fav" becomes an empty string.
     */
    fun parseSyncData(snapshot: DataSnapshot?): SyncDataInfo {
        val formatDate = SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault())

        var date = Date()
        val map = snapshot?.value as Map<String, Any>
        val dt = map["dt"] as? String
        if (dt != null) {
            date = formatDate.parse(dt) ?: Date()
        }

        val favorites = map["fav"] as? String ?: ""

        return SyncDataInfo(date, favorites)
    }

    fun syncDataRef(user: FirebaseUser): DatabaseReference {
        val reference = FirebaseDatabase.getInstance().getReference("sync-data/${user.uid}")
        return reference
    }

    fun saveSyncData(user: FirebaseUser, syncDataInfo: SyncDataInfo) {

        val formatDate = SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault())
        val strDate = formatDate.format(syncDataInfo.date)

        val map = mapOf<String, String>(
            "dt" to strDate,
            "fav" to syncDataInfo.favorites
        )

        syncDataRef(user).setValue(map)
    }
}
