package com.seldezo.ui;

import android.content.Context;
import app.history5.HistoryRetentionPolicy;
import history.HistoryRetentionIntegration;
import historycleanup.HistoryCleaner;
import historycleanup.OwnerFieldSupplier;
import accounts.ActiveAccountHolder;
import app.analytics.AppClosedAnalytics;
import app.analytics.ForegroundSessionTracker;
import app.di.DelegateProvider;
import app.profile.ProfileCache;
import app.profile.ProfileCacheDisk;
import app.session.AccountSessionController;
import app.session.ContactNameResolver;
import app.ui.AppServices;
import app.ui.ContactNameFormatter;
import app.ui.FilePaths;
import app.ui.KeyValueStore;
import com.seldezo.platform.BluetoothDiscoveryReceiver;
import pictures.CrosslinkPictureManager;
import pictures.ProfilePictureManager;
import android.hardware.usb.UsbManager;

import app.adminconsole.AdminConsoleStateRepository;
import app.bus.CodeEventSource;
import app.contacts.ChannelNavigator;
import app.crypto.CryptoEngine;
import app.dispatch2.ConfigHub;
import app.favorites.FavoritesManager;
import app.history3.TranscriptionLookup;
import app.net.ClientSession;
import app.sso.SsoCustomTabsController;
import app.accessibility.AccessibilityHelper;
import app.account3.AccountManager2;
import app.account3.AccountSupplier;
import app.account3.CurrentAccountSupplier;
import app.account3.CustomTabsAuthFlow;
import app.actions.PhoneCallMonitor;
import app.bluetooth.BluetoothRepository;
import app.buttons.RuggearKeyHandler;
import app.clock.TimeSource;
import app.account2.ButtonManager;
import app.account2.ButtonRegistry;
import app.account2.Connection;
import app.bluetooth.BluetoothManager2;
import app.core.BluetoothController;
import app.core.BluetoothAudioRouter;
import app.core.Listener;
import app.bluetooth.BluetoothDisconnectMonitor;
import app.ui.ChatEventListener;
import audio.WaveAudioPlayer;
import com.seldezo.platform.audio.WaveFileImpl;
import usb.UsbDeviceReader;
import audio.PlayerController;
import app.messages.VoiceController;
import app.net.HttpFileDownloader;
import app.speech.TtsEngine;
import com.seldezo.platform.audio.VoxDetector;
import app.meltatia.MeltatiaConnection;
import app.ui.ErrorReporter;
import app.account2.PttKeyProcessorImpl;
import app.clock.UiRunner;
import app.compose.SharedStateHolder;
import app.contacts.ContactActionController;
import app.contacts.ContactSourceImpl;
import app.core.EmergencyManager;
import app.di.BindingProvider;
import app.di.DoubleCheckProvider;
import app.di3.AppProviders;
import app.di3.CatHardwareKeyIdentifier;
import app.di3.Gen2WaveKeyIdentifier;
import app.di3.ISafeKeyIdentifier;
import app.di3.InricoHardwareKeyIdentifier;
import app.di3.SeuicKeyIdentifier;
import app.di3.SpectralinkKeyIdentifier;
import app.di3.UnidenKeyIdentifier;
import app.di3.ZebraKeyIdentifier;
import app.dialogs.SubscriptionAnalytics;
import app.dispatch2.ConfigStore;
import app.dispatch2.JsonSettings;
import app.dispatch2.SourcedEntry;
import app.lifecycle.ActivityLifecycleTracker;
import app.localization.LocalizedStrings;
import app.messages.ServiceClient;
import app.notification.ContactInvitationNotificationManager;
import app.ptt.events.PttEventBus;
import app.scheduling.HandlerDispatcher;
import app.session.MessageManagerImpl;
import app.session.TaskExecutor;
import app.settings2.SettingsNavigator;
import app.ui.AppController;
import app.ui.DefaultBusyStateSource;
import app.ui.DefaultCustomizationProvider;
import app.ui.DiagnosticsReport;
import app.ui.LogManager;
import app.ui.LogSink;
import app.ui.OnlineStateManager;
import app.ui.PermissionsManager;
import app.ui.PlaybackBridge;
import app.net.ConnectionQualityMonitor;
import app.net.PacketParser;
import app.net.ServerConnection;
import network.NetworkCoreEnvironmentImpl;
import network.PrimaryNetworkCore;
import network.SecondaryNetworkCore;
import app.ui.SignInManager;
import app.ui.SystemTimeProvider;
import app.ui.TimerService;
import app.ui.UiManager;
import browser.CustomTabsController;
import checks.NullCheck;
import contactpicker.ContactPickerController;
import com.seldezo.sdk.SdkHelperImpl;
import dagger.hilt.android.internal.Contexts;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import onboarding.UserCategorizationManagerImpl;
import orientation.FontBoostSetting;
import orientation.OrientationPreference;
import orientation.ThemeSetting;
import providers.ImageLoaderProvider;
import queue.DeviceSessionManager;
import scope.AppDispatchers;
import scope.ScopeUtils;
import t7.CryptoImpl;

import java.util.Optional;

/**
 * Switching provider of the application component. Each instance holds the component, the number
 * of one binding and the kind of component that the number belongs to; get() builds that binding
 * from the component's other providers, and only when it is asked. Wrapped in DoubleCheckProvider
 * it is built once; left bare it is built again on every get().
 *
 * Kind 1 numbers the bindings of ApplicationComponent (0 to 200, and 231 to 236), kind 0 those of the retained
 * component, ComponentHolder (0 to 7).
 */
public final class ServiceFactory2 implements BindingProvider, ImageLoaderProvider, dagger.Lazy {
    /** The application component whose providers feed every binding built here. */
    public final ApplicationComponent container;
    public final int id;
    public final int kind;

    public ServiceFactory2(ApplicationComponent container, int id, int kind) {
        this.container = container;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return getRetained();
            case 1:
                return getSingleton();
            default:
                throw new AssertionError(kind);
        }
    }

    /** Bindings of the retained (activity-retained) component. */
    private Object getRetained() {
        switch (id) {
            case 0:
                // The retained lifecycle that ComponentHolder.retainedLifecycle() hands out.
                return new RetainedLifecycleImpl();
            case 1:
                // The settings environment: the app controller and sign-in state decide which
                // settings screens show; the upsell controller (103) gives the promo.
                return new SettingsNavigator(context(), (UiManager) container.appControllerProvider.get(), (SignInManager) container.signInManagerProvider.get(), (TimeSource) container.timeSourceProvider.get(), container.languageProvider, container.createPresenceTracker());
            case 3:
                return new CustomTabsController(context(), (LogSink) container.logSinkProvider.get());
            default:
                throw new AssertionError(id);
        }
    }

    /** Bindings of the application component. */
    private Object getSingleton() {
        ApplicationComponent component = container;
        switch (id) {
            case 0: {
                // The emergency handler (l6.EmergencyManager): it reaches most of the app through
                // providers; the alerter, the shifts, the player and the voice controller through
                // delegates; each location send gets a new tracker, and the emergency UI helper is
                // the emergency manager of the activities (177).
                DelegateProvider alerter = new DelegateProvider();
                DelegateProvider.setDelegate(alerter, component.alertsProvider);
                DelegateProvider shifts = new DelegateProvider();
                DelegateProvider.setDelegate(shifts, component.shiftServiceProvider);
                return new l6.EmergencyManager((LogSink) component.logSinkProvider.get(), component.accountRegistryProvider::get, component.alertConfigProvider::get, component.signInManagerProvider::get, component.playbackBridgeProvider::get, component.binding17Provider::get, component.contactManager::get, component.cryptoEngineProvider::get, component.historyStoreProvider::get, component.channelNavigatorProvider::get, component.pttBusProvider::get, component.serviceClientProvider::get, alerter, shifts, component.binding33Provider, component.voiceControllerProvider, () -> component.locationRequester.get(), () -> component.messageEnvironment.get(), (ClientSession) component.clientSessionProvider.get(), (UiManager) component.appControllerProvider.get(), (ContactNameFormatter) component.contactNameFormatterProvider.get(), (LocalizedStrings) component.localizedStringsProvider.get(), (TimeSource) component.timeSourceProvider.get());
            }
            case 1:
                return new LogManager();
            case 2:
                // The accounts (account.AccountManager2, read as AccountManager2 and
                // AccountRegistry) over the app's key-value storage, the customizations (17), the
                // account settings (137), the contact index as their blocklist and the contact
                // repositories (9). The manager never reads its first and eighth providers.
                return new account.AccountManager2(() -> unbound("AccountManager2 provider"), component.diagnostics, (TimeSource) component.timeSourceProvider.get(), (ConfigStore) component.alertConfigProvider.get(), (CryptoEngine) component.cryptoEngineProvider.get(), component.binding17Provider, component.accountSettingsProviderProvider, () -> unbound("AccountManager2 extra"), component.contactNameIndexProvider, component.contactRepositoryProviderProvider);
            case 3:
                // The history store is the recents list (recentsListProvider): one list under both
                // names, so the store's readers and the recents screens share its entries.
                return component.recentsListProvider.get();
            case 4:
                // The settings store over the theme, font-boost and orientation entries, with the
                // external config's host.
                return new JsonSettings((SourcedEntry) component.imageCacheAProvider.get(), (SourcedEntry) component.imageCacheBProvider.get(), (SourcedEntry) component.binding7Provider.get(), Optional.of(component.externalConfigSetupProvider.get()), (LogSink) component.logSinkProvider.get());
            case 5:
                return new ThemeSetting();
            case 6:
                return new FontBoostSetting();
            case 7:
                return new OrientationPreference();
            case 9:
                // The contact repositories, one per account, each over its account's settings.
                return new app.contacts.ContactRepositoryProviderImpl();
            case 11:
                return new CryptoImpl();
            case 13:
                // The signed-in network session: TCP connection loops run on the primary network
                // core and the others on the secondary one; the message environment, the message
                // store, the push controller and the app controller are reached through their
                // providers; the transport is the server connection (131), the account's keys and
                // addresses are the supernode client's, the server link is the ServerApiImpl, the
                // recents list is loaded for the current account and the call events go to the
                // dispatch plug-in.
                return new NetworkCoreEnvironmentImpl((LogSink) component.logSinkProvider.get(), (PlaybackBridge) component.playbackBridgeProvider.get(), (AccountManager2) component.accountRegistryProvider.get(), (TimeSource) component.timeSourceProvider.get(), (OnlineStateManager) component.onlineStateManagerProvider.get(), (ConfigStore) component.alertConfigProvider.get(), (CodeEventSource) component.pttBusProvider.get(), component.serviceClientProvider, component.messageStoreProvider, component.pushNotifications, component.appControllerProvider, new PrimaryNetworkCore((LogSink) component.logSinkProvider.get(), component.playbackBridgeProvider), new SecondaryNetworkCore((LogSink) component.logSinkProvider.get(), component.playbackBridgeProvider), new ConnectionQualityMonitor(component.pttBusProvider, component.errorReporterProvider), component.binding131Provider, component.supernodeClientProvider, component.serverApiProvider, component.sessionRecentsProvider, component.apiClient, component.callDispatcherProvider);
            case 15:
                // The PTT event bus: callers read it as PttBus and as CodeEventSource.
                return new PttEventBus((LogSink) component.logSinkProvider.get(), AppProviders.provideDispatcher());
            case 16:
                // The error reporter reaches itself through its own (delegate) provider, and the
                // busy state through a DefaultBusyStateSource built for it.
                return new DiagnosticsReport(context(), component.binding17Provider, component.appControllerProvider, component.playbackBridgeProvider, component.binding33Provider, component.errorReporterProvider, new DefaultBusyStateSource((ConfigStore) component.alertConfigProvider.get(), (OnlineStateManager) component.onlineStateManagerProvider.get(), (AccountSupplier) component.accountSupplierProvider.get(), component.channelNavigatorProvider, component.emergencyHandlerProvider));
            case 17:
                return new DefaultCustomizationProvider(DoubleCheckProvider.lazy(component.accountRegistryProvider));
            case 18: {
                // The app controller (UiManager): the persisting profile cache and the picture
                // managers that it hands out are its own, built once with it; the temporary
                // profile cache is the component's ProfileStore. The message notifications that it
                // takes down are the component's MessageNotificationCenter.
                BindingProvider<ProfileCache> profileCache = DoubleCheckProvider.provider(() -> new ProfileCacheDisk(null, 64));
                BindingProvider<ProfilePictureManager> smallPictures = DoubleCheckProvider.provider(() -> new ProfilePictureManager(64));
                BindingProvider<ProfilePictureManager> largePictures = DoubleCheckProvider.provider(() -> new ProfilePictureManager(64));
                BindingProvider<CrosslinkPictureManager> crosslinkPictures = DoubleCheckProvider.provider(() -> new CrosslinkPictureManager(32));
                return new UiManager((LogSink) component.logSinkProvider.get(), component.localizedStringsProvider, component.alertConfigProvider, component.pttBusProvider, component.binding33Provider, (CryptoEngine) component.cryptoEngineProvider.get(), (TimeSource) component.timeSourceProvider.get(), (BindingProvider) component.playbackBridgeProvider, component.accountSupplierProvider, context(), () -> (messages.MessageItemListener) component.notificationCenterProvider.get(), component.profileStoreProvider, profileCache, smallPictures, largePictures, crosslinkPictures, component.historyStoreProvider, component.signInManagerProvider, component.serviceClientProvider, component.ssoControllerProvider, component.authFlowProvider, (UiRunner) component.binding22Provider.get(), component.accountRegistryProvider);
            }
            case 19:
                // Reads the user name from the app controller and the sign-in state from the
                // sign-in manager, each through its provider.
                return new LocaleManager(context(), component.appControllerProvider, component.signInManagerProvider);
            case 20: {
                // The sign-in state (AccountSessionController): it reaches the inactivity timer
                // (178), the shift manager, the accounts, the customizations and the client
                // session through their providers.
                DelegateProvider shifts = new DelegateProvider();
                DelegateProvider.setDelegate(shifts, component.shiftManagerProvider);
                return new AccountSessionController(new ServiceFactory2(component, 233, 1), (UiRunner) component.binding22Provider.get(), (ConfigStore) component.alertConfigProvider.get(), shifts, component.accountRegistryProvider, component.binding17Provider, component.clientSessionProvider);
            }
            case 22:
                return new HandlerDispatcher();
            case 23: {
                // The app's main controller (MainAppController, bound as ScreenLifecycle), built
                // once, and with it the one AppServices that the whole app reads as AppServices.x.
                // The start-up steps and AppServices share the paths and the app-closed analytics.
                // The headset SDK connection is the receiver manager (32), the one that the Bluetooth
                // LE manager (31) filters its devices with; the store's billing is the BillingManager; the USB PTT reader is
                // the one that the USB receiver (232) drives. The Bluetooth discovery and
                // connection-state receivers, the USB read, the dispatch set-up and the message
                // image loader are handed over as their own bindings (99, 101, 104, 105, 110).
                Context context = context();
                FilePaths paths = new FilePaths(context);
                LogSink logSink = (LogSink) component.logSinkProvider.get();
                ConfigStore config = (ConfigStore) component.alertConfigProvider.get();
                LocalizedStrings strings = (LocalizedStrings) component.localizedStringsProvider.get();
                BindingProvider<AppClosedAnalytics> appClosedAnalytics = DoubleCheckProvider.provider(() -> new ForegroundSessionTracker(component.keyedAnalyticsSinkProvider, component.appLifecycle));
                AppServices services = new AppServices(context, logSink, config, paths, strings, component.binding26Provider, component.binding17Provider, component.playbackBridgeProvider, component.binding22Provider, component.errorReporterProvider, component.timeSourceProvider, component.buttonKeyDispatcherProvider, component.cryptoEngineProvider, component.diagnostics, component.appLifecycle, component.contactNameFormatterProvider, component.alertsProvider, component.binding33Provider, component.contactManager, component.bufferSettingsProvider, component.recentsListProvider, component.pttBusProvider, component.clientSessionProvider, appClosedAnalytics, component.appControllerProvider, component.accountServiceProvider, component.channelNavigatorProvider, component.emergencyHandlerProvider, component.defaultContactTrackerProvider, component.receiverManagerProvider::get, component.buttonRegistryProvider, component.messageStoreProvider, component.billingApiProvider::get, component.billingApiProvider::get, DoubleCheckProvider.provider(() -> new app.bluetooth.SppManager((LogSink) component.logSinkProvider.get(), new app.bluetooth.BluetoothDualModeDetector(), (LocalizedStrings) component.localizedStringsProvider.get(), (ButtonRegistry) component.buttonRegistryProvider.get(), new app.buttons.PttButtonResolver((ButtonRegistry) component.buttonRegistryProvider.get())))::get, component.keyedAnalyticsSinkProvider, component.serviceClientProvider, component.voiceControllerProvider);
                app.inject.Provider2<UiDependencies> clientHelper = () -> new UiDependencies(context, (LogSink) component.logSinkProvider.get(), component.chatSessionProvider, (LocalizedStrings) component.localizedStringsProvider.get(), component.contactInvitationNotificationManagerProvider, component.appControllerProvider, component.serviceClientProvider, component.pttBusProvider, component.defaultContactTrackerProvider, component.accountRegistryProvider, component.emergencyHandlerProvider, Optional.of(component.externalConfigSetupProvider.get()), () -> (messages.MessageItemListener) component.notificationCenterProvider.get(), (TimeSource) component.timeSourceProvider.get(), component.contactRepositoryProviderProvider);
                // The history retention policy of the cleaner over its message store (kind 0) and
                // history store (kind 1), with the accounts' retention hours; the cleaner holds it
                // and those hours for the sign-out cleanup and the retention settings.
                BindingProvider<HistoryRetentionIntegration> retention = DoubleCheckProvider.provider(() -> {
                    HistoryCleaner cleaner = (HistoryCleaner) component.historyRetention.get();
                    HistoryRetentionPolicy policy = new HistoryRetentionPolicy((PlaybackBridge) component.playbackBridgeProvider.get(), ((AccountManager2) component.accountRegistryProvider.get()).historyHours(), new OwnerFieldSupplier(cleaner, 0), new OwnerFieldSupplier(cleaner, 1), null);
                    cleaner.setKeyValueDatabase(policy);
                    cleaner.setSignOutSetting(policy.getMaxAgeHours());
                    return new HistoryRetentionIntegration(policy);
                });
                return new MainAppController(context, (SourcedEntry) component.imageCacheAProvider.get(), (SourcedEntry) component.imageCacheBProvider.get(), (SourcedEntry) component.binding7Provider.get(), services, logSink, config, (KeyValueStore) component.diagnostics.get(), (TimeSource) component.timeSourceProvider.get(), clientHelper, component.buttonRegistryProvider, component.accountRegistryProvider, (PlaybackBridge) component.playbackBridgeProvider.get(), component.plugInHostProvider, component.clientSessionProvider, (BindingProvider) component.deviceSessionManagerProvider, component.appControllerProvider, component.signInManagerProvider, new DefaultBusyStateSource(config, (OnlineStateManager) component.onlineStateManagerProvider.get(), (AccountSupplier) component.accountSupplierProvider.get(), component.channelNavigatorProvider, component.emergencyHandlerProvider), component.plugInNotifications, component.errorReporterProvider, component.binding33Provider, component.buttonKeyDispatcherProvider, component.localizedStringsProvider, component.channelNavigatorProvider, component.binding17Provider, component.pttBusProvider, new ServiceFactory2(component, 174, 1), component.actionSchedulerProvider, component.serviceClientProvider, component.voiceControllerProvider, component.contactManager, component.contactNameFormatterProvider, component.firebaseConfigProvider, component.keyedAnalyticsSinkProvider, component.binding99Provider, component.binding101Provider, component.widgetManagerProvider, appClosedAnalytics, component.languageProvider, component.binding104Provider, component.binding105Provider, paths, strings, Optional.of(component.externalConfigSetupProvider.get()), component.binding110Provider, component.contactNameIndexProvider, new ServiceFactory2(component, 231, 1), () -> new bluetooth.BluetoothInfoLoggingUseCaseImpl(context, logSink, component.buttonRegistryProvider::get), component.binding51Provider, new ServiceFactory2(component, 232, 1), ApplicationComponent.createKeyProfileSelector(component), new ServiceFactory2(component, 234, 1), retention, new ServiceFactory2(component, 235, 1), component.bluetoothManagerProvider, component.messageStoreProvider, component.recentsListProvider, component.binding126Provider);
            }
            case 27:
                return new TimerService();
            case 28:
                return new SystemTimeProvider();
            case 29:
                return new PttKeyProcessorImpl((LogSink) component.logSinkProvider.get(), (ButtonRegistry) component.buttonRegistryProvider.get(), (UiRunner) component.binding22Provider.get());
            case 30:
                // The button registry keeps its buttons in the settings store; the error reporter
                // and the Bluetooth manager (31) are reached through their providers.
                return new ButtonManager((Connection) component.alertConfigProvider.get(), (LogSink) component.logSinkProvider.get(), () -> (ErrorReporter) component.errorReporterProvider.get(), () -> (BluetoothManager2) component.bluetoothManagerProvider.get());
            case 31: {
                // The Bluetooth LE manager: devices that the headset SDK connection handles are
                // left to it, so that connection is its device filter.
                // The connection is the receiver manager (32), one instance for both.
                return new BluetoothController(context(), (ButtonRegistry) component.buttonRegistryProvider.get(), (LogSink) component.logSinkProvider.get(), (ConfigStore) component.alertConfigProvider.get(), component.buttonKeyDispatcherProvider::get, () -> (MeltatiaConnection) component.receiverManagerProvider.get(), (PlaybackBridge) component.playbackBridgeProvider.get());
            }
            case 33: {
                // The player controller (PlayerController) that every reader of this binding
                // casts it to: the audio router. Its device tracker is the disconnect monitor,
                // which alerts through the alert player; USB PTT devices are read through a
                // UsbDeviceReader over the USB manager (197). No class of the tree is a
                // BluetoothPttController yet, so the router finds no headset PTT link (null).
                BluetoothDisconnectMonitor disconnectMonitor = new BluetoothDisconnectMonitor(context(), (ConfigStore) component.alertConfigProvider.get(), (ChatEventListener) component.alertsProvider.get(), (ButtonRegistry) component.buttonRegistryProvider.get(), (AppController) component.appControllerProvider.get(), (LocalizedStrings) component.localizedStringsProvider.get(), ApplicationComponent.createResultCallback2(component), (ClientSession) component.clientSessionProvider.get());
                return new BluetoothAudioRouter(context(), (ConfigStore) component.alertConfigProvider.get(), (LogSink) component.logSinkProvider.get(), (UiRunner) component.binding22Provider.get(), (PlaybackBridge) component.playbackBridgeProvider.get(), (TimeSource) component.timeSourceProvider.get(), component.callMonitorProvider, component.errorReporterProvider, component.pttBusProvider, () -> null, disconnectMonitor, ApplicationComponent.createPttKeyHandler(component), () -> new UsbDeviceReader(new ServiceFactory2(component, 197, 1), (LogSink) component.logSinkProvider.get(), context()), ApplicationComponent.createSilencePlayer(component), ApplicationComponent.createSilencePlayer2(component), new Listener(ScopeUtils.createScope(AppDispatchers.main), AppDispatchers.main));
            }
            case 37: {
                // The contact names of the current account (ContactNameResolver), with full names
                // from the fetched profiles.
                DelegateProvider profiles = new DelegateProvider();
                DelegateProvider.setDelegate(profiles, component.profileStoreProvider);
                return new ContactNameResolver((AccountSupplier) component.accountSupplierProvider.get(), component.localizedStringsProvider, profiles);
            }
            case 38: {
                // Unscoped: every get() hands out a holder of the usable current account, as the
                // account supplier (174) gives it.
                AccountSupplier supplier = new CurrentAccountSupplier(DoubleCheckProvider.lazy(component.accountRegistryProvider));
                ActiveAccountHolder holder = supplier::invoke;
                return holder;
            }
            case 42:
                // The voice controller (VoiceController, MessageManager): it reaches the client
                // session, the power manager and the app controller through their providers.
                return new MessageManagerImpl((LogSink) component.logSinkProvider.get(), (ConfigStore) component.alertConfigProvider.get(), component.clientSessionProvider, component.playbackBridgeProvider, (AccountManager2) component.accountRegistryProvider.get(), (TimeSource) component.timeSourceProvider.get(), component.appControllerProvider,
                        component.historyStoreProvider, component.messageStoreProvider, component.serviceClientProvider, component.taskRunnerProvider, component.binding33Provider,
                        component.appLifecycle, component.alertsProvider, component.cryptoEngineProvider, component.featureMetricsProvider, component.keyedAnalyticsSinkProvider,
                        component.bufferSettingsProvider, component.emergencyHandlerProvider);
            case 45:
                return new OnlineStateManager((LogSink) component.logSinkProvider.get(), (TimeSource) component.timeSourceProvider.get());
            case 46:
                // The diagnostics provider is the error reporter's (DiagnosticsReport).
                return new TaskExecutor((LogSink) component.logSinkProvider.get(), (PlaybackBridge) component.playbackBridgeProvider.get(), (TimeSource) component.timeSourceProvider.get(), component.errorReporterProvider);
            case 51:
                // Unscoped: every get() hands out a new HTTP client.
                return AppProviders.provideClientFactory();
            case 52:
                return AppProviders.provideConfig();
            case 56:
                // Unscoped: every get() hands out a new contact selector (ButtonChannelNavigator)
                // over the alerter and the settings store.
                return new app.contacts.ButtonChannelNavigator(component.alertsProvider, component.alertConfigProvider);
            case 57:
                // The message store of the account's history (MessageStore), with the file that
                // keeps the voice packets of its items and the PTT bus that it tells its changes
                // on. The binding is unscoped and read on each get(), so the component's one store
                // is kept here.
                synchronized (MESSAGE_STORES) {
                    Object store = MESSAGE_STORES.get(component);
                    if (store == null) {
                        store = new app.history3.MessageStoreImpl((LogSink) component.logSinkProvider.get(), new app.history3.MessageStoreDb(context()),
                                new app.history5.CappedFile(new java.io.File(context().getFilesDir(), "messages").getPath() + java.io.File.separator, 0),
                                (app.bus.CodeEventSource) component.pttBusProvider.get(), () -> (app.messages.ServiceClient) component.serviceClientProvider.get());
                        MESSAGE_STORES.put(component, store);
                    }
                    return store;
                }
            case 65:
                return AppProviders.provideStorage();
            case 96:
                return new SharedStateHolder();
            case 98:
                // Builds on the app controller, the error reporter (diagnostics), the power
                // manager and the PTT bus, each through its provider.
                return new AppInitDelayedActions(AppProviders.provideDispatcher(), component.appControllerProvider, component.errorReporterProvider, component.playbackBridgeProvider, component.pttBusProvider);
            case 100:
                return new BluetoothRepository(component.binding33Provider, ScopeUtils.createScope(AppDispatchers.main));
            // 112 to 123: the PTT key handlers of the device families, in the order that
            // KeyProfileSelector takes them.
            case 103:
                // The consumer upsell controller that the application installs once its config hub
                // has started (AppBindings.appClient), or null before that.
                return app.di3.AppBindings.getAppClient();
            case 112:
                return new ISafeKeyIdentifier((TimeSource) component.timeSourceProvider.get());
            case 113:
                return new CatHardwareKeyIdentifier();
            case 114:
                return new InricoHardwareKeyIdentifier();
            case 115:
                return new RuggearKeyHandler();
            case 116:
                // The Syronia SD7 keys: they reach the diagnostics, the contact selector, the
                // crypto engine, the accounts, the customizations, the sign-in state and the names
                // through their providers.
                return new app.buttons.SyroniaKeyHandler((LogSink) component.logSinkProvider.get(), (CodeEventSource) component.pttBusProvider.get(), component.errorReporterProvider::get, component.voiceControllerProvider, component.channelNavigatorProvider::get, (PlaybackBridge) component.playbackBridgeProvider.get(), component.cryptoEngineProvider::get, component.accountRegistryProvider::get, component.binding17Provider::get, component.signInManagerProvider::get, (UiRunner) component.binding22Provider.get(), context(), component.contactNameFormatterProvider::get);
            case 117:
                return new SeuicKeyIdentifier((LogSink) component.logSinkProvider.get());
            case 118:
                // The Sonim keys, whose key codes are kept in the app's key-value storage.
                return new app.buttons.SonimKeyHandler(context(), (LogSink) component.logSinkProvider.get(), (KeyValueStore) component.diagnostics.get(), (ConfigStore) component.alertConfigProvider.get(), component.buttonRegistryProvider, component.pttBusProvider);
            case 119:
                return new UnidenKeyIdentifier();
            case 120:
                return new SpectralinkKeyIdentifier();
            case 121:
                return new ZebraKeyIdentifier();
            case 122:
                // The Telo keys, which cycle through recents, channels and users; the device panel
                // reads its display names as the contact name formatter (37).
                return new app.buttons.TeloKeyHandler(context(), (LogSink) component.logSinkProvider.get(), (ChannelNavigator) component.channelNavigatorProvider.get(), (LocalizedStrings) component.localizedStringsProvider.get(), (UiRunner) component.binding22Provider.get(), (app.inject.Provider2) (app.inject.Provider2<Object>) component.contactNameFormatterProvider::get);
            case 123:
                return new Gen2WaveKeyIdentifier();
            case 131:
                // The client session's transport: each connection loop reads its packets through a
                // new packet parser (132), sealed with the current account's keys.
                return new ServerConnection(component.binding132Provider, component.accountRegistryProvider);
            case 132:
                // Unscoped: every get() hands out a new packet parser (AudioMessage).
                return new PacketParser((LogSink) component.logSinkProvider.get());
            case 137:
                // The settings of each account, kept in the app's key-value storage.
                return new account.AccountSettingsProviderImpl((LogSink) component.logSinkProvider.get(), (KeyValueStore) component.diagnostics.get(), (PlaybackBridge) component.playbackBridgeProvider.get(), (CryptoEngine) component.cryptoEngineProvider.get(), component.accountRegistryProvider);
            case 142:
                // The assisted factory that WorkManager's worker factory map holds for
                // com.seldezo.ui.BootCompletedWorker.
                return new BootCompletedWorkerFactory2(this);
            case 143:
                // The notification action handler is the one that ProxyActivity's call intents go
                // to (callIntents): one instance serves both.
                return component.callIntents.get();
            case 174:
                return new CurrentAccountSupplier(DoubleCheckProvider.lazy(component.accountRegistryProvider));
            case 175:
                // The activity lifecycle tracker reports through the error reporter (diagnostics).
                return new ActivityLifecycleTracker(component.errorReporterProvider);
            case 176:
                return new AccessibilityHelper(context());
            case 177:
                // The emergency manager that activities read; it reports through the analytics
                // sink's bare provider and sends through the message environment.
                return new EmergencyManager((AppController) component.appControllerProvider.get(), (ConfigStore) component.alertConfigProvider.get(), (PermissionsManager) component.binding26Provider.get(), (LogSink) component.logSinkProvider.get(), component.keyedAnalyticsSinkProvider, (ServiceClient) component.serviceClientProvider.get(), (LocalizedStrings) component.localizedStringsProvider.get(), (TimeSource) component.timeSourceProvider.get());
            case 178:
                return new AppInactivityTimer((LogSink) component.logSinkProvider.get(), (ConfigStore) component.alertConfigProvider.get(), (TimeSource) component.timeSourceProvider.get(), (AccountSupplier) component.accountSupplierProvider.get(), (PlaybackBridge) component.playbackBridgeProvider.get(), (AppController) component.appControllerProvider.get(), (SignInManager) component.signInManagerProvider.get());
            case 179:
                return new ServiceConnector((LogSink) component.logSinkProvider.get());
            case 180:
                return new ContactInvitationNotificationManager();
            case 181:
                // Reaches the client session, the PTT bus, the account manager, the crypto engine,
                // the customizations and the invitation notifications through their providers.
                return new ContactActionController(component.clientSessionProvider, component.pttBusProvider, component.accountRegistryProvider, component.cryptoEngineProvider, component.binding17Provider, (AccountSupplier) component.accountSupplierProvider.get(), (ConfigStore) component.alertConfigProvider.get(), component.contactInvitationNotificationManagerProvider);
            case 182:
                return new PhoneCallMonitor(context(), (UiRunner) component.binding22Provider.get(), (LogSink) component.logSinkProvider.get());
            case 183:
                return new SubscriptionAnalytics(component.keyedAnalyticsSinkProvider);
            case 184:
                // The call controller that activities and the service report calls to: it sends
                // the app's state out as broadcasts and reads the busy state as case 16 does.
                return new SdkHelperImpl(context(), (LogSink) component.logSinkProvider.get(), component.binding33Provider, component.localizedStringsProvider, component.channelNavigatorProvider, component.appControllerProvider, (ConfigStore) component.alertConfigProvider.get(), component.binding17Provider, component.pttBusProvider, component.signInManagerProvider, new DefaultBusyStateSource((ConfigStore) component.alertConfigProvider.get(), (OnlineStateManager) component.onlineStateManagerProvider.get(), (AccountSupplier) component.accountSupplierProvider.get(), component.channelNavigatorProvider, component.emergencyHandlerProvider), (AccountSupplier) component.accountSupplierProvider.get(), (AccountManager2) component.accountRegistryProvider.get(), (ActionScheduler) component.actionSchedulerProvider.get(), component.serviceClientProvider, component.voiceControllerProvider, component.contactManager, component.contactNameFormatterProvider);
            case 185:
                // The contact list that the contact screens show; the action handler redraws it.
                return new ContactSourceImpl();
            case 186:
                // The admin console's benefit states, fetched over the HTTP client factory (51).
                return new AdminConsoleStateRepository(component.binding51Provider, AppDispatchers.main, (LogSink) component.logSinkProvider.get(), (CryptoEngine) component.cryptoEngineProvider.get(), (AccountManager2) component.accountRegistryProvider.get());
            case 187:
                return new FavoritesManager((LogSink) component.logSinkProvider.get(), (ConfigStore) component.alertConfigProvider.get(), (CodeEventSource) component.pttBusProvider.get(), (ConfigHub) component.firebaseConfigProvider.get(), (AccountManager2) component.accountRegistryProvider.get(), (ClientSession) component.clientSessionProvider.get(), component.keyedAnalyticsSinkProvider);
            case 188:
                return new SsoCustomTabsController(context(), (LogSink) component.logSinkProvider.get(), (PlaybackBridge) component.playbackBridgeProvider.get());
            case 189:
                return new MessageSpanFormatter(context());
            case 190:
                // Looks transcriptions up through the app controller and the settings store.
                return new TranscriptionLookup(component.appControllerProvider, component.alertConfigProvider);
            case 191:
                // The work-account sign-in flow in custom tabs.
                return new CustomTabsAuthFlow(context(), (LogSink) component.logSinkProvider.get());
            case 192:
                // Counts and follows the sessions of the shared devices.
                return new DeviceSessionManager();
            case 193:
                return new ContactPickerController();
            case 194:
                return new UserCategorizationManagerImpl();
            case 195:
                // The sign-in workflow of a shift's profile update, over the accounts, their
                // customizations and the shift manager.
                return new app.session3.ItemFactory((AccountManager2) component.accountRegistryProvider.get(), (app.ui.CustomizationProvider) component.binding17Provider.get(), (app.shifts2.ShiftManager) component.shiftManagerProvider.get());
            case 196:
                // Unscoped: every get() hands out a new player of the alert files, each with a new
                // WAV decoder.
                return new WaveAudioPlayer(context(), (TimeSource) component.timeSourceProvider.get(), () -> new WaveFileImpl());
            case 197:
                return context().getSystemService(UsbManager.class);
            case 198:
                // Unscoped: every voice command session hears the user through a new VoxDetector,
                // which alerts through the alert player.
                return new VoxDetector((LogSink) component.logSinkProvider.get(), (TimeSource) component.timeSourceProvider.get(), (VoiceController) component.voiceControllerProvider.get(), (PlayerController) component.binding33Provider.get(), (ChatEventListener) component.alertsProvider.get(), (ConfigStore) component.alertConfigProvider.get());
            case 199:
                // Unscoped: every language model download gets a new downloader over the HTTP
                // client factory (51).
                return new HttpFileDownloader(component.binding51Provider);
            case 200:
                // Unscoped: every get() hands out a new text-to-speech engine, which reports on the
                // main dispatcher.
                return new TtsEngine(context(), AppDispatchers.main);
            // 231 to 235: the bare factories that MainAppController and AccountSessionController are
            // handed; each get() reads the binding again.
            case 231:
                // A new avatar renderer on each get().
                return component.avatarRendererProvider.get();
            case 232:
                // The USB button receiver: attaching and detaching drive the app's USB PTT reader.
                return new com.seldezo.core.usb.UsbReceiver(usb.UsbEventCallback.Companion.of(usbReader(component)));
            case 233:
                // The inactivity timer (178), the one that the application holds.
                return component.inactivityTimer.get();
            case 234:
                // The service controller (179): the same ServiceConnector on every get().
                return component.serviceController.get();
            case 235:
                // A new holder of the logger on each get(): the status request reports through it.
                return new app.session.ConversationHolder((LogSink) component.logSinkProvider.get());
            case 26:
                // The permissions manager; the permissions asked for are kept in the app's
                // key-value storage.
                return new app.ui.PermissionManager(() -> new app.settings.PermissionSettings(context(), (KeyValueStore) component.diagnostics.get()));
            case 32:
                // The receiver manager that the application registers its receivers with: the
                // headset SDK connection, which the Bluetooth LE manager (31) takes as its device
                // filter.
                return new MeltatiaConnection(context(), component.buttonKeyDispatcherProvider, component.buttonRegistryProvider::get, (UiRunner) component.binding22Provider.get(), (LogSink) component.logSinkProvider.get(), component.binding26Provider, component.appControllerProvider, component.binding33Provider);
            case 43: {
                // The service client (ServiceClient): the session messenger over the client
                // session; its session state reads the accounts, the sign-in state and the
                // foreground tracker through their providers; the plug-in host takes its events and
                // the channel navigator its contact selections.
                LogSink logSink = (LogSink) component.logSinkProvider.get();
                ConfigStore config = (ConfigStore) component.alertConfigProvider.get();
                app.session3.ServiceContext sessionState = new app.session3.ServiceContext(logSink, (CodeEventSource) component.pttBusProvider.get(), (OnlineStateManager) component.onlineStateManagerProvider.get(), component.taskRunnerProvider, component.accountRegistryProvider, component.signInManagerProvider, component.appLifecycle, component.pttBusProvider);
                BindingProvider<AppClosedAnalytics> appClosedAnalytics = DoubleCheckProvider.provider(() -> new ForegroundSessionTracker(component.keyedAnalyticsSinkProvider, component.appLifecycle));
                app.contacts.NavigatorContactHelper contactHelper = new app.contacts.NavigatorContactHelper(() -> (ChannelNavigator) component.channelNavigatorProvider.get());
                app.di3.CallAlertFilter callAlertFilter = new app.di3.CallAlertFilterImpl();
                app.session.ChannelDisconnectManager disconnects = new app.session.ChannelDisconnectManager(logSink, () -> ((TimeSource) component.timeSourceProvider.get()).now(), component.playbackBridgeProvider::get, component.contactManager::get, component.emergencyHandlerProvider::get);
                return new app.messaging.SessionMessenger(config, (CryptoEngine) component.cryptoEngineProvider.get(), (TimeSource) component.timeSourceProvider.get(), sessionState, () -> (VoiceController) component.voiceControllerProvider.get(), () -> (AppController) component.appControllerProvider.get(), () -> (CodeEventSource) component.pttBusProvider.get(), () -> (ClientSession) component.clientSessionProvider.get(), () -> (app.plugins.PluginRegistry) component.plugInHostProvider.get(), () -> (PermissionsManager) component.binding26Provider.get(), appClosedAnalytics::get, (AccountManager2) component.accountRegistryProvider.get(), () -> contactHelper, () -> (PlaybackBridge) component.playbackBridgeProvider.get(), () -> (app.history.HistoryStore) component.historyStoreProvider.get(), () -> (app.signin.SignInManager2) component.signInManagerProvider.get(), new DefaultBusyStateSource(config, (OnlineStateManager) component.onlineStateManagerProvider.get(), (AccountSupplier) component.accountSupplierProvider.get(), component.channelNavigatorProvider, component.emergencyHandlerProvider), () -> (OnlineStateManager) component.onlineStateManagerProvider.get(), () -> callAlertFilter, () -> (app.lifecycle.AppLifecycleMonitor) component.appLifecycle.get(), () -> (ButtonRegistry) component.buttonRegistryProvider.get(), () -> (app.ui.Alerter) component.alertsProvider.get(), () -> (app.analytics.KeyedAnalyticsSink) component.keyedAnalyticsSinkProvider.get(), () -> disconnects, () -> (app.emergency.EmergencyHandler) component.emergencyHandlerProvider.get(), () -> (app.contacts.ContactManager) component.contactManager.get(), (app.analytics.PttButtonListener) component.pttButtonListenerProvider.get());
            }
            case 48:
                // The plug-in host (PlugInHost, read as the lock states too): it starts the plug-ins
                // in the plug-in environment (49) and collects their flows on the main dispatcher.
                return new app.plugins.PlugInHost(() -> (app.plugins2.PlugInEnvironment) component.plugInEnvironmentProvider.get(), AppDispatchers.main);
            case 49: {
                // The plug-in environment; its notifications (the preferences) are the plug-in
                // notification manager built with it, its views are inflated with the app's strings.
                app.plugins2.PlugInNotifications notifications = new app.plugins2.PlugInNotifications();
                return new app.plugins.PlugInEnvironmentImpl(() -> (ClientSession) component.clientSessionProvider.get(), () -> (app.plugins2.PlugInActivityLauncher) component.plugInHostProvider.get(), () -> notifications, () -> (app.session2.SessionState) component.serviceClientProvider.get(), ApplicationComponent.createPttButtons(component), component.binding51Provider, () -> (CodeEventSource) component.pttBusProvider.get(), component.keyedAnalyticsSinkProvider, (app.shifts2.ShiftManager) component.shiftManagerProvider.get(), (SignInManager) component.signInManagerProvider.get(), (VoiceController) component.voiceControllerProvider.get(), new app.ui.LocalizedViewInflater(), (UiRunner) component.binding22Provider.get(), component.accountRegistryProvider);
            }
            case 64:
                // The codec factory that the message factory takes lazily: the component's one
                // (bufferSettingsProvider).
                return component.bufferSettingsProvider.get();
            default:
                return getSingletonB(component);
        }
    }

    /** Bindings of the application component, continued (ids 70 to 123). */
    private Object getSingletonB(ApplicationComponent component) {
        switch (id) {
            case 75:
                // The MDM app config (AccountService) that AppConfigReceiver and the app services
                // read: it keeps the manual config in the settings store, signs its account in
                // through the accounts and the sign-in manager, and names it after the
                // customizations (17).
                return new app.core.MdmAppConfig(context(), app.geom.DebugLog.INSTANCE, component.alertConfigProvider::get, component.accountRegistryProvider::get, new app.account3.AccountStateAction(), component.signInManagerProvider::get, component.binding17Provider::get);
            // 76 to 79 are the app services' (24) providers of the default contact tracker, the
            // headset SDK connection and the two store billing clients.
            case 76:
                // The default contact tracker is the component's one (defaultContactTrackerProvider).
                return component.defaultContactTrackerProvider.get();
            case 77:
                // The headset SDK connection (MeltatiaConnection, a BluetoothController): the
                // receiver manager (32), that the Bluetooth LE manager (31) leaves its devices to.
                return component.receiverManagerProvider.get();
            case 78:
                // The store billing client that the debug menu and the plan screens read as
                // BillingApi: the component's one BillingManager (billingApiProvider).
                return component.billingApiProvider.get();
            case 79:
                return new app.di3.IapSeldezoWorkClientImpl();
            case 86:
                // The message notification manager (ContactItemListener) that the fallback
                // handler (88) reports dismissed notifications to: the component's one
                // MessageNotificationCenter (notificationCenterProvider).
                return component.notificationCenterProvider.get();
            case 87:
                // Unscoped: a new avatar renderer on each get(), as 231 gives it.
                return component.avatarRendererProvider.get();
            case 88:
                // The fallback handler of NotificationIconReceiver: a tapped notification opens
                // the app controller's screen, a dismissed one is reported to the message
                // notifications and posted on the PTT bus.
                return new app.notifications.NotificationActionHandler(context(), DoubleCheckProvider.lazy(component.notificationCenterProvider), DoubleCheckProvider.lazy(component.appControllerProvider), DoubleCheckProvider.lazy(component.pttBusProvider));
            case 99:
                // Unscoped: a new Bluetooth discovery receiver on each get(), over the Bluetooth
                // repository (100), as the main controller (23) registers it.
                return new BluetoothDiscoveryReceiver(ApplicationComponent.createBluetoothDeviceFoundHandler(component), ApplicationComponent.createAudioStopAction(component), ApplicationComponent.createClearPairingStateAction(component), ApplicationComponent.createBluetoothUnbondReasonHandler(component), (ConfigStore) component.alertConfigProvider.get(), AppProviders.provideScope());
            case 101:
                // Unscoped: a new receiver of the adapter's connection state on each get(); a
                // connect or disconnect goes to the Zebra TC22 handling over the audio router (33)
                // and the headset SDK connection (77).
                return new com.seldezo.platform.BluetoothConnectionStateReceiver(new bluetooth.BluetoothConnectionStateHandlerImpl(new app.bluetooth.ZebraTc22Handler(component.binding33Provider, component.binding77Provider::get, (CodeEventSource) component.pttBusProvider.get(), (LogSink) component.logSinkProvider.get(), new app.buttons.ButtonDeviceSettings() {})), AppDispatchers.main);
            case 102:
                // The widget manager that MainAppController starts and the widget provider and
                // activities read is the one WidgetUpdater of the home screen widgets.
                return component.contactCacheProvider.get();
            case 104:
                // The USB read (ReadUsbUseCase): the component's one USB PTT reader, which the USB
                // receiver (232) drives too.
                return usbReader(component);
            case 105:
                // Unscoped: a new dispatch set-up on each get(): it registers the channel
                // notifications of the dispatch calls, as the main controller (23) starts it.
                return new app.dispatch3.NotificationRegistrar(component.clientSessionProvider::get, component.serviceClientProvider::get, (app.lifecycle.AppLifecycleMonitor) component.appLifecycle.get(), (CodeEventSource) component.pttBusProvider.get(), (app.calls2.CallEventListener) component.callDispatcherProvider.get(), new app.dispatch3.ChannelNotificationManager(component.plugInNotifications::get, (ContactNameFormatter) component.contactNameFormatterProvider.get(), (LocalizedStrings) component.localizedStringsProvider.get(), component.avatarRendererProvider.get(), (ConfigStore) component.alertConfigProvider.get(), (app.lifecycle.AppLifecycleMonitor) component.appLifecycle.get(), (UiManager) component.appControllerProvider.get(), (AccountSupplier) component.accountSupplierProvider.get()));
            case 110:
                // Unscoped: a new message image loader (ContactMessageSender) on each get(), which
                // sends over the client session and the HTTP client factory (51).
                return new app.messaging.ContactMessageSender(() -> (net.Client) component.clientSessionProvider.get(), component.binding51Provider, component.contactManager::get);
            case 111:
                // The account's upsell tags (UpsellTagManager) are the contact index's
                // (contactNameIndexProvider).
                return component.contactNameIndexProvider.get();
            default:
                return getSingletonC(component);
        }
    }

    /** Bindings of the application component, continued (ids 124 and up). */
    private Object getSingletonC(ApplicationComponent component) {
        switch (id) {
            // 124 to 126 are MainAppController's last bare providers, after the key identifiers
            // (112 to 123): svcWrapperProvider, bluetoothLeListProvider, settingsSetupUseCaseProvider.
            case 124:
                // Unscoped: the service controller that Svc and the connection handlers sign in
                // through; every get() reads the one ServiceConnector (179).
                return component.serviceController.get();
            case 125:
                // Unscoped: every get() hands out a new ConversationHolder, the logger of the
                // status request that MainAppController sends.
                return new app.session.ConversationHolder((LogSink) component.logSinkProvider.get());
            case 126: {
                // Unscoped: the settings setup that runs once the app is ready; it moves the alert
                // sounds of older versions into the sounds folder (127), once.
                alerts.SoundStore soundStore = (alerts.SoundStore) component.soundStoreProvider.get();
                settings.SettingsSetupUseCase setup = soundStore::migrateSettings;
                return setup;
            }
            case 127:
                // The sounds folder of the notification settings (SoundStore), under the app's
                // paths; it keeps the sound settings in the settings store.
                return new alerts.SoundStoreImpl((UiRunner) component.binding22Provider.get(), context(), new FilePaths(context()), (PlaybackBridge) component.playbackBridgeProvider.get(), (KeyValueStore) component.diagnostics.get(), (ConfigStore) component.alertConfigProvider.get());
            case 128:
                // Unscoped: a new profile picture cache on each get(); the app controller's small
                // and large picture managers are its two scoped wrappers.
                return new ProfilePictureManager(64);
            case 129:
                // The app controller's cache of the crosslink pictures.
                return new CrosslinkPictureManager(32);
            // 133 and 134: the client session's (13) supernode client and server link, the
            // providers that follow its transport (131); the component's own fields build them once.
            case 133:
                return component.supernodeClientProvider.get();
            case 134:
                return component.serverApiProvider.get();
            // 138 to 140: the emergency handler's (0) last providers, the location tracker of each
            // send, with the shared location updates that it needs, and the emergency UI helper.
            case 138:
                // Unscoped: a new LocationTracker over the location updates (139) on each get().
                return component.locationRequester.get();
            case 139:
                return component.locationService.get();
            case 140:
                // The emergency manager of the activities (177), as case 0 hands it to the handler.
                return component.messageEnvironment.get();
            case 141:
                // The start after boot that BootCompletedReceiver and BootCompletedWorker share; it
                // signs in through the sign-in manager and runs the delayed start-up actions (98).
                return new BootCompletedHelper(context(), (LogSink) component.logSinkProvider.get(), (SignInManager) component.signInManagerProvider.get(), (KeyValueStore) component.diagnostics.get(), (ConfigStore) component.alertConfigProvider.get(), (ActionScheduler) component.actionSchedulerProvider.get());
            case 145:
                // The intro flow of the active account (PromptProvider) that DeepLinkHandler is
                // handed: the component's prompt provider, a new one on each get().
                return component.promptProvider.get();
            case 236:
                // The shift manager that the MDM sign-in of the chat session hands to its sign-in
                // request (SsoSessionState) as this provider.
                return component.shiftManagerProvider.get();
            default:
                throw new AssertionError(id);
        }
    }

    /** The message store (binding 57) of each application component. */
    private static final java.util.Map<ApplicationComponent, Object> MESSAGE_STORES = new java.util.WeakHashMap<>();

    /**
     * The USB PTT reader (a UsbPttReader over a UsbDeviceReader) of each application component:
     * the USB receiver (232) and the start-up read of the main controller drive the same one.
     */
    private static final java.util.Map<ApplicationComponent, usb.UsbPttReader> USB_READERS = new java.util.WeakHashMap<>();

    private usb.UsbPttReader usbReader(ApplicationComponent component) {
        synchronized (USB_READERS) {
            usb.UsbPttReader reader = USB_READERS.get(component);
            if (reader == null) {
                LogSink logger = (LogSink) component.logSinkProvider.get();
                reader = new usb.UsbPttReader(new UsbDeviceReader(new ServiceFactory2(component, 197, 1), logger, context()), logger, (app.account2.ButtonKeyDispatcher) component.buttonKeyDispatcherProvider.get(), kotlinx.coroutines.Dispatchers.getIO(), component.buttonRegistryProvider);
                USB_READERS.put(component, reader);
            }
            return reader;
        }
    }

    /** Fails for a binding that no class of the app provides yet. */
    static <T> T unbound(String type) {
        throw new IllegalStateException("No " + type + " is bound");
    }

    /** The application context, checked before it is handed on. */
    private Context context() {
        Context context = container.appModule.context;
        NullCheck.checkNotNull(context);
        return context;
    }
}
