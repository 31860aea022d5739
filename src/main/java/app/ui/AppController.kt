package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import com.seldezo.ui.ActivityEvents
import com.seldezo.ui.ImagePageHost
import app.account3.Account2
import app.bluetooth.ConnectionMode
import app.contacts.ChannelUser
import app.contacts.ChatMessage
import app.contacts.Contact
import history.ChannelItem
import pictures.CrosslinkPictureManager
import pictures.ProfilePictureManager
import profiles.ImageSelectorMode
import app.profile.ProfileCache
import app.profile.ProfileStore
import app.flow.FlowSource
import app.flow.ReadOnlyState

/**
 * The app's screens, intents and UI-wide state, as the services and view models reach them;
 * [UiManager] is the one implementation.
 */
interface AppController {
    fun getGeneralChannelId(): String
    fun setFlagState(value: Boolean)
    fun openGallery(sender: Activity, message: ChatMessage)
    fun pickImage(sender: Context, content: ImagePageHost, top: Boolean, name: String?): Boolean
    fun showOverlayPermissionDialog(sender: Activity)
    /** The user is back from the battery optimization settings that [sender] opened. */
    fun onBatteryOptimizationsResult(sender: Activity)
    /** The user is back from the draw-over-apps settings that [sender] opened. */
    fun onDrawOverlaysResult(sender: Activity)
    fun getTemporaryProfileCache(): ProfileStore
    /** The session's profiles in memory, under the name that the contact rows use. */
    val historyStore: ProfileStore get() = getTemporaryProfileCache()
    fun setRestarting(n: Boolean)
    /** Whether accessibility with touch exploration is on, as a list screen saw it at its last refresh. */
    fun setKeepAlive(enabled: Boolean)
    /** Whether a screen reader runs, as the list screen [context] saw it at its last refresh. */
    fun setScreenReaderEnabled(context: Context, enabled: Boolean)
    fun openIapManage(from: Activity)
    fun getCallAlertChannelId(): String
    fun pickPhoto(sender: Context, content: ImagePageHost, top: String?): Boolean
    fun hasMasterApp(): Boolean
    fun getMasterPackage(): String?
    fun isPlatformSupported(): Boolean
    fun hasTouchscreen(): Boolean
    fun getSettingsIntent(): Intent
    fun getCallAlertSoundName(): String
    fun getListDividerHeight(): Int
    fun openLocation(sender: Activity, message: ChatMessage)
    fun finishMainActivity()
    fun getFlagState(): ReadOnlyState<Boolean>
    fun openMainScreen(unlockScreen: Boolean, newTask: Boolean)
    /** The same as openMainScreen, under the name that the widgets use. */
    fun openHome(unlockScreen: Boolean, newTask: Boolean) = openMainScreen(unlockScreen, newTask)
    /** The app's name, which the strings' %appname%, About's header and the service's notification show. */
    fun getUsername(): String
    /** Whether voice-activated (vox) transmission may be used: the server's config does not disable it. */
    fun isVoxEnabled(): Boolean = !AppServices.config.getDisableVox().value
    fun startForPush(pushUsername: String)
    /** Starts the app for the incoming voice of the user that a push names, as startForPush. */
    fun setUsername(pushUsername: String) = startForPush(pushUsername)
    fun isRestarting(): Boolean
    fun getProfileImageMode(): ImageSelectorMode
    fun showHistoryScreen(contact: Contact)
    fun openGalroVanFlow(extraOrigin: String?, persistedEmail: String?)
    fun dispatchEvents(sender: Context, from: ActivityEvents)
    fun showRecents()
    fun getTrialEngagementId(): String
    fun openChannelConnection(name: String)
    fun getSharedFlagState(): FlowSource<Boolean>
    fun pickImageWithName(sender: Context, content: ImagePageHost, personalPhotoName: String?, backgroundPhotoName: String?): Boolean
    fun getCrosslinkPictureManager(): CrosslinkPictureManager
    fun openTalkScreen(contact: Contact, channel: String?, user: ChannelUser?, selectionSource: TalkStartReason)
    /** Opens the talk screen of [contact], under the name that the home screen widget uses. */
    fun sendMessage(contact: Contact, channel: String?, user: ChannelUser?, selectionSource: TalkStartReason) =
        openTalkScreen(contact, channel, user, selectionSource)
    fun getListOverscroll(): Int
    fun showBluetoothPttToast(buttonName: String, newStatus: ConnectionMode)
    fun openVoiceCommands(from: Activity?)
    fun setUseLaunchIntent(t: Boolean)
    fun getMainIntent(): Intent
    fun setSuspended(content: Boolean)
    fun isStarted(): Boolean
    fun isTalkModeEnabled(): Boolean
    /** Whether car mode holds the screen, and holding or releasing it. */
    fun isActiveSession(): Boolean
    fun setLocked(locked: Boolean)
    /** Accounts may be selected or removed unless car mode holds the screen (see [setLocked]). */
    fun canManageAccounts(): Boolean = !isActiveSession()
    /** The locked state that setLocked sets, under the name that the About screen and the SDK state read. */
    fun isTrialActive(): Boolean = isActiveSession()
    fun postToast(content: CharSequence?, background: Drawable?)
    /** Shows [text] as a toast without an icon. */
    fun showToast(text: CharSequence?) = postToast(text, null)
    fun finishWelcomeActivity()
    fun isIdle(): Boolean
    fun openAppDetails(from: Activity)
    fun openHistoryScreen(chatReceiver: Contact, startTexting: Boolean)
    fun getMainMenuIntent(): Intent
    fun getMainActivity(): Activity?
    fun signIn(mesh: Account2)
    fun setTalkModeEnabled(c: Boolean)
    fun getStatusIconSize(): Int
    /** The size that profile pictures are loaded at. */
    fun getProfilePictureSize(): Int = com.seldezo.ui.UiHelpers.getDimensionPixels(app.resources.Dimens.profile_picture_size)
    fun setProfileImagesEnabled(it: Boolean)
    fun isSuspended(): Boolean
    /** The suspended state under the name that the status texts use. */
    fun isPaused(): Boolean = isSuspended()
    /** The same suspended state, under the name that the contact rows read it by. */
    val isBackground: Boolean get() = isSuspended()
    /** Whether the installed app is a debuggable build. */
    fun isDebug(): Boolean = app.clock.IntentUtils.isDebugBuild()
    /** The master app and its package, and the version name, under the names that the About screen uses. */
    fun getToken(): String? = getMasterApp()
    fun getPendingUsername(): String? = getMasterPackage()
    fun getTagline(): String = getVersionName()
    /** The status notification's channel and the initialized state, under the names that the service uses. */
    fun getStatusText(): String = getStatusChannelId()
    fun isReady(): Boolean = isInitialized()
    /** Whether the service runs in the foreground; the service publishes it, getSharedFlagState reads it. */
    fun serviceRunning(): app.flow.MutableStateValue<Boolean>
    /** Whether a start in the foreground was already recorded for this process. */
    fun isForegroundStartRecorded(): Boolean
    fun setForegroundStartRecorded(recorded: Boolean)
    /** The status icon size and the list overscroll under the names that the lists use. */
    val color: Int get() = getStatusIconSize()
    fun bottomOverscroll(): Int = getListOverscroll()
    /** Makes the given account the one in use: its sign-in flow starts. */
    fun selectAccount(account: Account2) = signIn(account)
    fun signOutSso(account: Account2, onComplete: Runnable?)
    fun getStatusIconSpacing(): Float
    fun getScreenOrientation(): Int
    fun getMessagesChannelId(): String
    fun openSystemScreen(activity: Activity)
    fun getPersistingProfileCache(): ProfileCache
    /** The profiles kept across sessions, under the name that the contact rows use. */
    val accountStore: ProfileCache get() = getPersistingProfileCache()
    fun getMasterApp(): String?
    fun createListDivider(smallMargin: Boolean, hasContactStatus: Boolean, isRecent: Boolean): Drawable
    fun areProfileImagesEnabled(): Boolean
    fun isTrialAvailable(): Boolean
    fun isMainActivityCreated(): Boolean
    fun getAppName(): String
    fun openHistoryLocation(sender: Activity, from: Contact, message: ChannelItem)
    fun isInitialized(): Boolean
    /** The initialized state under the name that its callers use (the About screen shows it as appInitialized). */
    fun isOffline(): Boolean
    fun isUseLaunchIntent(): Boolean
    fun getFinishAction(): String
    fun finishApp()
    fun openTrialSignUp(webAppUrl: String?, onSuccess: () -> Unit, onFailure: () -> Unit)

    /** Starts the app's own trial creation: the GalroVan sign-up flow, from [origin]. */
    fun startNativeTrialCreation(origin: String) = openGalroVanFlow(origin, null)

    /**
     * Opens the trial sign-up from [source] (see openTrialSignUp): [onSuccess] runs once the trial
     * account exists, [onFailure] when it could not be made.
     */
    fun startTrial(source: String, onSuccess: app.functions.Callback, onFailure: app.functions.Callback) =
        openTrialSignUp(source, { onSuccess.invoke() }, { onFailure.invoke() })

    /** Shows [text] to the user, as a toast. */
    fun showMessage(text: CharSequence?) = showToast(text)
    fun isOptionEnabled(): Boolean
    fun init()
    fun getAboutIntent(): Intent
    fun isFeatureEnabled(): Boolean
    fun getCurrentScreen(): ButtonHandler?
    fun openSignIn(isFTE: Boolean)
    fun setStarted(t: Boolean)
    fun checkOfflineImages(to: Contact, onComplete: (Boolean) -> Unit)
    fun getProfileIconBackground(): Int
    fun hasHistory(): Boolean
    fun getLanguageState(): ReadOnlyState<String>
    fun getStatusChannelId(): String
    fun getLastInteractionTime(): Long
    fun showTtsMissingData(language: String)
    fun setInitialized(t: Boolean)
    fun getVersionName(): String
    fun openHistoryGallery(sender: Activity, from: Contact, message: ChannelItem)
    fun cancelMessageNotification(from: Contact)
    fun openContactInvitation(code: String, hashes: Array<String>?)
    fun isMainActivityActive(): Boolean
    fun setCurrentScreen(button: ButtonHandler?)
    fun startForWidget(widgetId: Int)
    fun runBackgroundTask()
    fun getSmallPictureManager(): ProfilePictureManager
    /** The store of the list-sized profile pictures that contact rows load, which the application sizes to the screen. */
    fun getFileStore(): app.sharing.Transmitter
    @Suppress("INAPPLICABLE_JVM_NAME") @get:JvmName("fileStoreValue") val fileStore: app.sharing.Transmitter get() = getFileStore()
    fun getTopActivity(): Activity?
    fun openPermissionScreen(activity: Activity)
    fun isHistoryScreenInForeground(): Boolean
    fun isTalkScreenInForeground(): Boolean
    fun openCarMode(activity: Activity)
    fun confirmAccountSwitch(accountId: Account2, activity: Activity)
    fun getLargePictureManager(): ProfilePictureManager
    /** The store of the full-size profile pictures, under the name that the profile update uses. */
    fun getTalkStore(): app.sharing.Transmitter
    @Suppress("INAPPLICABLE_JVM_NAME") @get:JvmName("talkStoreValue") val talkStore: app.sharing.Transmitter get() = getTalkStore()
    /** Whether contact rows show profile pictures (see getAlertsStore), under the name that the profile update reads. */
    @Suppress("INAPPLICABLE_JVM_NAME") @get:JvmName("alertsStoreValue") val alertsStore: app.profile.MapFeatures get() = getAlertsStore()
    /** Whether contact rows show loaded profile pictures. */
    fun getAlertsStore(): app.profile.MapFeatures
    /** The same choice as getAlertsStore, under the name that the address book rows use. */
    fun getProfilePictureMode(): settings.ProfilePictureMode =
        if (getAlertsStore() == app.profile.MapFeatures.ENABLED) settings.ProfilePictureMode.ENABLED else settings.ProfilePictureMode.DISABLED
    /** The status icon's offset on a contact row's picture (see getStatusIconSpacing). */
    fun getScale(): Float = getStatusIconSpacing()
    /** The store of the crosslinked companies' pictures that contact rows load. */
    fun getMediaStore(): app.sharing.Transmitter
    /** The same store, under the name that the company menu entries use. */
    @Suppress("INAPPLICABLE_JVM_NAME") @get:JvmName("mediaStoreValue") val mediaStore: app.sharing.Transmitter get() = getMediaStore()
    /** Whether messages can go out now, so that rows count what waits for the user. */
    fun isSending(): Boolean
    /** Starts picking a picture for [events]; the picker of pickImage under the name that the profile screen uses. */
    fun startCaptureSession(context: Context, events: ImagePageHost, profileMode: Boolean, captureSessionId: String?): Boolean =
        pickImage(context, events, profileMode, captureSessionId)
    /** Whether the main screen is active, so that an incoming message may bring the app to it while it is in front. */
    fun isEnabled(): Boolean = isMainActivityActive()
    /** Brings the app to its main screen for an incoming message, as openMainScreen; [turnScreenOn] unlocks and lights the display. */
    fun setDebugMode(turnScreenOn: Boolean, newTask: Boolean) = openMainScreen(turnScreenOn, newTask)
    /** Whether talking is possible in this app: its talk mode is on. */
    fun isSupported(): Boolean = isTalkModeEnabled()
    /** The talk screen is in front (TALK), or not (None). */
    fun getState(): TalkStartReason = if (isTalkScreenInForeground()) TalkStartReason.TALK else TalkStartReason.None
    /** Whether the display is kept on: while the talk screen is in front. */
    fun getKeepScreenOn(): androidx.lifecycle.LiveData<Boolean> = object : androidx.lifecycle.LiveData<Boolean>() {
        override fun getValue(): Boolean = isTalkScreenInForeground()
    }
}
