/*
 * Shows a searchable list of tickers fed by a Firebase listener on the list-all reference. Each
 * data change reads the stored favourites, parses the snapshot and hands both to
 * FavoritesSync.orderExchanges, then installs a new TickerAdapter. The listener is attached in
 * onStart and removed in onStop, so the list only updates while the fragment is started. Row
 * clicks, and a ticker id left in DatabaseHolder, open TickerActivity with an exchangeTypeId
 * extra.
 */
package app.ticker

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.TickerInfo
import app.data2.SnapshotParser
import app.database.DatabaseHolder
import app.sync.FavoritesSync
import com.cydafen.bitcoinwatcher.R
import com.cydafen.bitcoinwatcher.view.ticker.TickerActivity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener

/**
 * The dashboard tab: the tickers of ticker-v3/list-all, the user's favourites in their order when
 * there are any, else every exchange. A row click, or a ticker id kept from a notification, opens
 * that ticker's screen.
 */
class TickerFragment : Fragment() {

    interface OnTickerClickListener {
        fun onTickerClick(ticker: TickerInfo?)
    }

    private val logTag = "TickerFragment"
    private lateinit var databaseReference: DatabaseReference
    private var recyclerView: RecyclerView? = null
    private var searchView: SearchView? = null

    private val itemListener = object : OnTickerClickListener {
        override fun onTickerClick(ticker: TickerInfo?) {
            // A null ticker is ignored; otherwise its exchange type id is what TickerActivity
            // receives.
            ticker?.let { openTicker(it.exchangeType.id) }
        }
    }

    private val valueListener = object : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            try {
                // Favourites are a comma-separated string; empty pieces are dropped, e.g. "3,,1,"
                // gives ["3","1"], and no stored value gives an empty list.
                val favorites = FavoritesSync.INSTANCE.loadFavorites(requireContext())
                        ?.split(",")?.filter { it.isNotEmpty() } ?: listOf()
                val tickers = SnapshotParser().parseSnapshot(dataSnapshot).tickers
                // The first argument tells orderExchanges whether any favourite exists.
                val items = FavoritesSync.INSTANCE.orderExchanges(favorites.isNotEmpty(), tickers, favorites)
                val adapter = TickerAdapter(items, itemListener)
                recyclerView?.adapter = adapter
                // A new list keeps the search the user has typed.
                val query = searchView?.query
                if (!query.isNullOrEmpty()) {
                    adapter.filter.filter(query)
                }
            } catch (e: Exception) {
                Log.e(logTag, "Erro ao carregar values", e)
            }
        }

        override fun onCancelled(databaseError: DatabaseError) {
            Log.w(logTag, "loadPost:onCancelled", databaseError.toException())
        }
    }

    private fun openTicker(exchangeTypeId: Int) {
        val intent = Intent(context, TickerActivity::class.java)
        intent.putExtra("exchangeTypeId", exchangeTypeId)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment's onCreateOptionsMenu is not called and no search field
        // exists.
        setHasOptionsMenu(true)
        databaseReference = SnapshotParser().listAllRef()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_ticker_list, container, false)
        recyclerView = view.findViewById(R.id.list)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        return view
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_ticker_list, menu)
        // Null until the menu is built; until then a data change applies no search.
        searchView = menu.findItem(R.id.menu_ticker_search).actionView as SearchView?
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(s: String?): Boolean {
                (recyclerView?.adapter as TickerAdapter?)?.filter?.filter(s)
                // Returning false lets the SearchView keep its default handling.
                return false
            }

            override fun onQueryTextSubmit(s: String?): Boolean {
                return false
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Firebase delivers the current data once when the listener is added, then each change.
        databaseReference.addValueEventListener(valueListener)
        // A ticker notification leaves its exchange id here; it is opened once.
        DatabaseHolder.tickerId?.let {
            // Cleared before opening, so the next onStart does not open the same ticker again.
            DatabaseHolder.tickerId = null
            openTicker(it)
        }
    }

    override fun onStop() {
        super.onStop()
        databaseReference.removeEventListener(valueListener)
    }
}
