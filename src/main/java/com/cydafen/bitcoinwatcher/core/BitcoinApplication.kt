/*
 * Starts app-wide services when the process is created, then registers the device's push token.
 * onCreate sets up Firebase, stores the instance in a static slot read through getInstance, makes
 * sure there is an anonymous sign-in and runs the feature, startup and monitoring initializers.
 * Once Firebase Messaging delivers the token, registerDeviceToken registers it in a main-thread
 * coroutine. It also resubscribes notification topics when the token or the news language differs
 * from the saved pair.
 */
package com.cydafen.bitcoinwatcher.core

import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import monitoring.Monitoring
import app.prefs.PreferenceUtil
import registration.TokenRegistrar
import services.ActivityLifecycleTracker
import app.config.Analytics
import app.config.FeatureFlags
import startup.AppInitializer
import app.sync.MorningAlertManager
import app.sync.NotificationTopics
import java.util.concurrent.TimeUnit

class BitcoinApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // On a device FirebaseInitProvider has started Firebase by now (this then returns that app);
        // a host that runs no content provider before onCreate gets it started here.
        FirebaseApp.initializeApp(this)
        // Disk persistence must be switched on before any other use of this database instance, so
        // this call stays ahead of the initializers below.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        // Until this line runs, getInstance and getApplication return null.
        sInstance = this

        val auth = FirebaseAuth.getInstance()
        if (auth.currentUser == null) {
            auth.signInAnonymously()
        }

        registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        FeatureFlags.init(this)
        AppInitializer.initialize(this)
        Monitoring.init(this)

        // The token arrives asynchronously, and both parameters receive this same application
        // instance.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            registerDeviceToken(this, this, token)
        }
    }

    companion object {
        private var sInstance: BitcoinApplication? = null

        @JvmStatic fun getInstance() : BitcoinApplication? {
            return sInstance
        }

        fun getApplication(): BitcoinApplication? {
            return getInstance()
        }

        private fun registerDeviceToken(context: BitcoinApplication, appContext: BitcoinApplication, token: String) {
            GlobalScope.launch(Dispatchers.Main) {
                val firebaseUser = FirebaseAuth.getInstance().currentUser
                TokenRegistrar().register(firebaseUser, token, PreferenceUtil.getUserId(context))

                val savedLang = PreferenceUtil.getInteger(context, "device_lang")
                val currentLang = getApplication()?.let { app ->
                    PreferenceUtil.getNewsLanguage(app).id
                }
                val savedToken = PreferenceUtil.getString(context, "device_key")
                // For example, with the token unchanged, saved language 1 and current language 2,
                // the old topics are dropped, and after five seconds the topics are updated and 2
                // is saved. The pair is written only after updateTopics returns, so an interrupted
                // run repeats on the next start.
                if (savedToken != token || savedLang != currentLang) {
                    if (savedLang != currentLang) {
                        // Language changed: drop the old topic subscriptions before registering again
                        NotificationTopics.INSTANCE.unsubscribeTweetTopic(appContext)
                        NotificationTopics.INSTANCE.unsubscribeInfoTopic(appContext)
                        MorningAlertManager(appContext).unsubscribeTopics()
                        // This suspends the coroutine rather than blocking the main thread.
                        delay(TimeUnit.SECONDS.toMillis(5))
                    }
                    Analytics.logEvent("registering_topics", mapOf("source" to "Android"))
                    NotificationTopics.INSTANCE.updateTopics(appContext)
                    PreferenceUtil.putInteger(context, "device_lang", currentLang)
                    PreferenceUtil.putString(context, "device_key", token)
                }
            }
        }
    }

}
