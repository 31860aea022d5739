/*
 * Builds the object selected by an integer offset, one branch for each offset from 0 to 56.
 * Collaborators come from three places: the application component (its provider fields and the
 * static Source accessors on ApplicationComponent), the application component reached through the
 * view model component, and the component holder. get() switches on mOffset and returns as soon as
 * the branch's constructor call finishes. Offsets 16 and 55 call createChatViewModel instead,
 * which resolves one shared set of collaborators and picks NewContactListViewModel or
 * CallViewModel from its call flag. Some collaborators are resolved with get() at build time;
 * others are handed over as providers, LazySources wrappers or lambdas, so their reads happen
 * later.
 */
package com.seldezo.ui

import app.about.AboutViewModel
import accessibility.AccessibilityHelper
import accounts.AccountManager
import accountstate.AccountRepository
import app.account3.AccountStateAction
import app.account3.AccountStateMapper
import app.account3.AccountSupplier
import app.account3.AccountsFlowHolder
import app.account3.VoidSupplier
import actions.DualArgAction
import actions.SingleArgAction
import actions.TextFormatter
import adminconsole.AdminConsoleBenefitsViewModel
import app.adminconsole.AdminConsoleStates
import alerts.NotificationSettingsViewModel
import alerts.SoundsViewModel
import analytics.AnalyticsController
import analytics.AnalyticsTracker
import app.analytics.GroupBillingListener
import app.analytics.MessagePinListener
import app.analytics.PttButtonListener
import app.analytics.SurveyListener
import app.analytics.TranslationAnalytics
import app.settings.appearance.AppearanceHostDelegate
import app.settings.appearance.AppearanceViewModel
import appversion.AppVersionProvider
import app.audio.AudioSettingsDelegate
import app.audio.AudioSettingsViewModel
import banners.SettingsBannerViewModel
import behavior.BehaviorEnvironment
import app.settings.behavior.BehaviorViewModel
import billing.BillingService
import app.iap2.BillingApi
import app.emergency3.DontShowAgainSetter
import app.bluetooth.BluetoothBondRemover
import app.bluetooth.BluetoothDeviceIconMapper
import app.bluetooth.BluetoothRepository
import app.bluetooth.BluetoothStateCollector
import app.bluetooth.BluetoothStateCollectorImpl
import app.bluetooth.BondedDevicesSource
import app.bluetooth.BondedDevicesSourceImpl
import app.bluetooth.ConnectedDevicesSource
import app.bluetooth.ConnectedDevicesSourceImpl
import app.bluetooth.ConnectedStateSource
import app.bluetooth.ConnectedStateSourceImpl
import app.bluetooth.ConnectionFlagSource
import app.bluetooth.ConnectionFlagSourceImpl
import app.bluetooth.ConnectionStateSupplier
import app.bluetooth.DeviceBonder
import app.bluetooth.DiscoveryRunner
import app.bluetooth.ResetBluetoothAction
import app.audio.analytics.BluetoothAnalyticsReporter
import app.bluetooth2.BluetoothDiscoveryViewModel
import app.account2.ButtonKeyDispatcher
import app.account2.ButtonRegistry
import app.actions.CallMonitor
import app.channelflow.AccountFlagAction
import app.channelflow.ChannelAvailabilityGate
import app.channelflow.ChannelAvailabilityGateImpl
import channelflow.ChannelCreationUseCase
import app.channelflow.ChannelUsersAdder
import app.channelflow.ChannelUsersAdderImpl
import app.channelflow.ChannelUsersInserter
import app.channelflow.ChannelUsersInserterImpl
import channelflow.TimedAccountAction
import app.channelflow.VisibleUserSource
import app.channelflow.WorkChannelCreationGate
import app.channel.management.AddUsersViewModel
import app.channel.management.ChannelCreationViewModel
import checks.ProvisionChecks
import client.ClientStatus
import app.ui.ContactNameFormatter
import app.ui.CustomizationProvider
import app.ui.AppController
import app.ui.ErrorReporter
import app.ui.LogSink
import app.ui.UiManager
import app.ui.OnlineStateManager
import app.ui.PermissionsManager
import client.SignInManager
import clock.ClockFacade
import app.clock.TimeSource
import app.clock.UiRunner
import com.seldezo.core.twofa.TwoFactorViewModel
import com.seldezo.plugininvite.InviteViewModel
import com.seldezo.ui.profileupdate.ProfileUpdateViewModel
import com.seldezo.ui.shareddevicesplugin.StartShiftViewModel
import concurrency.DispatcherSet
import concurrency.TaskScope
import config.ConfigProvider
import config.ConfigStore
import config.FeatureFlags
import app.contacts.ChannelNavigator
import app.bus.CodeEventSource
import app.bus.PttBus
import app.dispatch2.ConfigHub
import contacts.ContactManager
import contacts.ContactSource
import crypto.CryptoEngine
import dispatch.BackgroundDispatcher
import dispatch.MainDispatcher
import app.galrovan.ui.EmergencyUpsellViewModel
import app.favorites.FavoritesHandler
import foreground.ForegroundBridge
import app.history.HistoryStore
import historyitems.ItemFactory
import historysettings.HistorySettingsEnvironment
import historysettings.HistorySettingsViewModel
import historyview.HistoryViewModel
import id.IdentityProvider
import inject.InstanceSource
import inject.LazySources
import app.invite3.InviteClient
import invite.InviteLinkFetcher
import invitelookup.InviteLookupSource
import inviteui.InviteLinkViewModel
import location.LocationModel
import location.NearbyModel
import locationtracking.LocationTrackingPermissions
import locationtracking.LocationTrackingViewModel
import app.lookup.LookupInvoker
import app.mainmenu.MainMenuItemsProvider
import app.mainmenu.MainMenuViewModel
import mapping.ValueMapper
import menu.MenuItemsProvider
import messages.AsyncLoader
import app.history3.HistoryListFlowFactory
import app.history3.ItemResolver
import app.history3.MessageActionHandler
import app.history3.MessagePlayer
import app.history3.MessageStore
import messages.RetentionModel
import app.history3.TranscriptionResolver
import app.net.ClientSession
import onboarding.AdminWelcomeViewModel
import onboarding.IntroFlowViewModel
import onboarding.OnboardingConsoleViewModel
import onboarding.PromptHolder
import onboarding.UserCategorizationViewModel
import onboarding.UserCategoryStore
import sort.PinHandler
import app.ui.PlaybackBridge
import app.plugins2.PlugInEnvironment
import app.plugins2.PlugInHost
import presence.PresenceSource
import app.prompts.CurrentAccountIdProvider
import app.prompts.PromptProvider
import prompts.PromptStateSource
import queue.MessageBuffer
import scopes.AppScopes
import queue.DeviceSessionManager
import session.QueueManager
import settingsmenu.SettingsEnvironment
import app.settings2.SettingsItemsProvider
import app.settings2.SettingsViewModel
import signup.AuthRepository
import signup.EmailRepository
import signup.SignupRepository
import app.sso.SsoController
import com.seldezo.ui.SsoLoginViewModel
import starring.StarringInfoProvider
import app.localization.LocalizedStrings
import localization.LanguageManager
import app.camera2.TextInputViewModel
import app.clock.DaysTimerImpl
import accounts2.AccountToggleCondition
import app.messages.ServiceClient
import app.messages.VoiceController
import app.upgrade.UpgradeViewModel
import app.core2.ModelLoader
import app.galrovan.EmailEntryViewModel
import app.galrovan.NameValidationViewModel
import app.galrovan.SignUpViewModel
import galrovan.SignUpGalroVanViewModel
import app.galrovan.SignupSurveyViewModel
import app.galrovan.GalroVanSignupViewModel
import app.galrovan.GalroVanUpsellViewModel
import app.trial.GalroVanApi

/**
 * Builds the view model selected by [mOffset] from the application, module and view model components.
 */
class ServiceFactory3(
    @JvmField val mApplicationComponent: ApplicationComponent,
    @JvmField val mModuleFactory: ComponentHolder,
    @JvmField val mViewModelComponent: ViewModelComponent,
    @JvmField val mOffset: Int
) : app.di.BindingProvider<Any> {

    /**
     * Copies the four fields into locals, then runs exactly one branch of the when. Every branch
     * ends in a return or a throw, so control never reaches the end of the method. Collaborators
     * are resolved in the order the lines are written. Kotlin evaluates constructor arguments left
     * to right, so any read placed inside an argument list happens after all the locals above it.
     * If a provider or a cast throws, get() throws at that point and none of the later reads
     * happen.
     */
    override fun get(): Any {
        // Each plain `as` cast below to a class or interface is checked at run time. If a provider
        // returns an object that is not of the named type, get() fails at that line with
        // ClassCastException and returns nothing.
        val moduleFactory = mModuleFactory
        val viewModelComponent = mViewModelComponent
        val appComponent = mApplicationComponent
        // mOffset is a val, so one ServiceFactory3 instance takes the same branch on every call to
        // get(); producing a different target needs a different factory instance.
        val offset = mOffset
        // Valid offsets run from 0 to 56, and each one always builds the same type. Any other
        // value throws AssertionError carrying the offset. Renumbering a branch changes what every
        // holder of that offset receives.
        when (offset) {
            // The four collaborators are read through the static Source accessors in the same
            // order as AboutViewModel's parameters. The app controller is the one
            // lookAndFeelSource returns, so a change to that source changes what this view model
            // displays and what offsets 1, 31 and 39 receive.
            0 -> {
                val localizedStrings: LocalizedStrings = ApplicationComponent.localizedStringsSource(appComponent).get()
                val lookAndFeel: AppController = ApplicationComponent.lookAndFeelSource(appComponent).get()
                val appCustomization: CustomizationProvider = ApplicationComponent.appCustomizationSource(appComponent).get()
                val errorReporter: ErrorReporter = ApplicationComponent.errorReporterSource(appComponent).get()
                return AboutViewModel(localizedStrings, lookAndFeel, appCustomization, errorReporter)
            }
            // AccountsFlowHolder (with the PTT bus as its event source) and AccountStateMapper
            // each get their own provider read of the repository, while the view model's own
            // repository comes from the static source accessor. The name formatters and event monitors are passed as sources and are not
            // resolved with get().
            1 -> {
                // The bus provider is read twice, here as PttBus for the view model and three
                // lines down as CodeEventSource for AccountsFlowHolder. Whatever object the
                // provider returns must satisfy both casts, or get() throws at whichever cast
                // fails first.
                val pttBus: PttBus = appComponent.pttBusProvider.get() as PttBus
                val configHub: ConfigHub = appComponent.configHubProvider.get()
                val accountRepository: AccountRepository = appComponent.accountRepositoryProvider.get()
                val events: CodeEventSource = appComponent.pttBusProvider.get() as CodeEventSource
                // AccountsFlowHolder is built before AccountStateMapper, but neither is passed to
                // the other. Swapping the two blocks only changes the order in which the account
                // repository provider is read.
                val accountsFlowHolder = AccountsFlowHolder(accountRepository, events)
                val accountRepository1: AccountRepository = appComponent.accountRepositoryProvider.get()
                val accountStateMapper = AccountStateMapper(accountRepository1)
                val accountSupplier: AccountSupplier = ApplicationComponent.accountSupplierSource(appComponent).get()
                // AccountStateAction has no constructor arguments, so every AccountsViewModel
                // built here gets its own new instance. Offset 40 builds a separate one for
                // SsoSignInViewModel.
                val accountStateAction = AccountStateAction()
                val accountRepository2: AccountRepository = ApplicationComponent.accountRepositorySource(appComponent).get()
                val appCustomization: CustomizationProvider = ApplicationComponent.appCustomizationSource(appComponent).get()
                val localizedStrings: LocalizedStrings = ApplicationComponent.localizedStringsSource(appComponent).get()
                // The keyed analytics sink provider's value is cast to AnalyticsTracker here and
                // in several other offsets. Offset 14 casts the same provider's value to
                // AnalyticsController, and offset 25 casts it to app.analytics.KeyedAnalyticsSink.
                // One object therefore has to pass every cast used by the offsets that are
                // actually requested.
                val analyticsTracker: AnalyticsTracker = appComponent.keyedAnalyticsSinkProvider.get() as AnalyticsTracker
                val signInManager: SignInManager = ApplicationComponent.signInManagerSource(appComponent).get()
                val nameFormatters = ApplicationComponent.nameFormatterSource(appComponent)
                val eventMonitors = ApplicationComponent.eventMonitorSource(appComponent)
                val lookAndFeel: AppController = ApplicationComponent.lookAndFeelSource(appComponent).get()
                val uiRunner: UiRunner = ApplicationComponent.uiRunnerSource(appComponent).get()
                // AccountsViewModel takes fifteen arguments. The two locals built above are third
                // and fourth, accountStateAction is sixth, and the statically sourced
                // accountRepository2 is seventh. accountRepository and accountRepository1 reach
                // the view model only inside those two wrappers.
                return AccountsViewModel(pttBus, configHub, accountsFlowHolder, accountStateMapper, accountSupplier,
                        accountStateAction, accountRepository2, appCustomization, localizedStrings, analyticsTracker,
                        signInManager, nameFormatters, eventMonitors, lookAndFeel, uiRunner)
            }
            // ChannelCreationUseCase gets the channel management repository; the availability gate
            // reads the config store and the account manager.
            2 -> {
                // The channel management repository comes from a method call on appComponent, not
                // a provider field. ChannelCreationUseCase receives it after a log sink read from
                // logSinkProvider and cast to LogSink.
                val localizedStrings: LocalizedStrings = ApplicationComponent.localizedStringsSource(appComponent).get()
                val companion: Any = ChannelCreationUseCase.Companion
                val logSink: LogSink = appComponent.logSinkProvider.get() as LogSink
                val repository = appComponent.channelManagementRepository()
                val channelCreationUseCase = ChannelCreationUseCase(logSink, repository)
                // Both gate arguments are resolved inline, config store first and account manager
                // second, by left-to-right argument evaluation. They are read after the use case
                // has been built.
                val availabilityGate = ChannelAvailabilityGateImpl(
                    ApplicationComponent.configStoreSource(appComponent).get(),
                    ApplicationComponent.accountManagerSource(appComponent).get())
                val analyticsTracker: AnalyticsTracker = appComponent.keyedAnalyticsSinkProvider.get() as AnalyticsTracker
                val accountRepository: AccountRepository = ApplicationComponent.accountRepositorySource(appComponent).get()
                val cryptoEngine: CryptoEngine = ApplicationComponent.cryptoEngineSource(appComponent).get()
                // ChannelCreationViewModel receives the use case and the gate as its second and
                // third arguments. The analytics tracker, repository and crypto engine follow in
                // the order they were read.
                return ChannelCreationViewModel(localizedStrings, channelCreationUseCase, availabilityGate, analyticsTracker,
                        accountRepository, cryptoEngine)
            }
            // AdminConsoleStates is read through the view model component's application component,
            // not through appComponent, and is wrapped in a SwitchLambda before the view model
            // sees it. Offset 6 builds its own separate SwitchLambda over another read of the same
            // provider.
            3 -> {
                val localizedStrings: LocalizedStrings = ApplicationComponent.localizedStringsSource(appComponent).get()
                val adminConsoleStates: AdminConsoleStates = viewModelComponent.applicationComponentImpl.adminConsoleStatesProvider.get()
                val statesAction = app.compose.SwitchLambda(adminConsoleStates)
                return AdminConsoleBenefitsViewModel(localizedStrings, statesAction)
            }
            4 -> {
                // Twelve reads of bluetoothRepositoryProvider (bluetoothRepository through
                // bluetoothRepository11) feed ten of the view model's thirteen arguments.
                // DiscoveryRunner and DeviceBonder each consume two reads, because each wraps a
                // second object built around its own read. Whether the twelve reads return one
                // repository depends on how the provider is scoped.
                val bluetoothRepository: BluetoothRepository = appComponent.bluetoothRepositoryProvider.get() as BluetoothRepository
                val bluetoothRepository1: BluetoothRepository = appComponent.bluetoothRepositoryProvider.get() as BluetoothRepository
                // Two ResetBluetoothAction instances are created. This one goes into
                // DiscoveryRunner; resetAction1 further down is passed to the view model directly.
                // They share a repository only if the provider hands back the same object each
                // time.
                val resetAction = ResetBluetoothAction(bluetoothRepository1)
                val logSink: LogSink = appComponent.logSinkProvider.get() as LogSink
                // The main dispatcher comes from the static DispatcherSet and goes through
                // ProvisionChecks.requireProvided before DiscoveryRunner is built. Every read of
                // DispatcherSet.main and FeatureFlags.instance in this file gets the same check.
                val mainDispatcher: MainDispatcher = DispatcherSet.main
                ProvisionChecks.requireProvided(mainDispatcher)
                val discoveryRunner = DiscoveryRunner(bluetoothRepository, resetAction, logSink, mainDispatcher)
                val bluetoothRepository2: BluetoothRepository = appComponent.bluetoothRepositoryProvider.get() as BluetoothRepository
                val connectionFlagSource = ConnectionFlagSourceImpl(bluetoothRepository2)
                val bluetoothRepository3: BluetoothRepository = appComponent.bluetoothRepositoryProvider.get() as BluetoothRepository
                val bluetoothRepository4: BluetoothRepository = appComponent.bluetoothRepositoryProvider.get() as BluetoothRepository
                val logSink1: LogSink = appComponent.logSinkProvider.get() as LogSink
                val bondRemover = BluetoothBondRemover(bluetoothRepository4, logSink1)
                // DeviceBonder owns the remover built just above from the fourth repository read
                // and a second log sink read. bondRemover1, built next from further reads, is a
                // different remover passed to the view model as its fourth argument.
                val deviceBonder = DeviceBonder(bluetoothRepository3, bondRemover)
                val bluetoothRepository5: BluetoothRepository = appComponent.bluetoothRepositoryProvider.get() as BluetoothRepository
                val logSink2: LogSink = appComponent.logSinkProvider.get() as LogSink
                // A second BluetoothBondRemover is built here from the fifth repository read and a
                // third log sink read. This is the one the view model receives directly, as its
                // fourth argument.
                val bondRemover1 = BluetoothBondRemover(bluetoothRepository5, logSink2)
                val bluetoothRepository6: BluetoothRepository = appComponent.bluetoothRepositoryProvider.get() as BluetoothRepository
                val resetAction1 = ResetBluetoothAction(bluetoothRepository6)
                val iconMapper = BluetoothDeviceIconMapper()
                val localizedStrings: LocalizedStrings = ApplicationComponent.localizedStringsSource(appComponent).get()
                val analyticsTrackers = appComponent.keyedAnalyticsSinkProvider
                // The reporter receives the keyed analytics provider itself rather than a value
                // from it, so no analytics object is read at this point for offset 4.
                val analyticsReporter = BluetoothAnalyticsReporter(analyticsTrackers)
                val bluetoothRepository7: BluetoothRepository = appComponent.bluetoothRepositoryProvider.get() as BluetoothRepository
                val connectedStateSource = ConnectedStateSourceImpl(bluetoothRepository7)
                val bluetoothRepository8: BluetoothRepository = appComponent.bluetoothRepositoryProvider.get() as BluetoothRepository
                val connectionStateSupplier = ConnectionStateSupplier(bluetoothRepository8)
                val bluetoothRepository9: BluetoothRepository = appComponent.bluetoothRepositoryProvider.get() as BluetoothRepository
                val connectedDevicesSource = ConnectedDevicesSourceImpl(bluetoothRepository9)
                val bluetoothRepository10: BluetoothRepository = appComponent.bluetoothRepositoryProvider.get() as BluetoothRepository
                val bondedDevicesSource = BondedDevicesSourceImpl(bluetoothRepository10)
                val bluetoothRepository11: BluetoothRepository = appComponent.bluetoothRepositoryProvider.get() as BluetoothRepository
                val logSink3: LogSink = appComponent.logSinkProvider.get() as LogSink
                val stateCollector = BluetoothStateCollectorImpl(bluetoothRepository11, logSink3)
                // The argument order follows the view model's constructor, not the order of the
                // reads above. For example, bondRemover1 is fourth and resetAction1 fifth,
                // although deviceBonder, third, was built before either.
                return BluetoothDiscoveryViewModel(discoveryRunner, connectionFlagSource, deviceBonder, bondRemover1,
                        resetAction1, iconMapper, localizedStrings, analyticsReporter, connectedStateSource,
                        connectionStateSupplier, connectedDevicesSource, bondedDevicesSource, stateCollector)
            }
            // TextInputViewModel takes nothing, so this offset reads no component and cannot fail
            // on a provider.
            5 -> return TextInputViewModel()
            // Resolution order (strings, clock, admin console states, analytics) differs from
            // OnboardingConsoleViewModel's parameter order (states, analytics, clock, strings).
            // Since everything is read into locals first, reordering these lines only changes the
            // order of provider reads.
            6 -> {
                val localizedStrings: LocalizedStrings = ApplicationComponent.localizedStringsSource(appComponent).get()
                val timeSource: TimeSource = ApplicationComponent.clockSource(appComponent).get()
                val adminConsoleStates: AdminConsoleStates = viewModelComponent.applicationComponentImpl.adminConsoleStatesProvider.get()
                val statesAction = app.compose.SwitchLambda(adminConsoleStates)
                val analyticsTracker: AnalyticsTracker = appComponent.keyedAnalyticsSinkProvider.get() as AnalyticsTracker
                return OnboardingConsoleViewModel(statesAction, analyticsTracker, timeSource, localizedStrings)
            }
            7 -> {
                // ChannelsViewModel takes nineteen arguments. Most are read here into locals; two
                // are created or read inside the argument list itself.
                val pttBus: PttBus = appComponent.pttBusProvider.get() as PttBus
                val signInManager: SignInManager = ApplicationComponent.signInManagerSource(appComponent).get()
                val accountRepository: AccountRepository = ApplicationComponent.accountRepositorySource(appComponent).get()
                val configStore: ConfigStore = ApplicationComponent.configStoreSource(appComponent).get()
                val localizedStrings: LocalizedStrings = ApplicationComponent.localizedStringsSource(appComponent).get()
                val favoritesHandler: FavoritesHandler = appComponent.favoritesHandlerProvider.get()
                val timeSource: TimeSource = ApplicationComponent.clockSource(appComponent).get()
                val contactSource: ContactSource = appComponent.contactSourceProvider.get()
                val errorReporter: ErrorReporter = ApplicationComponent.errorReporterSource(appComponent).get()
                val logSink: LogSink = ApplicationComponent.logSinkSource(appComponent).get()
                val deviceSessionManager: DeviceSessionManager = appComponent.deviceSessionManagerProvider.get()
                val mainDispatcher: MainDispatcher = DispatcherSet.main
                ProvisionChecks.requireProvided(mainDispatcher)
                val accountSupplier: AccountSupplier = ApplicationComponent.accountSupplierSource(appComponent).get()
                val contactManager: ContactManager = ApplicationComponent.contactManagerSource(appComponent).get()
                // channelResolver() is called twice. The first result goes straight to
                // ChannelsViewModel as its fifteenth argument. The second is used only inside
                // WorkChannelCreationGate, together with a provider-read account repository.
                val channelResolver = appComponent.channelResolver()
                val channelResolver1 = appComponent.channelResolver()
                val accountRepository1: AccountRepository = appComponent.accountRepositoryProvider.get()
                val creationGate = WorkChannelCreationGate(channelResolver1, accountRepository1)
                val accountRepository2: AccountRepository = appComponent.accountRepositoryProvider.get()
                val accountFlagAction = AccountFlagAction(accountRepository2)
                val remoteConfig: ConfigProvider = appComponent.firebaseConfigProvider.get() as ConfigProvider
                val nameFormatter: ContactNameFormatter = ApplicationComponent.nameFormatterSource(appComponent).get()
                // accounts.AccountsImpl wraps the statically sourced repository, and the default
                // contact tracker is read from its provider only here, after every local above.
                // The strings object is cast to LanguageManager, so the strings source must return
                // an object that also implements LanguageManager.
                return ChannelsViewModel(pttBus, signInManager, accounts.AccountsImpl(accountRepository), configStore, localizedStrings as LanguageManager,
                        favoritesHandler, timeSource, appComponent.defaultContactTrackerProvider.get(), errorReporter, logSink, deviceSessionManager,
                        mainDispatcher, accountSupplier, contactManager, channelResolver, creationGate, accountFlagAction,
                        remoteConfig, nameFormatter)
            }
            // RecentsViewModel takes twenty-three arguments. Offsets 9 and 14 read the same kinds
            // of collaborators but through other accessors; here the account manager is the
            // account registry provider's value cast to AccountManager.
            8 -> {
                val localizedStrings: LocalizedStrings = ApplicationComponent.localizedStringsSource(appComponent).get()
                val accountRepository: AccountRepository = ApplicationComponent.accountRepositorySource(appComponent).get()
                val permissionsManager: PermissionsManager = ApplicationComponent.permissionsManagerSource(appComponent).get()
                val configStore: ConfigStore = ApplicationComponent.configStoreSource(appComponent).get()
                val accountManager: AccountManager = appComponent.accountRegistryProvider.get() as AccountManager
                val logSink: LogSink = ApplicationComponent.logSinkSource(appComponent).get()
                val historyStore: HistoryStore = ApplicationComponent.historyStoreSource(appComponent).get()
                val recentsOptions = RecentsOptions()
                val signInManager: SignInManager = ApplicationComponent.signInManagerSource(appComponent).get()
                val plugInHost: PlugInHost = appComponent.plugInHostProvider.get() as PlugInHost
                val deviceSessionManager: DeviceSessionManager = appComponent.deviceSessionManagerProvider.get()
                val mainDispatcher: MainDispatcher = DispatcherSet.main
                ProvisionChecks.requireProvided(mainDispatcher)
                val contactSource: ContactSource = appComponent.contactSourceProvider.get()
                val errorReporter: ErrorReporter = ApplicationComponent.errorReporterSource(appComponent).get()
                val favoritesHandler: FavoritesHandler = appComponent.favoritesHandlerProvider.get()
                val timeSource: TimeSource = ApplicationComponent.clockSource(appComponent).get()
                // The contact manager source is passed to LazySources.wrap instead of calling
                // get() on it, so this method never reads the contact manager for
                // RecentsViewModel.
                val contactManagerLazy = LazySources.wrap(ApplicationComponent.contactManagerSource(appComponent))
                val viewModelAppComponent = viewModelComponent.applicationComponentImpl
                val accountRepository1: AccountRepository = viewModelAppComponent.accountRepositoryProvider.get()
                val localizedStrings1: LocalizedStrings = viewModelAppComponent.localizedStringsProvider.get() as LocalizedStrings
                // QrSignInBuilder is the one collaborator here built from the view model
                // component's application component. Its repository and strings are separate reads
                // from those passed to RecentsViewModel as its first two arguments.
                val qrSignInBuilder = QrSignInBuilder(accountRepository1, localizedStrings1)
                val transcriptionResolver: TranscriptionResolver = appComponent.transcriptionResolverProvider.get()
                val accountSupplier: AccountSupplier = ApplicationComponent.accountSupplierSource(appComponent).get()
                val remoteConfig: ConfigProvider = appComponent.firebaseConfigProvider.get() as ConfigProvider
                val nameFormatter: ContactNameFormatter = ApplicationComponent.nameFormatterSource(appComponent).get()
                // RecentsOptions is created fresh for each view model. The last argument reads the
                // bus provider again inside the argument list and casts it to CodeEventSource.
                return RecentsViewModel(localizedStrings, accountRepository, permissionsManager, configStore, accountManager,
                        logSink, historyStore, recentsOptions, signInManager, plugInHost, deviceSessionManager,
                        mainDispatcher, contactSource, errorReporter, favoritesHandler, timeSource, contactManagerLazy,
                        qrSignInBuilder, transcriptionResolver, accountSupplier, remoteConfig, nameFormatter,
                        appComponent.pttBusProvider.get() as CodeEventSource)
            }
            9 -> {
                // ContactsViewModel takes twenty-one arguments. Its presenter config is the only
                // wrapped source; every other collaborator is read with get() or from a static.
                val accountRepository: AccountRepository = ApplicationComponent.accountRepositorySource(appComponent).get()
                val accountManager: AccountManager = appComponent.accountRegistryProvider.get() as AccountManager
                val configStore: ConfigStore = ApplicationComponent.configStoreSource(appComponent).get()
                val localizedStrings: LocalizedStrings = ApplicationComponent.localizedStringsSource(appComponent).get()
                val signInManager: SignInManager = ApplicationComponent.signInManagerSource(appComponent).get()
                val logSink: LogSink = ApplicationComponent.logSinkSource(appComponent).get()
                val errorReporter: ErrorReporter = ApplicationComponent.errorReporterSource(appComponent).get()
                val queueManager: QueueManager = ApplicationComponent.queueManagerSource(appComponent).get()
                // FeatureFlags.instance is read three times and passed as the ninth, fourteenth
                // and fifteenth arguments. Each read has its own requireProvided call, and each
                // slot gets whatever the static held at the moment of that read.
                val featureFlags: FeatureFlags = FeatureFlags.instance
                ProvisionChecks.requireProvided(featureFlags)
                val favoritesHandler: FavoritesHandler = appComponent.favoritesHandlerProvider.get()
                val timeSource: TimeSource = ApplicationComponent.clockSource(appComponent).get()
                val contactSource: ContactSource = appComponent.contactSourceProvider.get()
                // presenterConfigSource is wrapped rather than read, so the presenter config is
                // not fetched while ContactsViewModel is built; it goes in as the thirteenth
                // argument.
                val presenterConfigLazy = LazySources.wrap(ApplicationComponent.presenterConfigSource(appComponent))
                val featureFlags1: FeatureFlags = FeatureFlags.instance
                ProvisionChecks.requireProvided(featureFlags1)
                val featureFlags2: FeatureFlags = FeatureFlags.instance
                ProvisionChecks.requireProvided(featureFlags2)
                val mainDispatcher: MainDispatcher = DispatcherSet.main
                ProvisionChecks.requireProvided(mainDispatcher)
                val accountSupplier: AccountSupplier = ApplicationComponent.accountSupplierSource(appComponent).get()
                val contactManager: ContactManager = ApplicationComponent.contactManagerSource(appComponent).get()
                val analyticsTracker: AnalyticsTracker = appComponent.keyedAnalyticsSinkProvider.get() as AnalyticsTracker
                val remoteConfig: ConfigProvider = appComponent.firebaseConfigProvider.get() as ConfigProvider
                val nameFormatter: ContactNameFormatter = ApplicationComponent.nameFormatterSource(appComponent).get()
                return ContactsViewModel(accountRepository, accountManager, configStore, localizedStrings, signInManager,
                        logSink, errorReporter, queueManager, featureFlags, favoritesHandler, timeSource, contactSource,
                        presenterConfigLazy, featureFlags1, featureFlags2, mainDispatcher, accountSupplier, contactManager,
                        analyticsTracker, remoteConfig, nameFormatter)
            }
            // The channel management repository is fetched three times. Two fetches come from
            // appComponent, one each for the adder and the inserter, and the third from the view
            // model component's application component for VisibleUserSource.
            10 -> {
                val localizedStrings: LocalizedStrings = ApplicationComponent.localizedStringsSource(appComponent).get()
                val repository = appComponent.channelManagementRepository()
                val usersAdder = ChannelUsersAdderImpl(repository)
                val repository1 = appComponent.channelManagementRepository()
                val usersInserter = ChannelUsersInserterImpl(repository1)
                val companion: Any = VisibleUserSource.Companion
                val viewModelAppComponent = viewModelComponent.applicationComponentImpl
                // VisibleUserSource is built only from values read through the view model
                // component: this repository and the account repository on the next line.
                val repository2 = viewModelAppComponent.channelManagementRepository()
                val accountRepository: AccountRepository = viewModelAppComponent.accountRepositoryProvider.get()
                val visibleUserSource = VisibleUserSource(repository2, accountRepository)
                val analyticsTracker: AnalyticsTracker = appComponent.keyedAnalyticsSinkProvider.get() as AnalyticsTracker
                val cryptoEngine: CryptoEngine = ApplicationComponent.cryptoEngineSource(appComponent).get()
                val accountRepository1: AccountRepository = ApplicationComponent.accountRepositorySource(appComponent).get()
                // The account repository passed to AddUsersViewModel is a separate static Source
                // read, distinct from the provider-read repository inside VisibleUserSource.
                return AddUsersViewModel(localizedStrings, usersAdder, usersInserter, visibleUserSource, analyticsTracker,
                        cryptoEngine, accountRepository1)
            }
            // AccountToggleCondition is built inline with three arguments. The account repository
            // is read from its static Source inside the argument list, after the billing service.
            11 -> {
                val localizedStrings: LocalizedStrings = ApplicationComponent.localizedStringsSource(appComponent).get()
                val appCustomization: CustomizationProvider = ApplicationComponent.appCustomizationSource(appComponent).get()
                val billingService: BillingService = appComponent.billingServiceProvider.get()
                // FirebaseFlags.instance is passed to the condition directly. Offsets 45, 47 and
                // 48 put the same static through ProvisionChecks.requireProvided first.
                val toggleCondition = AccountToggleCondition(app.dispatch2.FirebaseFlags.instance,
                        ApplicationComponent.accountRepositorySource(appComponent).get(), 1)
                val accountSupplier: AccountSupplier = ApplicationComponent.accountSupplierSource(appComponent).get()
                return SettingsBannerViewModel(localizedStrings, appCustomization, billingService, toggleCondition, accountSupplier)
            }
            12 -> {
                // The contact manager is the only collaborator, read once from its static Source.
                val contactManager: ContactManager = ApplicationComponent.contactManagerSource(appComponent).get()
                return ContactMessagesViewModel(contactManager)
            }
            // Most of HistoryViewModel's collaborators are read through
            // viewModelComponent.applicationComponentImpl, taken again for each group. Only
            // transcriptionResolver, localizedStrings and messagePlayer come from appComponent.
            13 -> {
                // ItemFactory is created here with no arguments and is used only inside
                // HistoryListFlowFactory.
                val itemFactory = ItemFactory()
                val viewModelAppComponent = viewModelComponent.applicationComponentImpl
                // The static messageStoreSource accessor is given the view model component's
                // application component, not appComponent, and its result is wrapped rather than
                // read.
                val messageStoreLazy = LazySources.wrap(ApplicationComponent.messageStoreSource(viewModelAppComponent))
                val channelNavigator: ChannelNavigator = viewModelAppComponent.channelNavigatorProvider.get() as ChannelNavigator
                val events: CodeEventSource = viewModelAppComponent.pttBusProvider.get() as CodeEventSource
                val historyListFlowFactory = HistoryListFlowFactory(itemFactory, messageStoreLazy, channelNavigator, events)
                val viewModelAppComponent2 = viewModelComponent.applicationComponentImpl
                val events1: CodeEventSource = viewModelAppComponent2.pttBusProvider.get() as CodeEventSource
                val channelNavigator1: ChannelNavigator = viewModelAppComponent2.channelNavigatorProvider.get() as ChannelNavigator
                // The shared state holder read here is wrapped in a SwitchLambda for the first
                // PromptStateSource. The same provider is read three more times below for the view
                // model's own state-holder slots.
                val sharedState: app.compose.SharedStateHolder = viewModelComponent.applicationComponentImpl.sharedStateHolderProvider.get()
                val selectionAction = app.compose.SwitchLambda(sharedState)
                // This is the first of two PromptStateSource objects, built from the event bus, the
                // channel navigator and the shared state's selection. HistoryViewModel takes it in
                // its second slot.
                val promptStateSource = PromptStateSource(events1, channelNavigator1, selectionAction)
                val mainDispatcher: MainDispatcher = DispatcherSet.main
                ProvisionChecks.requireProvided(mainDispatcher)
                val backgroundDispatcher: BackgroundDispatcher = DispatcherSet.background
                ProvisionChecks.requireProvided(backgroundDispatcher)
                val viewModelAppComponent4 = viewModelComponent.applicationComponentImpl
                val logSink: LogSink = viewModelAppComponent4.logSinkProvider.get() as LogSink
                val messageStores = viewModelAppComponent4.messageStoreProvider
                val bufferSettingsLazy = LazySources.wrap(viewModelAppComponent4.bufferSettingsProvider)
                // The waveform loader takes both dispatchers, each checked just above. The message
                // stores are passed as a provider and the codec factory as a wrapped source, so
                // neither is resolved with get() here.
                val messageBuffer = app.history4.WaveformLoader(mainDispatcher, backgroundDispatcher, logSink, messageStores, bufferSettingsLazy)
                val viewModelAppComponent5 = viewModelComponent.applicationComponentImpl
                val codeEventSource: CodeEventSource = viewModelAppComponent5.pttBusProvider.get() as CodeEventSource
                val accountSupplier: AccountSupplier = viewModelAppComponent5.accountSupplierProvider.get() as AccountSupplier
                // The transcription loader reads the accounts and the contact repositories through it.
                val eventAction = ApplicationComponent.createFormatter2(viewModelAppComponent5).also {
                    it.accountSupplier = accountSupplier
                    it.contactRepositoryProvider = viewModelAppComponent5.contactRepositoryProviderProvider.get()
                }
                val viewModelAppComponent7 = viewModelComponent.applicationComponentImpl
                val accountManager2: AccountManager = viewModelAppComponent7.accountRegistryProvider.get() as AccountManager
                val voiceController: VoiceController = viewModelAppComponent7.voiceControllerProvider.get() as VoiceController
                val channelNavigator2: ChannelNavigator = viewModelAppComponent7.channelNavigatorProvider.get() as ChannelNavigator
                // This second PromptStateSource is built from a different argument set: event
                // bus, voice controller and channel navigator. It goes into the fifth slot,
                // and swapping the two still compiles because both have the same type.
                val promptStateSource1 = PromptStateSource(codeEventSource, voiceController, channelNavigator2)
                val viewModelAppComponent8 = viewModelComponent.applicationComponentImpl
                val pttBus: CodeEventSource = viewModelAppComponent8.pttBusProvider.get() as CodeEventSource
                val channelNavigator3: ChannelNavigator = viewModelAppComponent8.channelNavigatorProvider.get() as ChannelNavigator
                val nameFormatter: ContactNameFormatter = viewModelAppComponent8.contactNameFormatterProvider.get() as ContactNameFormatter
                val avatarRenderer = viewModelAppComponent8.avatarRendererProvider.get()
                val localizedStrings1: LocalizedStrings = viewModelAppComponent8.localizedStringsProvider.get() as LocalizedStrings
                // The local named messageActionHandler holds an app.history3.AssistantStateSource
                // built from the bus, the channel navigator, the name formatter, the avatar
                // renderer and the strings. It is the view model's sixth argument.
                val messageActionHandler = app.history3.AssistantStateSource(pttBus, channelNavigator3, nameFormatter,
                        avatarRenderer, localizedStrings1)
                // The view model's three state-holder slots take the application's one shared holder,
                // whose value (the assistant's error) the button and message handlers clear.
                val transcriptionState: app.compose.SharedStateHolder = viewModelComponent.applicationComponentImpl.sharedStateHolderProvider.get()
                val voiceController1: VoiceController = viewModelComponent.applicationComponentImpl.voiceControllerProvider.get() as VoiceController
                val durationSource = app.compose.SwitchLambda(voiceController1)
                val playbackState: app.compose.SharedStateHolder = viewModelComponent.applicationComponentImpl.sharedStateHolderProvider.get()
                val viewModelAppComponent10 = viewModelComponent.applicationComponentImpl
                val voiceControllers = viewModelAppComponent10.voiceControllerProvider
                // codeEventAction is requested separately for ButtonActionHandler and for
                // MessageActionHandler, each through its own read of the view model's application
                // component.
                val eventAction1 = ApplicationComponent.codeEventAction(viewModelAppComponent10)
                val channelNavigator5: ChannelNavigator = viewModelAppComponent10.channelNavigatorProvider.get() as ChannelNavigator
                // The local named asyncLoader holds an app.history3.ButtonActionHandler. It gets
                // the voice controller provider unread, the first codeEventAction result and a
                // channel navigator, and becomes the tenth argument.
                val asyncLoader = app.history3.ButtonActionHandler(voiceControllers, eventAction1, channelNavigator5)
                val historyState: app.compose.SharedStateHolder = viewModelComponent.applicationComponentImpl.sharedStateHolderProvider.get()
                val viewModelAppComponent11 = viewModelComponent.applicationComponentImpl
                // The cast to app.inject.Provider2<ServiceClient> checks only the raw Provider2
                // type at run time, because generic type arguments are erased. A wrapper that
                // later returns something other than a ServiceClient fails only where that value
                // is used.
                val serviceClientLazy = LazySources.wrap(viewModelAppComponent11.serviceClientProvider) as app.inject.Provider2<ServiceClient>
                val eventAction2 = ApplicationComponent.codeEventAction(viewModelAppComponent11)
                val channelNavigator6: ChannelNavigator = viewModelAppComponent11.channelNavigatorProvider.get() as ChannelNavigator
                // The local named itemResolver holds a MessageActionHandler built from the wrapped
                // service client, the second codeEventAction result and a sixth channel navigator
                // read. It is the twelfth argument.
                val itemResolver = MessageActionHandler(serviceClientLazy, eventAction2, channelNavigator6)
                val transcriptionResolver: TranscriptionResolver = appComponent.transcriptionResolverProvider.get()
                val localizedStrings: LocalizedStrings = ApplicationComponent.localizedStringsSource(appComponent).get()
                val messagePlayer: MessagePlayer = appComponent.messagePlayerProvider.get()
                // HistoryViewModel takes fifteen arguments. The two PromptStateSource values go
                // second and fifth, and the three shared state holder reads go seventh, ninth and
                // eleventh. Because those pairs and triples share a type, swapping them compiles
                // without complaint.
                return HistoryViewModel(historyListFlowFactory, promptStateSource, messageBuffer, eventAction,
                        promptStateSource1, messageActionHandler, transcriptionState, durationSource, playbackState,
                        asyncLoader, historyState, itemResolver, transcriptionResolver, localizedStrings, messagePlayer)
            }
            14 -> {
                // MainMenuDelegate takes thirty-five arguments. They mix values read now, raw
                // providers and LazySources wrappers, so only the values read with get() are
                // fetched during this call.
                val accountRepository: AccountRepository = ApplicationComponent.accountRepositorySource(appComponent).get()
                val permissionsManager: PermissionsManager = ApplicationComponent.permissionsManagerSource(appComponent).get()
                val configStore: ConfigStore = ApplicationComponent.configStoreSource(appComponent).get()
                val delegates = ApplicationComponent.delegateSource(appComponent)
                val historyStore: HistoryStore = ApplicationComponent.historyStoreSource(appComponent).get()
                val localizedStrings: LocalizedStrings = ApplicationComponent.localizedStringsSource(appComponent).get()
                val channelNavigator: ChannelNavigator = ApplicationComponent.channelNavigatorSource(appComponent).get()
                val voiceControllers = ApplicationComponent.voiceControllerSource(appComponent)
                val contactManagerLazy = LazySources.wrap(ApplicationComponent.contactManagerSource(appComponent))
                val lookAndFeelLazy = LazySources.wrap(ApplicationComponent.lookAndFeelSource(appComponent))
                val accountManager: AccountManager = appComponent.accountRegistryProvider.get() as AccountManager
                val signInManager: SignInManager = ApplicationComponent.signInManagerSource(appComponent).get()
                // The keyed analytics sink is read and cast to AnalyticsController for the
                // thirteenth argument. Two lines later the same provider is passed unread as the
                // fifteenth, so the delegate gets both a current value and a way to read again.
                val analyticsController: AnalyticsController = appComponent.keyedAnalyticsSinkProvider.get() as AnalyticsController
                val savedStateLazy = LazySources.wrap(viewModelComponent.savedStateProvider)
                val analyticsTrackers = appComponent.keyedAnalyticsSinkProvider
                val accountSupplier: AccountSupplier = ApplicationComponent.accountSupplierSource(appComponent).get()
                val nameFormatter: ContactNameFormatter = ApplicationComponent.nameFormatterSource(appComponent).get()
                val callMonitorLazy = LazySources.wrap(ApplicationComponent.callMonitorSource(appComponent))
                // accessibilityState is read with get() and cast to AccessibilityHelper.
                // createChatViewModel reads the same field both this way and inside a lambda.
                val accessibilityHelper: AccessibilityHelper = appComponent.accessibilityState.get() as AccessibilityHelper
                // This background dispatcher comes from AppScopes.backgroundDispatcher(), not from
                // DispatcherSet.background as in offset 13, and it is passed without a
                // requireProvided call.
                val backgroundDispatcher: BackgroundDispatcher = AppScopes.backgroundDispatcher()
                val messageStores = ApplicationComponent.messageStoreSource(appComponent)
                // menuStateProvider comes from the component holder. It is the only collaborator
                // in offset 14 that does not come from the application component or the view model
                // component.
                val menuStates = moduleFactory.menuStateProvider
                val menuItemsProvider = MenuItemsProvider()
                val playbackBridge: PlaybackBridge = appComponent.playbackBridgeProvider.get() as PlaybackBridge
                val nearbyModel: NearbyModel = appComponent.nearbyModelProvider.get()
                val locationModel: LocationModel = appComponent.locationModelProvider.get()
                val messagePlayers = appComponent.messagePlayerProvider
                val transcriptionResolverLazy = LazySources.wrap(appComponent.transcriptionResolverProvider)
                val alertsLazy = LazySources.wrap(appComponent.alertsProvider)
                val presenterConfigLazy = LazySources.wrap(ApplicationComponent.presenterConfigSource(appComponent))
                val channelModelLazy = LazySources.wrap(appComponent.channelModelProvider)
                val contactListSettings = appComponent.contactListSettings()
                val externalControllersManager = ApplicationComponent.externalControllersManager(appComponent)
                val retentionModel: RetentionModel = appComponent.retentionModelProvider.get()
                val remoteConfig: ConfigProvider = appComponent.firebaseConfigProvider.get() as ConfigProvider
                // Among the arguments, savedStateLazy, fourteenth, is the only one taken from the
                // view model component. Seven arguments are LazySources wrappers, and four are raw
                // providers or sources passed unread: delegates, voiceControllers, messageStores
                // and messagePlayers.
                return MainMenuDelegate(accountRepository, permissionsManager, configStore, delegates, historyStore,
                        localizedStrings, channelNavigator, voiceControllers, contactManagerLazy, lookAndFeelLazy,
                        accountManager, signInManager, analyticsController, savedStateLazy, analyticsTrackers,
                        accountSupplier, nameFormatter, callMonitorLazy, accessibilityHelper, backgroundDispatcher,
                        messageStores, menuStates, menuItemsProvider, playbackBridge, nearbyModel, locationModel,
                        messagePlayers, transcriptionResolverLazy, alertsLazy, presenterConfigLazy, channelModelLazy,
                        contactListSettings, externalControllersManager, retentionModel, remoteConfig)
            }
            15 -> {
                // TranslationAnalytics gets the keyed analytics provider itself, so nothing is
                // read from it while building this offset.
                val analyticsTrackers = appComponent.keyedAnalyticsSinkProvider
                return TranslationAnalytics(analyticsTrackers)
            }
            // The talk page's chat: the collaborators of the history panel's chat model, as the
            // dispatch call's chat (55) takes them, with the rows of a contact's history.
            16 -> return createChatViewModel(appComponent, viewModelComponent, false)
            // EmergencyUpsellViewModel takes the strings, the customizations, the store's billing,
            // the "don't show again" setter and the active account.
            17 -> {
                // Unlike offset 0, the strings here come from the localizedStringsProvider field,
                // cast to LocalizedStrings, rather than from the static Source accessor.
                val localizedStrings: LocalizedStrings = appComponent.localizedStringsProvider.get() as LocalizedStrings
                val appCustomization: CustomizationProvider = ApplicationComponent.appCustomizationSource(appComponent).get()
                val billingApi: BillingApi = appComponent.billingApiProvider.get()
                val accountSupplier: AccountSupplier = appComponent.accountSupplierProvider.get() as AccountSupplier
                // DontShowAgainSetter is constructed inline with no arguments, so each
                // EmergencyUpsellViewModel gets its own setter.
                return EmergencyUpsellViewModel(localizedStrings, appCustomization, billingApi, DontShowAgainSetter(), accountSupplier)
            }
            18 -> {
                // Every collaborator of offset 18 is read from appComponent's provider fields
                // rather than the static Source accessors; only FeatureFlags comes from a static.
                val billingService: BillingService = appComponent.billingServiceProvider.get()
                val featureFlags: FeatureFlags = FeatureFlags.instance
                ProvisionChecks.requireProvided(featureFlags)
                val logSink: LogSink = appComponent.logSinkProvider.get() as LogSink
                val accountManager: AccountManager = appComponent.accountRegistryProvider.get() as AccountManager
                val accountRepository: AccountRepository = appComponent.accountRepositoryProvider.get()
                val localizedStrings: LocalizedStrings = appComponent.localizedStringsProvider.get() as LocalizedStrings
                val signInManager: SignInManager = appComponent.signInManagerProvider.get() as SignInManager
                val analyticsTracker: AnalyticsTracker = appComponent.keyedAnalyticsSinkProvider.get() as AnalyticsTracker
                val groupBillingListener: GroupBillingListener = appComponent.groupBillingListenerProvider.get()
                // supportTickets is assigned by `apply` after the constructor returns, so the
                // constructor and any init block run before this presenter is set. Each
                // UpgradeViewModel built here causes one createPresenter() call on the view model
                // component.
                return UpgradeViewModel(billingService, featureFlags, logSink, accountManager, accountRepository,
                        localizedStrings, signInManager, analyticsTracker, groupBillingListener)
                        .apply { supportTickets = viewModelComponent.createPresenter() }
            }
            19 -> {
                // Three of MessageComposeController's six arguments are LazySources wrappers,
                // namely the compose host, the client status and the strings. The app controller
                // is wrapped as well, so only the account supplier and starring info are read now.
                val composeHostLazy = LazySources.wrap(appComponent.messageComposeHostProvider)
                val clientStatusLazy = LazySources.wrap(appComponent.clientStatusProvider)
                val localizedStringsLazy = LazySources.wrap(appComponent.localizedStringsProvider)
                val accountSupplier: AccountSupplier = appComponent.accountSupplierProvider.get() as AccountSupplier
                val lookAndFeelLazy = LazySources.wrap(ApplicationComponent.lookAndFeelSource(appComponent))
                val starringInfo: StarringInfoProvider = appComponent.starringInfoProvider.get()
                return MessageComposeController(composeHostLazy, clientStatusLazy, localizedStringsLazy, accountSupplier,
                        lookAndFeelLazy, starringInfo)
            }
            20 -> {
                // PromptHolder is built from a single prompt provider read.
                val promptProvider: PromptProvider = appComponent.promptProvider.get()
                return PromptHolder(promptProvider)
            }
            21 -> {
                // SignupSurveyViewModel gets FirebaseFlags.instance inline as its third argument,
                // with no requireProvided check in this branch.
                val localizedStrings: LocalizedStrings = appComponent.localizedStringsProvider.get() as LocalizedStrings
                val timeSource: TimeSource = appComponent.timeSourceProvider.get() as TimeSource
                return SignupSurveyViewModel(localizedStrings, timeSource, app.dispatch2.FirebaseFlags.instance)
            }
            22 -> {
                // The plug-in environment provider is read twice. The first value goes to
                // InviteViewModel directly, and the second only into InviteClient.
                val plugInEnvironment: PlugInEnvironment = appComponent.plugInEnvironmentProvider.get() as PlugInEnvironment
                val plugInEnvironment1: PlugInEnvironment = appComponent.plugInEnvironmentProvider.get() as PlugInEnvironment
                val inviteClient = InviteClient(plugInEnvironment1)
                val viewModelAppComponent = viewModelComponent.applicationComponentImpl
                val inviteApis = viewModelAppComponent.inviteApiProvider
                val logSink: LogSink = viewModelAppComponent.logSinkProvider.get() as LogSink
                val accountRepository: AccountRepository = viewModelAppComponent.accountRepositoryProvider.get()
                val cryptoEngine: CryptoEngine = viewModelAppComponent.cryptoEngineProvider.get() as CryptoEngine
                val timeSource: TimeSource = viewModelAppComponent.timeSourceProvider.get() as TimeSource
                // Every input to InviteLookupSource comes from the view model component's
                // application component; the invite API provider is passed unread. LookupInvoker
                // then wraps that lookup source, and only the invoker reaches the view model.
                val inviteLookupSource = InviteLookupSource(inviteApis, logSink, accountRepository, cryptoEngine, timeSource)
                val lookupInvoker = LookupInvoker(inviteLookupSource)
                val groupBillingListener: GroupBillingListener = appComponent.groupBillingListenerProvider.get()
                val starringInfo: StarringInfoProvider = appComponent.starringInfoProvider.get()
                return InviteViewModel(plugInEnvironment, inviteClient, lookupInvoker, groupBillingListener, starringInfo)
            }
            23 -> {
                // Only the strings and the last three values come from appComponent; the link
                // fetcher is built from the view model component's reads.
                val localizedStrings: LocalizedStrings = appComponent.localizedStringsProvider.get() as LocalizedStrings
                val viewModelAppComponent = viewModelComponent.applicationComponentImpl
                val inviteApis = viewModelAppComponent.inviteApiProvider
                val accountRepository: AccountRepository = viewModelAppComponent.accountRepositoryProvider.get()
                val cryptoEngine: CryptoEngine = viewModelAppComponent.cryptoEngineProvider.get() as CryptoEngine
                // AppScopes.applicationScope() is called twice, once for the fetcher and once for
                // the AsyncLoader. Both receive whatever that call returns at each moment.
                val taskScope: TaskScope = AppScopes.applicationScope()
                val logSink: LogSink = viewModelAppComponent.logSinkProvider.get() as LogSink
                val inviteLinkFetcher = InviteLinkFetcher(inviteApis, accountRepository, cryptoEngine, taskScope, logSink)
                val taskScope1: TaskScope = AppScopes.applicationScope()
                val asyncLoader = AsyncLoader(inviteLinkFetcher, taskScope1)
                val analyticsTracker: AnalyticsTracker = appComponent.keyedAnalyticsSinkProvider.get() as AnalyticsTracker
                val accountRepository1: AccountRepository = appComponent.accountRepositoryProvider.get()
                return InviteLinkViewModel(localizedStrings, asyncLoader, analyticsTracker, accountRepository1)
            }
            24 -> {
                // The account repository provider is wrapped, not read, so building this offset
                // resolves nothing from appComponent's account repository.
                val accountRepositoryLazy = LazySources.wrap(appComponent.accountRepositoryProvider)
                val permissions = LocationTrackingPermissions(accountRepositoryLazy)
                return LocationTrackingViewModel(permissions)
            }
            25 -> {
                val viewModelAppComponent = viewModelComponent.applicationComponentImpl
                val billingService: BillingService = viewModelAppComponent.billingServiceProvider.get()
                val featureFlags: FeatureFlags = FeatureFlags.instance
                ProvisionChecks.requireProvided(featureFlags)
                val logSink: LogSink = viewModelAppComponent.logSinkProvider.get() as LogSink
                val accountManager: AccountManager = viewModelAppComponent.accountRegistryProvider.get() as AccountManager
                // This repository, the strings and the sign-in manager below come from the view
                // model component's application component. They are SubscriptionViewModel's fifth,
                // sixth and seventh arguments.
                val accountRepository: AccountRepository = viewModelAppComponent.accountRepositoryProvider.get()
                val localizedStrings: LocalizedStrings = viewModelAppComponent.localizedStringsProvider.get() as LocalizedStrings
                val signInManager: SignInManager = viewModelAppComponent.signInManagerProvider.get() as SignInManager
                val timeSource: TimeSource = viewModelAppComponent.timeSourceProvider.get() as TimeSource
                val timeSource1: TimeSource = viewModelAppComponent.timeSourceProvider.get() as TimeSource
                val clientStatus: ClientStatus = viewModelAppComponent.clientStatusProvider.get()
                val clockFacade = ClockFacade(timeSource1, clientStatus)
                val appCustomization: CustomizationProvider = ApplicationComponent.appCustomizationSource(viewModelAppComponent).get()
                val analyticsTrackers = viewModelAppComponent.keyedAnalyticsSinkProvider
                val taskScope: TaskScope = AppScopes.applicationScope()
                val notificationSource = viewModelComponent.notificationSource()
                val accountSupplier: AccountSupplier = viewModelAppComponent.accountSupplierProvider.get() as AccountSupplier
                val foregroundBridge = ForegroundBridge(featureFlags, accountSupplier)
                val featureFlagsAction = SingleArgAction(featureFlags)
                val viewModelAppComponent2 = viewModelComponent.applicationComponentImpl
                val timeSource2: TimeSource = viewModelAppComponent2.timeSourceProvider.get() as TimeSource
                val timeMapper = ValueMapper(timeSource2)
                val accountSupplier1: AccountSupplier = viewModelAppComponent2.accountSupplierProvider.get() as AccountSupplier
                val timedAccountAction = TimedAccountAction(timeMapper, accountSupplier1)
                val accountRepository1: AccountRepository = viewModelAppComponent.accountRepositoryProvider.get()
                val appVersionProvider = AppVersionProvider(featureFlags, accountRepository1, 0)
                val timeSource3: TimeSource = viewModelAppComponent.timeSourceProvider.get() as TimeSource
                val daysTimer = DaysTimerImpl(timeSource3, appComponent.playbackBridgeProvider.get() as PlaybackBridge)
                // The view model takes the store, the remote IAP switches, the service client's chat
                // log, the PTT bus, the accounts, the strings, the sign-in manager, the analytics
                // sink and the billing listener, in the order of its constructor.
                val billingApi: BillingApi = viewModelAppComponent.billingApiProvider.get()
                // getContactDirectory() is called on a freshly read service client while the view
                // model is being built, and its result at that moment is the third argument.
                val chatLog = (viewModelAppComponent.serviceClientProvider.get() as ServiceClient).getContactDirectory()
                val pttBus: CodeEventSource = viewModelAppComponent.pttBusProvider.get() as CodeEventSource
                val groupBillingListener: GroupBillingListener = viewModelAppComponent.groupBillingListenerProvider.get()
                // The eighth argument is a new get() on the keyed analytics provider, cast to
                // app.analytics.KeyedAnalyticsSink inside the argument list.
                // FirebaseFlags.instance is read inline as the second argument without a
                // requireProvided check.
                return SubscriptionViewModel(billingApi, app.dispatch2.FirebaseFlags.instance, chatLog, pttBus, accountRepository,
                        localizedStrings, signInManager, analyticsTrackers.get() as app.analytics.KeyedAnalyticsSink,
                        groupBillingListener)
            }
            26 -> {
                // MainMenuViewModel's own collaborators come from appComponent and the component
                // holder. The items provider is built separately from the view model component's
                // reads.
                val localizedStrings: LocalizedStrings = appComponent.localizedStringsProvider.get() as LocalizedStrings
                val nameFormatter: ContactNameFormatter = appComponent.contactNameFormatterProvider.get() as ContactNameFormatter
                val accountRepository: AccountRepository = appComponent.accountRepositoryProvider.get()
                val accountStateMapper = AccountStateMapper(accountRepository)
                val accountSupplier: AccountSupplier = appComponent.accountSupplierProvider.get() as AccountSupplier
                // The settings environment is read twice: from mModuleFactory here for the view
                // model, and from viewModelComponent.componentHolder for the items provider.
                val settingsEnvironment: SettingsEnvironment = moduleFactory.settingsEnvironmentProvider.get()
                val configStore: ConfigStore = appComponent.configStoreProvider.get() as ConfigStore
                val viewModelAppComponent = viewModelComponent.applicationComponentImpl
                val accountSupplier1: AccountSupplier = viewModelAppComponent.accountSupplierProvider.get() as AccountSupplier
                val localizedStrings1: LocalizedStrings = viewModelAppComponent.localizedStringsProvider.get() as LocalizedStrings
                val settingsEnvironment1: SettingsEnvironment = viewModelComponent.componentHolder.settingsEnvironmentProvider.get()
                val configStore1: ConfigStore = viewModelAppComponent.configStoreProvider.get() as ConfigStore
                val signInManager: SignInManager = viewModelAppComponent.signInManagerProvider.get() as SignInManager
                val onlineStatus: OnlineStateManager = viewModelAppComponent.onlineStateManagerProvider.get()
                // MainMenuItemsProvider gets six values, all read through the view model component
                // or its component holder, including the online state manager, which no other
                // argument of this offset uses.
                val menuItemsProvider = MainMenuItemsProvider(accountSupplier1, localizedStrings1, settingsEnvironment1,
                        configStore1, signInManager, onlineStatus)
                val events: CodeEventSource = appComponent.pttBusProvider.get() as CodeEventSource
                return MainMenuViewModel(localizedStrings, nameFormatter, accountStateMapper, accountSupplier,
                        settingsEnvironment, configStore, menuItemsProvider, events)
            }
            27 -> {
                // The six collaborators are read from appComponent's provider fields in exactly
                // IntroFlowViewModel's parameter order.
                val localizedStrings: LocalizedStrings = appComponent.localizedStringsProvider.get() as LocalizedStrings
                val accountSupplier: AccountSupplier = appComponent.accountSupplierProvider.get() as AccountSupplier
                val permissionsManager: PermissionsManager = appComponent.permissionsManagerProvider.get()
                val analyticsTracker: AnalyticsTracker = appComponent.keyedAnalyticsSinkProvider.get() as AnalyticsTracker
                val timeSource: TimeSource = appComponent.timeSourceProvider.get() as TimeSource
                val configStore: ConfigStore = appComponent.configStoreProvider.get() as ConfigStore
                return IntroFlowViewModel(localizedStrings, accountSupplier, permissionsManager, analyticsTracker,
                        timeSource, configStore)
            }
            28 -> {
                // ConversationViewModel takes ten arguments, and the strings provider is read
                // twice for it. Both values are cast to LanguageManager, as the fifth and eighth
                // arguments, so the provider's object must implement that type.
                val clientSession: ClientSession = appComponent.clientSessionProvider.get() as ClientSession
                val messageStore: MessageStore = appComponent.messageStoreProvider.get() as MessageStore
                val accountSupplier: AccountSupplier = appComponent.accountSupplierProvider.get() as AccountSupplier
                val contactManager: ContactManager = appComponent.contactManagerProvider.get()
                val localizedStrings: LocalizedStrings = appComponent.localizedStringsProvider.get() as LocalizedStrings
                val configStore: ConfigStore = appComponent.configStoreProvider.get() as ConfigStore
                val nameFormatter: ContactNameFormatter = appComponent.contactNameFormatterProvider.get() as ContactNameFormatter
                val localizedStrings1: LocalizedStrings = appComponent.localizedStringsProvider.get() as LocalizedStrings
                val messagePinListener: MessagePinListener = appComponent.messagePinListenerProvider.get()
                val pinHandler: PinHandler = appComponent.pinHandlerProvider.get()
                // The casts to LanguageManager happen inside the argument list, after every
                // provider read above. A failed cast therefore comes after all ten reads.
                return ConversationViewModel(clientSession, messageStore, accountSupplier, contactManager,
                        localizedStrings as LanguageManager, configStore, nameFormatter, localizedStrings1 as LanguageManager,
                        messagePinListener, pinHandler)
            }
            29 -> {
                // The profile updater comes from a static ApplicationComponent factory method
                // rather than a provider field.
                val plugInEnvironment: PlugInEnvironment = appComponent.plugInEnvironmentProvider.get() as PlugInEnvironment
                val voidSupplier: VoidSupplier = appComponent.voidSupplierProvider.get()
                val profileUpdater = ApplicationComponent.profileUpdater(appComponent)
                return ProfileUpdateViewModel(plugInEnvironment, voidSupplier, profileUpdater)
            }
            30 -> {
                // PttButtonsViewModel takes sixteen arguments. The channel navigator reaches it
                // twice: wrapped as the ninth and read now as the eleventh.
                val configStore: ConfigStore = appComponent.configStoreProvider.get() as ConfigStore
                val localizedStrings: LocalizedStrings = appComponent.localizedStringsProvider.get() as LocalizedStrings
                val serviceClient: ServiceClient = appComponent.serviceClientProvider.get() as ServiceClient
                val logSink: LogSink = appComponent.logSinkProvider.get() as LogSink
                val buttonKeyDispatcher: ButtonKeyDispatcher = appComponent.buttonKeyDispatcherProvider.get() as ButtonKeyDispatcher
                val buttonRegistry: ButtonRegistry = appComponent.buttonRegistryProvider.get() as ButtonRegistry
                val permissionsManager: PermissionsManager = appComponent.permissionsManagerProvider.get()
                val voiceControllers = appComponent.voiceControllerProvider
                // Wrapping channelNavigatorProvider here does not stop the direct get() two lines
                // down, so offset 30 reads the navigator once during construction.
                val channelNavigatorLazy = LazySources.wrap(appComponent.channelNavigatorProvider)
                val lookAndFeelLazy = LazySources.wrap(ApplicationComponent.lookAndFeelSource(appComponent))
                val channelNavigator: ChannelNavigator = appComponent.channelNavigatorProvider.get() as ChannelNavigator
                val signInManager: SignInManager = appComponent.signInManagerProvider.get() as SignInManager
                val transmitStateLazy = LazySources.wrap(appComponent.transmitStateProvider)
                val callMonitor: CallMonitor = appComponent.callMonitorProvider.get()
                val pttButtonListener: PttButtonListener = appComponent.pttButtonListenerProvider.get()
                val messageTextFormatter: MessageTextFormatter = appComponent.messageTextFormatterProvider.get()
                return PttButtonsViewModel(configStore, localizedStrings, serviceClient, logSink, buttonKeyDispatcher,
                        buttonRegistry, permissionsManager, voiceControllers, channelNavigatorLazy, lookAndFeelLazy,
                        channelNavigator, signInManager, transmitStateLazy, callMonitor, pttButtonListener,
                        messageTextFormatter)
            }
            31 -> {
                // The error reporter and strings come from provider fields with casts; the app
                // controller comes from the static lookAndFeelSource.
                val errorReporter: ErrorReporter = appComponent.errorReporterProvider.get() as ErrorReporter
                val localizedStrings: LocalizedStrings = appComponent.localizedStringsProvider.get() as LocalizedStrings
                val lookAndFeel: AppController = ApplicationComponent.lookAndFeelSource(appComponent).get()
                return ReportProblemViewModel(errorReporter, localizedStrings, lookAndFeel)
            }
            32 -> {
                // settingsHost() is called on appComponent by offsets 32, 33, 35, 36 and 37.
                // Offset 34 calls it on mModuleFactory.app instead.
                val settingsHost = appComponent.settingsHost()
                val appearanceDelegate = AppearanceHostDelegate(settingsHost)
                return AppearanceViewModel(appearanceDelegate)
            }
            33 -> {
                val companion: Any = AudioSettingsViewModel.Companion
                val settingsHost = appComponent.settingsHost()
                val audioDelegate = AudioSettingsDelegate(settingsHost)
                val remoteConfig: ConfigProvider = appComponent.firebaseConfigProvider.get() as ConfigProvider
                return AudioSettingsViewModel(audioDelegate, remoteConfig)
            }
            34 -> {
                val companion: Any = BehaviorViewModel.Companion
                // mModuleFactory.app is the application component reached through the component
                // holder. Both the presence source and the settings host are read through it here.
                val factoryAppComponent = moduleFactory.app
                val presenceSource: PresenceSource = factoryAppComponent.presenceSourceProvider.get()
                val settingsHost = factoryAppComponent.settingsHost()
                val behaviorEnvironment = BehaviorEnvironment(presenceSource, settingsHost)
                return BehaviorViewModel(behaviorEnvironment)
            }
            35 -> {
                val companion: Any = app.history2.HistoryViewModel.Companion
                // HistorySettingsEnvironment gets three LazySources wrappers, a raw message store
                // provider and a settings host. Only the settings host is obtained by a call in
                // this branch.
                val retentionSettingsLazy = LazySources.wrap(appComponent.retentionSettingsProvider)
                val messageStores = appComponent.messageStoreProvider
                val serviceClientLazy = LazySources.wrap(appComponent.serviceClientProvider)
                val permissionsManagerLazy = LazySources.wrap(appComponent.permissionsManagerProvider)
                val settingsHost = appComponent.settingsHost()
                val environment = HistorySettingsEnvironment(retentionSettingsLazy, messageStores, serviceClientLazy,
                        permissionsManagerLazy, settingsHost)
                return HistorySettingsViewModel(environment)
            }
            36 -> {
                // SoundsViewModel is built from the settings host alone.
                val settingsHost = appComponent.settingsHost()
                return SoundsViewModel(settingsHost)
            }
            37 -> {
                val companion: Any = NotificationSettingsViewModel.Companion
                val settingsHost = appComponent.settingsHost()
                // The plug-in host provider's value is cast to PlugInHost, as in offset 8.
                val plugInHost: PlugInHost = appComponent.plugInHostProvider.get() as PlugInHost
                return NotificationSettingsViewModel(settingsHost, plugInHost)
            }
            38 -> {
                // The view model and the items provider each get their own settings environment,
                // in-app purchase option and strings. The view model's come from mModuleFactory
                // and appComponent; the items provider's come from viewModelComponent.
                val settingsEnvironment: SettingsEnvironment = moduleFactory.settingsEnvironmentProvider.get()
                val inAppPurchaseOption = ApplicationComponent.inAppPurchaseOption(appComponent)
                val errorReporter: ErrorReporter = appComponent.errorReporterProvider.get() as ErrorReporter
                // The value from lookAndFeelSource is cast to UiManager here, while every other
                // offset uses it as AppController, so that source's object has to be both.
                val lookAndFeel = ApplicationComponent.lookAndFeelSource(appComponent).get() as UiManager
                val localizedStrings: LocalizedStrings = appComponent.localizedStringsProvider.get() as LocalizedStrings
                val viewModelAppComponent = viewModelComponent.applicationComponentImpl
                val localizedStrings1: LocalizedStrings = viewModelAppComponent.localizedStringsProvider.get() as LocalizedStrings
                val settingsEnvironment1: SettingsEnvironment = viewModelComponent.componentHolder.settingsEnvironmentProvider.get()
                val inAppPurchaseOption1 = ApplicationComponent.inAppPurchaseOption(viewModelAppComponent)
                val adminConsoleModel = ApplicationComponent.adminConsoleModel(viewModelAppComponent)
                // SettingsItemsProvider is the only consumer of adminConsoleModel, which is
                // produced by a static factory call on the view model component's application
                // component.
                val itemsProvider = SettingsItemsProvider(localizedStrings1, settingsEnvironment1, inAppPurchaseOption1,
                        adminConsoleModel)
                return SettingsViewModel(settingsEnvironment, inAppPurchaseOption, errorReporter, lookAndFeel,
                        localizedStrings, itemsProvider)
            }
            // AppViewModel: the account view model with its ui runner as a public property.
            39 -> {
                // Offsets 39, 41 and 56 read the same six collaborators and pass them in the same
                // order: bus, ui runner, sign-in manager, app controller, strings, repository.
                // This offset casts the bus to CodeEventSource, where 41 and 56 cast it to PttBus.
                val pttBus: CodeEventSource = appComponent.pttBusProvider.get() as CodeEventSource
                val uiRunner: UiRunner = appComponent.uiRunnerProvider.get() as UiRunner
                val signInManager: SignInManager = appComponent.signInManagerProvider.get() as SignInManager
                val lookAndFeel: AppController = ApplicationComponent.lookAndFeelSource(appComponent).get()
                val localizedStrings: LocalizedStrings = appComponent.localizedStringsProvider.get() as LocalizedStrings
                val accountRepository: AccountRepository = appComponent.accountRepositoryProvider.get()
                return AppViewModel(pttBus, uiRunner, signInManager, lookAndFeel, localizedStrings, accountRepository)
            }
            40 -> {
                val ssoController: SsoController = appComponent.ssoControllerProvider.get()
                val viewModelAppComponent = viewModelComponent.applicationComponentImpl
                val accountRepository: AccountRepository = viewModelAppComponent.accountRepositoryProvider.get()
                val appCustomization: CustomizationProvider = ApplicationComponent.appCustomizationSource(viewModelAppComponent).get()
                // The repository and customizations read through the view model component are
                // passed to android.support.v4.media.n_2, and its result is SsoSignInViewModel's
                // second argument.
                val accountCustomization = android.support.v4.media.n_2(accountRepository, appCustomization)
                val accountRepository1: AccountRepository = appComponent.accountRepositoryProvider.get()
                val accountStateAction = AccountStateAction()
                val signInManager: SignInManager = appComponent.signInManagerProvider.get() as SignInManager
                val logSink: LogSink = appComponent.logSinkProvider.get() as LogSink
                // identityProvider is the only collaborator of offset 40 that comes from the
                // component holder.
                val identityProvider: IdentityProvider = moduleFactory.identityProvider.get()
                val localizedStrings: LocalizedStrings = appComponent.localizedStringsProvider.get() as LocalizedStrings
                return SsoSignInViewModel(ssoController, accountCustomization, accountRepository1, accountStateAction,
                        signInManager, logSink, identityProvider, localizedStrings)
            }
            41 -> {
                val pttBus: PttBus = appComponent.pttBusProvider.get() as PttBus
                val uiRunner: UiRunner = appComponent.uiRunnerProvider.get() as UiRunner
                val localizedStrings: LocalizedStrings = appComponent.localizedStringsProvider.get() as LocalizedStrings
                val accountRepository: AccountRepository = appComponent.accountRepositoryProvider.get()
                val signInManager: SignInManager = appComponent.signInManagerProvider.get() as SignInManager
                val lookAndFeel: AppController = ApplicationComponent.lookAndFeelSource(appComponent).get()
                return SignInViewModel(pttBus, uiRunner, signInManager, lookAndFeel, localizedStrings,
                        accountRepository)
            }
            42 -> {
                // FeatureFlags.instance is checked with requireProvided before it becomes the
                // third argument.
                val localizedStrings: LocalizedStrings = appComponent.localizedStringsProvider.get() as LocalizedStrings
                val timeSource: TimeSource = appComponent.timeSourceProvider.get() as TimeSource
                val featureFlags: FeatureFlags = FeatureFlags.instance
                ProvisionChecks.requireProvided(featureFlags)
                return SignUpGalroVanViewModel(localizedStrings, timeSource, featureFlags)
            }
            43 -> {
                // Offsets 43 and 44 each read the plug-in environment provider once and pass that
                // value alone.
                val plugInEnvironment: PlugInEnvironment = appComponent.plugInEnvironmentProvider.get() as PlugInEnvironment
                return StartShiftViewModel(plugInEnvironment)
            }
            44 -> {
                val plugInEnvironment: PlugInEnvironment = appComponent.plugInEnvironmentProvider.get() as PlugInEnvironment
                return TwoFactorViewModel(plugInEnvironment)
            }
            45 -> {
                // The local named featureFlags holds FirebaseFlags.instance typed as ConfigHub,
                // not FeatureFlags.instance, and goes through requireProvided before use.
                val surveyListener: SurveyListener = appComponent.surveyListenerProvider.get()
                val featureFlags: ConfigHub = app.dispatch2.FirebaseFlags.instance
                ProvisionChecks.requireProvided(featureFlags)
                val userCategoryStore: UserCategoryStore = appComponent.userCategoryStoreProvider.get()
                val accountRepositoryLazy = LazySources.wrap(appComponent.accountRepositoryProvider)
                return UserCategorizationViewModel(surveyListener, featureFlags, userCategoryStore, accountRepositoryLazy)
            }
            46 -> {
                val modelLoader: ModelLoader = appComponent.modelLoaderProvider.get()
                val localizedStrings: LocalizedStrings = appComponent.localizedStringsProvider.get() as LocalizedStrings
                val voiceController: VoiceController = appComponent.voiceControllerProvider.get() as VoiceController
                return VoiceCommandsViewModel(modelLoader, localizedStrings, voiceController)
            }
            47 -> {
                // All three repositories here get a trailing 0. Offsets 49 and 50 build
                // SignupRepository and AuthRepository with 1 instead, so each offset's instances
                // are configured independently. The two API-backed repositories use separate reads
                // of galroVanApiProvider through the view model component.
                val emailRepository = EmailRepository(0)
                val galroVanApi: GalroVanApi = viewModelComponent.applicationComponentImpl.galroVanApiProvider.get()
                val signupRepository = SignupRepository(galroVanApi, 0)
                val galroVanApi1: GalroVanApi = viewModelComponent.applicationComponentImpl.galroVanApiProvider.get()
                val authRepository = AuthRepository(galroVanApi1, 0)
                val localizedStrings: LocalizedStrings = appComponent.localizedStringsProvider.get() as LocalizedStrings
                val timeSource: TimeSource = appComponent.timeSourceProvider.get() as TimeSource
                val featureFlags: ConfigHub = app.dispatch2.FirebaseFlags.instance
                ProvisionChecks.requireProvided(featureFlags)
                return EmailEntryViewModel(emailRepository, signupRepository, authRepository, localizedStrings,
                        timeSource, featureFlags)
            }
            48 -> {
                // GalroVanSignupViewModel takes the same first six collaborators as offset 41, in
                // a different order, then the checked FirebaseFlags instance, a notification
                // source from the view model component, and the clock.
                val pttBus: PttBus = appComponent.pttBusProvider.get() as PttBus
                val uiRunner: UiRunner = appComponent.uiRunnerProvider.get() as UiRunner
                val localizedStrings: LocalizedStrings = appComponent.localizedStringsProvider.get() as LocalizedStrings
                val accountRepository: AccountRepository = appComponent.accountRepositoryProvider.get()
                val signInManager: SignInManager = appComponent.signInManagerProvider.get() as SignInManager
                val lookAndFeel: AppController = ApplicationComponent.lookAndFeelSource(appComponent).get()
                val featureFlags: ConfigHub = app.dispatch2.FirebaseFlags.instance
                ProvisionChecks.requireProvided(featureFlags)
                val notificationSource = viewModelComponent.notificationSource()
                val timeSource: TimeSource = appComponent.timeSourceProvider.get() as TimeSource
                return GalroVanSignupViewModel(pttBus, uiRunner, localizedStrings, accountRepository,
                        signInManager, lookAndFeel, featureFlags, notificationSource, timeSource)
            }
            49 -> {
                // SignupRepository gets 1 where offset 47 passes 0; its API comes from the view
                // model component.
                val localizedStrings: LocalizedStrings = appComponent.localizedStringsProvider.get() as LocalizedStrings
                val galroVanApi: GalroVanApi = viewModelComponent.applicationComponentImpl.galroVanApiProvider.get()
                val signupRepository = SignupRepository(galroVanApi, 1)
                val timeSource: TimeSource = appComponent.timeSourceProvider.get() as TimeSource
                return NameValidationViewModel(localizedStrings, signupRepository, timeSource)
            }
            50 -> {
                val localizedStrings: LocalizedStrings = appComponent.localizedStringsProvider.get() as LocalizedStrings
                val appCustomization: CustomizationProvider = ApplicationComponent.appCustomizationSource(appComponent).get()
                val galroVanApi: GalroVanApi = viewModelComponent.applicationComponentImpl.galroVanApiProvider.get()
                // AuthRepository gets 1 where offset 47 passes 0, and is built from its own read
                // of the API provider.
                val authRepository = AuthRepository(galroVanApi, 1)
                val accountRepository: AccountRepository = appComponent.accountRepositoryProvider.get()
                val signInManager: SignInManager = appComponent.signInManagerProvider.get() as SignInManager
                val timeSource: TimeSource = appComponent.timeSourceProvider.get() as TimeSource
                return SignUpViewModel(localizedStrings, appCustomization, authRepository, accountRepository,
                        signInManager, timeSource)
            }
            51 -> {
                val localizedStrings: LocalizedStrings = appComponent.localizedStringsProvider.get() as LocalizedStrings
                val appCustomization: CustomizationProvider = ApplicationComponent.appCustomizationSource(appComponent).get()
                val timeSource: TimeSource = appComponent.timeSourceProvider.get() as TimeSource
                return GalroVanUpsellViewModel(localizedStrings, appCustomization, timeSource)
            }
            52 -> {
                // AdminWelcomeViewModel's sixth argument wraps a fresh account repository read in
                // CurrentAccountIdProvider; the repository itself is not passed.
                val localizedStrings: LocalizedStrings = appComponent.localizedStringsProvider.get() as LocalizedStrings
                val accountSupplier: AccountSupplier = appComponent.accountSupplierProvider.get() as AccountSupplier
                val analyticsTracker: AnalyticsTracker = appComponent.keyedAnalyticsSinkProvider.get() as AnalyticsTracker
                val timeSource: TimeSource = appComponent.timeSourceProvider.get() as TimeSource
                val nameFormatter: ContactNameFormatter = appComponent.contactNameFormatterProvider.get() as ContactNameFormatter
                val accountRepository: AccountRepository = appComponent.accountRepositoryProvider.get()
                val currentAccountIdProvider = CurrentAccountIdProvider(accountRepository)
                return AdminWelcomeViewModel(localizedStrings, accountSupplier, analyticsTracker, timeSource,
                        nameFormatter, currentAccountIdProvider)
            }
            // The plan change page: the store, the support form with its throttled ticket flow, and
            // the network's user count, loaded as the settings controller's loader is.
            53 -> {
                val billingApi: BillingApi = appComponent.billingApiProvider.get()
                val accountSupplier: AccountSupplier = appComponent.accountSupplierProvider.get() as AccountSupplier
                val timeSource: TimeSource = appComponent.timeSourceProvider.get() as TimeSource
                val logSink: LogSink = appComponent.logSinkProvider.get() as LogSink
                val appCustomization: CustomizationProvider = ApplicationComponent.appCustomizationSource(appComponent).get()
                val localizedStrings: LocalizedStrings = appComponent.localizedStringsProvider.get() as LocalizedStrings
                // NetworkUsersAmountLoader gets binding51Provider unread, the account registry
                // cast to app.account3.AccountManager2, the crypto engine cast to
                // app.crypto.CryptoEngine, the clock, the log sink, and a dispatcher from
                // AppProviders.provideDispatcher().
                val usersAmountLoader = app.network.NetworkUsersAmountLoader(appComponent.binding51Provider, logSink,
                        appComponent.accountRegistryProvider.get() as app.account3.AccountManager2,
                        appComponent.cryptoEngineProvider.get() as app.crypto.CryptoEngine, timeSource,
                        app.di3.AppProviders.provideDispatcher())
                // IapManageViewModel takes eight arguments, four of them built inline.
                // IapSupportForm receives app.dispatch2.FirebaseFlags itself rather than its
                // instance property, and createPresenter() is called once here, as in offset 18.
                return app.iap.IapManageViewModel(app.iap.IapManageClient(billingApi),
                        app.iap.IapSupportForm(app.dispatch2.FirebaseFlags, accountSupplier),
                        app.iap.IapSupportAnalytics(timeSource, logSink), timeSource, viewModelComponent.createPresenter(),
                        appCustomization, localizedStrings, app.iap.IapSubscriptionsRepository(usersAmountLoader))
            }
            // The address book import: its invitation notices, the playback bridge, the strings,
            // the account in use, the app controller and the contact picker.
            54 -> {
                // Four arguments are app.inject.Provider lambdas, so the notification manager,
                // playback bridge, strings and app controller are read each time those providers
                // run, not now. Only the account supplier and starring info are read during this
                // call.
                return ContactInvitationViewModel(
                        app.inject.Provider { appComponent.contactInvitationNotificationManagerProvider.get() as app.notification.ContactInvitationNotificationManager },
                        app.inject.Provider { appComponent.playbackBridgeProvider.get() },
                        app.inject.Provider { appComponent.localizedStringsProvider.get() as LocalizedStrings },
                        appComponent.accountSupplierProvider.get() as AccountSupplier,
                        app.inject.Provider { appComponent.appControllerProvider.get() as AppController },
                        appComponent.starringInfoProvider.get())
            }
            // The dispatch call's chat: the collaborators of the history panel's chat model, then
            // the dispatch call's own (its history request, the avatars, the call listener and API).
            55 -> return createChatViewModel(appComponent, viewModelComponent, true)
            // The sign-up screen's state: the collaborators of the sign-in screen's (41).
            56 -> {
                // The collaborators are the same as offset 41's, in the same order.
                // SignupViewModel receives the bus as PttBus.
                val pttBus: PttBus = appComponent.pttBusProvider.get() as PttBus
                val uiRunner: UiRunner = appComponent.uiRunnerProvider.get() as UiRunner
                val localizedStrings: LocalizedStrings = appComponent.localizedStringsProvider.get() as LocalizedStrings
                val accountRepository: AccountRepository = appComponent.accountRepositoryProvider.get()
                val signInManager: SignInManager = appComponent.signInManagerProvider.get() as SignInManager
                val lookAndFeel: AppController = ApplicationComponent.lookAndFeelSource(appComponent).get()
                return SignupViewModel(pttBus, uiRunner, signInManager, lookAndFeel, localizedStrings, accountRepository)
            }
            else -> throw AssertionError(offset)
        }
    }

    /** The chat of a dispatch call ([call]) or of the talk page's contact, over the same collaborators. */
    private fun createChatViewModel(appComponent: ApplicationComponent, viewModelComponent: ViewModelComponent, call: Boolean): ChatViewModel {
        // These first values are read once and shared by both view model kinds. The lambdas below
        // capture them instead of reading their providers again: the row builder uses the account
        // supplier and name formatter, contacts uses the contact manager, and toggleTranslations
        // uses the config store. The config store is cast to app.dispatch2.ConfigStore, not
        // config.ConfigStore as in get().
        val configStore = appComponent.configStoreProvider.get() as app.dispatch2.ConfigStore
        val channelNavigator = appComponent.channelNavigatorProvider.get() as ChannelNavigator
        val pttBus = appComponent.pttBusProvider.get() as CodeEventSource
        val contactManager = appComponent.contactManagerProvider.get() as app.contacts.ContactManager
        val accountSupplier = appComponent.accountSupplierProvider.get() as AccountSupplier
        val nameFormatter = appComponent.contactNameFormatterProvider.get() as ContactNameFormatter
        // The lambda reads appControllerProvider each time it runs, so building the chat reads no
        // app controller for this slot.
        val uiManager = app.inject.Provider2 { appComponent.appControllerProvider.get() }
        // The offline download of the channels' history, through the message store and the recents.
        val offlineDownload = app.history3.HistoryDownloadController(
                appComponent.clientSessionProvider.get() as app.net.ClientSession,
                app.history5.RequestThrottle(ApplicationComponent.createHistorySources(appComponent),
                        ApplicationComponent.createSessionStateHolder(appComponent)),
                configStore, appComponent.timeSourceProvider.get() as app.clock.TimeSource, pttBus,
                ApplicationComponent.errorReporterSource(appComponent).get() as app.ui.ErrorReporter,
                ActivityTransitionTracker.instance, appComponent.binding33Provider.get() as audio.PlayerController,
                ApplicationComponent.createUpsellAnalytics(appComponent), channelNavigator, contactManager,
                ApplicationComponent.createHistorySources(appComponent), ApplicationComponent.createHistorySources2(appComponent),
                ApplicationComponent.createSessionStateHolder(appComponent))
        // The rows of a call channel's history: the live call panel over the message rows and the
        // day headers; a contact's history has the day headers before its message rows.
        val rowBuilder = dagger.internal.DoubleCheck.lazy(javax.inject.Provider {
            // This block runs inside dagger.internal.DoubleCheck.lazy. The transcription resolver,
            // translation lookup and day headers are created on the first get() of rowBuilder, and
            // later gets return that same builder.
            val transcriptions = appComponent.transcriptionResolverProvider.get() as app.history3.TranscriptionResolver
            // TranslationLookup's lambda reads appControllerProvider when it is invoked, not when
            // the lookup is created.
            val translations = app.history4.TranslationLookup { appComponent.appControllerProvider.get() }
            // One DayHeaderRowBuilder is shared by the returned builder in both branches. For the
            // call chat, the inner chained builder gets null in its place.
            val days = app.history4.DayHeaderRowBuilder(accountSupplier, nameFormatter)
            // For call == false, the result is ChainedHistoryRowBuilder(..., days). For call ==
            // true, it is HistoryItemBuilder(..., ChainedHistoryRowBuilder(..., null), days,
            // cryptoEngine). The crypto engine provider is read only on the call path.
            if (!call) return@Provider app.history4.ChainedHistoryRowBuilder(accountSupplier, nameFormatter, transcriptions, translations, days)
            app.dispatch3.HistoryItemBuilder(accountSupplier, nameFormatter, transcriptions, translations,
                    app.history4.ChainedHistoryRowBuilder(accountSupplier, nameFormatter, transcriptions, translations, null),
                    days, appComponent.cryptoEngineProvider.get() as app.crypto.CryptoEngine)
        })
        // From here down, values read directly, such as accounts, permissions, recents, strings
        // and sign-in, are fetched once when createChatViewModel runs. The Provider2 lambdas defer
        // their reads.
        val accounts = appComponent.accountRegistryProvider.get() as app.account3.AccountManager2
        val permissions = appComponent.permissionsManagerProvider.get() as app.ui.PermissionsManager
        val recents = appComponent.historyStoreProvider.get() as HistoryStore
        val strings = appComponent.localizedStringsProvider.get() as LocalizedStrings
        val contacts = app.inject.Provider2 { contactManager }
        val signIn = appComponent.signInManagerProvider.get() as app.ui.SignInManager
        // ForegroundSessionTracker gets the keyed analytics provider unread and the application
        // lifecycle field directly.
        val foreground = app.analytics.ForegroundSessionTracker(appComponent.keyedAnalyticsSinkProvider, appComponent.appLifecycle)
        // This lambda is the only place createChatViewModel reads from viewModelComponent. It
        // reads lazyViewModelProvider when invoked.
        val transcriptionsAnalytics = app.inject.Provider2 { viewModelComponent.lazyViewModelProvider.get() }
        // DoubleCheck.lazy calls the keyed analytics provider on the first get() and returns that
        // same value afterwards. messages and players below behave the same way for their
        // providers.
        val analytics = dagger.internal.DoubleCheck.lazy(javax.inject.Provider { appComponent.keyedAnalyticsSinkProvider.get() })
        val callMonitor = app.inject.Provider2 { appComponent.callMonitorProvider.get() }
        val accessibility = appComponent.accessibilityState.get() as app.accessibility.AccessibilityHelper
        val sessions = app.inject.Provider2 { appComponent.clientSessionProvider.get() as app.net.ClientSession }
        val messages = dagger.internal.DoubleCheck.lazy(javax.inject.Provider { appComponent.messageStoreProvider.get() })
        val players = dagger.internal.DoubleCheck.lazy(javax.inject.Provider { appComponent.messagePlayerProvider.get() })
        // The lambda reads accessibilityState on each call; the accessibility argument above read
        // the same field once, at build time.
        val transcriptionState = app.inject.Provider2 { appComponent.accessibilityState.get() }
        // Each invocation of this provider lambda creates a new ToggleTranslationsUseCaseImpl over
        // the captured config store and returns a (Boolean) -> Unit that forwards its argument to
        // it.
        val toggleTranslations = app.inject.Provider2 {
            val toggle = app.ui.ToggleTranslationsUseCaseImpl(configStore)
            val setter: (Boolean) -> Unit = { enabled -> toggle(enabled) }
            setter
        }
        // The service client is available twice: through this lambda, as the twenty-seventh
        // argument, and as serviceClientProvider passed unread as the eighth.
        val environment = app.inject.Provider2 { appComponent.serviceClientProvider.get() }
        // The details dialog's message actions: no class implements them, and the dialog
        // listener that runs them (DialogClickListener3 kind 1) is created nowhere.
        val menuActions = app.inject.Provider2<DetailsDlgMenuActionsHelper?> { null }
        // The radio router and imagePermission are each obtained once by factory calls on the
        // application component, and both view model kinds receive them.
        val radio = appComponent.createRadioRouter()
        val imagePermission = ApplicationComponent.createErrorReporter(appComponent)
        val configHub = appComponent.configHubProvider.get() as app.dispatch2.ConfigHub
        // call == false builds NewContactListViewModel with thirty-two arguments. call == true
        // builds CallViewModel with thirty-five, the same list with three arguments inserted after
        // SessionRequest, the twenty-third: avatar renderer twenty-fourth, call listener
        // twenty-fifth and call API twenty-sixth.
        if (!call) {
            // A new app.dispatch3.SessionRequest is created inside each argument list, so every
            // chat view model gets its own instance.
            return NewContactListViewModel(accounts, permissions, configStore, appComponent.binding33Provider, recents, strings,
                    channelNavigator, appComponent.serviceClientProvider, contacts, uiManager, pttBus, signIn, foreground,
                    transcriptionsAnalytics, analytics, accountSupplier, nameFormatter, callMonitor, accessibility, sessions,
                    messages, rowBuilder, app.dispatch3.SessionRequest(), players, transcriptionState, toggleTranslations,
                    environment, menuActions, radio, imagePermission, offlineDownload, configHub)
        }
        // The avatar renderer, call dispatcher and dispatch call API providers are read only on
        // this path, so building offset 16 never touches them.
        return CallViewModel(accounts, permissions, configStore, appComponent.binding33Provider, recents, strings,
                channelNavigator, appComponent.serviceClientProvider, contacts, uiManager, pttBus, signIn, foreground,
                transcriptionsAnalytics, analytics, accountSupplier, nameFormatter, callMonitor, accessibility, sessions,
                messages, rowBuilder, app.dispatch3.SessionRequest(),
                appComponent.avatarRendererProvider.get() as app.profile.AvatarRenderer,
                appComponent.callDispatcherProvider.get() as app.calls2.CallEventListener,
                appComponent.dispatchCallApiProvider.get() as app.calls2.DispatchCallApi,
                players, transcriptionState, toggleTranslations, environment, menuActions, radio, imagePermission,
                offlineDownload, configHub)
    }
}
