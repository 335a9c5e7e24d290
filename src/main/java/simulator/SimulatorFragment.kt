/*
 * Fragment that multiplies a typed amount by the latest ticker value. onCreate picks the exchange,
 * onCreateView wires the views and a text watcher, and onStart and onStop attach and detach the
 * ticker listener. The listener stores each parsed value in lastValue. Both the listener and the
 * watcher call updateResult, which redraws the currency code, the price and the product.
 */
package simulator

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.data2.TickerParser
import app.prefs.ExchangeType
import app.util.FormatUtil
import com.cydafen.bitcoinwatcher.R
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener

/**
 * The simulator: an amount of the exchange's crypto currency converted at its live ticker value,
 * shown in the quotation currency. The exchange comes from the activity's intent, as the ticker
 * screen reads it.
 */
class SimulatorFragment : Fragment() {

    private val logTag = "SimulatorFragment"
    /**
     * onCreate replaces this default, which is kept when fromId returns null.
     */
    private var exchangeType = ExchangeType.FOXBIT_BTC_REAL
    /**
     * Null until the first ticker snapshot parses, and null again after a parse failure.
     */
    private var lastValue: Double? = null
    private var reference: DatabaseReference? = null
    private lateinit var textPrice: TextView
    private lateinit var textCurrency: TextView
    private lateinit var textResult: TextView
    private lateinit var editAmount: EditText

    private val tickerListener = object : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            try {
                // A snapshot that fails to parse clears lastValue, so the result goes blank
                // instead of using an old price.
                lastValue = TickerParser().parseTicker(exchangeType, dataSnapshot).value
            } catch (e: Exception) {
                lastValue = null
                Log.e(logTag, "Erro ao carregar values", e)
            }
            // The listener is attached in onStart, which follows onCreateView, so the lateinit
            // views are set by the time this runs.
            updateResult()
        }

        override fun onCancelled(databaseError: DatabaseError) {
            Log.w(logTag, "loadPost:onCancelled", databaseError.toException())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The simulator tab has no extra and starts on the default market.
        val exchangeTypeId = activity?.intent?.getIntExtra("exchangeTypeId", 0)
        // fromId gives null for an id it does not know, and the elvis then keeps the same default
        // the field starts with.
        exchangeType = ExchangeType.fromId(exchangeTypeId) ?: ExchangeType.FOXBIT_BTC_REAL
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_simulator, container, false)
        // The non-null assertions fail here at once if the layout lacks one of these ids.
        textPrice = view.findViewById<TextView>(R.id.textSimulatorPrice)!!
        textCurrency = view.findViewById<TextView>(R.id.textSimulatorCurrency)!!
        textResult = view.findViewById<TextView>(R.id.textSimulatorResult)!!
        editAmount = view.findViewById<EditText>(R.id.editSimulatorAmount)!!
        editAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                updateResult()
            }
        })

        // First draw before any ticker value arrives, so the result field starts empty.
        updateResult()
        return view
    }

    private fun startListening() {
        // A fresh reference is taken on each start, so a different exchangeType would be followed
        // from the next start.
        reference = TickerParser().getTickerReference(exchangeType)
        reference?.addValueEventListener(tickerListener)
    }

    private fun stopListening() {
        // Detaches the same listener object. reference is kept and replaced in startListening.
        reference?.removeEventListener(tickerListener)
    }

    /**
     * An empty or unparseable amount, or no ticker value yet, shows no result.
     */
    private fun updateResult() {
        textCurrency.text = exchangeType.cryptoCurrency.code
        textPrice.text = FormatUtil.formatCurrency(lastValue, exchangeType.quotationCurrency)
        // A comma is accepted as the decimal separator: "0,5" with a last value of 100000 gives
        // 50000, formatted in the quotation currency.
        val amount = editAmount.text.toString().replace(',', '.').toDoubleOrNull()
        // Copied to a local so the null check smart-casts, since the property is a var.
        val value = lastValue
        textResult.text = if (amount == null || value == null) "" else FormatUtil.formatCurrency(amount * value, exchangeType.quotationCurrency)
    }

    override fun onStart() {
        super.onStart()
        // Listening only between onStart and onStop keeps updates from reaching the fragment while
        // it is not visible.
        startListening()
    }

    override fun onStop() {
        super.onStop()
        stopListening()
    }
}
