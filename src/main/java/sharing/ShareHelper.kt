/*
 * Builds a plain-text ACTION_SEND intent and starts it through a system chooser with no title.
 */
package sharing

import android.app.Activity
import android.content.Intent

/**
 * Shares text through the system's send chooser.
 */
object ShareHelper {
    @JvmStatic
    fun shareText(activity: Activity, text: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
