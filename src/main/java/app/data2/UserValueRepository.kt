/*
 * Reads and writes a user's holdings under "user-v2/{uid}", laid out as crypto currency id, then
 * quotation currency id, then a map with "spent" and "value". The parse methods work at three
 * depths of that tree: the whole user (parseUserValues), one crypto currency (parseCurrencyValues)
 * and one pair (parseUserValue), and all of them end in parseValueInfo. The get*Reference methods
 * build the matching paths. saveUserValue writes one pair plus "utc" stamps at the currency and
 * user levels.
 */
package app.data2

import app.data.UserValueInfo
import app.prefs.CryptoCurrency
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class UserValueRepository {
    private val rootPath = "user-v2"

    /**
     * Keys that are not integers, such as the "utc" stamp written beside the pairs, fail
     * toIntOrNull and are skipped. Ids that fromId does not know are dropped as well.
     */
    private fun parseUserValueList(cryptoCurrency: CryptoCurrency, map: Map<*, *>?): List<UserValueInfo> {
        val list = ArrayList<UserValueInfo>()
        if (map != null) {
            for (id in map.keys) {
                val value = (id as String).toIntOrNull()
                if (value != null) {
                    val quotationCurrency = CryptoCurrency.companion.fromId(value)
                    val currencyMap = map[id] as Map<*, *>
                    if (quotationCurrency != null) {
                        list.add(parseValueInfo(cryptoCurrency, quotationCurrency, currencyMap))
                    }
                }
            }
        }
        return list.toList()
    }


    fun parseUserValues(dataSnapshot: DataSnapshot?): Map<CryptoCurrency, List<UserValueInfo>> {
        // The LinkedHashMap keeps the snapshot's key order for the crypto currencies.
        val map = LinkedHashMap<CryptoCurrency, List<UserValueInfo>>()
        val json = dataSnapshot?.value as Map<*, *>?
        if (json != null) {
            for ((sKey, value) in json) {
                //Ignorando a chave utc, que indica em que dia foi feita a atualização
                if (sKey == "utc") {
                    continue
                }
                // Every key other than "utc" must be numeric here, because Integer.valueOf throws
                // on anything else, unlike toIntOrNull in parseUserValueList.
                val id = Integer.valueOf(sKey as String)
                val cryptoCurrency = CryptoCurrency.companion.fromId(id.toInt())
                val currencyMap = value as Map<*, *>?
                if (cryptoCurrency != null) {
                    map[cryptoCurrency] = parseUserValueList(cryptoCurrency, currencyMap)
                }
            }
        }
        return map
    }


    fun parseUserValue(cryptoCurrency: CryptoCurrency, quotationCurrency: CryptoCurrency, dataSnapshot: DataSnapshot?): UserValueInfo {
        val valuesMap = dataSnapshot?.value as Map<*, *>
        return parseValueInfo(cryptoCurrency, quotationCurrency, valuesMap)
    }

    fun parseValueInfo(cryptoCurrency: CryptoCurrency, quotationCurrency: CryptoCurrency, mapEntries: Map<*, *>): UserValueInfo {
        // A missing "spent" or "value" reads as 0.0 rather than null.
        val spent = (mapEntries["spent"] as Number?)?.toDouble() ?: 0.0
        val value = (mapEntries["value"] as Number?)?.toDouble() ?: 0.0
        return UserValueInfo(cryptoCurrency, quotationCurrency, value, spent)
    }

    fun parseCurrencyValues(cryptoCurrency: CryptoCurrency, dataSnapshot: DataSnapshot?): List<UserValueInfo> {
        val userValues = dataSnapshot?.value as Map<*, *>?
        return parseUserValueList(cryptoCurrency, userValues)
    }


    fun getUserReference(user: FirebaseUser): DatabaseReference {
        return FirebaseDatabase.getInstance().getReference("$rootPath/${user.uid}")
    }

    fun getCurrencyReference(user: FirebaseUser, currencyType: CryptoCurrency): DatabaseReference {
        return FirebaseDatabase.getInstance().getReference("$rootPath/${user.uid}/${currencyType.id}")
    }

    fun getPairReference(user: FirebaseUser, cryptoCurrency: CryptoCurrency, quotationCurrency: CryptoCurrency): DatabaseReference {
        return FirebaseDatabase.getInstance().getReference("$rootPath/${user.uid}/${cryptoCurrency.id}/${quotationCurrency.id}")
    }


    fun saveUserValue(user: FirebaseUser, userValueInfo: UserValueInfo) {
        // The currency-level stamp stores only the day, not the time.
        val todayUtc = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        //Saving to database

        val userValueMap = mapOf(
            Pair("spent", userValueInfo.spent),
            Pair("value", userValueInfo.value)
        )


        // updateChildren writes this quotation pair and "utc", keeping the other pairs of the
        // currency.
        val currencyMap = mapOf(
            Pair(userValueInfo.quotationCurrency.id.toString(), userValueMap),
            //Indica a data que fez a ultima atualização
            Pair("utc", todayUtc)
        )
        // For a pair with quotation id 2 under crypto id 1, this updates "user-v2/{uid}/1" with
        // the children "2" and "utc". The user-level "utc" is then set in a second, separate
        // updateChildren call.
        getCurrencyReference(user, userValueInfo.cryptoCurrency).updateChildren(currencyMap)
        getUserReference(user).updateChildren(mapOf(Pair("utc", Date())))
    }
}
