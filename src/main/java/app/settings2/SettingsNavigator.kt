/*
 * Supplies the settings screen's environment by reading show/hide and custom-option config entries
 * and turning them into launch intents, while notification settings come from the wrapped
 * delegate. Entries can only be fetched once the UI manager reports it is initialized, so they are
 * loaded at construction if possible and retried whenever listeners are attached. Every intent
 * getter rechecks initialization and reads the current entry value on each access. timeFlow ties
 * it together: it registers a change handler on all entries, retries registration on bus events
 * until initialization succeeds, and removes the handler when the collector cancels.
 */
package app.settings2

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.seldezo.ui.AccountsActivity
import com.seldezo.ui.MeshUserProfileActivity
import com.seldezo.ui.ProfileActivity
import com.seldezo.ui.PttButtonsActivity
import com.seldezo.ui.ServiceFactory2
import com.seldezo.ui.settings.appearance.SettingsAppearanceActivity
import com.seldezo.ui.settings.audio.SettingsAudioActivity
import com.seldezo.ui.settings.behavior.SettingsBehaviorActivity
import com.seldezo.ui.settings.history.SettingsHistoryActivity
import com.seldezo.ui.settings.notifications.SettingsNotificationsActivity
import com.seldezo.ui.settings.support.AboutActivity

import app.clock.TimeSource
import app.dispatch2.ConfigEntry
import app.dispatch2.EntryObserver
import app.photo.ImageUtils
import app.signin.PromoView
import app.ui.AppServices
import app.ui.SignInManager
import app.ui.UiManager
import app.ui.viewmodels.NotificationSettingsEnvironment
import app.ui.viewmodels.NotificationSettingsEnvironmentImpl

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

/**
 * Inherits every NotificationSettingsEnvironment member from delegate, whose config object is also
 * the source of all entries read here.
 */
class SettingsNavigator(
    val appContext: Context,
    val uiManager: UiManager,
    val signInManager: SignInManager,
    val time: TimeSource,
    val upsellManagerProvider: ServiceFactory2,
    private val delegate: NotificationSettingsEnvironmentImpl
) :
    SettingsEnvironment,
    NotificationSettingsEnvironment by delegate {

    companion object {
        /**
         * Loads any missing entries and attaches the observer to each non-null one, returning
         * true; if the UI is not initialized nothing is attached, and false tells the caller to
         * try again later.
         */
        fun addListenerToAll(navigator: SettingsNavigator, observer: EntryObserver): Boolean {
            if (navigator.initEntries()) {
                navigator.accountsEntry?.addObserver(observer)
                navigator.appearanceEntry?.addObserver(observer)
                navigator.audioEntry?.addObserver(observer)
                navigator.pttEntry?.addObserver(observer)
                navigator.behaviorEntry?.addObserver(observer)
                navigator.notificationsEntry?.addObserver(observer)
                navigator.historyEntry?.addObserver(observer)
                navigator.aboutEntry?.addObserver(observer)
                navigator.intentUrlEntry?.addObserver(observer)
                navigator.packageEntry?.addObserver(observer)
                navigator.activityEntry?.addObserver(observer)
                return true
            }
            return false
        }
    }

    /**
     * The eleven entries stay null until initEntries runs with the UI initialized; each reader
     * below decides what a null entry means.
     */
    private var accountsEntry: ConfigEntry<*>? = null
    private var appearanceEntry: ConfigEntry<*>? = null
    private var audioEntry: ConfigEntry<*>? = null
    private var pttEntry: ConfigEntry<*>? = null
    private var behaviorEntry: ConfigEntry<*>? = null
    private var notificationsEntry: ConfigEntry<*>? = null
    private var historyEntry: ConfigEntry<*>? = null
    private var aboutEntry: ConfigEntry<*>? = null
    private var intentUrlEntry: ConfigEntry<*>? = null
    private var packageEntry: ConfigEntry<*>? = null
    private var activityEntry: ConfigEntry<*>? = null

    /**
     * Fetches entries right away when possible; otherwise they stay null until addListenerToAll
     * succeeds.
     */
    init {
        initEntries()
    }

    /**
     * Loads entries only once the app is initialized. The ?: keeps entries that are already loaded,
     * so observers added earlier stay on the same objects.
     */
    private fun initEntries(): Boolean {
        // Returns false without touching any field while the UI is not ready.
        if (uiManager.isInitialized()) {
            accountsEntry = accountsEntry ?: delegate.config.getOptionsHideAccounts()
            appearanceEntry = appearanceEntry ?: delegate.config.getOptionsHideAppearance()
            audioEntry = audioEntry ?: delegate.config.getOptionsHideAudio()
            pttEntry = pttEntry ?: delegate.config.getOptionsHidePttButtons()
            behaviorEntry = behaviorEntry ?: delegate.config.getOptionsHideBehavior()
            notificationsEntry = notificationsEntry ?: delegate.config.getOptionsHideNotifications()
            historyEntry = historyEntry ?: delegate.config.getOptionsHideHistory()
            aboutEntry = aboutEntry ?: delegate.config.getOptionsHideSupport()
            intentUrlEntry = intentUrlEntry ?: delegate.config.getCustomAppOptionUrl()
            packageEntry = packageEntry ?: delegate.config.getCustomAppOptionTitle()
            activityEntry = activityEntry ?: delegate.config.getCustomAppOptionDescription()
            return true
        }
        return false
    }

    /**
     * Both this and isFeatureEnabled are true exactly when the UI manager is initialized.
     */
    override fun isProEnabled(): Boolean = uiManager.isInitialized()

    override fun isFeatureEnabled(): Boolean = uiManager.isInitialized()

    /**
     * Reduces to isInitialized() and a true about entry. For example, isInitialized() true with the entry
     * false gives false.
     */
    override fun shouldShowConsole(): Boolean =
        uiManager.isInitialized() && (!uiManager.isInitialized() || aboutEntry?.let { it.value as Boolean } == true)

    /**
     * Casts whatever the factory returns; null passes through, while a non-PromoView object would
     * throw ClassCastException.
     */
    override val upsellInfo: PromoView?
        get() = upsellManagerProvider.get() as PromoView?

    override val accountsIntent: Intent?
        get() = if (uiManager.isInitialized() && accountsEntry?.let { it.value as Boolean } != true) {
            // A hide entry that is null or false yields an intent; only a value of true hides the
            // row. For example, with the UI initialized and the entry true, the getter returns
            // null. The appearance, audio, ptt, behavior, notifications, history and about getters
            // follow the same pattern.
            Intent(appContext, AccountsActivity::class.java)
        } else {
            null
        }

    /**
     * Offered only when the UI is initialized and sign-in either requires SSO or already has
     * accounts.
     */
    override val profileIntent: Intent?
        get() = if (uiManager.isInitialized() && (signInManager.isSsoRequired() || signInManager.hasAccounts())) {
            // A work account opens the mesh profile screen; any other current account opens the
            // generic profile marked with type ACCOUNT.
            if (accounts.getCurrent().isWorkAccount()) {
                Intent(appContext, MeshUserProfileActivity::class.java)
            } else {
                Intent(appContext, ProfileActivity::class.java).apply {
                    putExtra("type", "ACCOUNT")
                }
            }
        } else {
            null
        }

    /**
     * The about entry hides this row when true, while shouldShowConsole needs that same entry to
     * be true, so with the UI initialized exactly one of the two is offered.
     */
    override val aboutIntent: Intent?
        get() = if (uiManager.isInitialized() && aboutEntry?.let { it.value as Boolean } != true) {
            Intent(appContext, AboutActivity::class.java)
        } else {
            null
        }

    override val appearanceIntent: Intent?
        get() = if (uiManager.isInitialized() && appearanceEntry?.let { it.value as Boolean } != true) {
            Intent(appContext, SettingsAppearanceActivity::class.java)
        } else {
            null
        }

    override val audioIntent: Intent?
        get() = if (uiManager.isInitialized() && audioEntry?.let { it.value as Boolean } != true) {
            Intent(appContext, SettingsAudioActivity::class.java)
        } else {
            null
        }

    override val pttIntent: Intent?
        get() = if (uiManager.isInitialized() && pttEntry?.let { it.value as Boolean } != true) {
            Intent(appContext, PttButtonsActivity::class.java)
        } else {
            null
        }

    override val behaviorIntent: Intent?
        get() = if (uiManager.isInitialized() && behaviorEntry?.let { it.value as Boolean } != true) {
            Intent(appContext, SettingsBehaviorActivity::class.java)
        } else {
            null
        }

    /**
     * Adds the same sign-in condition as profileIntent, so history is hidden when there are no
     * accounts and SSO is not required, even if its entry is false.
     */
    override val historyIntent: Intent?
        get() = if (uiManager.isInitialized() && historyEntry?.let { it.value as Boolean } != true && uiManager.isInitialized() && (signInManager.isSsoRequired() || signInManager.hasAccounts())) {
            Intent(appContext, SettingsHistoryActivity::class.java)
        } else {
            null
        }

    override val notificationsIntent: Intent?
        get() = if (uiManager.isInitialized() && notificationsEntry?.let { it.value as Boolean } != true) {
            Intent(appContext, SettingsNotificationsActivity::class.java)
        } else {
            null
        }

    /**
     * Builds the custom option only when the url entry and packageEntry, filled from the custom
     * option title, both hold non-empty strings; the description from activityEntry may be null.
     */
    override val customAction: Triple<Intent, String, String?>?
    get() {
        // A non-String value in any of these entries throws on the cast.
        val url = intentUrlEntry?.value as String?
        val pk = if (url != null) packageEntry?.value as String? else null
        // For example, a url with an empty title returns null before any parsing.
        if (url != null && pk != null && url.isNotEmpty() && pk.isNotEmpty()) {
            // "intent" urls name the target package as host and the activity as a query parameter
            val i = Uri.parse(url).let {
                // For an intent url, a missing host or missing activity parameter makes i null, so
                // the getter returns null.
                if (it.scheme == "intent") {
                    it.host?.let { h ->
                        it.getQueryParameter("activity")?.let { a ->
                            Intent().apply {
                                component = ComponentName(h, a)
                            }
                        }
                    }
                } else {
                    // Any other scheme, or no scheme at all, becomes a plain ACTION_VIEW intent
                    // for the url.
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(url)
                    )
                }
            }
            if (i != null) {
                return Triple(i, pk, activityEntry?.value as String?)
            }
        }
        return null
    }

    // Emits the current time whenever one of the observed entries changes
    override val timeFlow: Flow<Long?>
        get() = channelFlow {

            // The handler forwards each entry change into this channel as a timestamp.
            val handler = EntryChangeHandler(this, this@SettingsNavigator)

            // Registration fails while the UI is uninitialized; the flag records whether observers
            // are attached, which also decides cleanup. A successful first attempt emits nothing
            // until an entry changes.
            var isListening = addListenerToAll(this@SettingsNavigator, handler)
            // The bus collection runs in its own scope so it can be cancelled when the flow ends.
            val scope = ImageUtils.createDefaultAppScope()

            (AppServices.pttBusProvider.get() as app.bus.CodeEventSource).collectAll(scope) {
                // Each bus event retries registration until it succeeds; after that, events do
                // nothing.
                if (!isListening) {
                    isListening = addListenerToAll(this@SettingsNavigator, handler)
                    if (isListening) {
                        // Emits one timestamp on late registration, since entries have only just
                        // become readable.
                        trySend(time.currentTimeMillis())
                    }
                }
            }

            // Keeps the producer open until the collector cancels, then runs the cleanup.
            try {
                awaitCancellation()
            } finally {
                scope.cancel(null)
                // Observers are removed only if they were attached, and from the same entry
                // objects that initEntries kept.
                if (isListening) {
                    accountsEntry?.removeObserver(handler)
                    appearanceEntry?.removeObserver(handler)
                    audioEntry?.removeObserver(handler)
                    pttEntry?.removeObserver(handler)
                    behaviorEntry?.removeObserver(handler)
                    notificationsEntry?.removeObserver(handler)
                    historyEntry?.removeObserver(handler)
                    aboutEntry?.removeObserver(handler)
                    intentUrlEntry?.removeObserver(handler)
                    packageEntry?.removeObserver(handler)
                    activityEntry?.removeObserver(handler)
                }
            }
        }

    override val dispatcher2: CoroutineDispatcher
        get() = Dispatchers.Main

}
