/*
 * Acts as the app's UI controller. It opens screens by building intents and then either acts on a
 * running MainActivity in place or starts it, and it shows dialogs and toasts and answers queries
 * about orientation, list dimensions, foreground state and feature flags. Services come in through
 * Provider fields and are fetched on each use, while plain fields such as started, suspended, talk
 * mode, current screen and the car-mode lock are set and read by other components. Starts that may
 * happen off the main thread go through startMainActivityWith, and every toast is posted through
 * uiRunner. init publishes the language code and sets up the PTT button watcher.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Looper
import android.os.SystemClock
import android.text.style.StyleSpan
import android.view.Display
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.material.sidesheet.a_2
import com.seldezo.ui.AlertTask
import com.seldezo.ui.ActivityDialogAction
import com.seldezo.ui.ActivityEvents
import com.seldezo.ui.CarModeActivity
import com.seldezo.ui.DialogBuilder
import com.seldezo.ui.ImagePageHost
import com.seldezo.ui.GalleryActivity
import com.seldezo.ui.HistoryProvider
import com.seldezo.ui.ImagePickActivity
import com.seldezo.ui.IntentTask
import com.seldezo.ui.LinkAction
import com.seldezo.ui.LinkUtils
import com.seldezo.ui.LocationActivity
import com.seldezo.ui.MainActivity
import com.seldezo.ui.MainTab
import com.seldezo.ui.OfflineImageTask
import com.seldezo.ui.SigninActivity
import com.seldezo.ui.SimpleDialogBuilder
import com.seldezo.ui.SpanUtils
import com.seldezo.ui.Svc
import com.seldezo.ui.TabId
import com.seldezo.ui.ActionRunnable2
import com.seldezo.ui.UiUtils
import com.seldezo.ui.VoiceCommandsActivity
import com.seldezo.ui.SeldezoActivity
import com.seldezo.ui.SeldezoActivityBase
import com.seldezo.ui.iap.view.IapManageActivity
import com.seldezo.ui.mainmenu.MainMenuActivity
import com.seldezo.ui.settings.root.SettingsRootActivity
import com.seldezo.ui.settings.support.AboutActivity
import com.seldezo.ui.galroVanFlow.GalroVanFlowActivity

import app.account3.Account2
import app.account3.AccountManager2
import app.account3.AccountSupplier
import app.account3.AuthFlow
import app.bluetooth.ConnectionMode
import callbacks.TrialResultCallback
import config.AppSettings
import config.ConfigStore
import app.contacts.ChannelUser
import app.contacts.ChatMessage
import app.contacts.Contact
import contacts.PttButtonWatcher
import crypto.CryptoEngine
import app.di.DelegateProvider
import dialogs.DialogAction
import history.ChannelItem
import app.imagecache.StatusColor
import inject.Provider
import io.valnetra.d_2
import app.localization.LocalizedStrings
import lifecycle.AppLifecycleMode
import lifecycle.ForegroundTracker
import messages.MessageItemListener
import messages.MessageManager
import app.messages.ServiceClient
import pictures.CrosslinkPictureManager
import pictures.ProfilePictureManager
import platform.PlatformUtils
import profiles.ImageSelectorMode
import app.profile.MapFeatures
import app.profile.ProfileCache
import app.profile.ProfileStore
import ptt.PttBus
import app.auth.SignInContext
import app.auth.SignInMethod
import app.sso.SsoController
import app.flow.FlowFactory
import app.flow.FlowSource
import state.MutableReadOnlyState
import app.flow.ReadOnlyState
import tasks.BackgroundTask
import toasts.ToastTask
import util.SystemUtils
import util.ThemeMode
import app.clock.TimeSource
import app.clock.UiRunner

import java.util.HashSet
import java.util.Locale

/**
 * Each Provider is read with get() where it is needed, so every call sees what the provider
 * returns at that moment; the cast after each get() throws if the provided object has another
 * type.
 */
class UiManager(
    val logger: LogSink,
    private val languageManager: Provider<LocalizedStrings>,
    private val configProvider: Provider<ConfigStore>,
    private val pttBusProvider: Provider<PttBus>,
    private val audioManagerProvider: Provider<*>,
    private val crypto: CryptoEngine,
    private val time: TimeSource,
    private val powerManagerProvider: Provider<PowerController>,
    private val activeAccount: Provider<AccountSupplier>,
    val context: Context,
    private val messageNotificationManagerProvider: Provider<MessageItemListener>,
    private val temporaryProfileCacheProvider: Provider<ProfileStore>,
    private val persistingProfileCacheProvider: Provider<ProfileCache>,
    private val smallProfilePictureManagerProvider: Provider<ProfilePictureManager>,
    private val largeProfilePictureManagerProvider: Provider<ProfilePictureManager>,
    private val crosslinkProfilePictureManagerProvider: Provider<CrosslinkPictureManager>,
    private val historyProvider: HistoryProvider,
    val signInManagerProvider: Provider<SignInManager>,
    val messageEnvironmentProvider: DelegateProvider,
    private val ssoCustomTabsControllerProvider: Provider<SsoController>,
    private val customTabsSeldezoWorkControllerProvider: Provider<AuthFlow>,
    private val uiRunner: UiRunner,
    private val accounts: Provider<AccountManager2>
) : AppController, com.seldezo.ui.Connectivity, core.ServiceState {

    /**
     * Ids of accounts for which confirmAccountSwitch has already shown its dialog. Entries are
     * only ever added, so a recorded id is not prompted again by this manager.
     */
    val switchAccountsShown = HashSet<String>()
    /**
     * Time from time.now() before which showTtsMissingData stays silent; it is 0 until the first
     * toast.
     */
    private var ttsToastTime: Long = 0
    private var initialized = false
    private var started = false
    private var foregroundStartRecorded = false
    private var talkModeEnabled = false
    /**
     * Screen the user is on, set through setCurrentScreen. The talk and history foreground checks
     * and the talk-mode refresh read it.
     */
    private var currentScreen: ButtonHandler? = null
    /**
     * flagState is written by setFlagState and read through getFlagState and getLoadingFlow.
     * sharedFlagState is a separate state returned by both getSharedFlagState and serviceRunning,
     * so a write through serviceRunning is seen by getSharedFlagState readers.
     */
    private val flagState = FlowFactory.create(false)
    private val sharedFlagState = FlowFactory.create(false)
    /**
     * Holds the language code that init computes; showTtsMissingData uses it as the locale for
     * displaying language names.
     */
    @JvmField
    val languageState: MutableReadOnlyState<String> = FlowFactory.create("")
    private var profileImagesEnabled = false
    private var suspended = false
    private var useLaunchIntent = false
    private var restarting = false
    /**
     * Fixed ids and names returned as they are by the matching getters below.
     */
    private val statusChannelId = "status"
    private val callAlertChannelId = "call_alert"
    private val generalChannelId = "general"
    private val messagesChannelId = "messages"
    private val callAlertSoundName = "Call alert sound"
    private val trialEngagementId = "seldezo_work_trial_engagement"

    override fun getGeneralChannelId(): String = this.generalChannelId

    override fun setFlagState(value: Boolean) {
        this.flagState.updateState(null, value)
    }

    override fun openGallery(sender: Activity, message: ChatMessage) {
        // Does nothing when the gallery is disabled in config or when the message has no contact.
        // Otherwise GalleryActivity starts for a result with request code 39, which
        // openHistoryGallery also uses.
        if (!(this.configProvider.get() as ConfigStore).galleryEnabled().value) {
            return
        }

        val contact = message.getContact() ?: return
        val intent = Intent(sender, GalleryActivity::class.java)
        intent.putExtra("recent", message.toJson().toString())
        intent.putExtra("contact", contact.serialize().toString())
        sender.startActivityForResult(intent, 39)
    }

    /**
     * The three pickers differ only in what reaches startPicker: this one passes top with no
     * personal photo name, pickPhoto fixes that flag to false and sends its string last, and
     * pickImageWithName sends both names.
     */
    override fun pickImage(sender: Context, content: ImagePageHost, top: Boolean, name: String?): Boolean {
        return ImagePickActivity.startPicker(sender, content, null, top, name)
    }

    override fun showOverlayPermissionDialog(sender: Activity) {
        // The dialog body is the dialog_text layout. Its message view, when present, gets the
        // %link% placeholder in the explanation replaced by a tappable learn-more link, and the
        // buttons are attached after create and before show.
        val strings = this.languageManager.get() as LocalizedStrings
        val inflate: View = sender.getLayoutInflater().inflate(R.layout.dialog_text, null)
        val findViewById = inflate.findViewById(R.id.message) as TextView?
        if (findViewById != null) {
            LinkUtils.setupLinks(findViewById, false)
            findViewById.setText(LinkUtils.replaceLink(strings.getString("overlay_permission_explain"), "%link%", strings.getString("overlay_permission_learn_more"), LinkAction("https://support.example/hc/en-us/articles/360051738153"), true))
        }

        val builder: DialogBuilder = SimpleDialogBuilder(true, true, 5)
        val dialog: AlertDialog = builder.create(sender, strings.getString("overlay_permission_title"), inflate, false)
        builder.setNegativeButton(strings.getString("overlay_permission_not_now"), null, DialogAction(dialog, 2))
        builder.setPositiveButton(strings.getString("overlay_permission_settings"), ActivityDialogAction(7, sender, dialog))
        dialog.show()
    }

    override fun getTemporaryProfileCache(): ProfileStore {
        return this.temporaryProfileCacheProvider.get() as ProfileStore
    }

    override fun setRestarting(n: Boolean) {
        this.restarting = n
    }

    /**
     * The source extra is always user_limit_dialog, whichever activity calls. The start goes
     * through startMainActivityWith, so from is not used to launch anything.
     */
    override fun openIapManage(from: Activity) {
        val intent = Intent(from, IapManageActivity::class.java)
        intent.putExtra("iap_manage_activity_source", "user_limit_dialog")
        this.startMainActivityWith(intent)
    }

    override fun getCallAlertChannelId(): String = this.callAlertChannelId

    override fun pickPhoto(sender: Context, content: ImagePageHost, top: String?): Boolean {
        return ImagePickActivity.startPicker(sender, content, null, false, top)
    }

    override fun hasMasterApp(): Boolean {
        // True only when getMasterApp yields a non-empty string; null or empty both count as no
        // master app.
        return !getMasterApp().isNullOrEmpty()
    }

    override fun getMasterPackage(): String? {
        return d_2.w((this.configProvider.get() as ConfigStore).readString("masterPackage")) as String?
    }

    override fun isPlatformSupported(): Boolean {
        return PlatformUtils.isSupported(this.context)
    }

    override fun hasTouchscreen(): Boolean {
        return UiUtils.hasSystemFeature(this.context, "android.hardware.touchscreen")
    }

    override fun getSettingsIntent(): Intent {
        return Intent(this.context, SettingsRootActivity::class.java)
    }

    override fun getCallAlertSoundName(): String = this.callAlertSoundName

    override fun getListDividerHeight(): Int {
        return UiUtils.getDimensionPixels(core.R.dimen.list_divider_height)
    }

    override fun openLocation(sender: Activity, message: ChatMessage) {
        val intent = Intent(sender, LocationActivity::class.java)
        // When the message has no contact, nothing starts, even though the intent has already been
        // built.
        val contact = message.getContact() ?: return
        intent.putExtra("recent", message.toJson().toString())
        intent.putExtra("contact", contact.toJson().toString())
        // Request code 40 is shared with openHistoryLocation. The contact here is sent as
        // toJson, while the gallery openers use serialize for the same "contact" key.
        sender.startActivityForResult(intent, 40)
    }

    override fun finishMainActivity() {
        // Finishes only when a MainActivity instance exists; otherwise the call does nothing.
        val activity = MainActivity.getInstance()
        activity?.finish()
    }

    override fun getFlagState(): ReadOnlyState<Boolean> = this.flagState

    override fun openMainScreen(unlockScreen: Boolean, newTask: Boolean) {
        val intent = getMainIntent()
        if (unlockScreen) {
            intent.putExtra("com.seldezo.unlockScreen", true)
        }

        // Clears one flag bit of the main intent and, when newTask is set, sets another. The start
        // then comes from the held context rather than through startMainActivityWith.
        intent.setFlags(intent.flags and -131073)
        if (newTask) {
            intent.setFlags(intent.flags or 67108864)
        }

        context.startActivity(intent)
    }

    override fun startForPush(pushUsername: String) {
        val intent = Intent("com.seldezo.intent.start")
        val packageName = this.context.packageName
        // The start broadcast is addressed only to this app's package. A failure to send is caught
        // and logged, so callers never see it.
        intent.setPackage(packageName)
        intent.putExtra("com.seldezo.pushUsername", pushUsername)
        try {
            this.context.sendBroadcast(intent)
        } catch (th: Throwable) {
            this.logger.logError("(PUSH) Failed to start the app", th)
        }
    }

    override fun isRestarting(): Boolean = this.restarting

    override fun getProfileImageMode(): ImageSelectorMode {
        return if (this.profileImagesEnabled) ImageSelectorMode.ENABLED else ImageSelectorMode.MONOGRAMS
    }

    override fun showHistoryScreen(contact: Contact) {
        val activity = MainActivity.getInstance()
        if (activity != null) {
            val controller = activity.screenController
            // Opens the history only when MainActivity exists and is not already showing this same
            // contact's history. With no MainActivity, the call does nothing.
            if (controller == null || !contact.isSame(controller.contact) || controller.getScreen() != ButtonHandler.HISTORY) {
                activity.openContact(contact, null, null, null, BaseButtonDevice.HistoryScreen)
            }
        }
    }

    override fun openGalroVanFlow(extraOrigin: String?, persistedEmail: String?) {
        val intent = Intent(this.context, GalroVanFlowActivity::class.java)
        // Each extra is added only when its value is non-null, so a null origin or email leaves
        // the key absent.
        extraOrigin?.let { intent.putExtra("extra_origin", it) }
        persistedEmail?.let { intent.putExtra("persisted_email", it) }
        this.startMainActivityWith(intent)
    }

    override fun dispatchEvents(sender: Context, from: ActivityEvents) {
        UiUtils.dispatch(sender, from)
    }

    override fun showRecents() {
        val activity = MainActivity.getInstance()
        // An active MainActivity just switches to the recent tab. Otherwise a main intent with one
        // flag bit cleared, one set and fromChannels=1 starts from the held context.
        if (activity != null && activity.isActive()) {
            val tab: TabId = MainTab.RECENT
            activity.tabsController?.selectTab(tab)
            return
        }

        val intent2 = getMainIntent()
        intent2.setFlags(intent2.flags and -131073)
        intent2.setFlags(intent2.flags or 67108864)
        intent2.putExtra("com.seldezo.fromChannels", 1)
        context.startActivity(intent2)
    }

    override fun getTrialEngagementId(): String = this.trialEngagementId

    override fun openChannelConnection(name: String) {
        val intent: Intent = getMainIntent()
        intent.putExtra("com.seldezo.channelConnection", name)
        // Any existing MainActivity, active or not, gets the intent through an IntentTask run on
        // its UI thread. Only when there is none does the held context start it.
        val activity: Activity? = MainActivity.getInstance()
        if (activity != null) {
            activity.runOnUiThread(IntentTask(1, intent))
        } else {
            this.context.startActivity(intent)
        }
    }

    override fun getSharedFlagState(): FlowSource<Boolean> = this.sharedFlagState

    override fun pickImageWithName(sender: Context, content: ImagePageHost, personalPhotoName: String?, backgroundPhotoName: String?): Boolean {
        return ImagePickActivity.startPicker(sender, content, personalPhotoName, false, backgroundPhotoName)
    }

    override fun getCrosslinkPictureManager(): CrosslinkPictureManager {
        return this.crosslinkProfilePictureManagerProvider.get() as CrosslinkPictureManager
    }

    override fun openTalkScreen(contact: Contact, channel: String?, user: ChannelUser?, selectionSource: TalkStartReason) {
        val id = contact.getId()
        val activity = MainActivity.getInstance()
        if (activity != null && activity.isActive()) {
            // The in-place path always passes ConversationComparator.None; only the intent path
            // forwards selectionSource. The screen opens on the main thread, as a caller off it
            // (the sign-in's emergency list) may not touch it.
            activity.runOnUiThread { activity.openTalkScreen(id, channel, user, ConversationComparator.None) }
            return
        }

        val intent = getMainIntent()
        // The infix and/or apply from left to right, so this clears one bit and then sets another,
        // the same result as the two-step form in openHistoryScreen.
        intent.setFlags(intent.flags and -131073 or 67108864)
        intent.putExtra("com.seldezo.openTalkScreen", true)
        intent.putExtra("com.seldezo.id", id)
        intent.putExtra("com.seldezo.subchannel", channel)
        // The channel user's name and status code travel only when a user is given; the id,
        // subchannel and selection source are always sent.
        if (user != null) {
            intent.putExtra("com.seldezo.channelUser", user.getName())
            intent.putExtra("com.seldezo.channelUserRoles", user.getStatusCode())
        }

        intent.putExtra("com.seldezo.contactSelectionSource", selectionSource)
        startMainActivityWith(intent)
    }

    override fun getListOverscroll(): Int {
        return UiUtils.getDimensionPixels(R.dimen.list_overscroll)
    }

    override fun showBluetoothPttToast(buttonName: String, newStatus: ConnectionMode) {
        val strings = this.languageManager.get() as LocalizedStrings
        // Ordinal 0 picks the connected text, 1 the disconnected text, and any other ordinal the
        // error text. For example, a status with ordinal 2 shows the error string.
        val ordinal = newStatus.ordinal
        val content = strings.getString(
            if (ordinal == 0) "toast_bt_ptt_talk_screen_indicator_connected"
            else if (ordinal != 1) "toast_bt_ptt_talk_screen_indicator_error"
            else "toast_bt_ptt_talk_screen_indicator_disconnected"
        )
        // The button name is placed into the text through applySpans with a StyleSpan, and the
        // drawable from a_2.q is passed to postToast as the toast background.
        postToast(
            UiUtils.applySpans(
                content,
                37,
                StyleSpan(1),
                TextArgument(buttonName, 0)
            ),
            a_2.q(
                "ic_ptt_bluetooth",
                StatusColor.WHITE,
                0,
                0,
                true
            )
        )
    }

    override fun openVoiceCommands(from: Activity?) {
        val sendCancel: SeldezoActivityBase?

        val intent = Intent("android.intent.action.MAIN", null)
        val name = VoiceCommandsActivity::class.java.name
        intent.setClassName(this.context, name)
        // Without a sender activity, this starts from the application context with an extra flag.
        // A SeldezoActivityBase sender gets prepareForLaunch() before the start.
        if (from == null) {
            intent.addFlags(268435456)
            this.context.startActivity(intent)
        } else {
            sendCancel = if (from is SeldezoActivityBase) from else null
            sendCancel?.prepareForLaunch()
            from.startActivity(intent)
        }
    }

    /**
     * Changes what getMainIntent returns to every opener that calls it later.
     */
    override fun setUseLaunchIntent(t: Boolean) {
        this.useLaunchIntent = t
    }

    override fun getMainIntent(): Intent {
        // Every call returns a new intent, so callers can add extras and flags freely. With
        // useLaunchIntent set, this is the package manager's launch intent for this package, or an
        // empty Intent when there is none; otherwise it is an explicit MAIN/LAUNCHER intent for
        // MainActivity with two flags added.
        if (this.useLaunchIntent) {
            val launchIntentForPackage = this.context.getPackageManager().getLaunchIntentForPackage(this.context.getPackageName())
            return launchIntentForPackage ?: Intent()
        }

        val intent = Intent("android.intent.action.MAIN", null)
        intent.addCategory("android.intent.category.LAUNCHER")
        intent.setClassName(this.context, MainActivity::class.java.getName())
        intent.addFlags(268435456)
        intent.addFlags(536870912)
        return intent
    }

    /** The accessibility and screen reader states that the list screens report at each refresh. */
    var keepAlive = false
        private set
    var screenReaderEnabled = false
        private set

    override fun setKeepAlive(enabled: Boolean) {
        this.keepAlive = enabled
    }

    override fun setScreenReaderEnabled(context: Context, enabled: Boolean) {
        this.screenReaderEnabled = enabled
    }

    override fun setSuspended(content: Boolean) {
        this.suspended = content
    }

    override fun isStarted(): Boolean {
        return this.started
    }

    override fun isTalkModeEnabled(): Boolean {
        return this.talkModeEnabled
    }

    /** Set while car mode holds the screen: from its start until its screen is finished. */
    private var carModeLocked = false

    override fun isActiveSession(): Boolean = this.carModeLocked

    override fun setLocked(locked: Boolean) {
        this.carModeLocked = locked
    }

    override fun postToast(content: CharSequence?, background: Drawable?) {
        // Toasts may be requested from any thread, since each one is posted through uiRunner as a
        // ToastTask that holds this manager, the content and the background.
        uiRunner.post(ToastTask(this, content, 5, background))
    }

    override fun finishWelcomeActivity() {
        // The broadcast goes through LocalBroadcastManager, so only receivers registered in this
        // process for finish_welcome_activity get it.
        val localBroadcastManager = LocalBroadcastManager.getInstance(context)
        val mainIntents = Intent("finish_welcome_activity")
        localBroadcastManager.sendBroadcast(mainIntents)
    }

    override fun isIdle(): Boolean {
        var valid = false
        if (MainActivity.getInstance() != null) {
            // Idle requires a MainActivity and at least 10000 ms since the last interaction,
            // measured against elapsedRealtime. With the last interaction at 50000, a clock of
            // 59999 gives false and 60000 gives true; with no MainActivity, the result is always
            // false.
            val lastInteractionTime: Long = SeldezoActivity.lastInteractionTime + 10000L
            if (lastInteractionTime <= SystemClock.elapsedRealtime()) {
                valid = true
            }
        }

        return valid
    }

    override fun openAppDetails(from: Activity) {
        UiUtils.openAppDetails(from, from.packageName)
    }

    override fun openHistoryScreen(chatReceiver: Contact, startTexting: Boolean) {
        val id = chatReceiver.getId()
        val activity = MainActivity.getInstance()

        // An active MainActivity opens the history in place. Otherwise the main intent carries
        // openHistoryScreen, startTexting and the id, with one flag bit cleared and another set,
        // and starts through startMainActivityWith.
        if (activity != null && activity.isActive()) {
            activity.openHistoryScreen(id, startTexting)
            return
        }

        val t1 = getMainIntent()
        t1.flags = t1.flags and -131073
        t1.flags = t1.flags or 67108864
        t1.putExtra("com.seldezo.openHistoryScreen", true)
        t1.putExtra("com.seldezo.startTexting", startTexting)
        t1.putExtra("com.seldezo.id", id)
        startMainActivityWith(t1)
    }

    /**
     * The launchIntent property below returns this main menu intent, not getMainIntent.
     */
    override fun getMainMenuIntent(): Intent {
        return Intent(this.context, MainMenuActivity::class.java)
    }

    override fun getMainActivity(): Activity? {
        return MainActivity.getInstance()
    }

    override fun signIn(mesh: Account2) {
        val intent = Intent(this.context, SigninActivity::class.java)
        // The mesh extra carries whether the account is a work account, and the account extra
        // carries its JSON.
        intent.putExtra("mesh", mesh.isWorkAccount())
        intent.putExtra("account", mesh.toJson().toString())
        this.logger.info("(UI-MANAGER) Sign in flow initiated (${mesh.displayName})")
        startMainActivityWith(intent)
    }

    override fun setTalkModeEnabled(c: Boolean) {
        // MessageManager refreshes only on a real change while TALK is current. For example, false
        // to true on TALK refreshes, while the same value again, or a change while on HISTORY,
        // does not.
        if (this.talkModeEnabled != c) {
            this.talkModeEnabled = c
            if (this.currentScreen == ButtonHandler.TALK) {
                (AppServices.messageManagerProvider.get() as MessageManager).refresh()
            }
        }
    }

    override fun getStatusIconSize(): Int {
        return UiUtils.getDimensionPixels(core.R.dimen.contact_profile_side_status_icon_size)
    }

    fun getLanguageCode(): String {
        val value = d_2.w((configProvider.get() as ConfigStore).language.value as CharSequence?) as String?
        return if (value != null) {
            // Keeps the part before the first hyphen when that hyphen is past index 0: pt-BR gives
            // pt, en stays en, and a value that starts with a hyphen is kept whole. A null from
            // d_2.w falls back to the platform default language.
            val nationalCountryIdEndIndex = value.indexOf('-')
            if (nationalCountryIdEndIndex > 0) {
                value.substring(0, nationalCountryIdEndIndex)
            } else {
                value
            }
        } else {
            PlatformUtils.getDefaultLanguage()
        }
    }

    override fun setProfileImagesEnabled(it: Boolean) {
        this.profileImagesEnabled = it
    }

    override fun isSuspended(): Boolean {
        return this.suspended
    }

    fun startMainActivityWith(intent: Intent) {
        // Activities are started from the UI thread only
        if (Thread.currentThread().id != Looper.getMainLooper().thread.id) {
            // Off the main thread, the intent is wrapped in an ActionRunnable2 that is posted on
            // uiRunner, and this call returns at once.
            uiRunner.post(ActionRunnable2(22, this, intent))
            return
        }

        // Intent(intent) copies the caller's intent before flags are added, so the passed intent
        // is left as it was. With a MainActivity instance, the start goes through its
        // startActivityInternal with one flag set; without one, the held context starts it with a
        // different flag set.
        val base: SeldezoActivityBase? = MainActivity.getInstance()
        if (base != null) {
            val intent1 = Intent(intent)
            intent1.addFlags(603979776)
            base.startActivityInternal(intent1, null)
            return
        }

        val intent1 = Intent(intent)
        intent1.addFlags(872415232)
        context.startActivity(intent1)
    }

    override fun signOutSso(account: Account2, onComplete: Runnable?) {
        // Returns without logging or calling onComplete when d_2.w gives null for the network URL.
        // Otherwise the SSO controller unauthenticates that domain with an SsoLoginCallback that
        // holds onComplete.
        val ssoDomain = d_2.w(account.networkUrl) as String? ?: return

        val msg = "(UI-MANAGER) SSO sign out flow initiated ($ssoDomain)"
        logger.info(msg)
        (ssoCustomTabsControllerProvider.get() as SsoController).unauthenticate(ssoDomain, SsoLoginCallback(0, this, onComplete))
    }

    override fun getStatusIconSpacing(): Float {
        // Subtracts a twelfth of the icon size from the spacing dimension: a spacing of 8 and a
        // size of 24 give 8 - 2 = 6.
        return UiUtils.getDimension(this.context, core.R.dimen.contact_profile_side_status_icon_spacing) - (UiUtils.getDimensionPixels(core.R.dimen.contact_profile_side_status_icon_size) / 12.0f)
    }

    override fun getScreenOrientation(): Int {
        val rotation: Int

        val applicationContext = this.context
        val configOrientation = applicationContext.resources.configuration.orientation
        // Without a window manager or display, rotation is taken as 0.
        val systemService = applicationContext.getSystemService("window")
        val windowManager: WindowManager? = if (systemService is WindowManager) systemService else null
        val display: Display? = windowManager?.defaultDisplay
        if (display != null) {
            rotation = display.orientation
        } else {
            rotation = 0
        }

        // Maps the display rotation to a screen orientation constant, depending on the device's natural orientation
        if (configOrientation == 2 && (rotation == 0 || rotation == 2) || configOrientation == 1 && (rotation == 1 || rotation == 3)) {
            // For example, configOrientation 2 with rotation 2 takes this branch and returns 8,
            // while configOrientation 1 with rotation 2 takes the other branch and returns 9.
            when (rotation) {
                0 -> return 0
                1 -> return 9
                2 -> return 8
                3 -> return 1
            }
        } else {
            when (rotation) {
                0 -> return 1
                1 -> return 0
                2 -> return 9
                3 -> return 8
            }
        }

        // Reached only for a rotation outside 0 to 3.
        return -1
    }

    override fun getMessagesChannelId(): String = this.messagesChannelId

    override fun openSystemScreen(activity: Activity) {
        // After opening the system screen, true is passed to dismissBatteryOptimization on the
        // running Svc, if there is one.
        UiUtils.openSystemScreen(activity)
        Svc.instance?.dismissBatteryOptimization(true)
    }

    override fun getPersistingProfileCache(): ProfileCache {
        return this.persistingProfileCacheProvider.get() as ProfileCache
    }

    override fun getMasterApp(): String? {
        return d_2.w((this.configProvider.get() as ConfigStore).readString("masterApp")) as String?
    }

    override fun createListDivider(smallMargin: Boolean, hasContactStatus: Boolean, isRecent: Boolean): Drawable {
        val dark = (this.configProvider.get() as ConfigStore).getThemeMode().value.isDarkTheme()
        val colorDrawable = ShapeDrawable()
        val paint = colorDrawable.paint
        // Dark themes use list_divider_light and light themes use list_divider_dark. Without a
        // paint, the divider is a plain ColorDrawable with no inset.
        return if (paint == null) {
            ColorDrawable(ContextCompat.getColor(this.context, if (dark) R.color.list_divider_light else R.color.list_divider_dark))
        } else {
            colorDrawable.setShape(RectShape())
            paint.style = Paint.Style.FILL
            paint.setAntiAlias(true)
            paint.setColor(ContextCompat.getColor(this.context, if (dark) R.color.list_divider_light else R.color.list_divider_dark))
            val margin = UiUtils.getDimensionPixels(if (smallMargin) core.R.dimen.contact_profile_icon_horizontal_margin_small else core.R.dimen.contact_profile_icon_horizontal_margin_large)
            // The left inset adds up as follows: with margin 16, isRecent adding a button width of
            // 48, and a status icon of 40, i is 64 and k is 40 + 64 + 16 = 120. Without a contact
            // status, k is just i.
            var i = margin
            if (isRecent) {
                i += UiUtils.getDimensionPixels(core.R.dimen.actionbar_button_width)
            }

            val k = if (hasContactStatus) {
                UiUtils.getDimensionPixels(if (smallMargin) R.dimen.contact_profile_icon_size_small else R.dimen.contact_profile_icon_size_medium) + i + margin
            } else {
                i
            }
            // The single layer is inset on the left only, by k pixels.
            LayerDrawable(arrayOf<Drawable>(colorDrawable)).apply {
                setLayerInset(0, k, 0, 0, 0)
            }
        }
    }

    override fun areProfileImagesEnabled(): Boolean = this.profileImagesEnabled

    override fun isTrialAvailable(): Boolean {
        val value = this.activeAccount.get() as AccountSupplier
        val account = value.invoke()
        var available = false
        if (account == null) {
            return false
        }
        // Every check must pass: an active work account, a ready server config whose features
        // allow trials, a sign-in manager that can start one, and the shared trialEnabled setting.
        // Any failure leaves the result false.
        if (account.isWorkAccount() && account.getServerConfig().isReady()) {
            val features = account.getServerConfig().getFeatures()
            if (features != null && features.trialAllowed && (this.signInManagerProvider.get() as SignInManager).canStartTrial()) {
                available = AppSettings.shared.trialEnabled.get() as Boolean
            }
        }
        return available
    }

    override fun isMainActivityCreated(): Boolean {
        return MainActivity.getInstance() != null
    }

    override fun getAppName(): String = context.resources.getString(core.R.string.app_name)

    override fun openHistoryLocation(sender: Activity, from: Contact, message: ChannelItem) {
        // Uses request code 40, as openLocation does, but sends historyId instead of the message
        // JSON.
        val intent = Intent(sender, LocationActivity::class.java)
        intent.putExtra("historyId", message.id)
        intent.putExtra("contact", from.toJson().toString())
        sender.startActivityForResult(intent, 40)
    }

    override fun isInitialized(): Boolean = this.initialized

    override fun isUseLaunchIntent(): Boolean = this.useLaunchIntent

    override fun getFinishAction(): String {
        // For the package x.y, the action is x.y.Finish.
        return this.context.packageName + "." + "Finish"
    }

    override fun finishApp() {
        // Sends the finish broadcast before finishing MainActivity, if one exists.
        this.context.sendBroadcast(Intent(this.getFinishAction()))
        this.finishMainActivity()
    }

    override fun openTrialSignUp(webAppUrl: String?, onSuccess: () -> Unit, onFailure: () -> Unit) {
        val current = (this.accounts.get() as AccountManager2).getCurrent()
        // The trial URL comes from the current account in AccountManager2, while the signing keys
        // come from the active account supplier. A null URL returns without logging.
        val email = d_2.w(current.getLinks().getTrialUrl(current.username)) as String? ?: return
        val currentAccount = (this.activeAccount.get() as AccountSupplier).invoke()
        if (currentAccount != null) {
            val rsa = currentAccount.keys
            if (rsa != null) {
                // crypto.hash runs on d_2.D of the URL and bytesToHex encodes the digest; the
                // signer then signs d_2.D of that hex string, not the URL itself.
                val hashed = crypto.hash(d_2.D(email))
                val software = crypto.bytesToHex(hashed)
                val base64 = rsa.getSigner().sign(d_2.D(software))
                val controller = customTabsSeldezoWorkControllerProvider.get() as AuthFlow
                val source = webAppUrl?.let { "&source=$it" } ?: ""
                // With webAppUrl "menu", the result is the trial URL, then &signature= and the
                // signature, then &source=menu. A null webAppUrl adds no source part.
                val demoWebAppUrl = "$email&signature=$base64$source"
                controller.open(demoWebAppUrl, TrialResultCallback(onSuccess, controller, 9, onFailure), SignInContext(SignInMethod.ZW_TAB))
                return
            }
        }
        // Reached when there is no active account or it has no keys; neither callback is invoked
        // then.
        this.logger.error("(UI-MANAGER) Failed to open the trial sign up screen (null rsa key pair)")
    }

    override fun isOptionEnabled(): Boolean {
        val account = (activeAccount.get() as AccountSupplier).invoke()
        // A work account reads meshOptionEnabled from config. No account, or a non-work account,
        // reads optionEnabled from the shared settings.
        return if (account?.isWorkAccount() == true) {
            (configProvider.get() as ConfigStore).meshOptionEnabled().value as Boolean
        } else {
            AppSettings.shared.optionEnabled.get() as Boolean
        }
    }

    override fun init() {
        // Publishes the current language code first. The PttButtonWatcher then gets the config,
        // the PTT bus, the power controller and a PttEventListener bound to this manager, and no
        // reference to the watcher is kept here.
        getLanguageCode().let { languageState.updateState(null, it) }

        val config = configProvider.get() as ConfigStore
        val pttBus = pttBusProvider.get() as PttBus
        val powerController = powerManagerProvider.get() as PowerController
        PttButtonWatcher(config, pttBus, powerController, PttEventListener(this))
    }

    override fun getAboutIntent(): Intent {
        return Intent(context, AboutActivity::class.java)
    }

    override fun isFeatureEnabled(): Boolean {
        return (configProvider.get() as ConfigStore).featureEnabled().value as Boolean
    }

    override fun getCurrentScreen(): ButtonHandler? {
        return this.currentScreen
    }

    override fun openSignIn(isFTE: Boolean) {
        val intent = Intent(this.context, SigninActivity::class.java)
        // Unlike signIn, no account extra is sent, and the mesh extra carries isFTE.
        intent.putExtra("mesh", isFTE)
        this.startMainActivityWith(intent)
    }

    override fun setStarted(t: Boolean) {
        this.started = t
    }

    /**
     * Returns the same state object as getSharedFlagState, typed as mutable.
     */
    override fun serviceRunning(): MutableReadOnlyState<Boolean> = this.sharedFlagState

    override fun isForegroundStartRecorded(): Boolean = this.foregroundStartRecorded

    override fun setForegroundStartRecorded(recorded: Boolean) {
        this.foregroundStartRecorded = recorded
    }

    override fun checkOfflineImages(to: Contact, onComplete: (Boolean) -> Unit) {
        // A connected service answers true at once. Otherwise a count below 1 answers false, and a
        // positive count, such as 3, runs an OfflineImageTask under a wake lock, with onComplete
        // passed to it.
        if ((this.signInManagerProvider.get() as SignInManager).isConnectedToService()) {
            onComplete.invoke(true)
            return
        }

        val count = (messageEnvironmentProvider.get() as ServiceClient).getOfflineImageCount(to.type)
        if (count < 1) {
            onComplete.invoke(false)
            return
        }

        (this.powerManagerProvider.get() as PowerController).runWithWakeLock(OfflineImageTask(this, onComplete, to, count), "offline image ui")
    }

    override fun getProfileIconBackground(): Int {
        return ContextCompat.getColor(this.context, R.color.profile_icon_background)
    }

    override fun hasHistory(): Boolean {
        // True whenever the history provider currently yields a value.
        return this.historyProvider.get() != null
    }

    override fun getLanguageState(): ReadOnlyState<String> {
        return this.languageState
    }

    override fun getStatusChannelId(): String {
        return this.statusChannelId
    }

    override fun getLastInteractionTime(): Long {
        // Reads the same static interaction time that isIdle compares.
        return SeldezoActivity.lastInteractionTime
    }

    override fun showTtsMissingData(language: String) {
        val now = time.now()
        // Throttles the toast to once per 60000 ms. A toast at 1000 sets the limit to 61000, so a
        // call at 30000 is skipped, and one at 61000 shows again because the limit must be
        // strictly later than now to block.
        if (this.ttsToastTime > 0 && this.ttsToastTime > now) {
            return
        }
        this.ttsToastTime = 60000 + now
        // The language name is rendered in the UI language that languageState holds; when d_2.w
        // yields null, the raw language code is shown.
        val displayName = d_2.w(Locale(language).getDisplayName(Locale(languageState.value as String))) as String? ?: language
        val text = (languageManager.get() as LocalizedStrings).getString("toast_tts_missing_data").replace("%value%", displayName)
        showToast(text)
    }

    override fun setInitialized(t: Boolean) {
        this.initialized = t
    }

    override fun getVersionName(): String {
        // The package lookup runs once per process because versionChecked is set even when no info
        // or name comes back. In that case the previous SystemUtils.versionName is returned from
        // then on.
        if (!SystemUtils.versionChecked) {
            val info: PackageInfo? = SystemUtils.getPackageInfo(context, 6, null)
            if (info != null) {
                val versionName = info.versionName
                if (versionName != null) {
                    SystemUtils.versionName = versionName
                }
            }
            SystemUtils.versionChecked = true
        }
        return SystemUtils.versionName
    }

    override fun openHistoryGallery(sender: Activity, from: Contact, message: ChannelItem) {
        // Uses the same gallery gate and request code 39 as openGallery, but the intent carries
        // historyId instead of the message JSON.
        if (!(configProvider.get() as ConfigStore).galleryEnabled().value) {
            return
        }
        val intent = Intent(sender, GalleryActivity::class.java)
        intent.putExtra("historyId", message.id)
        intent.putExtra("contact", from.serialize().toString())
        sender.startActivityForResult(intent, 39)
    }

    override fun cancelMessageNotification(from: Contact) {
        // Returns without cancelling when d_2.w gives null for the contact name or the account id,
        // which includes having no active account.
        val name = d_2.w(from.name) as String? ?: return

        val account = (activeAccount.get() as AccountSupplier).invoke()
        val accountId = d_2.w(account?.id) as String? ?: return

        (messageNotificationManagerProvider.get() as MessageItemListener).cancel(name, from.type, accountId)
    }

    override fun openContactInvitation(code: String, hashes: Array<String>?) {
        val intent = getMainIntent()
        intent.putExtra("com.seldezo.contactInvitation", code)
        // Delivery works as in openChannelConnection; the channel hashes are added only when they
        // are non-null.
        if (hashes != null) {
            intent.putExtra("com.seldezo.channelHashes", hashes)
        }

        val activity: Activity? = MainActivity.getInstance()
        if (activity != null) {
            activity.runOnUiThread(IntentTask(1, intent))
        } else {
            context.startActivity(intent)
        }
    }

    override fun isMainActivityActive(): Boolean {
        val base: SeldezoActivityBase? = MainActivity.getInstance()
        return base?.isActive() ?: false
    }

    override fun setCurrentScreen(button: ButtonHandler?) {
        val old = this.currentScreen
        this.currentScreen = button
        // MessageManager refreshes only when TALK is entered or left. HISTORY to TALK refreshes
        // and TALK to null refreshes, while TALK to TALK and HISTORY to null do not.
        val talkStatesChenged = (old == ButtonHandler.TALK) != (button == ButtonHandler.TALK)
        if (talkStatesChenged) {
            (AppServices.messageManagerProvider.get() as MessageManager).refresh()
        }
    }

    override fun startForWidget(widgetId: Int) {
        val packageName: Intent = Intent("com.seldezo.intent.start")
        packageName.putExtra("com.seldezo.WIDGET_ID", widgetId)
        val startService = this.context
        // Like startForPush, the start broadcast goes only to this package, here with the widget
        // id, and a failure is logged rather than thrown.
        packageName.setPackage(startService.packageName)
        try {
            startService.sendBroadcast(packageName)
        } catch (th: Throwable) {
            this.logger.logError("(WIDGET) Failed to start the service", th)
        }
    }

    override fun runBackgroundTask() {
        (this.powerManagerProvider.get() as PowerController).execute(BackgroundTask(this, 10))
    }

    /** The list-sized and full-size profile pictures that rows and profiles load, each in its own picture cache. */
    private val fileStoreCache by lazy { app.account.PictureCache() }
    private val talkStoreCache by lazy { app.account.PictureCache() }

    override fun getFileStore(): app.sharing.Transmitter = fileStoreCache

    override fun getTalkStore(): app.sharing.Transmitter = talkStoreCache

    override fun getSmallPictureManager(): ProfilePictureManager {
        return this.smallProfilePictureManagerProvider.get() as ProfilePictureManager
    }

    override fun getTopActivity(): Activity? {
        return SeldezoActivity.getTopActivity()
    }

    /** An exempt app forgets the dismissed prompt, and a pending notification is updated (see Svc). */
    override fun onBatteryOptimizationsResult(sender: Activity) {
        Svc.instance?.checkBatteryOptimizationShown()
    }

    override fun onDrawOverlaysResult(sender: Activity) {
        // Calls checkOverlaysPermission on the running Svc, if there is one.
        Svc.instance?.checkOverlaysPermission()
    }

    override fun openPermissionScreen(activity: Activity) {
        // Mirrors openSystemScreen: it opens the permission screen and then passes true to
        // dismissOverlayPrompt on a running Svc.
        UiUtils.openPermissionScreen(activity)
        Svc.instance?.dismissOverlayPrompt(true)
    }

    override fun isHistoryScreenInForeground(): Boolean {
        // True only when the tracked app state is Foreground and the current screen is HISTORY;
        // isTalkScreenInForeground makes the same check for TALK.
        return (AppServices.foregroundActivityTrackerProvider.get() as ForegroundTracker).getState() == AppLifecycleMode.Foreground && currentScreen == ButtonHandler.HISTORY
    }

    override fun isTalkScreenInForeground(): Boolean {
        return (AppServices.foregroundActivityTrackerProvider.get() as ForegroundTracker).getState() == AppLifecycleMode.Foreground && currentScreen == ButtonHandler.TALK
    }

    override fun openCarMode(activity: Activity) {
        // Starts directly from the given activity, without the thread check or the added flags of
        // startMainActivityWith.
        val intent = Intent(activity, CarModeActivity::class.java)
        activity.startActivity(intent)
    }

    override fun confirmAccountSwitch(accountId: Account2, activity: Activity) {
        val shown: HashSet<String> = this.switchAccountsShown
        // An id already recorded returns at once, so that account's switch dialog is not shown
        // again.
        if (accountId.id in shown) {
            return
        }

        val strings = this.languageManager.get() as LocalizedStrings
        // The account name is styled as a link, white in dark themes and black otherwise.
        val text = SpanUtils.replaceStyled(activity,
            strings.getString("switch_accounts_event_message"), "%accountname%",
            accountId.toString(),
            if ((this.configProvider.get() as ConfigStore).getThemeMode().value.isDarkTheme()) core.R.style.TextStyle_White_Link else core.R.style.TextStyle_Black_Link)

        val dialog = AlertTask(this, accountId)
        dialog.setMessage(text)
        dialog.createDialog(activity, strings.getString("switch_accounts_event_title"), null, false)
        // Both buttons use an AccountDialogClickListener for the same account, told apart only by
        // the last argument.
        dialog.addPositiveButton(strings.getString("switch_accounts_confirm_button"), AccountDialogClickListener(dialog, this, accountId, 0))
        dialog.addNegativeButton(strings.getString("button_cancel"), null, AccountDialogClickListener(dialog, this, accountId, 1))
        // The id is recorded before the dialog is shown, so a second call while the dialog is open
        // returns early.
        val k: String? = accountId.id
        shown.add(k ?: "")
        dialog.show()
    }

    override fun getLargePictureManager(): ProfilePictureManager {
        return this.largeProfilePictureManagerProvider.get() as ProfilePictureManager
    }

    fun showToast(text: CharSequence?, icon: Drawable? = null) {
        // The icon is passed on as the toast background.
        postToast(text, icon)
    }

    /**
     * This and the members below delegate to the override named in each body.
     */
    fun getLoadingFlow(): ReadOnlyState<Boolean> = getFlagState()

    fun getOrientation(): Int = getScreenOrientation()

    fun getCurrentActivity(): Activity? = getTopActivity()

    /**
     * Returns the main menu intent from getMainMenuIntent, a new one on every read.
     */
    val launchIntent: Intent
        get() = getMainMenuIntent()

    fun logButtonEvent(buttonName: String, state: ConnectionMode) {
        showBluetoothPttToast(buttonName, state)
    }

    fun isForeground(): Boolean {
        return (AppServices.foregroundActivityTrackerProvider.get() as ForegroundTracker).getState() == AppLifecycleMode.Foreground
    }

    /** Whether the app is on screen, under the name that the emergency manager uses. */
    fun isAppVisible(): Boolean = isForeground()

    fun isOnline(): Boolean {
        // The connection state comes from the sign-in manager; isSending reports this same value.
        return (this.signInManagerProvider.get() as SignInManager).isConnectedToService()
    }

    override fun isOffline(): Boolean = isInitialized()

    override fun getUsername(): String {
        return getAppName()
    }

    override fun getAlertsStore(): MapFeatures {
        return if (areProfileImagesEnabled()) MapFeatures.ENABLED else MapFeatures.DISABLED
    }

    /** Messages go out while the service is connected. */
    override fun isSending(): Boolean = isOnline()

    /**
     * The crosslinked companies' pictures, kept on disk under the account that is active when the
     * store is first used.
     */
    private val crossLinkStore: app.account.CrossLinkIconSync by lazy {
        // The store is created on first use with the crypto engine and the key-value store. At
        // that moment, the active account's username and network URL are passed to
        // removeNetworkUrl, and with no active account nothing is removed.
        app.account.CrossLinkIconSync(crypto, AppServices.storageProvider.get() as KeyValueStore).also { store ->
            (activeAccount.get() as AccountSupplier).invoke()?.let { store.removeNetworkUrl(it.username, it.networkUrl) }
        }
    }

    /**
     * Every call returns the same lazily built store, so only the first call triggers the
     * removeNetworkUrl step.
     */
    override fun getMediaStore(): app.sharing.Transmitter = crossLinkStore
}
