/*
 * Binds a fixed list of Tweet rows into a RecyclerView. On a row click it shows the interstitial,
 * if one was passed in, and then opens the tweet's link with an ACTION_VIEW intent. The same
 * interstitial object is shown on each click.
 */
package app.news

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import ads.loader.AdLoader
import com.cydafen.bitcoinwatcher.R
import java.text.DateFormat

/**
 * [RecyclerView.Adapter] that shows [Tweet] rows (text, author, date). A click opens the tweet's
 * link, after the interstitial when one was loaded.
 */
class NewsAdapter(
    private val activity: FragmentActivity,
    private val values: List<Tweet>,
    private val interstitialAd: AdLoader?) : RecyclerView.Adapter<NewsAdapter.NewsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_twitter_item, parent, false)
        return NewsViewHolder(view)
    }

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        val item = values[position]
        holder.textView.text = item.text
        holder.authorView.text = item.twitterUser
        // Short date and short time in the device's locale and time zone.
        holder.dateView.text = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(item.date)
        // The listener is set on each bind, so a recycled row opens the tweet bound to it last.
        holder.root.setOnClickListener { openLink(item) }
    }

    override fun getItemCount(): Int {
        return values.size
    }

    private fun openLink(item: Tweet) {
        // The ad is shown before the link check, so a tweet with a null link still triggers it.
        interstitialAd?.show(activity)
        val link = item.link ?: return
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } catch (e: ActivityNotFoundException) {
            // No app can open the link: the click does nothing.
        }
    }

    inner class NewsViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val root: View = mView
        /**
         * The !! fails at holder creation if the row layout lacks one of these ids.
         */
        val textView: TextView = mView.findViewById<TextView>(R.id.tweet_text)!!
        val authorView: TextView = mView.findViewById<TextView>(R.id.tweet_author)!!
        val dateView: TextView = mView.findViewById<TextView>(R.id.tweet_date)!!
    }
}
