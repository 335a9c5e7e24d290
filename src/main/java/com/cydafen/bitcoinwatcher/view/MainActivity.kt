/*
 * Hosts the app's five bottom-navigation screens and picks which one opens. onCreate applies the
 * night mode and reads the tab saved in activity preferences. A notification's action_info extra
 * can force the ticker or news tab, unknown ids fall back to the dashboard, and saved instance
 * state overrides all of that. Setting selectedItemId then fires the item listener, which swaps
 * the fragment and saves the tab. Every resume clears the app's shown notifications.
 */
package com.cydafen.bitcoinwatcher.view

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.google.firebase.auth.FirebaseAuth
import com.cydafen.bitcoinwatcher.R
import com.cydafen.bitcoinwatcher.view.chart.ChartListFragment
import app.news.NewsFragment
import app.prefs.PreferenceUtil
import app.config.AdConfig
import app.config.Analytics
import app.ticker.TickerFragment
import view.settings.SettingsFragment
import simulator.SimulatorFragment
import app.database.DatabaseHolder

class MainActivity : AppCompatActivity() {
    private var bottomNavigation: BottomNavigationView? = null

    /**
     * No menu id equals this start value, so the first selection always passes the check below.
     */
    private var selectedItemId = Int.MIN_VALUE

    private val onNavigationItemSelectedListener = NavigationBarView.OnItemSelectedListener { item ->
        if (item.itemId != selectedItemId) {
            saveSelectedTab(item.itemId)
            selectedItemId = item.itemId
            val fr = when (item.itemId) {
                R.id.navigation_simulator -> SimulatorFragment()
                R.id.navigation_chart -> ChartListFragment()
                R.id.navigation_dashboard -> TickerFragment()
                R.id.navigation_settings -> SettingsFragment()
                R.id.navigation_news -> NewsFragment()
                else -> TickerFragment()
            }
            val fm = supportFragmentManager
            val ft = fm.beginTransaction()
            ft.replace(R.id.container, fr)
            ft.commit()
        }
        return@OnItemSelectedListener true
    }

    private fun saveSelectedTab(tabItemId : Int) {
        with(getPreferences(Context.MODE_PRIVATE)?.edit()){
            this?.putInt("tabSelected", tabItemId)
            this?.apply()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Night mode is set before super.onCreate so the activity is created with it. On Android
        // 10 and later, while the welcome screen is still pending, the system setting is followed
        // and stored; otherwise the stored mode is used, or light when none is stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && PreferenceUtil.getBoolean(this, "welcome.to.show")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            PreferenceUtil.putInteger(this, "darkMode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        } else {
            val settingDarkMode = PreferenceUtil.getInteger(this, "darkMode") ?: AppCompatDelegate.MODE_NIGHT_NO
            AppCompatDelegate.setDefaultNightMode(settingDarkMode)
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        AdConfig.init(this)
        Analytics.init(this)

        val auth = FirebaseAuth.getInstance()
        if (auth.currentUser == null) {
            auth.signInAnonymously()
        }

        val extras = intent.extras
        val openedFragment = extras?.get("action_info") as String?

        if (openedFragment != null && openedFragment.contains("ticker")){
            // For example, "ticker:5" splits into ["ticker", "5"], so tickerId becomes 5.
            val split = openedFragment.split(":")
            DatabaseHolder.tickerId = split[1].toInt()
        }

        bottomNavigation = findViewById(R.id.bottomNavigation)
        bottomNavigation?.let {
            it.setOnItemSelectedListener(onNavigationItemSelectedListener)
        }
        var id = getPreferences(Context.MODE_PRIVATE)?.getInt("tabSelected", R.id.navigation_dashboard) ?: R.id.navigation_dashboard

        // A notification route overrides the stored tab.
        if (openedFragment != null && openedFragment.contains("ticker")){
            id  = R.id.navigation_dashboard
        } else if (openedFragment != null && openedFragment.contains("news")){
            id = R.id.navigation_news
        }

        // Any stored id that is not one of the five tabs falls back to the dashboard.
        when (id) {
            R.id.navigation_dashboard,
            R.id.navigation_chart,
            R.id.navigation_simulator,
            R.id.navigation_news,
            R.id.navigation_settings -> { }
            else -> id = R.id.navigation_dashboard
        }
        savedInstanceState?.let {
            try {
                // Restored state wins over both the stored and the notification choice and skips
                // the check above.
                id = it.getInt("opened_fragment")
            } catch (e : Exception){}
        }
        // This triggers the item listener, which loads the fragment for id.
        bottomNavigation?.selectedItemId = id
        if (PreferenceUtil.getBoolean(this, "welcome.to.show")) {
            startActivity(Intent(this, WelcomeActivity::class.java))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()

        val mNotificationManager = applicationContext
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNotificationManager.cancelAll()

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The value is saved as 0 when the navigation view is absent.
        outState.putInt("opened_fragment", bottomNavigation?.selectedItemId ?: 0)
        super.onSaveInstanceState(outState)
    }

}
