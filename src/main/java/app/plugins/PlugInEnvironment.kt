/*
 * Gives plug-ins a single PlugInEnvironment through which they reach app services. Getters return
 * constructor arguments, objects built once per instance, AppServices globals, or the result of a
 * provider's get(), often cast to the declared type. Account-dependent answers look up the account
 * manager through accountsProvider on each read, so they follow whichever account is current.
 */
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
 * Providers are stored rather than resolved here, so nothing they supply is needed until a getter
 * asks for it.
 */
class PlugInEnvironmentImpl constructor(
	private val networkEnvironmentProvider: Provider2<ClientSession>,
	private val pluginRegistry: Provider2<PlugInActivityLauncher>,
	private val plugInNotificationManagerProvider: Provider2<NotificationFactory>,
	private val sessionEnvironmentProvider: Provider2<SessionState>,
	private val serverConfig: ButtonProvider,
	private val httpClientFactory: ServiceFactory2,
	private val pttbusProvider: Provider2<CodeEventSource>,
	private val analyticsProvider: ServiceFactory2,
	private val shifts: ShiftManager,
	private val signInManager: SignInManager,
	private val messageManager: VoiceController,
	private val messages: ViewInflater,
	private val uiRunner: UiRunner,
	private val accountsProvider: DelegateProvider,
) : PlugInEnvironment {
	/** The accounts, looked up on every read. */
	@get:JvmName("lookUpAccounts")
	private val accounts: AccountManager2
		get() = accountsProvider.get() as AccountManager2

	/**
	 * These three are made once per environment, so their getters hand back the same object on
	 * every call.
	 */
	private val contactRouter = ContactRouter()
	private val playbackSpeed = PlaybackSpeed(23)
	private val mainScreen = InviteSharer().also {
		// Takes the new sharer off the shared tracker's listener list right after it is built.
		ActivityTransitionTracker.instance.removeListener(it)
	}

	/**
	 * Throws NullPointerException if AppServices.appContext is not yet set; getPackageId goes
	 * through here and has the same precondition.
	 */
	override fun getContext(): Context =
		AppServices.appContext!!

	override fun getCache(): DisplayCallback =
		DefaultDisplayCallback

	override fun getConversations(): ConfigHub =
		FirebaseFlags.instance

	/**
	 * The cast throws ClassCastException at call time if the provider is bound to another type;
	 * the other cast getters behave the same way.
	 */
	override fun getGroups(): CustomizationProvider =
		AppServices.customizationsProvider.get() as CustomizationProvider

	override fun getPreferences(): NotificationFactory =
		plugInNotificationManagerProvider.get()

	override fun getMediaStore(): ChannelNavigator =
		AppServices.contactSelectorProvider.get() as ChannelNavigator

	override fun getNavigator(): PlugInActivityLauncher =
		pluginRegistry.get()

	override fun getPlayer(): ShiftManager =
		shifts

	/**
	 * Returns the shared object, so plug-ins use the same Moshi setup as the rest of the app.
	 */
	override fun getTimeline(): JsonSerializer =
		SharedJsonSerializer

	override fun getUserStore(): KeyValueStore =
		AppServices.storageProvider.get() as KeyValueStore

	override fun getAccount(): ButtonHandler2 =
		AppServices.pttKeyProcessorProvider.get() as ButtonHandler2

	override fun getPackageId(): String =
		getContext().packageName

	/**
	 * Each call asks networkEnvironmentProvider again; whether it returns the same session depends
	 * on that provider.
	 */
	override fun getHttpClient(): ClientSession =
		networkEnvironmentProvider.get()

	override fun isOnline(): Boolean {
		// Goes through the current account on each read. It is false when the account has no
		// stored login response.
		return accounts.getCurrent().contactRepository.getLoginResponse()?.invitationAccepted ?: false
	}

	override fun getSecurity(): LogSink =
		AppServices.logger

	override fun getTransport(): SessionState =
		sessionEnvironmentProvider.get()

	override fun getDownloader(): CryptoEngine =
		contactRouter

	override fun getContacts(): IconProvider =
		playbackSpeed

	/**
	 * Reads the current account's repository on each call, so the answer can change when the
	 * current account does.
	 */
	override fun isMuted(): Boolean =
		accounts.getCurrent().contactRepository.isOnline()

	override fun getDatabase(): AccountManager2 =
		accounts

	/**
	 * Here the factory itself is cast, not a value it produces, so it must implement
	 * ImageLoaderProvider.
	 */
	override fun getEvents(): ImageLoaderProvider =
		httpClientFactory as ImageLoaderProvider

	override fun getImages(): CodeEventSource =
		pttbusProvider.get()

	override fun getFileStore(): ContactNameFormatter =
		AppServices.displayNamesProvider.get() as ContactNameFormatter

	override fun getAlerts(): UiManager =
		AppServices.uiManagerProvider.get() as UiManager

	override fun getSession(): ChatEventListener =
		AppServices.alerterProvider.get() as ChatEventListener

	override fun getLogger(): SignInManager =
		signInManager

	override fun getWorkQueue(): AppLifecycleMonitor =
		AppServices.foregroundActivityTrackerProvider.get() as AppLifecycleMonitor

	override fun getPermissions(): PermissionsManager =
		AppServices.permissionsProvider.get() as PermissionsManager

	/**
	 * Signed-in state of whichever account is current at the time of the call.
	 */
	override fun isLoggedIn(): Boolean =
		accounts.getCurrent().isSignedIn

	/**
	 * Unlike getEvents, this casts the result of analyticsProvider.get().
	 */
	override fun getScheduler(): KeyedAnalyticsSink =
		analyticsProvider.get() as KeyedAnalyticsSink

	override fun getCallManager(): ConfigStore =
		AppServices.config

	/**
	 * Not cached, so a call made after switching accounts may return a different repository.
	 */
	override fun getNetwork(): ContactRepository =
		accounts.getCurrent().contactRepository

	override fun getClock(): PlayerController =
		AppServices.audioManagerProvider.get() as PlayerController

	override fun getMessageQueue(): VoiceController =
		messageManager

	override fun getLocationTracker(): UiRunner =
		uiRunner

	override fun getLanguageManager(): LocalizedStrings =
		AppServices.languageManager

	/**
	 * True whenever the tracker reports no foreground activity; the tracker is looked up afresh on
	 * each call.
	 */
	override fun isPaused(): Boolean =
		!(AppServices.foregroundActivityTrackerProvider.get() as AppLifecycleMonitor).isForeground()

	override fun getServerConfig(): ButtonProvider =
		serverConfig

	override fun getMessages(): ViewInflater =
		messages

	/**
	 * Always the instance created at construction.
	 */
	override fun getMainScreen(): InviteSharer =
		mainScreen

	override fun getVoice(): PlaybackBridge =
		AppServices.powerManager

	/**
	 * Cast like the others, so an emergency provider bound to another type fails only when this is
	 * called.
	 */
	override fun getAudio(): EmergencyHandler =
		AppServices.emergencyProvider.get() as EmergencyHandler
}
