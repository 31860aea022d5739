package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import app.account3.Account2
import app.bluetooth.ConnectionMode
import app.contacts.ChannelUser
import app.contacts.ChatMessage
import app.contacts.Contact
import app.flow.FlowSource
import app.flow.ReadOnlyState
import app.history3.MessageItem
import app.profile.MapFeatures
import app.profile.ProfileCache
import app.profile.ProfileStore
import app.sharing.Transmitter
import app.sharing.UserLinkStore
import com.seldezo.ui.ImagePageHost
import com.seldezo.ui.ImageSelector

/**
 * Facade the app calls to navigate screens, query app and session state, and manage accounts.
 */
interface UiManager {
    fun setActive(active: Boolean)

    fun showRecents(activity: Activity, recent: ChatMessage)

    /**
     * The Boolean result reports whether the session could start; captureSessionId may be null.
     */
    fun startCaptureSession(context: Context, events: ImagePageHost, profileMode: Boolean, captureSessionId: String?): Boolean

    fun finish(activity: Activity)

    fun getAccountStore(): ProfileCache

    fun setDebugMode(debugMode: Boolean)

    fun finishActivity(activity: Activity)

    fun getAppVersion(): String

    fun startRecording(context: Context, events: ImagePageHost, captureSessionId: String?): Boolean

    fun hasProgress(): Boolean

    fun getSessionId(): String?

    fun isActiveSession(): Boolean

    fun isAvailable(): Boolean

    fun getHomeIntent(): Intent

    fun getSubtitle(): String

    fun getColor(): Int

    fun openRecent(activity: Activity, recent: ChatMessage)

    fun clearCache()

    fun getLoadingFlow(): ReadOnlyState<Boolean>

    fun openHome(unlockScreen: Boolean, clearTop: Boolean)

    fun setUsername(username: String)

    fun isBackgrounded(): Boolean

    fun getAlertsStore(): MapFeatures

    fun openContact(contact: Contact)

    /**
     * Both arguments default to null, so callers may omit them.
     */
    fun openNativeTrialCreationFlow(origin: String? = null, persistedEmail: String? = null)

    fun bindEvents(context: Context, events: ImageSelector)

    fun close()

    fun getTagline(): String

    fun setName(name: String)

    fun getStateFlow(): FlowSource<Boolean>

    fun canStartSession(context: Context, events: ImagePageHost, currentId: String?, captureSessionId: String?): Boolean

    fun getMediaStore(): UserLinkStore

    fun sendMessage(contact: Contact, subchannel: String?, channelUser: ChannelUser?, source: TalkStartReason)

    fun getCount(): Int

    fun logButtonEvent(buttonName: String, state: ConnectionMode)

    /**
     * Nullable, so callers can pass null instead of an activity.
     */
    fun setActivity(activity: Activity?)

    fun setLocked(locked: Boolean)

    fun getLaunchIntent(): Intent

    fun setSupportsSelfDestruction(supports: Boolean)

    fun isCaptureActive(): Boolean

    fun isConnected(): Boolean

    /**
     * The icon defaults to null, so a text-only toast needs just one argument.
     */
    fun showToast(text: CharSequence?, icon: Drawable? = null)

    fun hideKeyboard()

    fun isDeleted(): Boolean

    fun onResume(activity: Activity)

    fun openChat(contact: Contact, startTexting: Boolean)

    fun getSettingsIntent(): Intent

    fun getCurrentActivity(): Activity?

    fun selectAccount(account: Account2)

    fun setVisible(visible: Boolean)

    fun getOrientation(): Int

    fun onLockChanged(locked: Boolean)

    fun getDisplayName(): String

    fun isDisabled(): Boolean

    /**
     * runWhenComplete may be null when no follow-up action is needed.
     */
    fun addAccount(account: Account2, runWhenComplete: Runnable?)

    fun getScale(): Float

    fun getUnreadCount(): Int

    fun getStatusText(): String

    fun showContacts(activity: Activity)

    fun getHistoryStore(): ProfileStore

    fun getCurrentContactID(): String?

    fun getIcon(
        small: Boolean,
        thumbnail: Boolean,
        checkbox: Boolean
    ): Drawable

    fun isHidden(): Boolean

    fun isLoggedIn(): Boolean

    fun isOnline(): Boolean

    fun getTitle(): String

    fun showHistory(activity: Activity, contact: Contact, historyItem: MessageItem)

    fun isPaused(): Boolean

    fun isRunning(): Boolean

    fun getToken(): String

    fun refreshUi()

    /**
     * source defaults to null; the outcome comes through the two callbacks rather than a return
     * value.
     */
    fun openWorkTrialSignUpScreen(source: String? = null, onSuccess: () -> Unit, onFailure: () -> Unit)

    fun isSending(): Boolean

    fun init()

    fun createShareIntent(): Intent

    fun isSupported(): Boolean

    fun getCacheClearedListener(): ResultCallback?

    fun setZwMode(zwMode: Boolean)

    fun onVisibilityChanged(visible: Boolean)

    /**
     * The result is delivered through onResult rather than returned directly.
     */
    fun verifyContact(contact: Contact, onResult: (Boolean) -> Unit)

    fun getViewMode(): Int

    fun isTrialActive(): Boolean

    fun getStatusFlow(): ReadOnlyState<String>

    fun getUsername(): String

    fun getTimestamp(): Long

    fun setLanguage(language: String)

    fun openContactsAfterLogin(forceReload: Boolean)

    fun getLanguage(): String

    fun showHistoryPopup(activity: Activity, contact: Contact, historyItem: MessageItem)

    fun openContactDetails(contact: Contact)

    /**
     * channelHashes is nullable, so a code can be submitted without any hashes.
     */
    fun submitCode(code: String, channelHashes: Array<String>?)

    fun isVisible(): Boolean

    /**
     * Nullable, matching getCacheClearedListener, which can also return null.
     */
    fun setCacheClearedListener(cacheListener: ResultCallback?)

    fun updateWidget(widgetId: Int)

    fun reset()

    fun getFileStore(): Transmitter

    fun getForegroundActivity(): Activity?

    fun showSettings(activity: Activity)

    fun isLocked(): Boolean

    fun isForeground(): Boolean

    fun showMainScreen(activity: Activity)

    fun bindAccount(account: Account2, activity: Activity)

    fun getTalkStore(): Transmitter
}
