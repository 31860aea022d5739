/*
 * Serves as the shared base for the app's screens. It publishes the resumed instance as the
 * process-wide current activity and stamps idle times on resume and user interaction. It keeps
 * per-instance pending dialog work in dialogStates, keyed by an id that survives recreation
 * through the saved state. onCreate fixes the id; swapPendingDialog, saveDialog and restoreDialog
 * use it to hand in-flight sign-in handlers and their progress or confirm dialogs to a recreated
 * instance, and onDestroy drops the entry only when the activity is finishing. onContentChanged
 * builds the app bar header controller from the toolbar, and onDestroy detaches its views and
 * handler; the rest are shared flows for sign-in, block and gag menus, and sending messages,
 * images and location.
 */
package com.seldezo.ui

import app.ui.ContactNameFormatter
import account.TokenType
import app.analytics.AnalyticsEventBuilder
import app.analytics.AnalyticsSink
import app.analytics.WrappedEvent
import android.Manifest
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import android.text.InputFilter
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.collection.ArrayMap
import calls.CallController
import channelprofile.ChannelProfile
import client.DebugFlags
import contacts.ChannelPredicate
import contacts.Contact
import contacts.ContactMessage
import app.contacts.Group2
import app.ui.AppServices
import core.CoreIds
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.AndroidEntryPoint
import deferred.DeferredValue
import dagger.hilt.components.SingletonComponent
import app.core.EmergencyManager
import entries.Channel
import app.channel.ChatUser
import app.util2.AppHelpers
import events.UiEvent
import icons.IconColor
import inject.InstanceProvider
import location.LocationUtils
import app.mainmenu.MainMenuIntentSupplier
import app.photo.ImageUtils
import app.resources.Dimens
import app.resources.Layouts
import app.resources.StyleIds
import res.ViewIds
import app.auth.SignInContext
import app.auth.SignInMethod
import app.core3.ParseUtils
import app.core3.TextHolder
import app.clock.BoolRef
import android.content.Context
import app.clock.IntentUtils
import app.clock.TimeSource
import utils.MultiTouchDetector
import verification.PhoneVerification
import app.dispatch2.EntryObserver
import app.messages.ServiceClient
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicLong

/**
 * Concrete screens extend this class and override its open hooks (titles, lists, theme style,
 * pending changes, navigation) rather than the lifecycle methods, several of which are final here.
 */
@AndroidEntryPoint
abstract class SeldezoActivity : BaseSeldezoActivity(1) {

    companion object {
        /**
         * Weak, so a destroyed screen is not held by the process. onResume sets it and onDestroy
         * clears it only while it still points at that same instance, so a newer screen that
         * resumed first is not wiped by an older one's destruction.
         */
        @JvmField
        var currentActivity: WeakReference<SeldezoActivity>? = null

        /**
         * elapsedRealtime of the last resume or user interaction; initStatics puts it back to 0.
         */
        @JvmField
        var lastInteractionTime: Long = 0

        /**
         * Source of instance ids: getAndIncrement hands out 0, 1, 2 and so on, and initStatics
         * leaves it alone, so ids stay distinct within the process.
         */
        @JvmField
        val instanceCounter: AtomicLong = AtomicLong(0)

        /**
         * One holder per instance id: created in onCreate on a fresh start, reused by a recreated
         * instance that restores the same id, and removed in onDestroy only when finishing.
         */
        @JvmField
        val dialogStates: ArrayMap<Long, ArrayMapHolder> = ArrayMap()

        /**
         * Gives the referent whatever its lifecycle state, or null once it was cleared or
         * collected.
         */
        @JvmStatic
        fun getCurrent2(): SeldezoActivity? {
            return currentActivity?.get()
        }

        /**
         * && binds tighter than ||, so this is resumed, or started with a positive resume count.
         */
        @JvmStatic
        fun getActiveInstance(): SeldezoActivity? {
            // Example: an instance that is started but has resumeCount 0 and is not resumed gives
            // null here, though getCurrent2 would return it.
            return currentActivity?.get()?.takeIf { it.resumed || it.started && it.resumeCount > 0 }
        }

        /** The current activity, as [getCurrent2] gives it, under the names the managers use. */
        @JvmStatic
        fun getTopActivity(): SeldezoActivity? = getCurrent2()

        /**
         * Same result as getCurrent2, with no lifecycle check, unlike getActiveInstance.
         */
        @JvmStatic
        fun getCurrentActivity(): SeldezoActivity? = getCurrent2()

        @JvmStatic
        fun getCurrent(): SeldezoActivity? = getCurrent2()

        /** elapsedRealtime when the app began its start-up (the remote config fetch); 0 before. */
        @JvmField
        var firstEventTime: Long = 0

        /** Puts the process-wide activity state back to its start: no current activity, no dialogs. */
        @JvmStatic
        fun initStatics() {
            // instanceCounter is not reset, so ids handed out after this never collide with
            // earlier ones.
            currentActivity = null
            lastInteractionTime = 0
            firstEventTime = 0
            // Holders of live instances go too; their swapPendingDialog calls then return null and
            // store nothing.
            dialogStates.clear()
        }

        /**
         * The dialog style for the theme of the current activity, or of the application while no
         * activity is up: the white one on a dark theme.
         */
        @JvmStatic
        fun getDialogTheme(): Int {
            // Without a current activity the application context decides; if both are null the
            // result is Dialog_Black.
            val context: Context? = getCurrent2() ?: AppServices.appContext
            return if (context != null && IntentUtils.isDarkTheme(context)) app.ui.StyleIds.Dialog_White
            else app.ui.StyleIds.Dialog_Black
        }

        @JvmStatic
        fun getAlertIcon(): Drawable? {
            // Bounds are set to the drawable's intrinsic size so callers can draw it without a
            // layout pass; a null drawable passes through as null.
            return com.google.android.material.sidesheet.a_2.q("ic_alert", IconColor.ORANGE, 0, 0, true)?.apply {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }
        }

        @JvmStatic
        fun logMenuClick(screen: String) {
            // The screen_name property is filled from the sink's session id, and the screen
            // argument goes out as source.
            val sink = AppServices.analyticsProvider.get() as AnalyticsSink
            val event = AnalyticsEventBuilder("button_click")
            event.addProperty("screen_name", sink.getSessionId())
            event.addProperty("action_type", "display_main_menu")
            event.addProperty("source", screen)
            // Only the dropdown_menu value, which handleMenuItem passes, adds the click_text
            // property.
            if ("dropdown_menu" == screen) {
                event.addProperty("click_text", "Options")
            }
            sink.sendEvent(event)
        }

        /**
         * Returns `true` if an alert can be sent to `contact`.
         * `result` receives whether the contact is reachable in the current sign-in state,
         * `errorMessage` a user visible message when it isn't.
         */
        @JvmStatic
        fun checkCanSend(contact: Contact?, result: BoolRef?, errorMessage: TextHolder?): Boolean {
            // canSend stays false unless the Channel or ChatUser branch sets it, so any other
            // contact type returns false with result set to true.
            var canSend = false
            if (contact == null) {
                return false
            }
            // When d0_2.h is null this returns false and leaves result and errorMessage untouched.
            val session = kotlin.reflect.d0_2.h ?: return false
            var allowed = true
            if (contact is Channel) {
                // updateMesh takes the account's work state, as SendLocationActivity hands it: a work
                // account reads the channel's client settings, another the channel's profile.
                val atWork = session.account?.isAtWork() == true
                val appContext = AppServices.appContext
                // The companion has no injected fields, so the predicate is fetched from the
                // singleton Hilt component through the ActivityComponent entry point; this needs
                // AppServices.appContext to be set.
                val entryPoint = AppHelpers.getEntryPoint(appContext!!, SeldezoActivity.ActivityComponent::class.java) as SeldezoActivity.ActivityComponent
                val isCapturePlayback: Boolean = entryPoint.getComponent().test(contact)
                // Example: atWork true and the predicate answering false give isMuted true, so
                // canSend stays false even for an encrypted channel whose updateMesh passes.
                val isMuted = atWork && !isCapturePlayback
                if (contact.updateMesh(atWork) && contact.isEncrypted && !isMuted) {
                    canSend = true
                }
            } else if (contact is ChatUser) {
                // Only checked while the connection is not ready. A negative offline message limit
                // is clamped to 0, so a limit of -1 gives allowed false, and the toast text is
                // filled with %name% replaced by the contact's display name.
                if (!session.connectionState.isReady()) {
                    allowed = session.account != null && !contact.isCallable() && contact.type == 0 &&
                        Math.max(session.settings.getOfflineMessageLimit().value, 0) > 0
                    if (!allowed) {
                        errorMessage?.text = AppServices.languageManager.getString("toast_location_send_sign_in").replace("%name%", contact.getDisplayName())
                    }
                }
                // canSend is decided apart from allowed, so this can return true while result
                // receives false; callers need to read both.
                if (!contact.echoUser && !contact.isDeleted()) {
                    // A chat user whose name matches the signed-in username by Contact.namesEqual
                    // is not a send target.
                    if (!Contact.namesEqual(contact.name, session.currentUsername())) {
                        canSend = true
                    }
                }
            }
            // Reached by every contact that passed the early returns; the Channel branch never
            // changes allowed, so channels always report true here.
            result?.value = allowed
            return canSend
        }
    }

    /**
     * Built once in onContentChanged and torn down in onDestroy; stays null on screens without a
     * toolbar or whose content was set while inactive, so every use null-checks it.
     */
    var headerViews: ActionBarTitleController? = null

    /**
     * Kept so setBadgeVisible acts only on a real change.
     */
    var badgeShown: Boolean = false
    /**
     * Set by setTheme; showChannelPasswordDialog refuses to show anything before it is true.
     */
    var themeApplied: Boolean = false
    /**
     * Key into dialogStates, kept across recreation through the instance_id entry written in
     * onSaveInstanceState.
     */
    var instanceId: Long = 0
    var lockState: Int = 0
    var lastResumeTime: Long = 0
    var lastTouchTime: Long = 0

    /**
     * Full size of the default display with its origin at 0,0, taken from the window service; when
     * that service is missing the result is an empty rectangle.
     */
    val visibleBounds: Rect
        @JvmName("getVisibleBoundsRect") get() {
            val manager = getSystemService("window") as WindowManager? ?: return Rect(0, 0, 0, 0)
            val display = manager.defaultDisplay
            return Rect(0, 0, display.width, display.height)
        }

    /**
     * Kept so onDestroy can remove the same observer that onCreate added to the orientation
     * setting.
     */
    var orientationListener: EntryObserver? = null
    /**
     * Set only on sign-in screens; dispatchTouchEvent feeds it pointer-down events.
     */
    var multiTouchDetector: MultiTouchDetector? = null

    /**
     * The lateinit fields are filled by Hilt injection during onCreate; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callControllerProvider: DeferredValue<CallController>

    lateinit var sessionProvider: InstanceProvider<*>

    lateinit var contactProvider: InstanceProvider<*>

    /**
     * Runs the sign-in task that startAsoSignin queues under the SeldezoActivity_ASO key.
     */
    lateinit var actionScheduler: ActionScheduler

    lateinit var phoneVerificationProvider: DeferredValue<PhoneVerification?>

    lateinit var imagePermissionChecker: ImageSendPermissionChecker

    lateinit var emergencyManager: EmergencyManager

    lateinit var sendPermissionChecker: SendPermissionChecker

    lateinit var mainMenuIntentSupplier: MainMenuIntentSupplier

    lateinit var ttsActive: le.e_2<app.ui.ContactNameFormatter>

    lateinit var messageInfo: le.e_2<*>

    lateinit var listener: le.e_2<*>

    /** [ttsActive], the contact name formatter, under the name that the screens' result toasts read it by. */
    val displayNameProvider: javax.inject.Provider<app.ui.ContactNameFormatter>
        get() = ttsActive

    /**
     * The debug tools that the developer menu's actions run on, made from the app's providers: the
     * client session, its server transport, the PTT bus, the config store and the account manager.
     */
    var debugToolsProvider: InstanceProvider<app.session.AppComponents> = app.inject.Provider2 {
        // Each part is wrapped in a provider, so nothing is read until the tools ask; the
        // connection settings provider asks the session again on each get.
        val session = app.inject.Provider2 { AppServices.networkCoreEnvironmentProvider.get() as app.net.ClientSession }
        app.session.AppComponents(session, java.util.Optional.empty<Any>(), threadPoolProvider,
            app.inject.Provider2 { session.get().getConnectionSettings() }, app.inject.Provider2 { config }, accountManagerProvider)
    }

    /** The sign-in state: whether the user is signed in and what the account may do. */
    lateinit var signInManager: javax.inject.Provider<app.ui.SignInManager>

    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the activity is started; results go to MarkerClickListener.
     */
    @JvmField val optionsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        MarkerClickListener(this, 13)
    )

    /**
     * Header refreshes are skipped while the screen is not active.
     */
    fun refreshOverlay() {
        if (!isActive()) {
            return
        }
        headerViews?.updateState()
    }

    /**
     * Shows the current strings and state again, as after a change of language or mode; screens
     * with their own views refresh those too.
     */
    open fun refreshUi() {
        // Invalidating the options menu makes it rebuild with the current strings before the
        // header refreshes.
        supportInvalidateOptionsMenu()
        refreshOverlay()
    }

    /** Drops the screen's list adapter; only screens that show a list have one. */
    open fun clearAdapter() {
    }

    open fun onUiEvent(event: UiEvent) {
        val type = event.getType()
        // Trace: type 92 finishes the screen; types 7, 25, 69 and 181 refresh the header when
        // active; any other type is ignored.
        if (type != 7 && type != 25 && type != 69) {
            if (type == 92) {
                finish()
                return
            }
            if (type != 181) {
                return
            }
        }
        if (isActive()) {
            headerViews?.updateState()
        }
    }

    /**
     * The title's leading space is hidden while the up arrow shows, and shown again otherwise.
     */
    fun setNavigationUp(up: Boolean) {
        supportActionBar?.setDisplayHomeAsUpEnabled(up)
        // Example: up true hides titleSpace with GONE, so the title moves next to the arrow.
        headerViews?.titleSpace?.let { it.visibility = when (up) { true -> View.GONE else -> View.VISIBLE } }
    }

    fun setBadgeVisible(shown: Boolean, transition: Boolean) {
        // Requests while not resumed are dropped and badgeShown keeps its old value, so repeating
        // the same request after resume still takes effect.
        if (badgeShown != shown && resumed) {
            badgeShown = shown
            var anim: Animation? = null
            if (transition) {
                anim = if (shown) {
                    AlphaAnimation(0.0f, 1.0f)
                } else {
                    AlphaAnimation(1.0f, 0.0f)
                }
                // A 500 ms fade; without a transition the animation is set to null, which also
                // clears any earlier fade.
                anim.duration = 500L
            }
            // The layout must contain toolbar_badge, or this throws.
            val badge = findViewById<View>(CoreIds.toolbar_badge)!!
            badge.animation = anim
            // INVISIBLE keeps the badge's space, so the toolbar layout does not shift when it
            // toggles.
            badge.visibility = if (shown) { View.VISIBLE } else { View.INVISIBLE }
        }
    }

    /** The app bar's progress indicator, shown while a screen loads. */
    fun setFooterVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden indicator takes no room in the app bar.
        headerViews?.progressView?.let { it.visibility = if (visible) View.VISIBLE else View.GONE }
    }

    fun applyOrientation() {
        // Read again on each setting change through the observer that onCreate registers.
        val orientation = config.getSettingBinderB().value
        // Values other than the fixed orientations fall back to the user's rotation setting.
        val result = if (orientation != 0 && orientation != 9 && orientation != 8 && orientation != 1) {
            2
        } else {
            orientation
        }
        // A failure to apply is logged and the screen keeps its current orientation.
        try {
            requestedOrientation = result
        } catch (err: Throwable) {
            logger.logError("Failed to set the orientation", err)
        }
    }

    /**
     * The handler is stored in this instance's holder and shown with a progress dialog before the
     * task is queued, so a recreated instance can find it in restoreDialog.
     */
    fun startAsoSignin(type: Int, username: String?, password: String?, ssoToken: String?, tokenType: TokenType?, networkUrl: String?, analytics: SignInContext?) {
        val d = ActivityResultHandler(type)
        swapPendingDialog(d, "aso_signin_progress")
        showSigninProgress(d)
        actionScheduler.enqueueAction("SeldezoActivity_ASO", ConnectAccountTask(this, username, password, networkUrl, ssoToken, tokenType, d, analytics))
    }

    fun showMenuDialog(menu: ArrayList<Any>) {
        // When createDialog returns null nothing happens and any open dialog stays.
        LinkListAdapter(menu, 1).createDialog(this, null, Layouts.menu_check)?.let {
            // Other dialogs are closed first, and the new one is kept in dialog so that
            // dismissDialog and saveDialog see it.
            dismissAllDialogs()
            it.show()
            dialog = it
        }
    }

    /**
     * Returning false keeps onContentChanged from building the header controller.
     */
    open fun usesToolbar(): Boolean {
        return true
    }

    /** List screens set their localized titles here. */
    open fun refreshTitles() {}

    /** List screens rebuild their rows here. */
    open fun reloadList() {}

    /** List screens apply the current style to their rows and rebuild them here. */
    open fun reapplyStyleAndReload() {}

    /** Screens reload what they show here when asked to refresh. */
    open fun onRefresh() {}

    /** List screens recycle their rows and build the list again here. */
    open fun resetList() {}

    /**
     * The smallest of the dimension and both screen sizes. Example: 200 px, 1080 and 720 give 200.
     */
    val profilePictureSize: Int
        get() = UiHelpers.getDimensionPixels(Dimens.profile_picture_size).coerceAtMost(
            ImageUtils.getLandscapeSize(this).coerceAtMost(ImageUtils.getPortraitSize(this))
        )

    override fun onContentChanged() {
        super.onContentChanged()
        val toolbar = findViewById<Toolbar>(CoreIds.toolbar)
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            // Built only once, and only while active; a screen that was not active when its
            // content was set gets no header until its content changes again.
            if (headerViews == null && isActive() && usesToolbar()) {
                headerViews = ActionBarTitleController(this, config, strings, uiManager, settingsProvider as le.e_2<*>, messageInfo, ttsActive, listener).also {
                    it.updateState()
                }
            }
        }
        // Runs even without a toolbar; setNavigationUp tolerates a missing action bar and header.
        showHomeUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The id is settled before super.onCreate, so anything the base class runs during creation
        // already sees this instance's key.
        if (savedInstanceState != null) {
            // No new holder is made here: the one created by the first instance is reused, because
            // it is removed only when finishing. After the process has restarted no holder exists,
            // and swapPendingDialog returns null.
            this.instanceId = savedInstanceState.getLong("instance_id")
        } else {
            this.instanceId = SeldezoActivity.Companion.instanceCounter.getAndIncrement()
            SeldezoActivity.Companion.dialogStates.put(this.instanceId, ArrayMapHolder())
        }
        super.onCreate(savedInstanceState)
        onPreCreate()
        applyOrientation()
        if (orientationListener == null) {
            // The observer hops to the UI thread, because requestedOrientation is set on the
            // activity.
            orientationListener = EntryObserver { runOnUiThread { applyOrientation() } }.also {
                config.getSettingBinderB().addObserver(it)
            }
        }
        if (isSigninActivity()) {
            // The detector's callback is DebugMenuItems with 0, run when the multi-finger taps are
            // detected.
            multiTouchDetector = MultiTouchDetector(AppServices.timeProvider.get() as TimeSource, DebugMenuItems(this, 0))
        }
    }

    open fun onPreCreate() {
    }

    open fun isActionBarEnabled(): Boolean {
        return true
    }

    final override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Normal dispatch runs first and its result is returned unchanged; the detector only
        // observes events.
        val dt = super.dispatchTouchEvent(ev)
        val d = multiTouchDetector
        if (d != null) {
            val ms = d.pointerCount
            run {
                // Only a pointer-down that brings the touch to exactly the detector's pointerCount
                // counts. Example: with pointerCount 3, the third finger going down adds a tap.
                if (ev.pointerCount != ms) {
                    return@run
                }
                // Masking with 255 (ACTION_MASK) drops the pointer index bits from the action.
                if ((ev.action and 255) != MotionEvent.ACTION_POINTER_DOWN) {
                    return@run
                }
                val taps = d.taps
                val ts = d.clock.now()
                taps.add(ts)
                // Sliding window. Example: with tapCount 3 and maxInterval 1000, taps at 0, 400
                // and 1500 span 1500, so 0 is dropped; a tap at 1800 leaves 400 to 1800, span
                // 1400, so 400 is dropped; a tap at 1900 gives a span of 400, which fires and
                // clears.
                if (taps.size == d.tapCount) {
                    val first = taps.first
                    val last = taps.last
                    if ((last - first) <= d.maxInterval) {
                        taps.clear()
                        d.onDetected.invoke()
                    } else {
                        taps.removeFirst()
                    }
                }
            }
        }
        return dt
    }

    /**
     * Gives false for a null or finished task. Otherwise it shows a progress dialog tagged for
     * saveDialog and hands the task weak references to this activity and the dialog, so the task
     * can close the dialog without keeping the screen alive.
     */
    fun showLinkProgress(jv1: DeferredSignIn?): Boolean {
        jv1 ?: return false
        if (jv1.isDone()) {
            return false
        }
        val state = Bundle()
        state.putString("shown_dialog", "aso_link_progress")
        showProgress(AppServices.languageManager.getString("aso_preparing"), null, null)
        // Read right after showProgress, so it refers to the dialog that call set up.
        val progress = dialogHolder
        progress?.state = state
        jv1.activityRef = WeakReference(this)
        jv1.dialogRef = WeakReference(progress)
        // Put back into the holder, because restoreDialog took it out before calling this.
        swapPendingDialog(jv1, "aso_link_progress")
        return true
    }

    fun showSigninProgress(kv1: ActivityResultHandler?): Boolean {
        kv1 ?: return false
        // A handler in state 3 gets no dialog, and the call returns false.
        if (kv1.state == 3) {
            return false
        }
        val og = Bundle()
        og.putString("shown_dialog", "aso_signin_progress")
        showProgress(AppServices.languageManager.getString("initial_setup_downloading"), null, null)
        val progress = dialogHolder
        progress?.state = og
        kv1.activityRef = WeakReference(this)
        kv1.pendingResultRef = WeakReference(progress)
        swapPendingDialog(kv1, "aso_signin_progress")
        return true
    }

    /**
     * Every argument is also written into the dialog's state bundle, so restoreDialog can rebuild
     * the same dialog after recreation.
     */
    fun showSigninConfirm(type: Int, username: String?, password: String?, token: String?, tokenType: TokenType?, networkUrl: String?, networkName: String?, aso_display_name: String?, analytics: SignInContext?) {
        dismissDialog()
        closeOptionsMenu()
        val languageManager = AppServices.languageManager
        val title = languageManager.getString("login_sign_in")
        val template = if (networkName == null) "login_sign_in_as" else "login_sign_in_as_with_network"
        // The username stands in for the display name when io.valnetra.d_2.p holds for
        // aso_display_name.
        val displayName = if (io.valnetra.d_2.p(aso_display_name)) username else aso_display_name
        var message = ParseUtils.replaceAll(languageManager.getString(template), "%username%", displayName)
        if (null != networkName) {
            message = ParseUtils.replaceAll(message, "%network%", networkName)
        }
        val state = Bundle()
        state.putString("shown_dialog", "aso_signin_confirm")
        // restoreDialog reads this back as type 2 when the stored value is 1 and as type 1
        // otherwise, so the two mappings must stay in step.
        state.putInt("signin_type", com.airbnb.lottie.d0_2.a(type))
        state.putSerializable("signin_analytics", analytics)
        state.putString("username", username)
        state.putString("password", password)
        state.putString("token", token)
        state.putSerializable("tokenType", tokenType)
        state.putString("com.seldezo.networkUrl", networkUrl)
        state.putString("networkName", networkName)
        state.putString("aso_display_name", aso_display_name)
        val builder = AlertDialogHelper(true, true)
        builder.state = state
        builder.setMessage(message)
        dialog = builder.create(this, title, null, false)
        builder.setNegativeButton(languageManager.getString("button_cancel"), null, CancelSigninListener(this, builder, 0))
        builder.setPositiveButton(languageManager.getString("button_ok"), ConfirmSigninListener(this, builder, type, username, password, token, tokenType, networkUrl, analytics))
        // The dialog that show returns replaces the one from create in the dialog field and gets
        // the shared styling.
        val dialog = builder.show()
        UiHelpers.styleDialog(dialog)
        this.dialog = dialog
    }

    fun showBlockDialog(group: Group2?, username: String?, displayName: String, listener: Runnable?) {
        // Own username, an empty username or a missing account or group ends here, with no dialog
        // touched.
        val account = accountSupplier.get().invoke() ?: return
        if (group == null || ImageUtils.isEmpty(username) || Contact.namesEqual(username, account.username)) {
            return
        }
        dismissDialog()
        // The open dialog is already closed at this point, so a user who is an owner or admin, or
        // a group that is not archived, leaves no dialog at all.
        if (!group.isArchived() || group.isOwner(username) || group.isAdminOf(username)) {
            return
        }
        val languageManager = AppServices.languageManager
        val title = languageManager.getString("block_title").replace(
            "%user%",
            displayName
        )
        // Five durations from five minutes to forever; the picked item and its position go to
        // ClickActionHandler.
        val items = arrayListOf<MenuItem2>(
            Time5MinutesOption.TIME_5_MINUTES,
            OneHourTimeItem.oneHour,
            Time5HourOption.TIME_5_HOUR,
            OneDayInterval.ONE_DAY_INTERVAL,
            TimeForeverItem.TIME_FOREVER
        )
        // The final 1 is the only difference from showGagDialog's handler, which passes 0.
        val handler = ClickActionHandler(this, group, username, listener, 1)
        dismissDialog()
        BottomSheetListDialog(this, IntentUtils.isDarkTheme(this)).apply {
            setTitle(title)
            setItems(items)
            itemClickListener = { item, position -> handler(item, position) }
        }.also {
            dialog = it
            it.show()
        }
    }

    /**
     * Same guards and duration menu as showBlockDialog, with the gag_title string and a handler
     * built with 0.
     */
    fun showGagDialog(group: Group2?, username: String?, displayName: String, listener: Runnable?) {
        val account = accountSupplier.get().invoke() ?: return
        if (group == null || ImageUtils.isEmpty(username) || Contact.namesEqual(username, account.username)) {
            return
        }
        dismissDialog()
        if (!group.isArchived() || group.isOwner(username) || group.isAdminOf(username)) {
            return
        }
        val languageManager = AppServices.languageManager
        val title = languageManager.getString("gag_title").replace(
            "%user%",
            displayName
        )
        val items = arrayListOf<MenuItem2>(
            Time5MinutesOption.TIME_5_MINUTES,
            OneHourTimeItem.oneHour,
            Time5HourOption.TIME_5_HOUR,
            OneDayInterval.ONE_DAY_INTERVAL,
            TimeForeverItem.TIME_FOREVER
        )
        val handler = ClickActionHandler(this, group, username, listener, 0)
        dismissDialog()
        BottomSheetListDialog(this, IntentUtils.isDarkTheme(this)).apply {
            setTitle(title)
            setItems(items)
            itemClickListener = { item, position -> handler(item, position) }
        }.also {
            dialog = it
            it.show()
        }
    }

    fun promptImportUsers(group: Group2?) {
        // isRestricted() != false is true both for a restricted account and for a missing one, so
        // either stops here.
        if (accountSupplier.get().invoke()?.isRestricted() != false) {
            return
        }
        if (!signInManager.get().canImportContacts() || group == null) {
            return
        }
        val name = group.name
        val intent = Intent(this, ImportUsersActivity::class.java)
        intent.putExtra("isSignUp", false)
        intent.putExtra("contactsOnSeldezo", false)
        intent.putExtra("name", name)
        // Request code 11; the extras mark an import into an existing group rather than a sign-up.
        startActivityForResultWithOptions(intent, 11, null)
    }

    fun showPhoneVerificationRequired(group: Group2) {
        val account = accountSupplier.get().invoke() ?: return
        val verification = phoneVerificationProvider.get()
        // Nothing shows when no verification is available or when the account does not need it.
        if (verification != null && verification.isRequired(account)) {
            val languageManager = AppServices.languageManager
            val title = languageManager.getString("verified_phone_required_title")
            // The %name% placeholder is replaced with the group's display name in the link style
            // that suits the theme.
            val message = TextStyler.replaceStyled(
                this,
                if (group.getAdminLevel() == 1) languageManager.getString("verified_phone_required_to_speak_message")
                else languageManager.getString("verified_phone_required_message"),
                "%name%",
                ttsActive.get().getContactDisplayName(group),
                if (IntentUtils.isDarkTheme(this)) StyleIds.TextStyle_White_Link else StyleIds.TextStyle_Black_Link
            )
            verification.showRequired(this, "", group.name, title, message, null, null)
        }
    }

    fun showReport(target: Contact) {
        val intent = Intent(this, ReportActivity::class.java)
        val name = target.name
        val type = target.type
        // Types 1, 3 and 4 report a channel and 0 a user; any other type opens nothing.
        if (type != 1 && type != 3 && type != 4) {
            if (type != 0) {
                return
            }
            intent.putExtra("user", name)
            intent.putExtra("type", "user")
        } else {
            intent.putExtra("channel", name)
            intent.putExtra("type", "channel")
        }
        intent.putExtra("displayName", (AppServices.displayNamesProvider.get() as ContactNameFormatter).getDisplayName(target, null, true))
        startActivityForResultWithOptions(intent, 23, null)
    }

    fun showChannelPasswordDialog(channelName: String?, registered: Boolean) {
        // Compares the main looper's thread with the caller's thread; a call from another thread
        // is logged and dropped.
        if (mainLooper.thread.id != Thread.currentThread().id) {
            logger.error("Can't show channel password dialog from non-ui thread")
            return
        }
        if (!themeApplied || !signInManager.get().isSignedIn() || !isActive() || isFinishing) {
            return
        }
        val a = accountSupplier.get().invoke() ?: return
        // An unknown channel name returns before any open dialog is dismissed.
        val group = a.contactRepository.findChannel(channelName) ?: return
        dismissDialog()

        val content = layoutInflater.inflate(Layouts.dialog_password, null)
        val input = content.findViewById<EditText>(ViewIds.edit)!!
        input.setText(group.getTitle())
        // Input is capped at 40 characters.
        input.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(40)))
        val languageManager = AppServices.languageManager
        val dialog = AlertDialogHelper(false, true)
        val alertDialog = dialog.create(this, languageManager.getString("enter_channel_password"), content, false) ?: return
        val listener = PasswordDialogClickListener(this, input, registered, group, alertDialog, dialog)
        // The editor action listener wraps the same listener as the OK button.
        input.setOnEditorActionListener(TextingEditTextListener(listener, 10))
        dialog.setPositiveButton(languageManager.getString("button_ok"), listener)
        dialog.setNegativeButton(languageManager.getString("button_cancel"), null, DialogClickListener(5, input, dialog))
        // The prefilled title is selected, so typing replaces it.
        input.selectAll()
        alertDialog.show()
        this.dialog = alertDialog

        // Runs 50 ms later, after the dialog has been shown.
        mainHandler.postDelayed(KeyPreImeListener(input, 3), 50)
    }

    final override fun setTheme(resId: Int) {
        // The resId argument is ignored: every screen gets appThemeResId, so screens change their
        // theme by overriding getThemeStyle.
        super.setTheme(appThemeResId)
        themeApplied = true
    }

    final override fun setTitle(title: CharSequence?) {
        // A failure in the platform setter is logged, and the header below is still updated.
        try {
            super.setTitle(title)
        } catch (err: Throwable) {
            logger.logError("Failed to set the title", err)
        }
        val views = headerViews ?: return
        views.simpleTitle?.let {
            // An empty title leaves the bar to the flipper's third child.
            views.preferThirdChild = io.valnetra.d_2.p(title)
            it.text = title
            it.visibility = View.VISIBLE
            views.header.visibility = View.GONE
            // The profile tile's icon is cleared, since the simple title replaces the contact
            // header.
            views.profileImage.setOnlyTileIcon(null, null)
            views.updateState()
        }
    }

    val appThemeResId: Int
        get() = getThemeStyle()

    /** The style of this screen for the light or dark setting; screens with their own styles override it. */
    open fun getThemeStyle(): Int = if (isLightTheme()) StyleIds.White_NoActionBar else StyleIds.Black_NoActionBar

    fun isLightTheme(): Boolean = !isDarkTheme()

    fun showDeveloperMenu() {
        // Sets the flag before the menu shows; the eight sections are DebugMenuItems with 1 to 8,
        // in the listed order.
        DebugFlags.developerMenuShown = true
        val items = ArrayList<Any>()
        items.add(ActionItem("Connection", "ic_move_crop_right", DebugMenuItems(this, 1)))
        items.add(ActionItem("Contacts", "ic_move_crop_right", DebugMenuItems(this, 2)))
        items.add(ActionItem("SSO", "ic_move_crop_right", DebugMenuItems(this, 3)))
        items.add(ActionItem("MDM", "ic_move_crop_right", DebugMenuItems(this, 4)))
        items.add(ActionItem("IAP", "ic_move_crop_right", DebugMenuItems(this, 5)))
        items.add(ActionItem("Miscellaneous", "ic_move_crop_right", DebugMenuItems(this, 6)))
        items.add(ActionItem("Experiments", "ic_move_crop_right", DebugMenuItems(this, 7)))
        items.add(ActionItem("Growth", "ic_move_crop_right", DebugMenuItems(this, 8)))
        showMenuDialog(items)
    }

    fun sendLocation(target: Contact?) {
        target ?: return
        val service = AppServices.messageEnvironmentProvider.get() as ServiceClient
        // A true result from resumeOrStop ends the flow before any dialog is closed.
        if (service.resumeOrStop(true)) {
            return
        }
        dismissAllDialogs()
        if (!LocationUtils.isLocationEnabled(applicationContext)) {
            val error = strings.getString("send_location_disabled_error")
            dismissPopupAndCallbacks()
            // The toast shows for 4000 ms.
            showToast(error, 4000, null)
            return
        }
        val permissions = AppServices.permissionsProvider.get()
        if (permissions.hasLocationPermission()) {
            // The inactivity timer stops while the send-location screen shows.
            UiHelpers.confirmSendLocation(this, target) { shown -> setTimerPaused(!shown) }
            return
        }
        if (permissions.hasLocationPermission()) {
            // The inactivity timer stops while the send-location screen shows.
            UiHelpers.confirmSendLocation(this, target) { shown -> setTimerPaused(!shown) }
            return
        }
        // Whether a rationale applies is worked out before the request and passed to the callback.
        val rationale = permissions.shouldRequestFineLocation(this)
        val callback = ResultCallback2(this, permissions, target, rationale, 1)
        requestPermissions(false, setOf(Manifest.permission.ACCESS_FINE_LOCATION), callback)
    }

    final override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Keys are consumed while inactive, so the screen does not act on them.
        if (!isActive()) {
            return true
        }
        try {
            // Exceptions from the default handler are logged and the key is treated as consumed.
            return super.onKeyDown(keyCode, event)
        } catch (err: Throwable) {
            logger.logError("Failed to call the default key handler", err)
            return true
        }
    }

    /**
     * Saves what the screen holds back, such as changed settings. It runs each time the screen is
     * paused; screens that hold nothing back leave it empty.
     */
    open fun flushPendingChanges() {
    }

    override fun onPause() {
        super.onPause()
        // Runs after the base pause on every pause, including the one before a configuration
        // change.
        flushPendingChanges()
    }

    override fun onResume() {
        super.onResume()
        // Any resumed screen becomes current, replacing the previous reference.
        SeldezoActivity.Companion.currentActivity = WeakReference(this)
        SeldezoActivity.Companion.lastInteractionTime = SystemClock.elapsedRealtime()
        window.setWindowAnimations(StyleIds.AnimationDefault)
        // The Svc service is updated only outside MainActivity and only while d0_2.h is set.
        if (this !is MainActivity && kotlin.reflect.d0_2.h != null) {
            val svc = Svc.instance
            if (svc != null) {
                svc.updateRunningState()
                svc.updateForeground()
            }
        }
        // The call controller is told about every resume.
        callControllerProvider.get().onActivityResumed(this)
        val session = kotlin.reflect.d0_2.h
        // The emergency manager attaches only while d0_2.h is set and its emergency handler is
        // enabled.
        if (session != null && session.emergencyHandler.isEnabled) {
            emergencyManager.attach(this)
        }
    }

    fun restoreDialog(state: Bundle?): Boolean {
        if (state == null) {
            return false
        }
        // saveDialog writes the dialog's bundle under shown_dialog, and the same key inside that
        // bundle names which dialog it was.
        val data = state.getBundle("shown_dialog") ?: return false
        val shown = data.getString("shown_dialog")
        if (ParseUtils.compareStrings(shown, "aso_link_progress") == 0) {
            // Takes the task out of the holder; showLinkProgress stores it again when it shows.
            return showLinkProgress(swapPendingDialog(null, "aso_link_progress") as DeferredSignIn?)
        }
        if (ParseUtils.compareStrings(shown, "aso_signin_confirm") == 0) {
            val type = if (data.getInt("signin_type") == 1) 2 else 1
            val username = data.getString("username")
            val password = data.getString("password")
            val token = data.getString("token")
            val tokenType = IntentUtils.getSerializable(data, "tokenType", TokenType::class.java)
            val url = data.getString("com.seldezo.networkUrl")
            val name = data.getString("networkName")
            val aso_display_name = data.getString("aso_display_name")
            val s = IntentUtils.getSerializable(data, "signin_analytics", SignInContext::class.java)
            // A missing token type falls back to TokenType.Seldezo.
            showSigninConfirm(type, username, password, token, tokenType ?: TokenType.Seldezo, url, name, aso_display_name, s)
            return true
        }
        if (ParseUtils.compareStrings(shown, "aso_signin_progress") == 0) {
            // A handler missing from the holder, as after a process restart, makes
            // showSigninProgress return false.
            return showSigninProgress(swapPendingDialog(null, "aso_signin_progress") as ActivityResultHandler?)
        }
        return false
    }

    /**
     * Only the three sign-in dialogs are saved; any other dialog is not brought back after
     * recreation.
     */
    fun saveDialog(state: Bundle?) {
        if (state == null) {
            return
        }
        val dialog = this.dialog ?: return
        val data = dialog.onSaveInstanceState()
        // The tag comes from the state bundle that the show methods attached to the dialog.
        val s = data.getString("shown_dialog")
        if (ParseUtils.compareStrings(s, "aso_link_progress") == 0
                || ParseUtils.compareStrings(s, "aso_signin_confirm") == 0
                || ParseUtils.compareStrings(s, "aso_signin_progress") == 0
        ) {
            state.putBundle("shown_dialog", data)
        }
    }

    fun handleQrResult(requestCode: Int, data: Intent?): Boolean {
        // Only request code 16 is handled here; the false result lets the caller try other
        // handlers.
        if (requestCode != 16) {
            return false
        }
        if (!isActive() || isFinishing) {
            return false
        }
        // Empty password and token extras become null, and the sign-in goes out as type 2 with
        // QR_ASO analytics.
        val username = data!!.getStringExtra("username")
        val password = ImageUtils.emptyToNull(data.getStringExtra("password")) as String?
        val signInToken = ImageUtils.emptyToNull(data.getStringExtra("token")) as String?
        val tokenType = IntentUtils.getSerializableExtra(data, "tokenType", TokenType::class.java)
        val networkUrl = data.getStringExtra("com.seldezo.networkUrl")
        val analytics = SignInContext(SignInMethod.QR_ASO)
        showSigninConfirm(2, username, password, signInToken, tokenType ?: TokenType.Seldezo, networkUrl, null, null, analytics)
        return true
    }

    open fun allowsBack(): Boolean {
        return true
    }

    /** Whether the screen may close now; a screen whose work is not done answers false. */
    open fun canFinish(): Boolean = true

    /** Whether the screen is a top level one, such as the settings root, rather than a page below one. */
    open val isTopLevel: Boolean get() = false

    /** Whether the screen hosts its own navigation graph, whose pages back steps through. */
    open fun isNavigationEnabled(): Boolean = false

    /** Whether the screen wears the app's own branded look rather than the plain light or dark one. */
    open fun isBrandedTheme(): Boolean = true

    /**
     * The screen's views are bound to its content: the app bar takes the screen's titles and the
     * header its state. [animate] tells whether the app bar may animate showing and hiding.
     */
    open fun onViewBound(animate: Boolean) {
        // The titles are refreshed before the header so that updateState sees them.
        supportActionBar?.setShowHideAnimationEnabled(animate)
        refreshTitles()
        headerViews?.updateState()
    }

    /**
     * Shows a menu item in the app bar with the named image as its icon, [size] pixels large (0:
     * the image's own size), in [color] or, when that is null, in the theme's app bar colour.
     */
    /** The menu item gets the named image as its icon, in the theme's app bar colour. */
    fun setMenuItemIcon(item: android.view.MenuItem?, visible: Boolean, iconName: String?) =
        styleMenuItem(item, visible, 0, true, iconName, null, null)

    fun styleMenuItem(item: android.view.MenuItem?, visible: Boolean, size: Int, enabled: Boolean, iconName: String?, color: app.imagecache.StatusColor?, description: CharSequence?) {
        item ?: return
        item.isVisible = visible
        item.isEnabled = enabled
        // A given color leaves the tint at 0; otherwise a dark theme gets the light app bar colour
        // and a light theme the dark one.
        val tint = if (color != null) 0 else androidx.core.content.ContextCompat.getColor(this, if (isDarkTheme()) client.R.color.ic_appbar_light else client.R.color.ic_appbar_dark)
        item.icon = com.google.android.material.sidesheet.a_2.q(iconName, color, size, tint, true)
        if (description != null) {
            androidx.core.view.MenuItemCompat.setContentDescription(item, description)
        }
    }

    /**
     * The header is clickable, enabled and focusable only when the info carries a click action;
     * without a header controller nothing happens.
     */
    fun updateHeader(info: HeaderInfo) {
        val headerViews = headerViews ?: return
        headerViews.preferThirdChild = false
        val e = info.clickAction
        val hasAction = e != null
        val container = headerViews.header
        container.isClickable = hasAction
        container.isEnabled = hasAction
        container.isFocusable = hasAction
        container.setOnClickListener(if (e != null) ActionCallbackListener(e, 18) else null)
        // Clears any long-click listener an earlier header left.
        container.setOnLongClickListener(null)
        val subtitle = info.subtitle
        // An empty subtitle, as io.valnetra.d_2.p decides, selects the one-line title; otherwise
        // title and subtitle share two lines.
        if (io.valnetra.d_2.p(subtitle)) {
            headerViews.twoLineTitle.visibility = View.GONE
            headerViews.oneLineTitle.visibility = View.VISIBLE
            headerViews.oneLineTitle.text = info.title
        } else {
            headerViews.twoLineTitle.visibility = View.VISIBLE
            headerViews.oneLineTitle.visibility = View.GONE
            headerViews.titleText.text = info.title
            headerViews.subtitleText.text = subtitle
        }
        val tile = headerViews.profileImage
        val bmp = info.tile
        tile.setOnlyTileIcon(bmp, null)
        tile.setStatusDrawable(info.status, headerViews.messageSender.getStatusIconSpacing())
        // The tile shows only with a bitmap; the simple title is hidden so the contact header
        // takes its place.
        tile.visibility = if (bmp != null) View.VISIBLE else View.GONE
        headerViews.simpleTitle.visibility = View.GONE
        container.visibility = View.VISIBLE
        headerViews.updateState()
    }

    /**
     * Returns the previous value in both cases. Example: putting X under aso_link_progress returns
     * any older entry, and a later call with null returns X and removes it. Without a holder
     * nothing is stored and the result is null.
     */
    fun swapPendingDialog(value: Any?, id: String): Any? {
        val holder: ArrayMapHolder? = SeldezoActivity.dialogStates[instanceId]
        if (holder == null) {
            return null
        }
        if (value == null) {
            return holder.map.remove(id)
        } else {
            return holder.map.put(id, value)
        }
    }

    open fun handleMenuItem(id: Int): Boolean {
        if (id == ViewIds.menu_options) {
            try {
                logMenuClick("dropdown_menu")
                // Failures from the intent supplier or the launch are swallowed, and the item
                // still counts as handled.
                mainMenuIntentSupplier.invoke()?.let { optionsLauncher.launch(it) }
            } catch (err: Throwable) {
            }
            return true
        }
        if (id == ViewIds.menu_developer) {
            showDeveloperMenu()
            return true
        }
        if (id == ViewIds.menu_exit) {
            val sink = AppServices.analyticsProvider.get() as AnalyticsSink
            val event = AnalyticsEventBuilder("app_exit")
            // The network is the tag of the app's customization, as analytics names it.
            val network = app.customization.getCustomizationTag((AppServices.customizationsProvider.get() as app.ui.CustomizationProvider).getCustomization())
            event.addProperty("network", network)
            sink.sendEvent(event)
            logger.logInfo("Menu > Exit")
            // The exit event is sent before the app is asked to finish.
            uiManager.finishApp()
            return true
        }
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // onCreate reads this to reuse the same dialogStates holder after recreation.
        outState.putLong("instance_id", this.instanceId)
    }

    open fun showHomeUp() {
        // Screens at the root of navigation override this to hide the up arrow.
        setNavigationUp(true)
    }

    /**
     * Any touch or key restarts the idle clock; the base call restarts the inactivity timer.
     */
    final override fun onUserInteraction() {
        super.onUserInteraction()
        SeldezoActivity.Companion.lastInteractionTime = SystemClock.elapsedRealtime()
    }

    fun sendMessage(target: Contact?) {
        if (target == null) {
            return
        }
        if (kotlin.reflect.d0_2.h == null) {
            return
        }
        // Dialogs close before the checks, so a refused send still closes them.
        dismissAllDialogs()
        val canSendRef = BoolRef(false)
        val errorMessage = TextHolder()
        when (target) {
            is ChatUser -> {
                val service = AppServices.messageEnvironmentProvider.get() as ServiceClient
                if (service.resumeOrStop(true)) {
                    return
                }
                // Both the checker's answer and canSendRef must be true; otherwise the checker's
                // message, if any, is shown as a toast.
                if (sendPermissionChecker.canSelectContact(target, canSendRef, errorMessage, false, false, null) && canSendRef.value) {
                    service.sendUserAlert(target as app.contacts.ContactDetails, "", ActionPolicy(15, this, target), true)
                } else {
                    errorMessage.text?.let { showToast(it) }
                }
            }
            is Channel -> {
                if (sendPermissionChecker.canSelectContact(target, canSendRef, errorMessage, false, false, null) && canSendRef.value) {
                    val intent = Intent(this, SendAlertActivity::class.java)
                    // The channel is passed by its id under com.seldezo.id.
                    intent.putExtra("com.seldezo.id", target.getId())
                    startActivityInternal(intent, null)
                } else {
                    errorMessage.text?.let { showToast(it) }
                }
            }
        }
    }

    open fun getDisplayBounds(): Rect {
        // Subclasses may override this to report another area.
        return visibleBounds
    }

    fun sendWithCheck(target: Contact?, source: ImageSourceType?, recent: String?, toolTarget: ContactMessage?, request: Int) {
        target ?: return
        if (kotlin.reflect.d0_2.h == null) {
            return
        }
        val account = accountSupplier.get().invoke() ?: return
        val service = AppServices.messageEnvironmentProvider.get() as ServiceClient
        if (service.resumeOrStop(true)) {
            return
        }
        dismissAllDialogs()
        val canSendRef = BoolRef(false)
        val errorMessage = TextHolder()
        // The error text must also be empty; then uiManager checks offline images, and only an
        // allowing answer runs CheckSendListener.
        if (imagePermissionChecker.canSendImage(target, canSendRef, errorMessage, false, null) && canSendRef.value && errorMessage.text == null) {
            uiManager.checkOfflineImages(target) { allowed -> if (allowed) CheckSendListener(this, target, account, service, request, source, recent, toolTarget).invoke() }
        } else {
            errorMessage.text?.let { showToast(it) }
        }
    }

    /**
     * Runs once sendWithCheck's checks passed: opens the image picker, whose picked images go to
     * target under the recent subchannel, replying to toolTarget when one is given.
     */
    fun startImageSend(target: Contact, request: Int, source: Any?, recent: String?, toolTarget: Any?) {
        val account = accountSupplier.get().invoke() ?: return
        val service = AppServices.messageEnvironmentProvider.get() as ServiceClient
        // The reply target is a ChannelUser as given or the conversation of a ContactMessage; any
        // other toolTarget gives null.
        val replyTo = toolTarget as? app.contacts.ChannelUser ?: (toolTarget as? ContactMessage)?.conversation
        // A missing or other-typed source falls back to BROWSE_AND_CAMERA, and a null recent to an
        // empty subchannel name.
        val type = source as? ImageSourceType ?: ImageSourceType.BROWSE_AND_CAMERA
        val host = SendImageMenuItem(this, request, account, target, type, service.getUiHelper(), service, recent ?: "", replyTo)
        uiManager.pickImage(this, host, false, null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 49 is acted on here: it sends the channel-created analytics and then
        // offers to import users.
        if (resultCode == 49) {
            data ?: return
            val channelName = data.getStringExtra("channelName")
            val a = accountSupplier.get().invoke() ?: return
            // A name that no channel has ends handling silently.
            val contact = a.contactRepository.findChannel(channelName)
            if (contact !is Group2) {
                return
            }
            val profile = contact.getProfile()
            val categoryChoice = data.getIntExtra("extraCategoryChoiceAnalyticsValue", 0)
            val workChoice = data.getStringExtra("extraWorkChoiceAnalyticsValue")
            val sink = AppServices.analyticsProvider.get() as AnalyticsSink
            sink.sendEvent(WrappedEvent.channelCreated(contact, profile as ChannelProfile?, categoryChoice, workChoice))
            promptImportUsers(contact)
        }
    }

    override fun onDestroy() {
        // Cleared only while the reference still points at this instance, so a newer current
        // screen stays.
        val current = SeldezoActivity.Companion.currentActivity
        if (current != null && this == current.get()) {
            SeldezoActivity.Companion.currentActivity = null
        }
        val callback = orientationListener
        if (callback != null) {
            config.getSettingBinderB().removeObserver(callback)
            orientationListener = null
        }
        // The dialog and the header are released before super.onDestroy.
        dismissDialog()
        val header = headerViews
        if (header != null) {
            header.activity = null
            val handler = header.handler
            if (handler != null) {
                // Messages 1 and 2 are removed so the handler sends nothing to a header whose
                // views are cleared next.
                handler.removeMessages(1)
                handler.removeMessages(2)
                header.handler = null
            }
            header.flipper = null
            header.header = null
            header.titleText = null
            header.profileImage = null
            header.incomingView = null
            val edit = header.searchBox
            if (edit != null) {
                // The header was the search box's text watcher, so it is unregistered before the
                // reference goes.
                edit.removeTextChangedListener(header)
                edit.setEvents(null)
                header.searchBox = null
            }
            headerViews = null
        }
        super.onDestroy()
        UiHelpers.releaseActivity(this)
        // On a configuration change the holder stays, so the recreated instance with the same id
        // finds its pending dialogs.
        if (isFinishing) {
            SeldezoActivity.Companion.dialogStates.remove(this.instanceId)?.map?.clear()
        }
        multiTouchDetector = null
    }

    final override fun takeKeyEvents(get: Boolean) {
        try {
            // Failures are logged instead of thrown.
            super.takeKeyEvents(get)
        } catch (err: Throwable) {
            logger.logError("Can't set up ptt key in the main activity", err)
        }
    }

    /**
     * Lets checkCanSend, which runs outside any injected class, get the ChannelPredicate from the
     * singleton component.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ActivityComponent {
        fun getComponent(): ChannelPredicate
    }
}
