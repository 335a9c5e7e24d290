/*
 * Lifecycle callbacks that keep DatabaseHolder.currentActivity pointing at the resumed activity
 * and clear it on pause. The other five callbacks do nothing.
 */
package services

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.database.DatabaseHolder

/**
 * Keeps the activity in front in DatabaseHolder.currentActivity.
 */
class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        DatabaseHolder.currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        // Cleared only while it still holds this activity, so a pause that arrives after another
        // activity's resume does not wipe the newer one.
        if (DatabaseHolder.currentActivity === activity) DatabaseHolder.currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
