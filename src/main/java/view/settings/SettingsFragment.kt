/*
 * Drives the settings screen. It inflates the layout, sends taps to the login, alerts,
 * subscription, about and user-info screens, and shows the Firebase sign-in state. Each switch is
 * loaded from PreferenceUtil, and every change is saved back and also subscribes to or
 * unsubscribes from a push topic. The theme spinner maps positions to AppCompat night modes and
 * recreates the activity. onCreateView must run before onStart, because it builds the auth
 * listener that onStart and onStop dereference with !!. Sign-out comes either from the button or
 * from UserInfoActivity returning a SIGNOUT extra, and it ends with an anonymous sign-in.
 */
package view.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.messaging.FirebaseMessaging
import com.cydafen.bitcoinwatcher.R
import com.cydafen.bitcoinwatcher.view.about.AboutActivity
import com.cydafen.bitcoinwatcher.view.alert.AlertActivity
import com.cydafen.bitcoinwatcher.view.session.LoginActivity
import com.cydafen.bitcoinwatcher.view.session.UserInfoActivity
import com.cydafen.bitcoinwatcher.view.subscription.SubscriptionListActivity
import sharing.ShareHelper
import app.config.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.prefs.PreferenceUtil
import app.database.DatabaseHolder
import registration.TokenRegistrar
import app.sync.NotificationTopics

class SettingsFragment : Fragment() {

    /**
     * True only when the latest auth callback saw a non-null, non-anonymous user. onSignInClick
     * uses it to choose between signing out and opening LoginActivity.
     */
    private var signedIn = false
    /**
     * Set only by onAuthStateChanged, so it stays null until the first auth callback arrives after
     * onStart registers the listener.
     */
    private var currentUser: FirebaseUser? = null
    private var userDetailArrow: ImageView? = null
    private var emailText: TextView? = null
    private var volumeSwitch: SwitchCompat? = null
    private var alertMessageSwitch: SwitchCompat? = null
    private var alertNewsSwitch: SwitchCompat? = null
    private var dollarBitcoinAboveSwitch: SwitchCompat? = null
    private var dollarBitcoinBelowSwitch: SwitchCompat? = null
    private var themeSpinner: Spinner? = null

    private var signInButton: Button? = null
    private var firebaseAuth: FirebaseAuth? = null
    private var authStateListener: FirebaseAuth.AuthStateListener? = null

    private var notificationView: View? = null
    private var subscriptionView: View? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_settings, container, false)

        firebaseAuth = FirebaseAuth.getInstance()

        volumeSwitch = view.findViewById(R.id.switchVolume)
        alertMessageSwitch = view.findViewById(R.id.switchAlertMessage)
        alertNewsSwitch = view.findViewById(R.id.switchAlertNews)
        dollarBitcoinAboveSwitch = view.findViewById(R.id.switchDollarBitcoinAbove)
        dollarBitcoinBelowSwitch = view.findViewById(R.id.switchDollarBitcoinBelow)
        themeSpinner = view.findViewById(R.id.spinnerTheme)
        userDetailArrow = view.findViewById(R.id.arrowUserDetail)
        emailText = view.findViewById(R.id.textEmailAccount)

        signInButton = view.findViewById(R.id.btn_btc_sign_in)
        signInButton?.setOnClickListener { onSignInClick(view, it) }

        notificationView = view.findViewById(R.id.btnNotification)
        notificationView?.setOnClickListener { onNotificationClick(view, it) }

        subscriptionView = view.findViewById(R.id.btnSubscription)
        subscriptionView?.setOnClickListener { onSubscriptionClick(view, it) }

        // The subscription entry is always hidden, even though its click listener is set just
        // above.
        subscriptionView?.visibility = View.GONE

        // The !! means each of these ids must exist in fragment_settings, otherwise inflation ends
        // in a NullPointerException.
        view.findViewById<View>(R.id.btnInvite)!!.setOnClickListener { onInviteClick(it) }
        view.findViewById<View>(R.id.btnRating)!!.setOnClickListener { onRateClick(it) }
        view.findViewById<View>(R.id.btnAbout)!!.setOnClickListener { onAboutClick(view, it) }
        view.findViewById<View>(R.id.btnUserInfo)!!.setOnClickListener { onUserInfoClick(view, it) }

        // Only created here. onStart registers it and onStop removes it, so UI updates happen only
        // while the fragment is started.
        authStateListener = FirebaseAuth.AuthStateListener { auth -> onAuthStateChanged(auth) }

        // Runs after the views are found. Inside it, saved values are applied before any change
        // listener is attached, so loading does not subscribe to topics or rewrite preferences.
        setupSwitches()

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        firebaseAuth?.addAuthStateListener(authStateListener!!)

        // The authenticated flag reads currentUser as the last callback set it, which can be stale
        // at the moment of registration.
        Analytics.logEvent("Settings", "tab", "tab-2", mapOf(
                Pair("authenticated", (currentUser != null).toString())
        ))
    }

    override fun onStop() {
        super.onStop()

        firebaseAuth?.removeAuthStateListener(authStateListener!!)
    }

    private fun openMarketPage() {
        // A device with no handler for the market scheme throws ActivityNotFoundException, which
        // the catch swallows. The rating tap then does nothing.
        val uri: Uri = Uri.parse("market://details?id=com.cydafen.bitcoinwatcher")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            context?.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            // If can't open Google Play, does nothing.
        }
    }

    private fun onSignInClick(view: View, clicked: View) {
        if (signedIn) {
            signOut()
        } else {
            startActivity(Intent(view.context, LoginActivity::class.java))
        }
    }

    private fun onNotificationClick(view: View, clicked: View) {
        // A missing or anonymous user gets a toast instead of the alerts screen. Nothing is shown
        // if the fragment has no activity.
        if (currentUser == null || currentUser!!.isAnonymous) {
            activity?.let {
                val toast = Toast.makeText(it, R.string.login_warning, Toast.LENGTH_SHORT)
                toast.show()
            }
        }
        else {
            // Hands the signed-in user to DatabaseHolder before AlertActivity opens.
            DatabaseHolder.setUser(currentUser)
            val intent = Intent(view.context, AlertActivity::class.java)
            startActivity(intent)
        }
    }

    private fun onSubscriptionClick(view: View, clicked: View) {

        // No auth check is made here, so DatabaseHolder may receive null or an anonymous user.
        DatabaseHolder.setUser(currentUser)
        val intent = Intent(view.context, SubscriptionListActivity::class.java)
        startActivity(intent)
    }

    private fun onInviteClick(view: View) {

        val shareText = getString(R.string.tell_friend_value)
        // Sharing needs an attached activity, but the share event below is logged either way.
        activity?.let { ShareHelper.shareText(it, shareText) }

        Analytics.logShare(mapOf(
                Pair("Method", "Settings")
        ))
    }

    private fun onRateClick(view: View) {
        openMarketPage()
    }

    private fun onAboutClick(view: View, clicked: View) {
        val intent = Intent(view.context, AboutActivity::class.java)
        startActivity(intent)
    }

    private fun onUserInfoClick(view: View, clicked: View) {
        // Unlike the notifications entry, this returns silently for a missing or anonymous user,
        // with no toast.
        if (currentUser == null || currentUser!!.isAnonymous) {
            return
        }
        // Goes through signOutLauncher so the returned result can trigger signOut.
        signOutLauncher.launch(Intent(view.context, UserInfoActivity::class.java))
    }

    private fun onAuthStateChanged(firebaseAuth: FirebaseAuth) {
        try {
            // currentUser and DatabaseHolder are updated before any resources access. If the
            // fragment is detached, resources throws IllegalStateException, the catch returns, and
            // only the labels stay stale.
            currentUser = firebaseAuth.currentUser

            DatabaseHolder.setUser(currentUser)

            if (currentUser == null || currentUser!!.isAnonymous) {
                signedIn = false
                emailText?.text = resources.getText(R.string.session_not_started)
                signInButton?.text = resources.getText(R.string.action_sign_in)
                userDetailArrow?.visibility = View.GONE
            } else {
                // In this branch the user is non-null and non-anonymous, so this always evaluates
                // to true.
                signedIn = !currentUser!!.isAnonymous
                emailText?.text = currentUser?.email
                signInButton?.text = resources.getText(R.string.action_sign_out)
                userDetailArrow?.visibility = View.VISIBLE
            }
        }
        catch(e: Exception){
            return
        }
    }

    private fun setupSwitches() {

        volumeSwitch?.isChecked = PreferenceUtil.getBoolean(requireActivity(), "showChartBitcoinVolume")
        alertMessageSwitch?.isChecked = PreferenceUtil.getBoolean(requireActivity(), "alertMessage")
        alertNewsSwitch?.isChecked = PreferenceUtil.getBoolean(requireActivity(), "alertNews")
        dollarBitcoinAboveSwitch?.isChecked = PreferenceUtil.getBoolean(requireActivity(),
                "dollarBitcoinAbove", false)
        dollarBitcoinBelowSwitch?.isChecked = PreferenceUtil.getBoolean(requireActivity(),
                "dollarBitcoinBelow", false)

        // Maps the process-wide night mode to a spinner index: FOLLOW_SYSTEM gives 0, YES gives 2,
        // and any other mode, including NO, gives 1. setupThemeSpinner maps 1 back to NO, so a
        // stored FOLLOW_SYSTEM round-trips as position 0.
        val mode = AppCompatDelegate.getDefaultNightMode()

        var position = when (mode) {
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> {
                0
            }
            AppCompatDelegate.MODE_NIGHT_YES -> {
                2
            }
            else -> {
                1
            }
        }

        // Selection is set without animation and before the item listener exists.
        themeSpinner?.setSelection(position, false)

        // Change listeners are attached only after the saved values are applied.
        volumeSwitch?.setOnCheckedChangeListener { buttonView, isChecked -> onVolumeSwitchChanged(buttonView, isChecked) }
        alertMessageSwitch?.setOnCheckedChangeListener { buttonView, isChecked -> onAlertMessageChanged(buttonView, isChecked) }
        alertNewsSwitch?.setOnCheckedChangeListener { buttonView, isChecked -> onAlertNewsChanged(buttonView, isChecked) }
        dollarBitcoinAboveSwitch?.setOnCheckedChangeListener { buttonView, isChecked -> onDollarAboveChanged(buttonView, isChecked) }
        dollarBitcoinBelowSwitch?.setOnCheckedChangeListener { buttonView, isChecked -> onDollarBelowChanged(buttonView, isChecked) }

        // The spinner listener is attached in a posted runnable, after the selection above. A
        // selection reported as a user choice would call recreate again on every creation.
        themeSpinner?.post { setupThemeSpinner() }
    }

    private fun onVolumeSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Saves the switch's own state. The true fallback applies only when the switch reference
        // is null.
        PreferenceUtil.putBoolean(requireActivity(), "showChartBitcoinVolume", volumeSwitch?.isChecked ?: true)
    }

    private fun onAlertMessageChanged(buttonView: CompoundButton, isChecked: Boolean) {

        // The topic subscription is changed first, then the preference is saved.
        if (alertMessageSwitch?.isChecked ?: true)
            NotificationTopics.INSTANCE.subscribeInfoTopic(activity)
        else
            NotificationTopics.INSTANCE.unsubscribeInfoTopic(activity)
        PreferenceUtil.putBoolean(requireActivity(), "alertMessage",
            alertMessageSwitch?.isChecked ?: true)
    }

    private fun onAlertNewsChanged(buttonView: CompoundButton, isChecked: Boolean) {

        if (alertNewsSwitch?.isChecked ?: true)
            NotificationTopics.INSTANCE.subscribeTweetTopic(activity)
        else
            NotificationTopics.INSTANCE.unsubscribeTweetTopic(activity)
        PreferenceUtil.putBoolean(requireActivity(), "alertNews",
            alertNewsSwitch?.isChecked ?: true)
    }

    private fun onDollarAboveChanged(buttonView: CompoundButton, isChecked: Boolean) {

        if (dollarBitcoinAboveSwitch?.isChecked ?: true)
            // Fixed topic names; subscribeToTopic completes asynchronously, and the preference is
            // written whatever its outcome.
            FirebaseMessaging.getInstance().subscribeToTopic("notification-dollar-bitcoin-acima")
        else
            FirebaseMessaging.getInstance().unsubscribeFromTopic("notification-dollar-bitcoin-acima")
        PreferenceUtil.putBoolean(requireActivity(), "dollarBitcoinAbove",
            dollarBitcoinAboveSwitch?.isChecked ?: false)
    }

    private fun onDollarBelowChanged(buttonView: CompoundButton, isChecked: Boolean) {

        if (dollarBitcoinBelowSwitch?.isChecked ?: true)
            FirebaseMessaging.getInstance().subscribeToTopic("notification-dollar-bitcoin-abaixo")
        else
            FirebaseMessaging.getInstance().unsubscribeFromTopic("notification-dollar-bitcoin-abaixo")
        PreferenceUtil.putBoolean(requireActivity(), "dollarBitcoinBelow",
            dollarBitcoinBelowSwitch?.isChecked ?: false)
    }


    private fun setupThemeSpinner() {
        themeSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(parent: AdapterView<*>?) {
                return
            }

            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {

                // Inverse of the mapping in setupSwitches: 2 gives YES, 1 gives NO, and 0 or any
                // other index gives FOLLOW_SYSTEM.
                val mode = when (position) {
                    2 -> {
                        AppCompatDelegate.MODE_NIGHT_YES
                    }
                    1 -> {
                        AppCompatDelegate.MODE_NIGHT_NO
                    }
                    else -> {
                        AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                    }
                }
                // Runs on the main thread after a 10 ms delay, so the listener returns before the
                // mode change and recreate. If the fragment is detached by then, activity is null,
                // so the recreate and the darkMode save are both skipped.
                GlobalScope.launch(Dispatchers.Main) {
                    delay(10)
                    AppCompatDelegate.setDefaultNightMode(mode)
                    // darkMode is written after recreate is requested, using the same activity
                    // reference.
                    activity?.recreate()
                    activity?.let { PreferenceUtil.putInteger(it, "darkMode", mode) }
                }
            }
        }
    }

    private fun signOut() {

        // The token arrives asynchronously, after signOut below. registerPushToken then reads
        // currentUser at that moment, which may already show the signed-out or anonymous state.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token -> registerPushToken(token) }

        firebaseAuth?.signOut()

        // Both calls return the default FirebaseAuth instance that firebaseAuth holds. After
        // signOut the user is null, so an anonymous session starts, and the auth listener then
        // shows the signed-out labels.
        if (FirebaseAuth.getInstance().currentUser == null) {
            FirebaseAuth.getInstance().signInAnonymously()
        }
    }

    private fun registerPushToken(token: String) {
        // A new TokenRegistrar is made for each token delivery.
        TokenRegistrar().register(currentUser, token)
    }

    /**
     * Registered as a property initializer, so it exists before the fragment starts, which
     * registerForActivityResult requires.
     */
    private val signOutLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()
            ) { result: ActivityResult ->
                onSignOutResult(
                    result
                )
            }
    private fun onSignOutResult(result: ActivityResult) {
        // The result code is ignored, and only a SIGNOUT extra set to true triggers signOut. If
        // the key is missing, getBoolean returns false and nothing happens.
        if (result.data != null && result.data!!.extras != null) {
            val signOut = result.data!!.extras!!.getBoolean("SIGNOUT")
            if (signOut) {
                signOut()
            }
        }
    }
}
