/*
 * Shows a news list read from a Firebase query in a RecyclerView, with a banner ad above it and an
 * interstitial ad handed to the list adapter. onCreateView sets up the views and schedules
 * reloadPosts, which builds a query for the stored news language and attaches a PostLoadListener.
 * Each data change parses the snapshot, sorts it newest first and installs a fresh NewsAdapter.
 * The listener is removed in onStop and re-added in onStart, so updates only arrive while the
 * fragment is started, and the filter menu stores a new language, redoes the notification topic
 * subscription and rebuilds the query.
 */
package app.news

import android.app.AlertDialog
import android.app.Dialog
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
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.config.AdConfig
import app.config.Analytics
import app.config.FeatureFlags
import app.database.DatabaseHolder
import app.entity.SettingEntity
import app.prefs.NewsLanguage
import app.prefs.PreferenceKey
import app.sync.NotificationTopics
import app.data2.TweetParser
import app.prefs.PreferenceUtil
import ads.loader.AdLoader
import ads.loader.LoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.cydafen.bitcoinwatcher.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NewsFragment : Fragment() {

    /**
     * Created in code in onCreateView and added to adViewContainer; resume, pause and destroy are
     * forwarded to it from the matching lifecycle callbacks.
     */
    private lateinit var adView: AdView

    private lateinit var adViewContainer: FrameLayout

    /**
     * Set or cleared by the load callback in loadInterstitialAd and passed to each NewsAdapter
     * when that adapter is created, so an adapter keeps whatever value was current at its
     * creation.
     */
    private var interstitialAd: AdLoader? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Kept together with database: reloadPosts detaches this listener from the old query before
     * replacing both, and onStart and onStop attach and detach the same pair.
     */
    private var postListener: ValueEventListener? = null
    private var database: Query? = null
    private val logTag = "NewsFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_news, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.menu_filter) {

            val dialog = createFilterDialog()
            dialog.show()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_twitter_list, container, false)

        adView = AdView(requireActivity())
        adViewContainer = view.findViewById<FrameLayout>(R.id.ad_view_container)!!
        adViewContainer.addView(adView)

        recyclerView = view.findViewById(R.id.list)

        if (activity != null) {
            // Starts with an empty list so the RecyclerView has an adapter before any data
            // arrives; PostLoadListener replaces it on each data change.
            recyclerView?.adapter = NewsAdapter(requireActivity(), listOf(), interstitialAd)
        }

        Analytics.logEvent("TweetView", "tab", "tab-5", emptyMap())

        recyclerView?.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        // Posts reloadPosts to the main thread to run after a dispatch rather than inline.
        GlobalScope.launch(Dispatchers.Main) {
            reloadPosts()
        }

        if (AdConfig.isAdsEnabled() && FeatureFlags.shouldShowAds()) {
            loadBannerAd()
        }
        else {
            // With ads off the container is removed from layout so it takes no space.
            adViewContainer.visibility = View.GONE
        }

        return view
    }

    override fun onStart() {
        super.onStart()

        // A new interstitial is requested on every start.
        loadInterstitialAd()

        // Only re-adds a listener that reloadPosts has already created; on the first start there
        // is none yet.
        if (postListener != null) {
            database?.addValueEventListener(postListener ?: return)
        }
    }

    override fun onResume() {
        adView.resume()
        super.onResume()
    }

    public override fun onPause() {
        adView.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        adView.destroy()
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()

        if (postListener != null) {
            database?.removeEventListener(postListener ?: return)
        }
    }

    private fun attachPostListener() {
        postListener = PostLoadListener(activity, this)
        database?.addValueEventListener(postListener ?: return)
    }

    private fun reloadPosts() {
        if (postListener != null) {
            // Detaching from the old query first keeps it from still delivering updates after the
            // query is replaced.
            database?.removeEventListener(postListener ?: return)
        }

        val setting = PreferenceUtil.getNewsLanguage(requireActivity())

        // Keeps only the last 600 children in key order; PostLoadListener then sorts them by date.
        database = TweetParser().getTweetsReference(setting)
            .orderByKey()
            .limitToLast(600)

        attachPostListener()
    }

    private fun createFilterDialog(): Dialog {
        val builder = AlertDialog.Builder(activity)

        builder.setTitle(R.string.title_news_filter)
                .setItems(R.array.news) { dialogInterface, which ->

                    val setting = NewsLanguage.companion.fromId(which)
                    // The clicked index is mapped to a language by fromId and stored as its id in
                    // text form under the news language key; if no database is available the
                    // insert is skipped.
                    val entity = SettingEntity(PreferenceKey.NEWS_LANGUAGE.id, setting.id.toString())

                    DatabaseHolder.getDatabase()?.settingsDao()?.insert(entity)

                    // The topic subscription is redone and the query rebuilt once the choice has
                    // been stored.
                    resubscribeTweetTopic()
                    reloadPosts()
                }

        return builder.create()
    }

    private fun loadBannerAd() {
        adView.adUnitId = "ca-app-pub-0000000000000000/0000000000"

        // Called from onCreateView, before layout, so the container width is still 0 there and
        // adSize falls back to the screen width.
        adView.setAdSize(adSize)

        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    private fun loadInterstitialAd() {
        val adRequest = AdRequest.Builder().build()

        val callback = object : LoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // Clearing on failure keeps a previously loaded ad from being handed to adapters
                // created later.
                interstitialAd = null
            }

            override fun onAdLoaded(interstitialAdReq: AdLoader) {
                interstitialAd = interstitialAdReq
            }
        }

        AdLoader.load(
            requireActivity(),
            "ca-app-pub-0000000000000000/1111111111",
            adRequest,
            callback
        )
    }

    /**
     * Converts the available width from pixels to dp for an adaptive anchored banner; for example,
     * a 1080-pixel-wide screen at density 2.75 gives 392 dp after truncation.
     */
    private val adSize: AdSize
        get() {
            val displayMetrics = DisplayMetrics()

            // API R and later read the metrics through the activity's display, while older
            // versions use the deprecated default display.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity?.display?.getRealMetrics(displayMetrics)
            }
            else {
                @Suppress("DEPRECATION")
                activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            }
            
            val density = displayMetrics.density

            var adWidthPixels = adViewContainer.width.toFloat()

            // If the ad hasn't been laid out, default to the full screen width.
            if (adWidthPixels == 0f) {
                adWidthPixels = displayMetrics.widthPixels.toFloat()
            }

            val adWidth = (adWidthPixels / density).toInt()

            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(requireActivity(), adWidth)
        }

    private fun resubscribeTweetTopic() {

        // Unsubscribes and then subscribes again, so the topic subscription is redone after a
        // language change.
        NotificationTopics.INSTANCE.unsubscribeTweetTopic(activity)
        NotificationTopics.INSTANCE.subscribeTweetTopic(activity)
    }

    class PostDateComparator: Comparator<Tweet> {

        /**
         * For example, with dates ordered 5 < 9, compare(5, 9) returns compareValues(9, 5), which
         * is positive, so the tweet dated 9 sorts first.
         */
        override fun compare(o1: Tweet, o2: Tweet): Int {
            // The arguments are swapped so that newer tweets come first.
            return compareValues(o2.date, o1.date)
        }
    }

    /**
     * Created by attachPostListener with the activity current at that moment; if that was null,
     * data changes are parsed but the list is never updated.
     */
    inner class PostLoadListener(private val activityRef: FragmentActivity?,
                                 private val fragment: NewsFragment): ValueEventListener {

        override fun onDataChange(dataSnapshot: DataSnapshot) {
            try {

                val values = TweetParser().parseTweets(dataSnapshot)
                val sortedValues = values.sortedWith(PostDateComparator())

                if (activityRef != null) {
                    // Each change builds a new adapter from the full sorted list and the
                    // interstitial loaded so far, instead of updating the old adapter.
                    fragment.recyclerView?.adapter = NewsAdapter(activityRef, sortedValues, fragment.interstitialAd)
                }
            }
            catch (e: Exception) {
                // A parsing failure is only logged, and the list keeps showing its previous
                // contents.
                Log.e(fragment.logTag, "Erro ao carregar values", e)
            }
        }

        override fun onCancelled(databaseError: DatabaseError) {
            // Cancellation is only logged, and the listener field stays set on the fragment.
            Log.w(fragment.logTag, "loadPost:onCancelled", databaseError.toException())
        }
    }
}
