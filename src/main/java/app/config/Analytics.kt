package app.config

import android.content.Context
import android.util.Log

/**
 * App events. There is no analytics service here: each event is written to the Android log.
 */
object Analytics {
    private const val TAG = "Analytics"

    fun init(context: Context) {
        // The context gives only the package name.
        Log.d(TAG, "events of ${context.packageName} go to the log")
    }

    fun logEvent(name: String, params: Map<String, Any?>) {
        Log.i(TAG, "$name $params")
    }

    /** An event with the screen area (category) and the item in it (label). */
    fun logEvent(name: String, category: String, label: String, params: Map<String, Any?>) {
        // Category and label are added to the params. On the right of the plus, they replace any
        // keys of the same name.
        logEvent(name, params + mapOf("category" to category, "label" to label))
    }

    /**
     * Screen, tab, button and Firebase events are all logged as plain events.
     */
    fun logScreen(name: String, category: String, label: String, params: Map<String, Any?>) =
        logEvent(name, category, label, params)

    fun logScreenView(name: String, category: String, label: String, params: Map<String, Any?>) =
        logEvent(name, category, label, params)

    fun logTabEvent(name: String, category: String, label: String, params: Map<String, Any?>) =
        logEvent(name, category, label, params)

    fun logButtonEvent(name: String, category: String, label: String, params: Map<String, Any?>) =
        logEvent(name, category, label, params)

    fun logFirebaseEvent(name: String, params: Map<String, Any?>) = logEvent(name, params)

    fun logShare(params: Map<String, Any?>) = logEvent("share", params)
}
