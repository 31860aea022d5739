package app.plugins

import android.content.Context
import app.account2.ButtonHandler2
import app.account3.AccountManager2
import app.analytics.KeyedAnalyticsSink
import app.bus.CodeEventSource
import app.clock.UiRunner
import app.contacts.ChannelNavigator
import app.contacts.ContactRepository
import app.di.DelegateProvider
import app.dispatch2.ConfigHub
import app.dispatch2.ConfigStore
import app.dispatch2.FirebaseFlags
import app.emergency.EmergencyHandler
import app.json.JsonSerializer
import app.json.SharedJsonSerializer
import app.lifecycle.AppLifecycleMonitor
import app.localization.LocalizedStrings
import app.messages.VoiceController
import app.net.ClientSession
import app.plugins2.NotificationFactory
import app.plugins2.PlugInActivityLauncher
import app.plugins2.PlugInEnvironment
import app.session2.SessionState
import app.shifts2.ShiftManager
import app.ui.AppServices
import app.ui.ButtonProvider
import app.ui.ChatEventListener
import app.ui.ContactNameFormatter
import app.ui.CustomizationProvider
import app.ui.IconProvider
import app.ui.KeyValueStore
import app.ui.LogSink
import app.ui.PermissionsManager
import app.ui.PlaybackBridge
import app.ui.SignInManager
import app.ui.UiManager
import app.ui.ViewInflater
import app.ui2.DisplayCallback
import audio.PlayerController
import com.seldezo.ui.ActivityTransitionTracker
import com.seldezo.ui.InviteSharer
import com.seldezo.ui.ServiceFactory2
import crypto.ContactRouter
import crypto.CryptoEngine
import display.DefaultDisplayCallback
import loader.ImageLoaderProvider
import playback.PlaybackSpeed
import provider.Provider2

/**
 * Most members are getters that call a provider on every read. Their results follow the current
 * account and services, not a snapshot taken at construction, so keep them as getters.
 */
class PlugInEnvironmentImpl constructor(
	private val networkEnvironmentProvider: Provider2<ClientSession>,
	private val pluginRegistry: Provider2<PlugInActivityLauncher>,
	private val plugInNotificationManagerProvider: Provider2<NotificationFactory>,
	private val sessionEnvironmentProvider: Provider2<SessionState>,
	override val serverConfig: ButtonProvider,
	override val httpClient: ServiceFactory2,
	private val pttbusProvider: Provider2<CodeEventSource>,
	private val analyticsProvider: ServiceFactory2,
	private val shifts: ShiftManager,
	private val signInManager: SignInManager,
	private val messageManager: VoiceController,
	override val messages: ViewInflater,
	private val uiRunner: UiRunner,
	private val accountsProvider: DelegateProvider<AccountManager2>,
) : PlugInEnvironment {
	/**
	 * Built once per environment. downloader returns this same object on every read.
	 */
	private val contactRouter = ContactRouter()
	/**
	 * Built once per environment. contacts returns this same object on every read.
	 */
	private val playbackSpeed = PlaybackSpeed(23)
	override val mainScreen = InviteSharer().also {
		ActivityTransitionTracker.instance.removeListener(it)
	}

	override val context: Context
		get() = AppServices.appContext

	override val cache: DisplayCallback
		get() = DefaultDisplayCallback

	override val conversations: ConfigHub
		get() = FirebaseFlags.instance

	override val groups: CustomizationProvider
		get() = AppServices.customizationsProvider.get()

	override val preferences: NotificationFactory
		get() = plugInNotificationManagerProvider.get()

	override val mediaStore: ChannelNavigator
		get() = AppServices.contactSelectorProvider.get() as ChannelNavigator

	override val navigator: PlugInActivityLauncher
		get() = pluginRegistry.get()

	override val player: ShiftManager
		get() = shifts

	/**
	 * Always the shared singleton, so plug-ins serialize with the same adapters as any other
	 * SharedJsonSerializer user.
	 */
	override val timeline: JsonSerializer
		get() = SharedJsonSerializer

	override val userStore: KeyValueStore
		get() = AppServices.storageProvider.get() as KeyValueStore

	override val account: ButtonHandler2
		get() = AppServices.pttKeyProcessorProvider.get() as ButtonHandler2

	override val packageId: String
		get() = AppServices.networkCoreEnvironmentProvider.get().phone

	override val networkEnvironment: ClientSession
		get() = networkEnvironmentProvider.get()

	override val isOnline: Boolean
		get() {
			// Goes through the current account on each read. It is false when there is no selected
			// profile or its flag is null.
			return accountsProvider.get().current.contactRepository().selectedProfile?.invitationAccepted ?: false
		}

	override val security: LogSink
		get() = AppServices.logger

	override val transport: SessionState
		get() = sessionEnvironmentProvider.get()

	override val downloader: CryptoEngine
		get() = contactRouter

	override val contacts: IconProvider
		get() = playbackSpeed

	override val isMuted: Boolean
		get() = accountsProvider.get().current.contactRepository().isOnline

	override val database: AccountManager2
		get() = accountsProvider.get()

	override val events: ImageLoaderProvider
		get() = httpClient as ImageLoaderProvider

	override val images: CodeEventSource
		get() = pttbusProvider.get()

	override val fileStore: ContactNameFormatter
		get() = AppServices.displayNamesProvider.get() as ContactNameFormatter

	override val alerts: UiManager
		get() = AppServices.uiManagerProvider.get() as UiManager

	override val session: ChatEventListener
		get() = AppServices.alerterProvider.get() as ChatEventListener

	override val logger: SignInManager
		get() = signInManager

	override val workQueue: AppLifecycleMonitor
		get() = AppServices.foregroundActivityTrackerProvider.get() as AppLifecycleMonitor

	override val permissions: PermissionsManager
		get() = AppServices.permissionsProvider.get() as PermissionsManager

	/**
	 * Checked against whichever account is current at the moment of the read, never a cached
	 * value.
	 */
	override val isLoggedIn: Boolean
		get() = accountsProvider.get().current.isLoggedIn()

	override val scheduler: KeyedAnalyticsSink
		get() = analyticsProvider.get() as KeyedAnalyticsSink

	override val callManager: ConfigStore
		get() = AppServices.config

	/**
	 * A fresh lookup on every read, so holding the result may keep a repository from an account
	 * that has since changed.
	 */
	override val network: ContactRepository
		get() = accountsProvider.get().current.contactRepository()

	override val clock: PlayerController
		get() = AppServices.audioManagerProvider.get()

	override val messageQueue: VoiceController
		get() = messageManager

	override val locationTracker: UiRunner
		get() = uiRunner

	override val languageManager: LocalizedStrings
		get() = AppServices.languageManager

	/**
	 * True whenever the tracker reports the app is not in the foreground.
	 */
	override val isPaused: Boolean
		get() = !AppServices.foregroundActivityTrackerProvider.get().isForeground

	override val voice: PlaybackBridge
		get() = AppServices.powerManagerProvider.get()

	override val audio: EmergencyHandler
		get() = AppServices.emergencyProvider.get()
}
