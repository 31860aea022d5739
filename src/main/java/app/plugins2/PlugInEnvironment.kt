package app.plugins2

import android.content.Context
import app.account2.ButtonKeyDispatcher
import app.analytics.KeyedAnalyticsSink
import app.clock.UiRunner
import app.contacts.ChannelNavigator
import app.contacts.ContactRepository
import app.account3.AccountManager2
import app.bus.CodeEventSource
import app.dispatch2.ConfigHub
import app.dispatch2.ConfigStore
import app.emergency.EmergencyHandler
import app.json.JsonSerializer
import app.lifecycle.AppLifecycleMonitor
import app.localization.LocalizedStrings
import app.messages.VoiceController
import app.net.ClientSession
import app.net.HttpClient
import app.security.CryptoEngine
import app.session2.SessionState
import app.shifts2.ShiftManager
import app.ui.ChatEventListener
import app.ui.ButtonProvider
import app.ui.CustomizationProvider
import app.ui.IconProvider
import app.ui.KeyValueStore
import app.ui.LogSink
import app.ui.PermissionsManager
import app.ui.PlaybackBridge
import app.ui.SignInManager
import app.ui.UiManager
import app.ui.ViewInflater
import app.ui.ContactNameFormatter
import app.ui2.DisplayCallback
import audio.PlayerController
import com.seldezo.ui.ShareHandler

/**
 * This environment is shared with all plugins. It provides access to all services.
 */
interface PlugInEnvironment {
    val images: CodeEventSource

    val isOnline: Boolean

    val isLoggedIn: Boolean
    /**
     * One environment is shared by every plugin, so state kept in these services is visible to all
     * plugins.
     */
    val context: Context
    val mainScreen: ShareHandler
    val navigator: PlugInActivityLauncher

    val messages: ViewInflater
    val account: ButtonKeyDispatcher
    val audio: EmergencyHandler
    val voice: PlaybackBridge
    val player: ShiftManager
    val messageQueue: VoiceController
    val logger: SignInManager

    val isPaused: Boolean
    val contacts: IconProvider
    val callManager: ConfigStore
    val mediaStore: ChannelNavigator

    val isMuted: Boolean
    val languageManager: LocalizedStrings
    val conversations: ConfigHub
    val locationTracker: UiRunner

    val database: AccountManager2
    val timeline: JsonSerializer
    val serverConfig: ButtonProvider
    val groups: CustomizationProvider
    val cache: DisplayCallback
    val events: tg.c_2<HttpClient>
    val alerts: UiManager
    val permissions: PermissionsManager

    val transport: SessionState

    val downloader: CryptoEngine

    val clock: PlayerController
    val fileStore: ContactNameFormatter

    val network: ContactRepository
    val httpClient: ClientSession
    val preferences: NotificationFactory
    val security: LogSink

    val workQueue: AppLifecycleMonitor
    val scheduler: KeyedAnalyticsSink

    /**
     * Only packageId and session are nullable here. Every other service must be present, and
     * plugins must handle these two being absent.
     */
    val packageId: String?
    val session: ChatEventListener?
    val userStore: KeyValueStore
}
