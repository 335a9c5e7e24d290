/*
 * Binds each SubscriptionInfo to a row showing its title and price, and reports row clicks to the
 * listener passed in. onBindViewHolder stores the item in the row view's tag, and one shared click
 * listener reads it back from there, so a click always reports the item last bound to that row.
 */
package app.subscription

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.FeatureFlags
import app.data.SubscriptionInfo
import com.cydafen.bitcoinwatcher.R
import com.cydafen.bitcoinwatcher.view.subscription.SubscriptionListActivity

/**
 * [RecyclerView.Adapter] that displays [SubscriptionInfo] items and reports clicks to the
 * given [SubscriptionListActivity.OnSubscriptionClickListener].
 */
class SubscriptionAdapter(
    private val values: List<SubscriptionInfo>,
    private val itemClickListener: SubscriptionListActivity.OnSubscriptionClickListener?) : RecyclerView.Adapter<SubscriptionAdapter.SubscriptionViewHolder>() {

    /**
     * One instance serves every row; a null itemClickListener makes clicks do nothing.
     */
    private val onClickListener: View.OnClickListener

    init {
        onClickListener = View.OnClickListener { view ->
            val item = view.tag as SubscriptionInfo
            this.itemClickListener?.onSubscriptionClick(item)
        }
    }

    override fun onBindViewHolder(holder: SubscriptionViewHolder, position: Int) {
        val item = values[position]
        holder.contentText.text = item.title
        holder.valueText.text = item.price

        // Depends only on the global premium flag, not on the item, so every row shows or hides it
        // alike.
        holder.subscribedText.visibility =
                if (FeatureFlags.isPremium()) View.VISIBLE else View.GONE

        with(holder.root) {
            tag = item
            setOnClickListener(onClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_subscription_item, parent, false)
        return SubscriptionViewHolder(view)
    }

    override fun getItemCount(): Int {
        return values.size
    }

    inner class SubscriptionViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val root: View = mView
        /**
         * The !! calls fail at holder creation if the inflated layout lacks any of these views.
         */
        val contentText: TextView = mView.findViewById<TextView>(R.id.content)!!
        val valueText: TextView = mView.findViewById<TextView>(R.id.sub_value)!!
        val subscribedText: TextView = mView.findViewById<TextView>(R.id.txt_subscribed)!!

        override fun toString(): String {
            return super.toString() + " '" + contentText.text + "'"
        }
    }
}
