/*
 * Shows a list of TickerInfo rows, one exchange name each, and filters them by exchange symbol.
 * Two lists are kept: filteredItems holds the full set handed in, while items holds what is shown.
 * The Filter reads the full set, and publishResults replaces the shown list and remembers the
 * query. updateItems swaps in a new full set and either shows it directly or runs the remembered
 * query again.
 */
package app.ui.chart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.TickerInfo
import com.cydafen.bitcoinwatcher.R
import java.util.Locale

class ExchangeAdapter(mValues: List<TickerInfo>, listener: ExchangeAdapter.ExchangeClickListener?) : RecyclerView.Adapter<ExchangeAdapter.ChartViewHolder>(), Filterable {
    /**
     * Starts as the same list that was passed in; later assignments replace it with copies.
     */
    var items: List<TickerInfo> = mValues
    private val listener: ExchangeAdapter.ExchangeClickListener?
    private var filteredItems: List<TickerInfo> = ArrayList<TickerInfo>(items)
    private var constraint: CharSequence? = null
    private val filter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filteredList: List<TickerInfo>
            // A null or empty query returns the full list unfiltered.
            if (constraint == null || constraint.length == 0) {
                filteredList = filteredItems
            } else {
                val filterPattern: String = constraint.toString().lowercase(Locale.getDefault()).trim()

                // Matching is a case-insensitive substring test on the symbol after the query is
                // trimmed, so " ab " matches any symbol containing "ab".
                filteredList = filteredItems.filter { item: TickerInfo -> item.exchangeType.symbol.lowercase(Locale.getDefault()).contains(filterPattern) }
            }
            val results: FilterResults = FilterResults()
            results.values = filteredList
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Saving the query lets updateItems apply it again to later lists.
            this@ExchangeAdapter.constraint = constraint
            // Entries that are not TickerInfo are dropped while the result is copied into a new
            // list.
            items = ArrayList((results?.values as List<*>).filterIsInstance<TickerInfo>())
            notifyDataSetChanged()
        }
    }

    init {
        this.listener = listener
    }

    /**
     * Replaces the full list. With a search query active, the query is filtered again over the new
     * list; otherwise the shown rows become the new list. The caller notifies the changed rows.
     */
    fun updateItems(newItems: List<TickerInfo>) {
        filteredItems = ArrayList(newItems)
        // filter.filter runs asynchronously, so when a query is active the shown rows change only
        // once publishResults runs.
        if (constraint.isNullOrEmpty()) items = filteredItems
        else filter.filter(constraint)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChartViewHolder {
        val view: View = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_chart_cell, parent, false)

        return ChartViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChartViewHolder, position: Int) {
        holder.textView.setText(items[position].exchangeType.displayName)
        holder.item = items[position]
        // The listener reads holder.item at click time, so a recycled holder reports the item from
        // its latest bind. With no listener, clicks do nothing.
        holder.view.setOnClickListener(View.OnClickListener { v: View? ->
            if (null != listener) {
                // Notify the active callbacks interface (the activity, if the
                // fragment is attached to one) that an item has been selected.
                listener.onItemClick(holder.item)
            }
        })
    }

    override fun getItemCount(): Int {
        return items.size
    }


    override fun getFilter(): Filter {
        return filter
    }

    inner class ChartViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView
        var item: TickerInfo? = null

        init {
            textView = view.findViewById<View>(R.id.content) as TextView
        }


        override fun toString(): String {
            return super.toString() + " '" + textView.getText() + "'"
        }
    }

    interface ExchangeClickListener {
        fun onItemClick(item: TickerInfo?)
    }
}
