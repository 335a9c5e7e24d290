/*
 * Shows TickerInfo rows with an icon, a formatted value and a coloured variation, and filters them
 * by exchange display name. values is the list being displayed and counted, while filteredValues
 * keeps a copy of the constructor list that every filter run searches, so narrowing and then
 * widening a search brings items back. publishResults replaces values and rebinds all rows. Row
 * clicks go through the companion's handleItemClick, which reports the ticker stored in the
 * holder.
 */
package app.ticker

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.TickerInfo
import app.util.FormatUtil
import com.cydafen.bitcoinwatcher.R
import java.util.ArrayList
import java.util.Locale

class TickerAdapter(
        values: List<TickerInfo>,
        private val itemClickListener: TickerFragment.OnTickerClickListener?) : RecyclerView.Adapter<TickerAdapter.TickerViewHolder>(),  Filterable {

    /**
     * Replaced by publishResults after each filter run; assigning it from outside does not change
     * filteredValues, which is set only at construction.
     */
    var values = values
    private var filteredValues = ArrayList(values)
    /**
     * Green used for both rising and unchanged variations.
     */
    private val upColor = Color.rgb(16, 149, 89)

    override fun onBindViewHolder(holder: TickerViewHolder, position: Int) {

        val exchangeType = values[position].exchangeType
        val exchangeName = exchangeType.displayName

        // Levels of 7000 and above show the quotation currency icon, while lower levels show the
        // exchange icon.
        if (exchangeType.level >= 7000) {
            holder.currencyIcon.setImageResource(exchangeType.quotationCurrency.iconRes)
        }
        else {
            holder.currencyIcon.setImageResource(exchangeType.exchange.iconRes)
        }

        // Stored so the click handler reports the item bound to this holder at click time.
        holder.ticker = values[position]

        holder.exchangeText.text = exchangeName
        holder.valueText.text = FormatUtil.formatValue(values[position].value, values[position].exchangeType.digits)

        // A null variation counts as 0 and so takes the unchanged branch below.
        val variation = values[position].variation ?: 0.0

        // 0 +/- 0.01%
        if (variation in -0.0099999999..0.0099999999) {

            holder.variationIcon.visibility = View.INVISIBLE
            holder.variationText.setTextColor(upColor)
            holder.variationText.text = FormatUtil.formatPercent(0.0)
        }
        else {

            holder.variationIcon.visibility = View.VISIBLE

            if (variation < 0) {
                holder.variationIcon.setImageResource(R.drawable.ic_trending_down_black_24dp)
                holder.variationIcon.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN)
                holder.variationText.setTextColor(Color.RED)
            }
            else {
                holder.variationIcon.setImageResource(R.drawable.ic_trending_up_black_24dp)
                holder.variationIcon.setColorFilter(upColor, PorterDuff.Mode.SRC_IN)
                holder.variationText.setTextColor(upColor)
            }

            // Here the original value is formatted; it cannot be null in this branch, since null
            // was mapped to 0 above.
            holder.variationText.text = FormatUtil.formatPercent(values[position].variation)
        }

        with(holder.root) {
            setOnClickListener { view -> handleItemClick(this@TickerAdapter, holder, view) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TickerViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_ticker_cell, parent, false)

        return TickerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return values.size
    }

    override fun getFilter(): Filter {
        return tickerFilter
    }

    private val tickerFilter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {

            val filteredList: List<Any> =
                if (constraint == null || constraint.isEmpty()) {
                    filteredValues
                } else {
                    val filterPattern = constraint.toString().lowercase(Locale.getDefault())
                            .trim()

                    filteredValues.filter {
                        it.exchangeType.displayName.lowercase(Locale.getDefault()).contains(filterPattern)
                    }
                }

            val results = FilterResults()
            results.values = filteredList
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {

            // Filter calls this on the UI thread; only TickerInfo elements are copied into the new
            // displayed list.
            val list = results?.values as List<*>
            val finalList = mutableListOf<TickerInfo>()
            list.forEach { if (it is TickerInfo) { finalList.add(it) } }
            this@TickerAdapter.values = ArrayList(finalList)
            notifyDataSetChanged()
        }
    }

    companion object {

        private fun handleItemClick(t: TickerAdapter, holder: TickerViewHolder, view: View) {

            val listener = t.itemClickListener
            listener?.onTickerClick(holder.ticker)
        }
    }

    /**
     * Provide a reference to the views for each data item
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder.
     */
    inner class TickerViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val root: View = mView
        val exchangeText: TextView = mView.findViewById<TextView>(R.id.txtExchange)!!
        val valueText: TextView = mView.findViewById<TextView>(R.id.txtValue)!!
        val variationText: TextView = mView.findViewById<TextView>(R.id.textVariation)!!
        val variationIcon: ImageView = mView.findViewById<ImageView>(R.id.imgVariation)!!
        val currencyIcon: ImageView = mView.findViewById<ImageView>(R.id.imgCurrencyType)!!
        /**
         * Null until the holder is first bound.
         */
        var ticker: TickerInfo? = null
    }
}
