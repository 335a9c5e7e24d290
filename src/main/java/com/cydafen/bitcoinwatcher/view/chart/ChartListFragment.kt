/*
 * Shows a live list of exchange tickers read from a Firebase database reference, with a
 * favorites/all tab switch, text search and an optional adaptive banner ad. onCreate obtains the
 * reference and calls loadPosts, which builds the ValueEventListener and registers a one-time
 * read. onStart then attaches that same listener for continuous updates, and onStop detaches it.
 * Each data change is parsed, ordered by FavoritesSync against the current categories, and pushed
 * into the RecyclerView's ExchangeAdapter. The selected tab is persisted under "cryptListType",
 * and onStart may reopen the last chart saved by a list click.
 */
package com.cydafen.bitcoinwatcher.view.chart

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseReference
import com.cydafen.bitcoinwatcher.R
import com.cydafen.bitcoinwatcher.view.MainActivity

import app.data.TickerInfo

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

import app.config.AdConfig
import app.config.Analytics
import app.config.FeatureFlags

import app.prefs.PreferenceKey

import app.entity.SettingEntity

import app.prefs.PreferenceUtil

import app.database.DatabaseHolder

import app.data2.SnapshotParser

import app.sync.FavoritesSync
import app.ui.chart.ExchangeAdapter

import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

class ChartListFragment : Fragment() {

    private lateinit var databaseReference: DatabaseReference
    private lateinit var valueListener: ValueEventListener
    private lateinit var adView: AdView
    /**
     * Built in onCreate and passed to every adapter newExchangeAdapter creates, so replacing the
     * adapter keeps click handling.
     */
    private lateinit var itemListener: ExchangeAdapter.ExchangeClickListener
    private var recyclerView: RecyclerView? = null
    private var tabLayout: TabLayout? = null
    private var searchView: SearchView? = null
    /**
     * Set by onQueryTextChange. onDataChange reads it to reapply the query after swapping in a new
     * adapter.
     */
    private var searchActive: Boolean = false
    /**
     * Favorite identifiers used to order tickers. It is empty while tab 1 is selected.
     */
    private var categories: List<String> = listOf()
    /**
     * The last ordered list shown. onDataChange compares its size with the next list's size to
     * choose between replacing the adapter and updating rows in place.
     */
    private var items: List<TickerInfo> = listOf()
    private val logTag = "ChartListFragment"
    private lateinit var adViewContainer: FrameLayout

    // Adaptive banner size: container width, or the screen width while the container is not laid out yet.
    private val adSize: AdSize
        private get() {
            val outMetrics = DisplayMetrics()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity?.display?.getRealMetrics(outMetrics)
            } else {
                activity?.windowManager?.defaultDisplay?.getMetrics(outMetrics)
            }
            val density = outMetrics.density
            var adWidthPixels = adViewContainer.getWidth().toFloat()
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            // Example: the container is not measured yet (width 0) and the screen is 1080 px at
            // density 2.625, so 1080 / 2.625 = 411.4, truncated to 411 dp.
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireActivity(), adWidth)
        }

    /**
     * Categories are refreshed first because each callback reads the categories field. Only a
     * single-value read is registered here; the continuous listener is attached in onStart.
     */
    private fun loadPosts() {
        // Listen for value events on the database
        loadCategories()
        valueListener = object : ValueEventListener {
            override fun onCancelled(databaseError: DatabaseError) {
                Log.w(logTag, "loadPost:onCancelled", databaseError.toException())
            }

            override fun onDataChange(dataSnapshot: DataSnapshot) {
                try {
                    val values = SnapshotParser().parseSnapshot(dataSnapshot)
                    val oldItems = items
                    val sourceList = values.tickers
                    // Tab 0 passes true to orderExchanges. Before onCreateView, tabLayout is null
                    // and the comparison yields false.
                    items = FavoritesSync.INSTANCE.orderExchanges(tabLayout?.getSelectedTabPosition() == 0, sourceList, categories)
                    // A size change installs a fresh adapter, which starts unfiltered, so an
                    // active query is applied again. Example: 3 old items and 4 new ones take this
                    // branch.
                    if (oldItems.size != items.size) {
                        recyclerView?.adapter = newExchangeAdapter(items)
                        recyclerView?.adapter?.notifyDataSetChanged()
                        if (searchActive) (recyclerView?.adapter as ExchangeAdapter?)?.filter?.filter(searchView?.query)
                    }
                    else {
                        // With equal sizes, the adapter receives the new list and only rows whose
                        // exchangeType differs at the same index are redrawn.
                        val adapter = recyclerView?.adapter as ExchangeAdapter?
                        adapter?.updateItems(items)
                        for (i in items.indices) {
                            if (i >= oldItems.size) break
                            val newItem = items[i]
                            val oldItem = oldItems[i]
                            // !== compares object references, not values.
                            if (oldItem.exchangeType !== newItem.exchangeType) {
                                recyclerView?.adapter?.notifyItemChanged(i)
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.e(logTag, "Erro ao carregar values", e)
                }
            }
        }
        databaseReference.addListenerForSingleValueEvent(valueListener)
    }

    /**
     * Called from onCreateView after the AdView is in its container, so adSize reads that
     * container's width.
     */
    private fun setupAdView() {
        // [START load_ad]
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
        adView.setAdSize(adSize)

        // Create an ad request.
        val adRequest = AdRequest.Builder().build()

        // Start loading the ad in the background.
        adView.loadAd(adRequest)
        // [END load_ad]
    }

    // Reopens the last viewed chart unless skipping it was requested.
    private fun restoreLastChart() {
        // The setting is stored as a string id. A missing database, row or value yields null.
        val lastChartId = DatabaseHolder.getDatabase()?.settingsDao()?.getById(PreferenceKey.LAST_CHART_OPEN.id)?.value;

        // A null value becomes -1, meaning there is no chart to restore.
        val exchangeId = lastChartId?.toInt() ?: -1;
        // Example: a stored "7" with skipRestore false opens chart 7. isAdded is checked again on
        // the UI thread because the fragment may have been detached by then.
        if (exchangeId != -1 && !DatabaseHolder.skipRestore) activity?.runOnUiThread { if (isAdded) openChart(exchangeId) }
        // skipRestore suppresses one restore only and is cleared here.
        if (DatabaseHolder.skipRestore)  DatabaseHolder.skipRestore = false
    }

    /**
     * Before the view exists, tabLayout is null, the check is false, and favorites are loaded. The
     * favorites string is split on commas; null gives an empty list.
     */
    private fun loadCategories() {
        if (tabLayout?.getSelectedTabPosition() == 1)
            categories = listOf()
        else {
            val favorites: String? = FavoritesSync.INSTANCE.loadFavorites(requireActivity().getApplicationContext())
            categories = favorites?.split(",") ?: listOf()
        }
    }

    /**
     * The old listener is removed before loadPosts replaces valueListener. onStop removes only the
     * current instance, so the old one could not be removed later.
     */
    private fun reloadPosts() {
        if (this::valueListener.isInitialized)
            databaseReference.removeEventListener(valueListener)

        loadPosts()
    }

    /**
     * exchangeTypeId is -1 when a click carried no ticker or exchange type.
     */
    private fun openChart(exchangeTypeId: Int) {
        val intent = Intent(context, ChartActivity::class.java)
        intent.putExtra("exchangeTypeId", exchangeTypeId)
        startActivity(intent)
    }

    /**
     * Pauses the banner together with the fragment.
     */
    override fun onPause() {
        adView.pause()
        super.onPause()
    }

    /**
     * Resumes the banner together with the fragment.
     */
    override fun onResume() {
        adView.resume()
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        Analytics.logEvent("Exchange List", "tab", "tab-0", emptyMap())
        // The listener exists from onCreate on. This check only guards the lateinit access.
        if (this::valueListener.isInitialized) {
            databaseReference.addValueEventListener(valueListener)
        }
        // The settings lookup runs on a background thread, so the database read stays off the main
        // thread. openChart then runs on the main thread while the fragment is still attached.
        Thread { restoreLastChart() }.start()
    }

    override fun onStop() {
        super.onStop()
        if (this::valueListener.isInitialized)
            databaseReference.removeEventListener(valueListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // The last-opened id is written on a background thread while the chart opens immediately,
        // so neither waits for the other.
        itemListener = object : ExchangeAdapter.ExchangeClickListener {
            override fun onItemClick(ticker: TickerInfo?) {
                Thread {
                    val entity = SettingEntity(PreferenceKey.LAST_CHART_OPEN.id, ticker?.exchangeType?.id?.toString() ?: "-1");
                    DatabaseHolder.getDatabase()?.settingsDao()?.insert(entity)
                }.start()
                openChart(ticker?.exchangeType?.id ?: -1)
            }
        }

        databaseReference = SnapshotParser().listAllRef()
        loadPosts()
    }

    private fun newExchangeAdapter(items: List<TickerInfo>): ExchangeAdapter {
        return ExchangeAdapter(items, itemListener)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_chart_list, menu)

        // The cast requires the host activity to be MainActivity. The action bar's themed context
        // is used for the SearchView when an action bar exists.
        val actionBar = (context as MainActivity).supportActionBar
        val themedContext = actionBar?.themedContext ?: context

        searchView = SearchView(themedContext!!);

        val item = menu.findItem(R.id.menu_chart_search);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        item.setActionView(searchView);

        searchView?.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchView?.setOnQueryTextListener(object: SearchView.OnQueryTextListener {

            override fun onQueryTextChange(s: String?): Boolean {
                // A null or blank query counts as no search.
                searchActive = !s.isNullOrBlank()

                // This is a non-null cast. It assumes onCreateView has already installed a
                // ExchangeAdapter before any query text arrives.
                val adapter = recyclerView?.adapter as ExchangeAdapter

                adapter.filter.filter(s)

                return false;
            }

            override fun onQueryTextSubmit(s: String?): Boolean {
                return false;
            }
        });
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_chart_list, container, false)

        adView = AdView(requireActivity());
        // The view has not been laid out yet, so this container's width is 0 here and adSize falls
        // back to the screen width.
        adViewContainer = view.findViewById<FrameLayout>(R.id.ad_view_container)!!
        adViewContainer.addView(adView);

        recyclerView = view.findViewById<RecyclerView>(R.id.list)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        // An adapter is installed right away so the non-null cast in onQueryTextChange finds an
        // ExchangeAdapter.
        recyclerView?.adapter = newExchangeAdapter(items)
        val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        recyclerView?.addItemDecoration(divider)

        tabLayout = view.findViewById<TabLayout?>(R.id.tabMarket);
        tabLayout?.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // The search is cleared before switching lists. The new position is then stored
                // and posts reload with that tab's categories.
                searchView?.setQuery("", false);
                searchView?.clearFocus();
                PreferenceUtil.putInteger(requireActivity(), "cryptListType", tabLayout?.getSelectedTabPosition() ?: 0)
                reloadPosts();
            }
        })

        // The listener is registered before this select, so restoring a tab other than the current
        // one fires onTabSelected and reloads. A missing preference selects tab 1.
        tabLayout?.let { tab ->
            val tabIndex: Int? = PreferenceUtil.getInteger(requireActivity(), "cryptListType");
            val tabSel: TabLayout.Tab? = tab.getTabAt(tabIndex ?: 1);
            tabSel?.select();
        }

        // When ads are off, the container is hidden, but the AdView is already attached and still
        // receives the pause, resume and destroy calls.
        if (AdConfig.isAdsEnabled() && FeatureFlags.isBannerEnabled()) {
            this.setupAdView()
        }
        else {
            adViewContainer.setVisibility(View.GONE)
        }

        return view
    }

    /**
     * Releases the banner created in onCreateView.
     */
    override fun onDestroy() {
        adView.destroy()
        super.onDestroy()
    }

}
