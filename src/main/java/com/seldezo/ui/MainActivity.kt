package com.seldezo.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ViewFlipper
import app.ui.PermissionsListener
import app.contacts.Contact
import app.ui.PttButtons
import com.seldezo.sdk.BaseActivity
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference

/**
 * The main screen: the contact, channel and recents pages and the talk screen of the selected
 * contact. The running instance is kept in [instance] from its creation until it is destroyed.
 */
@AndroidEntryPoint
open class MainActivity : BaseActivity(4) {

    companion object {
        /**
         * The main screen that was created last and is not destroyed yet.
         */
        @JvmField
        var instance: WeakReference<MainActivity>? = null

        @JvmStatic
        fun getInstance(): MainActivity? = instance?.get()

        /** The main screen while it is resumed, or started, as [SeldezoActivity.getActiveInstance] counts it. */
        @JvmStatic
        fun getActiveInstance(): MainActivity? = getInstance()?.takeIf { it.resumed || it.started && it.resumeCount > 0 }

        /**
         * The main screen when it exists and is not finishing.
         */
        @JvmStatic
        fun getRunningActivity(): MainActivity? {
            val activity = instance?.get() ?: return null
            return if (activity.isFinishing) null else activity
        }

        /**
         * Opens the list of the channel's users of one kind: 1 blocked, 2 trusted, 3 moderators,
         * 4 administrators, 5 gagged and 6 all users.
         */
        @JvmStatic
        fun openChannelAdminUsers(activity: Activity, channelName: String?, listType: Int) {
            val intent = Intent(activity, ChannelAdminUserListActivity::class.java)
            intent.putExtra("channel_name", channelName)
            intent.putExtra("type", listType)
            activity.startActivity(intent)
        }

        /**
         * Opens the profile of a user as a member of a channel.
         */
        @JvmStatic
        fun openChannelProfile(activity: Activity, username: String?, channelName: String?) {
            val intent = profileIntent(activity, "CHANNEL_USER", username, 0)
            intent.putExtra("channel_name", channelName)
            activity.startActivity(intent)
        }

        /**
         * Opens the profile of a contact; a channel opens as a channel profile.
         */
        @JvmStatic
        fun openProfile(activity: Activity, contact: Contact?) {
            if (contact == null) {
                return
            }
            activity.startActivity(profileIntent(activity, "CONTACT", contact.name, contact.type))
        }

        /**
         * Opens the profile of the named contact. The context and source, when given, are passed
         * on for analytics.
         */
        @JvmStatic
        fun openContactProfile(activity: Activity, name: String?, type: Int, context: String?, source: String?) {
            val intent = profileIntent(activity, "CONTACT", name, type)
            if (context != null) {
                intent.putExtra("context", context)
            }
            if (source != null) {
                intent.putExtra("source", source)
            }
            activity.startActivity(intent)
        }

        private fun profileIntent(context: Context, kind: String, name: String?, type: Int): Intent {
            val intent = Intent(context, ProfileActivity::class.java)
            intent.putExtra("type", kind)
            intent.putExtra("contact_name", name)
            intent.putExtra("contact_type", type)
            return intent
        }
    }

    // Dependencies set by ActivityInjector.injectMainActivity.
    lateinit var appLauncher: Any
    lateinit var appWelcome: Any
    lateinit var mainFlag: Any
    lateinit var mainNavigation: Any
    lateinit var audioSessionProvider: Lazy<*>
    lateinit var presenceProvider: Lazy<*>
    lateinit var accountStateProvider: Lazy<*>
    lateinit var mainStateProvider: Lazy<*>
    lateinit var plugInRegistryProvider: Lazy<*>
    lateinit var contactManagerProvider: Lazy<*>
    lateinit var shiftManagerProvider: Lazy<*>
    lateinit var errorReporterProvider2: Lazy<*>
    lateinit var sessionHolder: Any
    lateinit var contactSourceProvider: Lazy<*>
    lateinit var configStoreProvider: Lazy<*>
    lateinit var playServicesProvider: Lazy<*>
    lateinit var locationRequesterProvider: Lazy<*>
    lateinit var mediaCacheProvider: Lazy<*>
    lateinit var screenTracker: Any
    lateinit var eventTracker: Any
    lateinit var deepLinkParser: Any
    lateinit var contacts: Any
    lateinit var statusIndicator: Any
    lateinit var errorReporter: Any
    lateinit var launchTracker: Any
    lateinit var statusController: Any
    lateinit var audioSessionRef: Lazy<*>
    lateinit var pushNotificationsProvider: Lazy<*>
    lateinit var dispatcher: Any
    lateinit var logs: Any
    lateinit var pttButtons: PttButtons
    lateinit var updateCheckerProvider: Lazy<*>
    lateinit var serviceControllerProvider: Any
    lateinit var appStateMonitorProvider: Lazy<*>
    lateinit var loginStateProvider: Lazy<*>
    lateinit var historyRetentionProvider: Lazy<*>
    lateinit var tabController: Any
    lateinit var apiClientProvider: Lazy<*>
    lateinit var stableFlagProvider: Lazy<*>
    lateinit var connectionStateProvider: Lazy<*>
    lateinit var workManagerProvider: Lazy<*>

    /**
     * True while the options or profile screen started from the menu is open.
     */
    @JvmField
    var optionsMenuOpened: Boolean = false

    /**
     * The screens of the flipper, in the order of its children.
     */
    @JvmField
    var pages: Array<FeatureBase>? = null

    @JvmField
    var flipper: ViewFlipper? = null

    /**
     * The entries of the menu that is open, if any.
     */
    @JvmField
    var menuItems: ArrayList<Any> = ArrayList()

    /**
     * elapsedRealtime until which the history screen stays open; 0 or less for no limit.
     */
    @JvmField
    var historyDeadline: Long = 0L

    /**
     * Set when a snackbar is to be shown once the screen is back in front.
     */
    @JvmField
    var showSnackbar: Boolean = false

    /**
     * The splash screen stays up until the main screen has been created.
     */
    @JvmField
    var keepSplashScreen: Boolean = true

    @JvmField
    var loading: Boolean = false

    /**
     * The screen the flipper shows, or null before the screens exist.
     */
    fun currentPage(): FeatureBase? {
        val index = flipper?.displayedChild ?: return null
        return pages?.getOrNull(index)
    }

    fun refreshActiveItem() {
        currentPage()?.refresh()
    }

    /**
     * Shows or hides the loading state on every screen.
     */
    fun setLoading(loading: Boolean) {
        this.loading = loading
        pages?.forEach { it.setLoading(loading) }
    }

    fun setBusy(busy: Boolean) {
        setLoading(busy)
        updateActionBarVisibility()
    }

    /**
     * The action bar is hidden while the screen is loading.
     */
    fun updateActionBarVisibility() {
        val bar = supportActionBar ?: return
        if (loading) bar.hide() else bar.show()
    }

    /**
     * Refreshes the screen in front and tells it that it is shown.
     */
    fun updateScreen(refresh: Boolean) {
        val page = currentPage() ?: return
        page.onShow()
        if (refresh) {
            page.refresh()
        }
    }

    /**
     * Starts every screen of the flipper once; the splash screen may go after that.
     */
    fun createMainScreen(show: Boolean) {
        pages?.forEach { it.start() }
        keepSplashScreen = false
        if (show) {
            updateScreen(true)
        }
    }

    fun openMenu() {
        openOptionsMenu()
    }

    fun closeMenu() {
        closeOptionsMenu()
    }

    /**
     * Asks for the microphone, which talking needs. When there is nothing to ask for, the
     * listener hears the current state at once.
     */
    fun runAction(listener: PermissionsListener) {
        val mic = "android.permission.RECORD_AUDIO"
        if (!requestPermissions(false, setOf(mic), listener)) {
            val granted = checkSelfPermission(mic) == android.content.pm.PackageManager.PERMISSION_GRANTED
            listener.onPermissionsUpdated(if (granted) setOf(mic) else emptySet(), if (granted) emptySet() else setOf(mic))
        }
    }

    /**
     * Asks for background location; false when there was nothing to ask for.
     */
    fun requestBackgroundLocation(force: Boolean): Boolean {
        return requestPermissions(force, setOf("android.permission.ACCESS_BACKGROUND_LOCATION"), null)
    }

    fun requestOverlayPermission(force: Boolean) {
        if (force || !android.provider.Settings.canDrawOverlays(this)) {
            ViewUtils.requestOverlayPermission(this)
        }
    }

    override fun injectIfNeeded() {
        inject()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        instance = WeakReference(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Cleared only if it still points here, since a newer main screen may have replaced it.
        if (instance?.get() === this) {
            instance = null
        }
        super.onDestroy()
    }
}
