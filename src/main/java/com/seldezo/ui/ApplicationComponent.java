package com.seldezo.ui;

import android.content.Context;
import android.content.Intent;

import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.seldezo.platform.PowerOffReceiver;
import com.seldezo.platform.buttons.HeadsetButtonReceiver;
import com.seldezo.ui.adminconsolebanner.BralaLiaSettingsActivity;
import com.seldezo.ui.iap.view.IapManageActivity;
import com.seldezo.ui.notifications.NotificationIconReceiver;

import accounts2.AccountToggleCondition;
import app.account3.AccountCallback;
import app.account3.AuthFlow;
import app.adminconsole.AdminConsoleStates;
import app.favorites.FavoritesHandler;
import app.sso.SsoController;
import app.account3.AccountCurrentHandler;
import app.account3.AccountImporter;
import accounts.AccountRegistry;
import app.account3.AccountSettingsProvider;
import app.account3.AccountStateAction;
import accounts.ActiveAccountHolder;
import app.account3.ImportHandler;
import adminconsole.SettingsBannerItem;
import app.actions.CallMonitor;
import app.analytics.AppEventTracker;
import app.analytics.GroupBillingListener;
import app.analytics.KeyedAnalyticsSink;
import app.analytics.SignUpScreenTracker;
import audio.SilencePlayer;
import audio.SilencePlayer2;
import app.audio.analytics.BluetoothAnalyticsReporter;
import blocked.ChannelManager;
import app.bluetooth.AudioStopAction;
import app.bluetooth.BluetoothDeviceFoundHandler;
import app.bluetooth.BluetoothManager2;
import app.bluetooth.BluetoothRepository;
import app.bluetooth.BluetoothUnbondReasonHandler;
import app.bluetooth.ClearPairingStateAction;
import buttons.BlacklistInricoB01Processor;
import app.buttons.CodaIntentProcessor;
import app.buttons.KeyProfileSelector;
import app.buttons.PlantronicsIntentProcessor;
import app.buttons.VendorIntentProcessor;
import app.result.ResultCallback2;
import app.channels.ChannelManagementRepository;
import checks.NullCheck;
import app.clock.TimeSource;
import app.clock.UiRunner;
import app.core.LocationTracker;
import app.location.LocationService;
import app.location.LocationTrackerFactory;
import app.location2.ContactLocationTracker;
import app.location2.LocationProvider;
import app.account3.AccountManager2;
import app.account3.AccountSupplier;
import app.accessibility.AccessibilityStatus;
import app.lifecycle.AppLifecycleMonitor;
import components.ComponentBuilder;
import components.ComponentBuilderEntry;
import app.compose.Formatter2;
import app.compose.SharedStateHolder;
import app.compose.SwitchLambda;
import config.AlertConfig;
import app.dispatch2.ConfigHub;
import app.dispatch2.ConfigStore;
import app.dispatch2.FirebaseFlags;
import app.dispatch2.SourcedEntry;
import app.contacts.photo.ContactPhotoSource;
import app.contacts.ChannelNavigator;
import app.contacts.ContactManager;
import app.contacts.ContactRepositoryProvider;
import app.contacts.ContactSource;
import app.contacts.EmergencyContactFilter;
import app.contacts.GroupPredicate;
import app.crypto.CryptoEngine;
import app.iap2.BillingApi;
import app.analytics.MessagePinAnalytics;
import app.analytics.MessagePinListener;
import app.analytics.SurveyAnalytics;
import app.analytics.SurveyListener;
import app.analytics.PttButtonListener;
import app.analytics.PttTransmissionFailureTracker;
import session.QueueManager;
import sort.PinHandler;
import sort.PinManager;
import historycleanup.HistoryCleaner;
import app.iap2.BillingManager;
import kotlinx.coroutines.Dispatchers;
import app.deeplink.DeepLinkHandler;
import app.di.BindingProvider;
import app.di.DelegateProvider;
import app.di.DoubleCheckProvider;
import app.di.SingleCheckProvider;
import app.emergency.EmergencyHandler;
import account.FunctionAdapter;
import app.history3.HistorySources;
import app.history3.MessageStore;
import app.history3.TranscriptionResolver;
import app.history3.UpsellAnalytics;
import app.history.HistoryStore;
import app.photo.ImageUtils;
import app.invite3.InviteClient;
import app.ui2.InviteSender;
import app.json.SharedJsonSerializer;
import app.account2.ButtonKeyDispatcher;
import app.account2.ButtonRegistry;
import app.listener2.RetryListener;
import app.localization.LocalizedStrings;
import app.messages.ServiceClient;
import app.messages.VoiceController;
import app.messaging.MessageFactory;
import app.net.ClientSession;
import app.net.ServerApi;
import core.Core;
import core.PlayServices;
import app.ui.FileAndPreferencesStorage;
import app.ui.KeyValueStore;
import network2.NetworkSessionFactory;
import app.ui.viewmodels.NotificationSettingsEnvironmentImpl;
import app.plugins2.PlugInEnvironment;
import app.plugins2.PlugInHost;
import app.profile.AvatarRenderer;
import app.profile2.EnvironmentProfileFactory;
import app.profile2.ProfileUpdater;
import app.di3.AppProviders;
import app.bus.CodeEventSource;
import app.bus.PttBus;
import app.purchase.InAppPurchaseOption;
import scope.AppDispatchers;
import scope.ScopeUtils;
import app.ui.AccountService;
import app.ui.AppController;
import app.ui.CallController;
import app.ui.ContactNameFormatter;
import app.ui.CustomizationProvider;
import app.ui.ErrorReporter;
import app.ui.LogSink;
import app.ui.OnlineStateManager;
import app.ui.PermissionsManager;
import app.ui.PlaybackBridge;
import app.ui.PttButtons;
import app.ui.SignInManager;
import app.ui.TaskRunner;
import ads.attribution.AnalyticsSetup;
import alerts.SoundStore;
import app.core.EmergencyManager;
import app.jobs.PushController;
import app.notifications.NotificationActionHandler2;
import app.notifications.NotificationsHolder;
import app.session5.CallManager;
import app.ui.DefaultBusyStateSource;
import androidx.work.WorkManager;
import plugins.PlugInRegistry;
import app.core.FileStream;
import app.core.SessionStateHolder;

import contactpicker.ContactPicker;
import onboarding.UserCategoryStore;
import queue.DeviceSessionManager;
import verification.PhoneVerification;

import java.util.Map;
import java.util.Set;

/**
 * Application-wide object graph. Each binding sits in a final field as a provider. The constructor
 * only wires providers together and never calls get() on any of them, so nothing is built while
 * the component is still being assembled. The methods below the constructor resolve bindings on
 * demand.
 */
public final class ApplicationComponent extends ApplicationComponentBase
    implements dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    SeldezoActivity.ActivityComponent {
  /**
   * Holds the application Context. Every method that reads appModule.context checks it for null
   * first.
   */
  public final ContactPhotoSource appModule;

  public final BindingProvider<LogSink> logSinkProvider;

  public final BindingProvider imageCacheAProvider;

  public final BindingProvider imageCacheBProvider;

  public final BindingProvider binding7Provider;

  public final BindingProvider binding8Provider;

  public final BindingProvider alertConfigProvider;

  public final BindingProvider binding10Provider;

  public final BindingProvider<CryptoEngine> cryptoEngineProvider;

  public final BindingProvider pttBusProvider;

  public final DelegateProvider accountRegistryProvider;

  public final BindingProvider binding17Provider;

  public final DelegateProvider appControllerProvider;

  public final ServiceFactory2 binding21Provider;

  public final BindingProvider binding25Provider;

  public final DelegateProvider localizedStringsProvider;

  public final BindingProvider binding26Provider;

  public final BindingProvider<PlaybackBridge> playbackBridgeProvider;

  public final DelegateProvider binding22Provider;

  public final DelegateProvider errorReporterProvider;

  public final BindingProvider<TimeSource> timeSourceProvider;

  public final DelegateProvider buttonRegistryProvider;

  public final DelegateProvider buttonKeyDispatcherProvider;

  public final BindingProvider binding34Provider;

  public final DelegateProvider bluetoothManagerProvider;

  public final ServiceFactory2 activeAccountHolderProvider;

  public final BindingProvider binding40Provider;

  public final BindingProvider binding39Provider;

  public final BindingProvider<ContactNameFormatter> contactNameFormatterProvider;

  public final DelegateProvider binding33Provider;

  public final ServiceFactory2 binding41Provider;

  public final DelegateProvider clientSessionProvider;

  public final BindingProvider<OnlineStateManager> onlineStateManagerProvider;

  public final BindingProvider<TaskRunner> taskRunnerProvider;

  public final DelegateProvider signInManagerProvider;

  public final BindingProvider binding47Provider;

  public final BindingProvider binding44Provider;

  public final DelegateProvider voiceControllerProvider;

  public final DelegateProvider plugInHostProvider;

  public final BindingProvider binding50Provider;

  public final ServiceFactory2 binding51Provider;

  public final ServiceFactory2 keyedAnalyticsSinkProvider;

  public final DelegateProvider emergencyHandlerProvider;

  public final DelegateProvider binding53Provider;

  public final ServiceFactory2 binding54Provider;

  public final DelegateProvider historyStoreProvider;

  public final DelegateProvider binding36Provider;

  public final ServiceFactory2 channelNavigatorProvider;

  public final BindingProvider binding55Provider;

  public final ServiceFactory2 messageStoreProvider;

  public final DelegateProvider contactRepositoryProviderProvider;

  public final DelegateProvider serviceClientProvider;

  public final BindingProvider<PlugInEnvironment> plugInEnvironmentProvider;

  public final BindingProvider binding58Provider;

  public final ServiceFactory2 binding59Provider;

  public final BindingProvider binding60Provider;

  public final DelegateProvider binding12Provider;

  public final BindingProvider binding61Provider;

  public final BindingProvider binding62Provider;

  public final ServiceFactory2 binding63Provider;

  public final ServiceFactory2 firebaseConfigProvider;

  public final BindingProvider binding64Provider;

  public final ServiceFactory2 binding66Provider;

  public final ServiceFactory2 binding68Provider;

  public final ServiceFactory2 binding67Provider;

  public final BindingProvider binding35Provider;

  public final ServiceFactory2 binding70Provider;

  public final BindingProvider binding69Provider;

  public final BindingProvider receiverManagerProvider;

  public final ServiceFactory2 binding71Provider;

  public final ServiceFactory2 binding74Provider;

  public final BindingProvider binding73Provider;

  public final BindingProvider binding72Provider;

  public final BindingProvider<AccountService> accountServiceProvider;

  public final BindingProvider binding76Provider;

  public final BindingProvider binding77Provider;

  public final BindingProvider binding78Provider;

  public final BindingProvider binding79Provider;

  public final BindingProvider binding24Provider;

  public final BindingProvider binding82Provider;

  public final BindingProvider binding83Provider;

  public final BindingProvider binding84Provider;

  public final BindingProvider binding85Provider;

  public final ServiceFactory2 binding87Provider;

  public final DelegateProvider binding86Provider;

  public final BindingProvider fallbackHandlerProvider;

  public final BindingProvider binding89Provider;

  public final BindingProvider binding91Provider;

  public final ServiceFactory2 binding90Provider;

  public final BindingProvider binding92Provider;

  public final BindingProvider binding93Provider;

  public final BindingProvider binding94Provider;

  public final BindingProvider binding95Provider;

  public final BindingProvider<SharedStateHolder> sharedStateHolderProvider;

  public final BindingProvider binding81Provider;

  public final BindingProvider binding80Provider;

  public final BindingProvider binding97Provider;

  public final ServiceFactory2 actionSchedulerProvider;

  public final BindingProvider<BluetoothRepository> bluetoothRepositoryProvider;

  public final ServiceFactory2 binding99Provider;

  public final ServiceFactory2 binding101Provider;

  public final BindingProvider widgetManagerProvider;

  public final ServiceFactory2 languageProvider;

  public final BindingProvider binding104Provider;

  public final BindingProvider binding107Provider;

  public final DelegateProvider scopedBinding106Provider;

  public final BindingProvider binding109Provider;

  public final BindingProvider binding108Provider;

  public final ServiceFactory2 binding106Provider;

  public final ServiceFactory2 binding105Provider;

  public final ServiceFactory2 binding110Provider;

  public final ServiceFactory2 binding111Provider;

  public final BindingProvider binding112Provider;

  public final BindingProvider binding113Provider;

  public final BindingProvider binding114Provider;

  public final BindingProvider binding115Provider;

  public final BindingProvider binding116Provider;

  public final BindingProvider binding117Provider;

  public final BindingProvider binding118Provider;

  public final BindingProvider binding119Provider;

  public final BindingProvider binding120Provider;

  public final BindingProvider binding121Provider;

  public final ServiceFactory2 binding122Provider;

  public final BindingProvider scopedBinding122Provider;

  public final BindingProvider binding123Provider;

  public final ServiceFactory2 binding124Provider;

  public final ServiceFactory2 binding125Provider;

  public final BindingProvider<SoundStore> soundStoreProvider;

  public final ServiceFactory2 binding126Provider;

  public final BindingProvider screenLifecycleProvider;

  public final ServiceFactory2 binding128Provider;

  public final BindingProvider scopedBinding128Provider;

  public final BindingProvider otherScopedBinding128Provider;

  public final BindingProvider binding129Provider;

  public final BindingProvider binding130Provider;

  public final BindingProvider binding14Provider;

  public final ServiceFactory2 binding132Provider;

  public final BindingProvider binding131Provider;

  public final BindingProvider binding133Provider;

  public final BindingProvider binding134Provider;

  public final BindingProvider binding135Provider;

  public final BindingProvider binding136Provider;

  public final BindingProvider accountSettingsProviderProvider;

  public final BindingProvider binding139Provider;

  public final ServiceFactory2 binding138Provider;

  public final ServiceFactory2 binding140Provider;

  public final BindingProvider bootCompletedHelperProvider;

  public final BindingProvider bootCompletedWorkerFactoryProvider;

  public final BindingProvider notificationIntentHandlerProvider;

  public final BindingProvider binding144Provider;

  public final ServiceFactory2 binding145Provider;

  public final BindingProvider binding146Provider;

  public final BindingProvider binding147Provider;

  public final ServiceFactory2 binding148Provider;

  public final ServiceFactory2 binding149Provider;

  public final BindingProvider binding151Provider;

  public final ServiceFactory2 binding152Provider;

  public final BindingProvider binding150Provider;

  public final BindingProvider binding153Provider;

  public final BindingProvider binding154Provider;

  public final BindingProvider binding155Provider;

  public final ServiceFactory2 binding156Provider;

  public final BindingProvider binding157Provider;

  public final BindingProvider binding158Provider;

  public final ServiceFactory2 binding159Provider;

  public final ServiceFactory2 binding160Provider;

  public final ServiceFactory2 binding161Provider;

  public final BindingProvider binding162Provider;

  public final ServiceFactory2 binding163Provider;

  public final ServiceFactory2 binding164Provider;

  public final BindingProvider binding165Provider;

  public final BindingProvider binding166Provider;

  public final BindingProvider binding167Provider;

  public final BindingProvider binding168Provider;

  public final BindingProvider binding169Provider;

  public final BindingProvider binding170Provider;

  public final BindingProvider binding171Provider;

  public final ServiceFactory2 binding172Provider;

  public final BindingProvider scopedBinding172Provider;

  public final ServiceFactory2 binding173Provider;

  public final BindingProvider<AccountSupplier> accountSupplierProvider;

  public final BindingProvider<AppLifecycleMonitor> appLifecycle;

  public final BindingProvider<AccessibilityStatus> accessibilityState;

  public final BindingProvider<EmergencyManager> messageEnvironment;

  public final BindingProvider<AppInactivityTimer> inactivityTimer;

  public final BindingProvider<ServiceController> serviceController;

  public final BindingProvider contactInvitationNotificationManagerProvider;

  public final BindingProvider<ContactManager> contactManager;

  /** Same as contactManager. */
  public final BindingProvider<ContactManager> contactManagerProvider;

  public final BindingProvider<CallMonitor> callMonitorProvider;

  /** Unscoped: each get() builds a new listener over the analytics sink's provider. */
  public final BindingProvider<GroupBillingListener> groupBillingListenerProvider;

  /** The call controller (SdkHelperImpl), built once. */
  public final BindingProvider<CallController> uiStatus;

  /** The contact list that the contact screens show (a ContactSourceImpl), built once. */
  public final BindingProvider<ContactSource> contactSourceProvider;

  /** The admin console's benefit states (an AdminConsoleStateRepository), built once. */
  public final BindingProvider<AdminConsoleStates> adminConsoleStatesProvider;

  /** The favorites (a FavoritesManager), built once. */
  public final BindingProvider<FavoritesHandler> favoritesHandlerProvider;

  /** The single sign-on custom tabs (an SsoCustomTabsController), built once. */
  public final BindingProvider<SsoController> ssoControllerProvider;

  /** The formatter of message text (a MessageSpanFormatter), built once. */
  public final BindingProvider<TextFormatter> textFormatterProvider;

  /** The transcription lookup of the history (a TranscriptionLookup), built once. */
  public final BindingProvider<TranscriptionResolver> transcriptionResolverProvider;

  /** The work-account sign-in flow (a CustomTabsAuthFlow), built once. */
  public final BindingProvider<AuthFlow> authFlowProvider;

  /** The sessions of the shared devices (a DeviceSessionManager), built once. */
  public final BindingProvider<DeviceSessionManager> deviceSessionManagerProvider;

  /** The contact picker that the contact screens star and pick through, built once. */
  public final BindingProvider<ContactPicker> starringInfoProvider;

  /** The user's category from the onboarding questions, built once. */
  public final BindingProvider<UserCategoryStore> userCategoryStoreProvider;

  /**
   * The phone verification that a channel may require before the user speaks or sends. No module
   * of this build binds one, so the optional binding is absent and get() gives null: the screens'
   * showPhoneVerificationRequired shows nothing when it is null.
   */
  public final BindingProvider<PhoneVerification> navigator = () -> null;

  // The names below are the ones that the activity, fragment, service and view injectors read;
  // each is the same provider object as the field named beside it.

  /** Same as alertConfigProvider. */
  public final BindingProvider<ConfigStore> configStore;

  /** Same as alertConfigProvider. */
  public final BindingProvider<ConfigStore> configStoreProvider;

  /** Same as binding22Provider. */
  public final BindingProvider<UiRunner> uiRunner;

  /** Same as binding22Provider. */
  public final BindingProvider<UiRunner> uiRunnerProvider;

  /** Same as timeSourceProvider. */
  public final BindingProvider<TimeSource> clockProvider;

  /** Same as timeSourceProvider. */
  public final BindingProvider<TimeSource> timeProvider;

  /** Same as logSinkProvider. */
  public final BindingProvider<LogSink> loggerProvider;

  /** Same as localizedStringsProvider. */
  public final BindingProvider<LocalizedStrings> stringsProvider;

  /** Same as firebaseConfigProvider. */
  public final BindingProvider<ConfigHub> configHubProvider;

  /** Same as contactNameFormatterProvider. */
  public final BindingProvider<ContactNameFormatter> nameFormatterProvider;

  /** Same as binding33Provider. */
  public final BindingProvider audioManager;

  /** Same as binding26Provider. */
  public final BindingProvider<PermissionsManager> permissionsManagerProvider;

  /**
   * Same as binding51Provider, the HTTP client factory: the repositories that take it as their
   * first argument (ChannelManagementRepository, NetworkUsersAmountLoader) send through it.
   */
  public final ServiceFactory2 analyticsProvider;

  /** Same as keyedAnalyticsSinkProvider; a different binding from analyticsProvider. */
  public final BindingProvider<KeyedAnalyticsSink> analytics;

  /** Same as keyedAnalyticsSinkProvider. */
  public final ServiceFactory2 analyticsSinkProvider;

  /** Same as binding17Provider. */
  public final BindingProvider customizationsProvider;

  /** Same as accountRegistryProvider. */
  public final BindingProvider<AccountManager2> accountManagerProvider;

  /** Same as accountRegistryProvider. */
  public final BindingProvider<AccountManager2> accountRepositoryProvider;

  /**
   * Same as messageStoreProvider: the message store that history is loaded from, under the name
   * that the activities' loaderProvider (and HistoryPlayer's) reads it by.
   */
  public final ServiceFactory2 loaderProvider;

  /**
   * Same as contactManager: the screens check through the activity's sessionProvider whether a
   * message may be sent to a contact (LocationActivity's canSend).
   */
  public final BindingProvider<ContactManager> lockProvider;

  /**
   * Same as languageProvider, the consumer upsell's promo view (the ConsumerUpsellController that
   * the application installs, or null): the sign-in, welcome and upsell screens read it as their PromoView.
   */
  public final ServiceFactory2 resetContext;

  /**
   * Same as fallbackHandlerProvider (the NotificationActionHandler): ProxyActivity hands it the
   * notification intents that its call-intent handler did not take.
   */
  public final BindingProvider intentHandler;

  /** Same as signInManagerProvider: the sign-in screens read the login state from it. */
  public final DelegateProvider loginState;

  /** Same as messageEnvironment: the emergency state that the main screen follows. */
  public final BindingProvider<EmergencyManager> emergencyManager;

  /** Same as screenLifecycleProvider: the app's main controller (MainAppController, bound as ScreenLifecycle). */
  public final BindingProvider mainController;

  /** Same as keyedAnalyticsSinkProvider: the main screen reports its events to the analytics sink. */
  public final BindingProvider<AppEventTracker> eventTracker;

  /** Same as locationRequester: the main screen's location tracker (a LocationTracker per get()). */
  public final BindingProvider<ContactLocationTracker> locationTracker;

  /** Same as appLifecycle: the main screen follows the app's foreground and background state. */
  public final BindingProvider<AppLifecycleMonitor> appStateMonitor;

  /** Same as binding17Provider: the customizations that each call's analytics reporter reads (SessionFactory). */
  public final BindingProvider taskCallbackProvider;

  /** Same as voiceControllerProvider: the message manager that the dispatch screens read as VoiceController. */
  public final DelegateProvider dispatchServiceProvider;

  /** Same as alertsProvider: the alerter (AlertPlayer) of the dispatch calls. */
  public final BindingProvider<AlertPlayer> dispatchHelperProvider;

  /** A new lookup of each channel's call analytics reporter (SessionFactory) on every get(). */
  public final BindingProvider<app.calls.ChannelLookup> channelLookupProvider = () -> createChannelLookup(this);

  /** A new Haptics (the app's vibrator) on each get(), as the alert player takes it; the overlay releases it. */
  public final BindingProvider<Haptics> vibratorProvider = () -> new Haptics(this.self.appModule.context);

  /** Same as keyedAnalyticsSinkProvider: the overlay service reports its events through it. */
  public final ServiceFactory2 dndMonitorProvider;

  /**
   * The dispatch plug-in (CallDispatcher, the call event listener that ends and leaves the calls)
   * that the dispatch API reaches through this delegate; its target (createCallDispatcher, built
   * once) is set in the constructor.
   */
  public final DelegateProvider callDispatcherProvider = new DelegateProvider();

  /** The dispatch API (DispatchController) over the signed-in session, built once. */
  public final BindingProvider<app.calls2.DispatchCallApi> dispatchCallApiProvider = DoubleCheckProvider.provider(() -> createDispatchController(this));

  /** The store's billing (a BillingManager over the HTTP client factory), built once. */
  public final BindingProvider<BillingApi> billingApiProvider = DoubleCheckProvider.provider(() -> new BillingManager(
      this.self.appModule.context, (LogSink) this.self.logSinkProvider.get(), (CryptoEngine) this.self.cryptoEngineProvider.get(),
      (AccountManager2) this.self.accountRegistryProvider.get(), Dispatchers.getIO(), this.self.binding51Provider));

  /**
   * The history retention cleaner (HistoryCleaner over the message store and the history store),
   * built once: it subscribes to the PTT bus when it is made.
   */
  public final BindingProvider<HistoryCleaner> historyRetention = DoubleCheckProvider.provider(() -> new HistoryCleaner(
      (LogSink) this.self.logSinkProvider.get(), (AccountManager2) this.self.accountRegistryProvider.get(), this.self.messageStoreProvider,
      this.self.historyStoreProvider, (PlaybackBridge) this.self.playbackBridgeProvider.get(), this.self.pttBusProvider));

  /** What the location screen draws its map pins with; each get() builds a new MapIconResolver. */
  public final BindingProvider<MapIconResolver> mapContext = () -> new MapIconResolver(this.self.appModule.context,
      (LogSink) this.self.logSinkProvider.get(), (LocalizedStrings) this.self.localizedStringsProvider.get(),
      (ContactNameFormatter) this.self.contactNameFormatterProvider.get(), (ConfigStore) this.self.alertConfigProvider.get(),
      (ConfigStore) this.self.alertConfigProvider.get());

  /**
   * The prompts that the intro flow shows the active account (an ActivePromptProvider over the
   * remote flags, the link-invite check and the console-login check); each get() builds one.
   */
  public final BindingProvider<app.prompts.PromptProvider> promptProvider = () -> new app.prompts.ActivePromptProvider(
      (AccountSupplier) this.self.accountSupplierProvider.get(), (SignInManager) this.self.signInManagerProvider.get(),
      (ConfigHub) this.self.configHubProvider.get(), (PermissionsManager) this.self.permissionsManagerProvider.get(),
      (UserCategoryStore) this.self.userCategoryStoreProvider.get(),
      new app.prompts.DeferredValueSupplier((AccountManager2) this.self.accountRegistryProvider.get(), FirebaseFlags.INSTANCE,
          (SignInManager) this.self.signInManagerProvider.get()),
      new app.prompts.DeferredValueSupplier((ConfigHub) this.self.configHubProvider.get(),
          (AccountManager2) this.self.accountRegistryProvider.get(), (SignInManager) this.self.signInManagerProvider.get()));

  /** The HTTP clients that the invite links are fetched with; each get() hands out a new one, as binding 51 does. */
  public final app.inject.Provider2<app.net.HttpClient> inviteApiProvider = () -> (app.net.HttpClient) this.self.binding51Provider.get();

  /** Sends the active account's status again through the sign-in manager; each get() builds one. */
  public final BindingProvider<app.account3.VoidSupplier> voidSupplierProvider = () -> new app.account3.SendActiveAccountStatusUpdateUseCaseImpl(
      (SignInManager) this.self.signInManagerProvider.get());

  /** The work-domain (GalroVan) trial and sign-up API (a TrialService over the invite HTTP clients), built once. */
  public final BindingProvider<app.trial.GalroVanApi> galroVanApiProvider = DoubleCheckProvider.provider(() -> new app.trial.TrialService(
      this.self.inviteApiProvider, Dispatchers.getIO(), (LogSink) this.self.logSinkProvider.get(),
      (CryptoEngine) this.self.cryptoEngineProvider.get(), (AccountManager2) this.self.accountRegistryProvider.get()));

  /** The history settings' name for the retention cleaner: the same provider as historyRetention. */
  public final BindingProvider<HistoryCleaner> retentionSettingsProvider = historyRetention;

  /**
   * The history retention settings (a HistoryRetentionModelImpl over the cleaner, the message
   * store, the service client, the permissions and the settings host); each get() builds one.
   */
  public final BindingProvider<app.history2.HistoryRetentionModel> retentionModelProvider = () -> new app.history2.HistoryRetentionModelImpl(
      this.self.retentionSettingsProvider, this.self.messageStoreProvider, this.self.serviceClientProvider, this.self.permissionsManagerProvider,
      settingsHost());

  /**
   * The channel model that the contact list and the main menu read lazily: whether the channels
   * tab offers channel creation (a new ChannelAvailabilityGateImpl per get(), as channelResolver()).
   */
  public final BindingProvider<audio.ChannelManager> channelModelProvider = () -> channelResolver();

  /**
   * The running client session (ClientSession), under the name that the contact list and the main
   * menu view models take it by: they follow the client and act through it.
   */
  public final BindingProvider<ClientSession> delegateProvider = () -> (ClientSession) this.self.clientSessionProvider.get();

  /**
   * The running client service (app.session.ChatSession), built once over the component's
   * providers; its sessionProvider is the signed-in network session (clientSessionProvider). The
   * settings of images (8), locations (512) and texts (4096) are both the roster's capabilities and
   * the switches of the matching contact flags; the contact updates go to the app controller's
   * picture caches. Its store is the session database (sessionStorageProvider), its event handler
   * hands the session's events to the main controller (sessionEventHandlerProvider), the phone call
   * monitor tells it whether a call is active, a channel whose flags changed goes to the voice
   * controller (as ContactTask hands it there), and the MDM sign-in reads the shift manager (236).
   */
  public final BindingProvider<app.session.ChatSession> chatSessionProvider = DoubleCheckProvider.provider(() -> createChatSession(this.self));

  /** The chat session's store: the session database in the app's database folder; built once. */
  public final BindingProvider<app.session.SessionStorage> sessionStorageProvider = DoubleCheckProvider.provider(() -> new app.session.SessionDatabase(this.self.appModule.context));

  /** The chat session's event handler: it hands the session's events to the main controller (23); built once. */
  public final BindingProvider<app.session.SessionEventHandler> sessionEventHandlerProvider = DoubleCheckProvider.provider(
      () -> new app.session.SessionEventRelay((app.ui.EventListener) this.self.screenLifecycleProvider.get()));

  private static app.session.ChatSession createChatSession(ApplicationComponent component) {
    ConfigStore config = (ConfigStore) component.alertConfigProvider.get();
    LogSink logSink = (LogSink) component.logSinkProvider.get();
    UiRunner uiRunner = (UiRunner) component.binding22Provider.get();
    app.ui.AppController appController = (app.ui.AppController) component.appControllerProvider.get();
    VoiceController voice = (VoiceController) component.voiceControllerProvider.get();
    return new app.session.ChatSession((OnlineStateManager) component.onlineStateManagerProvider.get(), logSink, component.delegateProvider, (AccountManager2) component.accountRegistryProvider.get(),
        new app.channel.ContactList(logSink, ((ContactManager) component.contactManager.get()).getChannelList(), (ContactNameFormatter) component.contactNameFormatterProvider.get()),
        voice, config, (UiRunner) component.taskRunnerProvider.get(), uiRunner, (EmergencyHandler) component.emergencyHandlerProvider.get(), component.playbackBridgeProvider,
        component.playbackBridgeProvider, component.contactNameIndexProvider, component.serviceClientProvider, component.keyedAnalyticsSinkProvider, component.shiftManagerProvider, component.signInManagerProvider,
        component.clientSessionProvider, component.plugInHostProvider, () -> new ServiceFactory2(component, 236, 1), component.profileStoreProvider, component.sessionStorageProvider,
        component.contactManager, component.sessionEventHandlerProvider, uiRunner, (HistoryStore) component.historyStoreProvider.get(), component.defaultContactTrackerProvider.get(),
        config.getAllowImageMessage(), config.getAllowTextMessage(), config.getEnableSendLocation(), config.getAutostart(), config.getAllowImageMessage(), config.getEnableSendLocation(), config.getAllowTextMessage(),
        appController.getFileStore(), appController.getTalkStore(), component.playbackBridgeProvider, () -> (app.calls.MessageEventConsumer) ((CallMonitor) component.callMonitorProvider.get())::isActive, new queue.MessageBuffer(component.pttBusProvider::get),
        (app.ui.ChatEventListener) component.alertsProvider.get(), voice::updateChannel);
  }


  /** The host of message composing: the service client that sends the composed texts and media. */
  public final BindingProvider<ServiceClient> messageComposeHostProvider = () -> (ServiceClient) this.self.serviceClientProvider.get();

  /** The settings that the contact list reads (the config store: allowChannels, contactListEntry). */
  public final ConfigStore contactListSettings() {
    return configStoreSource(this).get();
  }

  /** The view models' name for the presenter config: the customizations (binding 17). */
  public static BindingProvider<CustomizationProvider> presenterConfigSource(ApplicationComponent component) {
    return appCustomizationSource(component);
  }

  /** The view models' name for delegateProvider, the running client session. */
  public static BindingProvider<ClientSession> delegateSource(ApplicationComponent component) {
    return component.delegateProvider;
  }

  /** The manager of the external PTT controllers (buttons and accessories): the button registry (binding 30). */
  public static ButtonRegistry externalControllersManager(ApplicationComponent component) {
    return (ButtonRegistry) component.buttonRegistryProvider.get();
  }

  /** The analytics of pinned messages over the keyed analytics sink; each get() builds one. */
  public final BindingProvider<MessagePinListener> messagePinListenerProvider = () -> new MessagePinAnalytics(this.self.keyedAnalyticsSinkProvider);

  /** The pinned messages of the conversations, kept in the application's scope; built once. */
  public final BindingProvider<PinHandler> pinHandlerProvider = DoubleCheckProvider.provider(() -> new PinManager(AppProviders.provideScope()));

  /** The analytics of the onboarding survey over the keyed analytics sink; each get() builds one. */
  public final BindingProvider<SurveyListener> surveyListenerProvider = () -> new SurveyAnalytics(this.self.keyedAnalyticsSinkProvider);

  /** The queue of pending session work that the contacts view model is handed; built once. */
  public final BindingProvider<QueueManager> queueManagerProvider = DoubleCheckProvider.provider(() -> new QueueManager());

  /** User names with their volume, as the PTT buttons screen shows them; built once. */
  public final BindingProvider<UserTextFormatter> messageTextFormatterProvider = DoubleCheckProvider.provider(() -> new UserVolumeNameFormatter(
      this.self.appModule.context, (ContactNameFormatter) this.self.contactNameFormatterProvider.get(), (LocalizedStrings) this.self.localizedStringsProvider.get()));

  /**
   * The analytics of PTT presses and failed transmissions (PttTransmissionFailureTracker), built
   * once: it keeps the last press until a failure uses it.
   */
  public final BindingProvider<PttButtonListener> pttButtonListenerProvider = DoubleCheckProvider.provider(() -> new PttTransmissionFailureTracker(
      this.self.keyedAnalyticsSinkProvider, (TimeSource) this.self.timeSourceProvider.get(), (CallMonitor) this.self.callMonitorProvider.get()));

  /**
   * The PTT button handler (app.headset.PttButtonHandler), built once: the button listener that
   * the add-PTT-button screen registers beside itself. Its bridges serve the running chat session
   * (d0_2.h), which the app's start sets to this component's session; a handler built before then
   * takes that same session.
   */
  public final BindingProvider<app.headset.PttButtonHandler> pttButtonHandlerProvider = DoubleCheckProvider.provider(() -> {
    if (kotlin.reflect.d0_2.h == null) {
      kotlin.reflect.d0_2.h = this.self.chatSessionProvider.get();
    }
    return new app.headset.PttButtonHandler(this.self.createRadioRouter(), this.self.messageManagerProvider,
        () -> (ServiceClient) this.self.serviceClientProvider.get(), (CallMonitor) this.self.callMonitorProvider.get(),
        this.self.pttButtonListenerProvider.get(), () -> (app.ui.ChatEventListener) this.self.alertsProvider.get(),
        new app.headset.HeadsetKeyFilter((AppLifecycleMonitor) this.self.appLifecycle.get()), this.self.channelNavigatorProvider);
  });

  /**
   * The emergency handler, as the PTT buttons screen reads it through this binding (its buttons
   * list builds the emergency devices of the buttons while the handler has an emergency contact).
   */
  public final BindingProvider<EmergencyHandler> pttButtons = () -> (EmergencyHandler) this.self.emergencyHandlerProvider.get();

  /**
   * The push notifications (a PushTokenManager, or a NoOpPushConfig where push cannot run), built
   * once as AppProviders.createPushNotifications chooses.
   */
  public final BindingProvider<PushController> pushNotifications = DoubleCheckProvider.provider(() -> AppProviders.createPushNotifications(
      (ConfigStore) this.self.alertConfigProvider.get(), (LogSink) this.self.logSinkProvider.get()));

  /** The pending requests that the notifications screen lists, kept for the app; built once. */
  public final BindingProvider<NotificationsHolder> notificationCenter = DoubleCheckProvider.provider(() -> new NotificationsHolder());

  /** The external config's host (sessionsetup.SessionFactory binds it as the ObserverHost); built once. */
  public final BindingProvider<app.flags.ObserverHost> externalConfigSetupProvider = DoubleCheckProvider.provider(() -> new app.config.ExternalConfigHolder());

  /** The most recent contact, which the recents overlay follows; built once. */
  public final BindingProvider<app.contacts.RecentContactImpl> recentContact = DoubleCheckProvider.provider(() -> new app.contacts.RecentContactImpl((app.bus.CodeEventSource) this.self.pttBusProvider.get()));

  /** The plug-ins that have been registered, found by type, beside the plug-in host; built once. */
  public final BindingProvider<PlugInRegistry> plugInRegistry = DoubleCheckProvider.provider(() -> new PlugInRegistry(() -> this.self.plugInHostProvider.get()));

  /** The calls that the main screen lists and plays (a CallManager), built once. */
  public final BindingProvider<CallManager> callManager = DoubleCheckProvider.provider(() -> new CallManager());

  /** Prepares the maps library for the location screens; built once. */
  public final BindingProvider<MapEngine> mapEngine = DoubleCheckProvider.provider(() -> new MapEngine(this.self.appModule.context));

  /** The app's WorkManager, which runs the workers that the worker factory map below builds. */
  public final BindingProvider<WorkManager> workManager = () -> WorkManager.getInstance(this.self.appModule.context);

  /**
   * The handler of the call and talk actions of the notifications that ProxyActivity receives,
   * built once over the same providers that the rest of the component hands out.
   */
  public final BindingProvider<NotificationActionHandler2> callIntents = DoubleCheckProvider.provider(() -> new NotificationActionHandler2(
      this.self.appModule.context, (LogSink) this.self.logSinkProvider.get(), (SignInManager) this.self.signInManagerProvider.get(),
      this.self.appControllerProvider::get,
      new DefaultBusyStateSource((ConfigStore) this.self.alertConfigProvider.get(), (OnlineStateManager) this.self.onlineStateManagerProvider.get(),
          (AccountSupplier) this.self.accountSupplierProvider.get(), this.self.channelNavigatorProvider, this.self.emergencyHandlerProvider),
      this.self.keyedAnalyticsSinkProvider::get, this.self.channelNavigatorProvider::get, this.self.voiceControllerProvider::get,
      this.self.accountSupplierProvider::get));

  /**
   * The app's key-value storage (files and preferences, as AppBindings binds KeyValueStore), built
   * once; the diagnostic info screen is handed it.
   */
  public final BindingProvider<KeyValueStore> diagnostics = DoubleCheckProvider.provider(() -> new FileAndPreferencesStorage(
      this.self.appModule.context, (LogSink) this.self.logSinkProvider.get()));

  /** The login and API server link of the client session, as the sign-up screen reaches it. */
  public final BindingProvider<ServerApi> introFlow = () -> ((ClientSession) this.self.clientSessionProvider.get()).getServerApi();

  /**
   * The client session's link to its login and API server, built once: the session hands it out as
   * getServerApi().
   */
  public final BindingProvider<ServerApi> serverApiProvider = DoubleCheckProvider.provider(() -> new app.net.ServerApiImpl(
      this.self.clientSessionProvider, (LogSink) this.self.logSinkProvider.get()));

  /**
   * The supernode client that keeps the client session's supernodes, keys and session flags, built
   * once: status updates reach the service client and the codec factory, the connection quality is
   * the session's own monitor, and the parallel-connect flags come from the remote config hub.
   */
  public final BindingProvider<app.session.SupernodeClient> supernodeClientProvider = DoubleCheckProvider.provider(() -> new app.session.SupernodeClient(
      this.self.clientSessionProvider, this.self.serviceClientProvider, this.self.bufferSettingsProvider,
      () -> ((ClientSession) this.self.clientSessionProvider.get()).getQosMonitor(), this.self.firebaseConfigProvider, this.self.logSinkProvider,
      this.self.keyedAnalyticsSinkProvider));

  /**
   * The recents list, built once: its settings come from the settings store, the contacts from each
   * account's contact repository, the channel read times from the accounts' settings, and it stores
   * its entries in the app's key-value storage under keys hashed with the crypto engine.
   */
  public final BindingProvider<com.seldezo.client.recents.RecentsList> recentsListProvider = DoubleCheckProvider.provider(() -> {
    com.seldezo.client.recents.RecentsList recents = new com.seldezo.client.recents.RecentsList(
      new settings.ConfigStoreAppConfig((ConfigStore) this.self.alertConfigProvider.get()),
      new app.contacts.ContactListProviderImpl((ContactRepositoryProvider) this.self.contactRepositoryProviderProvider.get()),
      new accounts.AccountReadStates((AccountManager2) this.self.accountRegistryProvider.get()),
      () -> (persistence.KeyValueStorage) this.self.diagnostics.get(), this.self.cryptoEngineProvider, this.self.logSinkProvider);
    // The list's observer stores each change, so the next start loads what the user saw.
    recents.attachObserver(new com.seldezo.client.recents.RecentsSaver(recents));
    return recents;
  });

  /**
   * The profiles fetched in this run (a ProfileStore), built once: the app controller hands it out
   * as its temporary profile cache, and the contact name formatter reads full names from it.
   */
  public final BindingProvider<app.profile.ProfileStore> profileStoreProvider = DoubleCheckProvider.provider(() -> new app.profile.ProfileStore());

  /**
   * The blocked users and the upsell tags of the contacts (a ContactNameIndex), built once: the
   * accounts reset it as their ContactBlocklist, and the start-up steps read it as the
   * UpsellTagManager.
   */
  public final BindingProvider<app.contacts.ContactNameIndex> contactNameIndexProvider = DoubleCheckProvider.provider(() -> new app.contacts.ContactNameIndex());

  /** The recents list of the client session's account: it is loaded for the current account each time it is handed out. */
  public final BindingProvider<com.seldezo.client.recents.RecentsList> sessionRecentsProvider = () -> {
    com.seldezo.client.recents.RecentsList recents = this.self.recentsListProvider.get();
    recents.loadAccount(((AccountManager2) this.self.accountRegistryProvider.get()).getCurrent());
    return recents;
  };

  /**
   * The adhoc groups' service (an AdhocController over the client session, the history store, the
   * contact names and the task runner; the service client's listener hears group changes), built
   * once: the adhoc screens create groups and add users through it.
   */
  public final BindingProvider<app.contacts.AdhocService> apiClient = DoubleCheckProvider.provider(() -> new app.session.AdhocController(
      (LogSink) this.self.logSinkProvider.get(), ((ServiceClient) this.self.serviceClientProvider.get()).getSettings(),
      this.self.clientSessionProvider, this.self.historyStoreProvider, this.self.contactNameFormatterProvider, this.self.taskRunnerProvider,
      this.self.voiceControllerProvider, (OnlineStateManager) this.self.onlineStateManagerProvider.get()));

  /** The plug-ins' notifications, as the plug-in environment hands them out; read on every get(). */
  public final BindingProvider<app.plugins2.NotificationFactory> plugInNotifications = () -> ((PlugInEnvironment) this.self.plugInEnvironmentProvider.get()).getPreferences();

  /** The store's billing as the view models hold it: the same BillingManager as billingApiProvider. */
  public final BindingProvider<billing.BillingService> billingServiceProvider = () -> (billing.BillingService) this.self.billingApiProvider.get();

  /** The client's connection status that the view models hold: the online state manager (binding 45). */
  public final BindingProvider<client.ClientStatus> clientStatusProvider = () -> (client.ClientStatus) this.self.onlineStateManagerProvider.get();

  /** Whether Google Play services can be used on this device (the device's own answer). */
  public final BindingProvider<PlayServices> playServices = () -> new Core.Device(this.self.appModule.context);

  /** Avatar images of contacts for one screen (an AvatarImageManager); each get() builds a new one. */
  public final BindingProvider<AvatarRenderer> avatarRendererProvider = () -> new AvatarImageManager((AccountSupplier) this.self.accountSupplierProvider.get());

  /** The location updates that the app's trackers share (a LocationService over play services trackers); built once. */
  public final BindingProvider<LocationProvider> locationService = DoubleCheckProvider.provider(() -> new LocationService(new LocationTrackerFactory()));

  /**
   * Finds the location that a screen sends to a contact (a LocationTracker over the shared
   * location updates); each get() builds a new one.
   */
  public final BindingProvider<ContactLocationTracker> locationRequester = () -> new LocationTracker(
      (LocationProvider) this.self.locationService.get(), (LogSink) this.self.logSinkProvider.get(),
      DoubleCheckProvider.lazy(this.self.accountRegistryProvider), (UiRunner) this.self.binding22Provider.get());

  /** The default contact that PTT talks to, with its policy lock (a DefaultContactTrackerImpl), built once. */
  public final BindingProvider<app.contacts.DefaultContactTracker> defaultContactTrackerProvider = DoubleCheckProvider.provider(
      () -> new app.contacts.DefaultContactTrackerImpl(new app.contacts.ContactManager2(this.self.accountManagerProvider, () -> (CodeEventSource) this.self.pttBusProvider.get())));

  /**
   * The shifts of the shared devices (app.chat.filter.ShiftManager), built once: it starts, pauses
   * and ends the signed-in user's shift, with the sign-in workflow of binding 195 for the profile.
   */
  public final BindingProvider<app.chat.filter.ShiftManager> shiftServiceProvider = DoubleCheckProvider.provider(
      () -> new app.chat.filter.ShiftManager((ConfigStore) this.self.alertConfigProvider.get(),
          (AccountManager2) this.self.accountRegistryProvider.get(), (EmergencyHandler) this.self.emergencyHandlerProvider.get(),
          (SignInManager) this.self.signInManagerProvider.get(), (UiRunner) this.self.binding22Provider.get(),
          (PlaybackBridge) this.self.playbackBridgeProvider.get(), new ServiceFactory2(this, 195, 1),
          new app.listener2.StatusListener(), (CodeEventSource) this.self.pttBusProvider.get(),
          (HistoryStore) this.self.historyStoreProvider.get(), this.self.apiClient, this.self.messageStoreProvider, createProfileUpdater(this),
          this.self.keyedAnalyticsSinkProvider, createNetworkSessionFactory(this), (ServiceClient) this.self.serviceClientProvider.get(),
          AppProviders.provideScope()));

  /** The shift manager that the screens and the overlay hold (a ShiftManagerImpl over the shift service), built once. */
  public final BindingProvider<app.shifts2.ShiftManager> shiftManagerProvider = DoubleCheckProvider.provider(
      () -> new app.shifts2.ShiftManagerImpl((app.chat.filter.ShiftManager) this.self.shiftServiceProvider.get()));

  /**
   * The overlay over other apps (an OverlayManager over the shift manager and the app controller),
   * built once: the service and the overlay service hold it as their ContactCallController, and the
   * behavior settings read it as their presence source.
   */
  public final BindingProvider<app.calls3.ContactCallController> overlayManagerProvider = DoubleCheckProvider.provider(() -> {
    DelegateProvider shifts = new DelegateProvider();
    DelegateProvider.setDelegate(shifts, this.self.shiftManagerProvider);
    return new overlay.OverlayManager(this.self.appModule.context, (AccountManager2) this.self.accountRegistryProvider.get(),
        (ConfigStore) this.self.alertConfigProvider.get(), (LogSink) this.self.logSinkProvider.get(),
        (LocalizedStrings) this.self.localizedStringsProvider.get(), shifts, this.self.appControllerProvider,
        () -> (PermissionsManager) this.self.permissionsManagerProvider.get(), (CodeEventSource) this.self.pttBusProvider.get());
  });

  /** The main menu's model of the users nearby, built once. */
  public final BindingProvider<location.NearbyModel> nearbyModelProvider = DoubleCheckProvider.provider(() -> new location.NearbyModel());

  /** The main menu's model of the device location, built once. */
  public final BindingProvider<location.LocationModel> locationModelProvider = DoubleCheckProvider.provider(() -> new location.LocationModel());

  /** The behavior settings' name for the overlay manager: the same provider. */
  public final BindingProvider<app.calls3.ContactCallController> presenceSourceProvider = overlayManagerProvider;

  /**
   * The alert player (AlertPlayer), built once: the chat event listener and alerter that plays the
   * alert sounds. Quiet mode follows the stream of the player controller (binding33Provider), the
   * vibrator is a new Haptics per get(), and each alert file plays through a new WaveAudioPlayer
   * (196).
   */
  public final BindingProvider<AlertPlayer> alertsProvider = DoubleCheckProvider.provider(() -> new AlertPlayer(
      this.self.appModule.context, (LogSink) this.self.logSinkProvider.get(), (ConfigStore) this.self.alertConfigProvider.get(),
      (TimeSource) this.self.timeSourceProvider.get(), createNotificationToaster(this),
      () -> new app.actions.StreamQuietMode(this.self.appModule.context, this.self.binding33Provider),
      () -> (audio.PlayerController) this.self.binding33Provider.get(), () -> (CallMonitor) this.self.callMonitorProvider.get(),
      () -> new Haptics(this.self.appModule.context), () -> (VoiceController) this.self.voiceControllerProvider.get(),
      new ServiceFactory2(this, 196, 1), () -> (ContactNameFormatter) this.self.contactNameFormatterProvider.get()));

  /** The PTT buttons screen's name for the alerter: the same provider as alertsProvider. */
  public final BindingProvider<AlertPlayer> transmitStateProvider = alertsProvider;

  /**
   * The codec factory (CodecFactory), built once: encoders attach to the client session, the
   * route is read from the player controller, the mute state from the service client and the
   * network readiness from the remote config hub.
   */
  public final BindingProvider<app.audio2.CodecFactory> bufferSettingsProvider = DoubleCheckProvider.provider(() -> new app.audio2.CodecFactory(
      this.self.appModule.context, (LogSink) this.self.logSinkProvider.get(), (ConfigStore) this.self.alertConfigProvider.get(),
      this.self.clientSessionProvider, () -> new audio.PlayerRouteMonitor(this.self.binding33Provider), this.self.serviceClientProvider,
      this.self.firebaseConfigProvider));

  /**
   * The speech engine of the voice commands (SpeechRecognizer), built once: it loads its language
   * model on the IO dispatcher from the app's files folder, downloads a missing one through a new
   * HttpFileDownloader (199) and posts its states on the main dispatcher.
   */
  public final BindingProvider<app.core2.SpeechEngine> speechEngineProvider = DoubleCheckProvider.provider(() -> new app.core2.SpeechRecognizer(
      Dispatchers.getMain(), Dispatchers.getIO(), (LogSink) this.self.logSinkProvider.get(), (TimeSource) this.self.timeSourceProvider.get(),
      new app.ui.FilePaths(this.self.appModule.context), new ServiceFactory2(this, 199, 1)));

  /**
   * The voice commands' model loader (SpeechManager), built once on the main dispatcher: it
   * transcribes through the speech engine, hears each session through a new VoxDetector (198) and
   * acts through the voice controller, the channel navigator, the app controller, the emergency
   * handler, the history store and the alert player.
   */
  public final BindingProvider<app.core2.SpeechManager> modelLoaderProvider = DoubleCheckProvider.provider(() -> new app.core2.SpeechManager(
      (LogSink) this.self.logSinkProvider.get(), this.self.speechEngineProvider, (LocalizedStrings) this.self.localizedStringsProvider.get(),
      (TimeSource) this.self.timeSourceProvider.get(), this.self.voiceControllerProvider, this.self.channelNavigatorProvider,
      this.self.appControllerProvider, this.self.emergencyHandlerProvider, this.self.historyStoreProvider, this.self.alertsProvider,
      new ServiceFactory2(this, 198, 1), Dispatchers.getMain()));

  /**
   * Whether voice commands are available to the current account (VoiceStateSource), built once: the
   * service loads the model loader while they are.
   */
  public final BindingProvider<app.core2.VoiceStateSource> voiceStateSourceProvider = DoubleCheckProvider.provider(() -> new app.core2.VoiceStateSource(
      (AccountSupplier) this.self.accountSupplierProvider.get(), (ConfigStore) this.self.alertConfigProvider.get(),
      (CodeEventSource) this.self.pttBusProvider.get(), (ConfigHub) this.self.configHubProvider.get(), Dispatchers.getMain()));

  /**
   * The history's message player (HistoryPlayer), built once, as one message plays at a time: text
   * is spoken by a text-to-speech engine (200), audio is decoded by the codec factory's players on
   * the player controller's route from the message store, each at the playback gain that the
   * service client keeps for the message's speaker.
   */
  public final BindingProvider<app.history5.HistoryPlayer> messagePlayerProvider = DoubleCheckProvider.provider(() -> new app.history5.HistoryPlayer(
      (LogSink) this.self.logSinkProvider.get(), new ServiceFactory2(this, 200, 1), this.self.loaderProvider, this.self.binding33Provider,
      this.self.bufferSettingsProvider, name -> ((app.messages.ServiceClient) this.self.serviceClientProvider.get()).getVolume(name == null ? "" : name)));

  /**
   * The feature usage metrics (FeatureMetrics) that sent voice messages report to: each event is
   * posted on the PTT bus, where the service's action handler keeps the counts.
   */
  public final BindingProvider<app.metrics.FeatureMetrics> featureMetricsProvider = () -> event -> ((CodeEventSource) this.self.pttBusProvider.get()).post(event);

  // The providers below are the ones that the service injector (ComponentInjector) reads for the
  // Firebase messaging service, Svc, the overlay service and the client Svc.

  /**
   * The push notification processor (a PushNotificationHandler), built once: message and image
   * pushes go to the message notifications, trial pushes are reported by a TrialEventLogger, and the
   * screens that a push opens are started from the application context.
   */
  public final BindingProvider<app.jobs.NotificationListener> pushNotificationProcessorProvider = DoubleCheckProvider.provider(() -> new app.notifications.PushNotificationHandler(
      this.self.appModule.context, (LogSink) this.self.logSinkProvider.get(), this.self.plugInHostProvider, this.self.notificationCenterProvider,
      this.self.appControllerProvider, this.self.alertConfigProvider, new app.welletix.TrialEventLogger(this.self.keyedAnalyticsSinkProvider),
      () -> (app.notifications.User) () -> this.self.appModule.context, this.self.accountRegistryProvider));

  /** The message notifications of the contacts (a MessageNotificationCenter), built once. */
  public final BindingProvider<app.messages.ContactItemListener> notificationCenterProvider = DoubleCheckProvider.provider(() -> new app.notifications.MessageNotificationCenter(
      this.self.appModule.context, (LogSink) this.self.logSinkProvider.get()));

  /** The account that is signed in now, as the service reads it (a SignedInAccountSource), built once. */
  public final BindingProvider<account2.AccountSource> sessionHolderProvider = DoubleCheckProvider.provider(() -> new account2.SignedInAccountSource(
      this.self.signInManagerProvider, this.self.accountSupplierProvider));

  /**
   * The home screen widgets (WidgetUpdater), built once: they follow the app controller and the PTT
   * bus, pick contacts through the channel navigator, show avatars through the avatar renderer, read
   * their settings from a WidgetSettings and play their error alert through the alert player.
   */
  public final BindingProvider<WidgetUpdater> contactCacheProvider = DoubleCheckProvider.provider(() -> new WidgetUpdater(
      this.self.appModule.context, (LogSink) this.self.logSinkProvider.get(), (PlaybackBridge) this.self.playbackBridgeProvider.get(),
      this.self.appControllerProvider, this.self.pttBusProvider, this.self.channelNavigatorProvider,
      (AccountSupplier) this.self.accountSupplierProvider.get(), this.self.avatarRendererProvider,
      () -> new app.ui.WidgetSettings((SignInManager) this.self.signInManagerProvider.get(), (ConfigStore) this.self.alertConfigProvider.get()),
      this.self.alertsProvider, createImageSendPermissionChecker(this.self), this.self.contactNameFormatterProvider));

  /**
   * The service's media session (a MediaSessionController whose media buttons go to a new
   * PttKeyHandler); its target is set at the end of the constructor and built once.
   */
  public final DelegateProvider mediaSessionProvider = new DelegateProvider();

  /** The voice handling that runs while the service runs: the audio router (binding 33). */
  public final BindingProvider<bluetooth.VoiceManager> voiceManagerProvider = () -> (bluetooth.VoiceManager) this.self.binding33Provider.get();

  /**
   * What the service notification shows (a DefaultNotificationEnvironment over the app controller,
   * the sign-in manager, the busy state and the message notifications' sources), built once.
   */
  public final BindingProvider<app.jobs.NotificationEnvironment> pushChannelProvider = DoubleCheckProvider.provider(() -> new app.jobs.DefaultNotificationEnvironment(
      this.self.appModule.context, new ServiceFactory2(this.self, 231, 1), (ConfigStore) this.self.alertConfigProvider.get(),
      (LocalizedStrings) this.self.localizedStringsProvider.get(), (app.ui.UiManager) this.self.appControllerProvider.get(),
      (SignInManager) this.self.signInManagerProvider.get(), createBusyStateSource(this.self), (AccountSupplier) this.self.accountSupplierProvider.get(),
      (le.e_2) DoubleCheckProvider.lazy(this.self.channelNavigatorProvider), (le.e_2) DoubleCheckProvider.lazy(this.self.serviceClientProvider),
      (le.e_2) DoubleCheckProvider.lazy(this.self.voiceControllerProvider), (le.e_2) DoubleCheckProvider.lazy(this.self.historyStoreProvider),
      (le.e_2) DoubleCheckProvider.lazy(this.self.contactInvitationNotificationManagerProvider), (le.e_2) DoubleCheckProvider.lazy(this.self.accountRegistryProvider),
      (le.e_2) DoubleCheckProvider.lazy(this.self.contactNameFormatterProvider), (NotificationActionHandler2) this.self.callIntents.get()));

  /** The user's status that the service notification follows (a BusyStatusSource over the PTT bus), built once. */
  public final BindingProvider<status.StatusSource> sessionSourceProvider = DoubleCheckProvider.provider(() -> new status.BusyStatusSource(
      createBusyStateSource(this.self), (CodeEventSource) this.self.pttBusProvider.get()));

  /** The handler of the presses and releases that the button key dispatcher passes on while the service runs: the PTT button handler. */
  public final BindingProvider<app.account2.ButtonEventCallback> mediaKeyCallbackProvider = () -> this.self.pttButtonHandlerProvider.get();

  /** The lock states that the service's running state follows (a LockStateFlowHolder over the plug-in host), built once. */
  public final BindingProvider<state.FlowHolder> stateSaverProvider = DoubleCheckProvider.provider(() -> new state.LockStateFlowHolder(
      (lock.LockStateManager) this.self.plugInHostProvider.get()));

  /**
   * Adds the PTT buttons that connect while the service runs and registers the service's media key
   * callbacks (a PttButtonAutoAdder), built once.
   */
  public final BindingProvider<app.account2.CallbackRegistrar> callbackRegistrarProvider = DoubleCheckProvider.provider(() -> new app.account2.PttButtonAutoAdder(
      (LogSink) this.self.logSinkProvider.get(), (ConfigStore) this.self.alertConfigProvider.get(), this.self.buttonRegistryProvider,
      this.self.signInManagerProvider, this.self.binding33Provider, this.self.bluetoothManagerProvider::get, this.self.pttBusProvider::get,
      AppDispatchers.main, this.self.accountRegistryProvider));

  /**
   * Same as appControllerProvider: the app controller (UiManager), which is the service state that
   * the overlay service holds as its uiManager and the connectivity that the messaging service reads.
   */
  public final DelegateProvider serviceStateProvider;

  /** Same as plugInHostProvider: the plug-in host gives the lock states (lock.LockStateManager). */
  public final DelegateProvider lockoutProvider;

  /** Same as alertsProvider: the alert player, which the service cancels as its EmergencyAlertHandler. */
  public final BindingProvider<AlertPlayer> alertProvider;

  /** Same as voiceControllerProvider: the message manager that the overlay service reads as VoiceController. */
  public final DelegateProvider messageManagerProvider;

  /** Same as buttonKeyDispatcherProvider: the key processor of the overlays. */
  public final DelegateProvider mediaKeyProvider;

  /** Same as signInManagerProvider: the overlay service's sign-in manager. */
  public final DelegateProvider deviceManagerProvider;

  /** Same as inactivityTimer: the service cancels the inactivity timer (its ExitHandler) when it ends. */
  public final BindingProvider<AppInactivityTimer> timerProvider;

  /** The client Svc's service controller: a bare factory of binding 234, the same ServiceConnector on every get(). */
  public final ServiceFactory2 clientServiceProvider;

  /** The busy state of the active account, as the service notification reads it; a new one per call. */
  public static DefaultBusyStateSource createBusyStateSource(ApplicationComponent component) {
    return new DefaultBusyStateSource((ConfigStore) component.alertConfigProvider.get(), (OnlineStateManager) component.onlineStateManagerProvider.get(),
        (AccountSupplier) component.accountSupplierProvider.get(), component.channelNavigatorProvider, component.emergencyHandlerProvider);
  }

  /**
   * Set by a field initializer, which Java runs before the constructor body, so self is non-null
   * when the constructor hands it to each ServiceFactory2. The factories hold the component rather
   * than single fields. That is how they can refer to fields assigned later in the constructor.
   */
  public final ApplicationComponent self = this;

  /**
   * Assignment order matters here. A field read by its simple name must already be assigned, and
   * the compiler rejects the constructor otherwise. Examples are setDelegate(binding53Provider,
   * ...) and DoubleCheckProvider.provider(binding106Provider). Reads made through self inside a
   * factory get no such check. So no get() may run on any provider before this constructor
   * returns.
   */
  public ApplicationComponent(ContactPhotoSource appModule) {
    this.appModule = appModule;
    // Delegate providers break dependency cycles; their targets are set once the dependencies exist.
    this.logSinkProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 1, 1));
    // Most bindings take this shape: a ServiceFactory2 for the component and its own number,
    // wrapped by DoubleCheckProvider.provider. Fields are not assigned in numeric order. When
    // moving a line, keep each field paired with its own number.
    this.imageCacheAProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 5, 1));
    this.imageCacheBProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 6, 1));
    this.binding7Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 7, 1));
    this.binding8Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 8, 1));
    this.alertConfigProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 4, 1));
    this.binding10Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 10, 1));
    this.cryptoEngineProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 11, 1));
    this.pttBusProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 15, 1));
    // Created empty here and given its target by setDelegate near the end of the constructor,
    // after the providers that refer to it exist. Callers always receive this object itself, so
    // they see the target once it is set.
    this.accountRegistryProvider = new DelegateProvider();
    this.binding17Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 17, 1));
    this.appControllerProvider = new DelegateProvider();
    // Left unwrapped, unlike its neighbours, so every get() on this field goes straight to the
    // factory. The same holds for every field typed ServiceFactory2.
    this.binding21Provider = new ServiceFactory2(self, 21, 1);
    this.binding25Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 25, 1));
    this.localizedStringsProvider = new DelegateProvider();
    this.binding26Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 26, 1));
    this.playbackBridgeProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 27, 1));
    this.binding22Provider = new DelegateProvider();
    this.errorReporterProvider = new DelegateProvider();
    this.timeSourceProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 28, 1));
    this.buttonRegistryProvider = new DelegateProvider();
    this.buttonKeyDispatcherProvider = new DelegateProvider();
    this.binding34Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 34, 1));
    this.bluetoothManagerProvider = new DelegateProvider();
    // Unwrapped, so each get() goes to the factory. That includes the repeated lookups in
    // injectSeldezoApplication and in the HistorySources and SessionStateHolder factories.
    this.activeAccountHolderProvider = new ServiceFactory2(self, 38, 1);
    this.binding40Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 40, 1));
    this.binding39Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 39, 1));
    // Uses SingleCheckProvider rather than DoubleCheckProvider, as do binding109Provider and
    // bootCompletedWorkerFactoryProvider. Keep the wrapper kind when editing these lines.
    this.contactNameFormatterProvider = SingleCheckProvider.provider(new ServiceFactory2(self, 37, 1));
    this.binding33Provider = new DelegateProvider();
    this.binding41Provider = new ServiceFactory2(self, 41, 1);
    this.clientSessionProvider = new DelegateProvider();
    this.onlineStateManagerProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 45, 1));
    this.taskRunnerProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 46, 1));
    this.signInManagerProvider = new DelegateProvider();
    this.binding47Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 47, 1));
    this.binding44Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 44, 1));
    this.voiceControllerProvider = new DelegateProvider();
    this.plugInHostProvider = new DelegateProvider();
    this.binding50Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 50, 1));
    this.binding51Provider = new ServiceFactory2(self, 51, 1);
    this.keyedAnalyticsSinkProvider = new ServiceFactory2(self, 52, 1);
    this.emergencyHandlerProvider = new DelegateProvider();
    this.binding53Provider = new DelegateProvider();
    this.binding54Provider = new ServiceFactory2(self, 54, 1);
    this.historyStoreProvider = new DelegateProvider();
    this.binding36Provider = new DelegateProvider();
    this.channelNavigatorProvider = new ServiceFactory2(self, 56, 1);
    this.binding55Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 55, 1));
    // Unwrapped and often handed on as a provider, so receivers call the factory themselves on
    // each get().
    this.messageStoreProvider = new ServiceFactory2(self, 57, 1);
    this.contactRepositoryProviderProvider = new DelegateProvider();
    this.serviceClientProvider = new DelegateProvider();
    // First delegate target to be set. From here on, setDelegate calls are interleaved with plain
    // assignments. Each must stay below the line that creates its DelegateProvider, and the
    // compiler enforces that.
    DelegateProvider.setDelegate(binding53Provider, DoubleCheckProvider.provider(new ServiceFactory2(self, 53, 1)));
    this.plugInEnvironmentProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 49, 1));
    DelegateProvider.setDelegate(plugInHostProvider, DoubleCheckProvider.provider(new ServiceFactory2(self, 48, 1)));
    this.binding58Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 58, 1));
    this.binding59Provider = new ServiceFactory2(self, 59, 1);
    this.binding60Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 60, 1));
    this.binding12Provider = new DelegateProvider();
    this.binding61Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 61, 1));
    this.binding62Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 62, 1));
    DelegateProvider.setDelegate(serviceClientProvider, DoubleCheckProvider.provider(new ServiceFactory2(self, 43, 1)));
    this.binding63Provider = new ServiceFactory2(self, 63, 1);
    this.firebaseConfigProvider = new ServiceFactory2(self, 65, 1);
    this.binding64Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 64, 1));
    this.binding66Provider = new ServiceFactory2(self, 66, 1);
    DelegateProvider.setDelegate(voiceControllerProvider, DoubleCheckProvider.provider(new ServiceFactory2(self, 42, 1)));
    this.binding68Provider = new ServiceFactory2(self, 68, 1);
    this.binding67Provider = new ServiceFactory2(self, 67, 1);
    DelegateProvider.setDelegate(binding36Provider, DoubleCheckProvider.provider(new ServiceFactory2(self, 36, 1)));
    this.binding35Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 35, 1));
    this.binding70Provider = new ServiceFactory2(self, 70, 1);
    this.binding69Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 69, 1));
    DelegateProvider.setDelegate(binding33Provider, DoubleCheckProvider.provider(new ServiceFactory2(self, 33, 1)));
    this.receiverManagerProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 32, 1));
    DelegateProvider.setDelegate(bluetoothManagerProvider, DoubleCheckProvider.provider(new ServiceFactory2(self, 31, 1)));
    DelegateProvider.setDelegate(buttonRegistryProvider, DoubleCheckProvider.provider(new ServiceFactory2(self, 30, 1)));
    this.binding71Provider = new ServiceFactory2(self, 71, 1);
    this.binding74Provider = new ServiceFactory2(self, 74, 1);
    this.binding73Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 73, 1));
    this.binding72Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 72, 1));
    DelegateProvider.setDelegate(buttonKeyDispatcherProvider, DoubleCheckProvider.provider(new ServiceFactory2(self, 29, 1)));
    this.accountServiceProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 75, 1));
    this.binding76Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 76, 1));
    this.binding77Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 77, 1));
    this.binding78Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 78, 1));
    this.binding79Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 79, 1));
    this.binding24Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 24, 1));
    this.binding82Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 82, 1));
    this.binding83Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 83, 1));
    this.binding84Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 84, 1));
    this.binding85Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 85, 1));
    this.binding87Provider = new ServiceFactory2(self, 87, 1);
    this.binding86Provider = new DelegateProvider();
    this.fallbackHandlerProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 88, 1));
    DelegateProvider.setDelegate(binding86Provider, DoubleCheckProvider.provider(new ServiceFactory2(self, 86, 1)));
    this.binding89Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 89, 1));
    this.binding91Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 91, 1));
    this.binding90Provider = new ServiceFactory2(self, 90, 1);
    this.binding92Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 92, 1));
    this.binding93Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 93, 1));
    this.binding94Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 94, 1));
    this.binding95Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 95, 1));
    this.sharedStateHolderProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 96, 1));
    this.binding81Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 81, 1));
    this.binding80Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 80, 1));
    this.binding97Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 97, 1));
    this.actionSchedulerProvider = new ServiceFactory2(self, 98, 1);
    this.bluetoothRepositoryProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 100, 1));
    this.binding99Provider = new ServiceFactory2(self, 99, 1);
    this.binding101Provider = new ServiceFactory2(self, 101, 1);
    this.widgetManagerProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 102, 1));
    this.languageProvider = new ServiceFactory2(self, 103, 1);
    this.binding104Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 104, 1));
    this.binding107Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 107, 1));
    this.scopedBinding106Provider = new DelegateProvider();
    this.binding109Provider = SingleCheckProvider.provider(new ServiceFactory2(self, 109, 1));
    this.binding108Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 108, 1));
    this.binding106Provider = new ServiceFactory2(self, 106, 1);
    // The bare factory is assigned first and then shared. binding106Provider exposes it unwrapped,
    // and scopedBinding106Provider exposes it through a DoubleCheckProvider. Both fields end at
    // the same factory object.
    DelegateProvider.setDelegate(scopedBinding106Provider, DoubleCheckProvider.provider(binding106Provider));
    this.binding105Provider = new ServiceFactory2(self, 105, 1);
    this.binding110Provider = new ServiceFactory2(self, 110, 1);
    this.binding111Provider = new ServiceFactory2(self, 111, 1);
    this.binding112Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 112, 1));
    this.binding113Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 113, 1));
    this.binding114Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 114, 1));
    this.binding115Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 115, 1));
    this.binding116Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 116, 1));
    this.binding117Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 117, 1));
    this.binding118Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 118, 1));
    this.binding119Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 119, 1));
    this.binding120Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 120, 1));
    this.binding121Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 121, 1));
    this.binding122Provider = new ServiceFactory2(self, 122, 1);
    // Wraps the field assigned just above, not a new factory. scopedBinding122Provider and
    // binding122Provider therefore share one ServiceFactory2.
    this.scopedBinding122Provider = DoubleCheckProvider.provider(binding122Provider);
    this.binding123Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 123, 1));
    this.binding124Provider = new ServiceFactory2(self, 124, 1);
    this.binding125Provider = new ServiceFactory2(self, 125, 1);
    this.soundStoreProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 127, 1));
    this.binding126Provider = new ServiceFactory2(self, 126, 1);
    this.screenLifecycleProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 23, 1));
    DelegateProvider.setDelegate(binding22Provider, DoubleCheckProvider.provider(new ServiceFactory2(self, 22, 1)));
    DelegateProvider.setDelegate(signInManagerProvider, DoubleCheckProvider.provider(new ServiceFactory2(self, 20, 1)));
    DelegateProvider.setDelegate(localizedStringsProvider, DoubleCheckProvider.provider(new ServiceFactory2(self, 19, 1)));
    this.binding128Provider = new ServiceFactory2(self, 128, 1);
    // Two separate wrappers over the same binding128Provider. Anything a DoubleCheckProvider keeps
    // is kept per wrapper object, so these two fields do not share it. Do not fold them into one
    // without checking every user of both accessors.
    this.scopedBinding128Provider = DoubleCheckProvider.provider(binding128Provider);
    this.otherScopedBinding128Provider = DoubleCheckProvider.provider(binding128Provider);
    this.binding129Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 129, 1));
    this.binding130Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 130, 1));
    DelegateProvider.setDelegate(appControllerProvider, DoubleCheckProvider.provider(new ServiceFactory2(self, 18, 1)));
    DelegateProvider.setDelegate(errorReporterProvider, DoubleCheckProvider.provider(new ServiceFactory2(self, 16, 1)));
    this.binding14Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 14, 1));
    this.binding132Provider = new ServiceFactory2(self, 132, 1);
    this.binding131Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 131, 1));
    this.binding133Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 133, 1));
    this.binding134Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 134, 1));
    this.binding135Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 135, 1));
    this.binding136Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 136, 1));
    DelegateProvider.setDelegate(clientSessionProvider, DoubleCheckProvider.provider(new ServiceFactory2(self, 13, 1)));
    DelegateProvider.setDelegate(binding12Provider, DoubleCheckProvider.provider(new ServiceFactory2(self, 12, 1)));
    DelegateProvider.setDelegate(contactRepositoryProviderProvider, DoubleCheckProvider.provider(new ServiceFactory2(self, 9, 1)));
    this.accountSettingsProviderProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 137, 1));
    DelegateProvider.setDelegate(historyStoreProvider, DoubleCheckProvider.provider(new ServiceFactory2(self, 3, 1)));
    DelegateProvider.setDelegate(accountRegistryProvider, DoubleCheckProvider.provider(new ServiceFactory2(self, 2, 1)));
    this.binding139Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 139, 1));
    this.binding138Provider = new ServiceFactory2(self, 138, 1);
    this.binding140Provider = new ServiceFactory2(self, 140, 1);
    DelegateProvider.setDelegate(callDispatcherProvider, DoubleCheckProvider.provider(() -> createCallDispatcher(self)));
    // Last delegate target set, so until this line emergencyHandlerProvider has none. The
    // constructor never calls get() on it. Its first uses are in inject and create methods that
    // run after construction.
    DelegateProvider.setDelegate(emergencyHandlerProvider, DoubleCheckProvider.provider(new ServiceFactory2(self, 0, 1)));
    this.bootCompletedHelperProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 141, 1));
    this.bootCompletedWorkerFactoryProvider = SingleCheckProvider.provider(new ServiceFactory2(self, 142, 1));
    this.notificationIntentHandlerProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 143, 1));
    this.binding144Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 144, 1));
    this.binding145Provider = new ServiceFactory2(self, 145, 1);
    this.binding146Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 146, 1));
    this.binding147Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 147, 1));
    this.binding148Provider = new ServiceFactory2(self, 148, 1);
    this.binding149Provider = new ServiceFactory2(self, 149, 1);
    this.binding151Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 151, 1));
    this.binding152Provider = new ServiceFactory2(self, 152, 1);
    this.binding150Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 150, 1));
    this.binding153Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 153, 1));
    this.binding154Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 154, 1));
    this.binding155Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 155, 1));
    this.binding156Provider = new ServiceFactory2(self, 156, 1);
    this.binding157Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 157, 1));
    this.binding158Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 158, 1));
    this.binding159Provider = new ServiceFactory2(self, 159, 1);
    this.binding160Provider = new ServiceFactory2(self, 160, 1);
    this.binding161Provider = new ServiceFactory2(self, 161, 1);
    this.binding162Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 162, 1));
    this.binding163Provider = new ServiceFactory2(self, 163, 1);
    this.binding164Provider = new ServiceFactory2(self, 164, 1);
    this.binding165Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 165, 1));
    this.binding166Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 166, 1));
    this.binding167Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 167, 1));
    this.binding168Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 168, 1));
    this.binding169Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 169, 1));
    this.binding170Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 170, 1));
    this.binding171Provider = DoubleCheckProvider.provider(new ServiceFactory2(self, 171, 1));
    this.binding172Provider = new ServiceFactory2(self, 172, 1);
    this.scopedBinding172Provider = DoubleCheckProvider.provider(binding172Provider);
    this.binding173Provider = new ServiceFactory2(self, 173, 1);
    this.accountSupplierProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 174, 1));
    this.appLifecycle = DoubleCheckProvider.provider(new ServiceFactory2(self, 175, 1));
    this.accessibilityState = DoubleCheckProvider.provider(new ServiceFactory2(self, 176, 1));
    this.messageEnvironment = DoubleCheckProvider.provider(new ServiceFactory2(self, 177, 1));
    this.inactivityTimer = DoubleCheckProvider.provider(new ServiceFactory2(self, 178, 1));
    this.serviceController = DoubleCheckProvider.provider(new ServiceFactory2(self, 179, 1));
    this.contactInvitationNotificationManagerProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 180, 1));
    this.contactManager = DoubleCheckProvider.provider(new ServiceFactory2(self, 181, 1));
    this.contactManagerProvider = contactManager;
    this.callMonitorProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 182, 1));
    this.groupBillingListenerProvider = new ServiceFactory2(self, 183, 1);
    this.uiStatus = DoubleCheckProvider.provider(new ServiceFactory2(self, 184, 1));
    this.contactSourceProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 185, 1));
    this.adminConsoleStatesProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 186, 1));
    this.favoritesHandlerProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 187, 1));
    this.ssoControllerProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 188, 1));
    this.textFormatterProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 189, 1));
    this.transcriptionResolverProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 190, 1));
    this.authFlowProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 191, 1));
    this.deviceSessionManagerProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 192, 1));
    this.starringInfoProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 193, 1));
    this.userCategoryStoreProvider = DoubleCheckProvider.provider(new ServiceFactory2(self, 194, 1));
    this.configStore = alertConfigProvider;
    this.configStoreProvider = alertConfigProvider;
    this.uiRunner = binding22Provider;
    this.uiRunnerProvider = binding22Provider;
    this.clockProvider = timeSourceProvider;
    this.timeProvider = timeSourceProvider;
    this.loggerProvider = logSinkProvider;
    this.stringsProvider = localizedStringsProvider;
    this.configHubProvider = firebaseConfigProvider;
    this.nameFormatterProvider = contactNameFormatterProvider;
    this.audioManager = binding33Provider;
    this.permissionsManagerProvider = binding26Provider;
    this.analyticsProvider = binding51Provider;
    this.analytics = keyedAnalyticsSinkProvider;
    this.analyticsSinkProvider = keyedAnalyticsSinkProvider;
    this.customizationsProvider = binding17Provider;
    this.accountManagerProvider = accountRegistryProvider;
    this.accountRepositoryProvider = accountRegistryProvider;
    this.loaderProvider = messageStoreProvider;
    this.lockProvider = contactManager;
    this.resetContext = languageProvider;
    this.intentHandler = fallbackHandlerProvider;
    this.loginState = signInManagerProvider;
    this.emergencyManager = messageEnvironment;
    this.mainController = screenLifecycleProvider;
    this.eventTracker = keyedAnalyticsSinkProvider;
    this.locationTracker = locationRequester;
    this.appStateMonitor = appLifecycle;
    this.taskCallbackProvider = binding17Provider;
    this.dispatchServiceProvider = voiceControllerProvider;
    this.dispatchHelperProvider = alertsProvider;
    this.dndMonitorProvider = keyedAnalyticsSinkProvider;
    this.serviceStateProvider = appControllerProvider;
    this.lockoutProvider = plugInHostProvider;
    this.alertProvider = alertsProvider;
    this.messageManagerProvider = voiceControllerProvider;
    this.mediaKeyProvider = buttonKeyDispatcherProvider;
    this.deviceManagerProvider = signInManagerProvider;
    this.timerProvider = inactivityTimer;
    this.clientServiceProvider = new ServiceFactory2(self, 234, 1);
    DelegateProvider.setDelegate(mediaSessionProvider, DoubleCheckProvider.provider(() -> new app.core.MediaSessionController(createPttKeyHandler(this.self))));
  }

  /** A new deep-link handler on each read, as createDeepLinkHandler builds it. */
  public DeepLinkHandler getDeepLinkParser() {
    return createDeepLinkHandler(this);
  }

  /**
   * These static accessors give code outside this class the exact provider objects held in the
   * fields. They return the field itself, never a new wrapper.
   */
  @SuppressWarnings("unchecked")
  public static BindingProvider<LocalizedStrings> localizedStringsSource(ApplicationComponent component) {
    return component.localizedStringsProvider;
  }

  /** The view models' name for the app controller (binding 18). */
  @SuppressWarnings("unchecked")
  public static BindingProvider<AppController> lookAndFeelSource(ApplicationComponent component) {
    return component.appControllerProvider;
  }

  /** The view models' name for the customizations (binding 17). */
  @SuppressWarnings("unchecked")
  public static BindingProvider<CustomizationProvider> appCustomizationSource(ApplicationComponent component) {
    return component.binding17Provider;
  }

  @SuppressWarnings("unchecked")
  public static BindingProvider<SignInManager> signInManagerSource(ApplicationComponent component) {
    return component.signInManagerProvider;
  }

  /** The accounts view model's name for the shift manager, which it reads only when it needs it. */
  public static BindingProvider<app.shifts2.ShiftManager> eventMonitorSource(ApplicationComponent component) {
    return component.shiftManagerProvider;
  }

  @SuppressWarnings("unchecked")
  public static BindingProvider<ContactNameFormatter> nameFormatterSource(ApplicationComponent component) {
    return component.contactNameFormatterProvider;
  }

  @SuppressWarnings("unchecked")
  public static BindingProvider<ErrorReporter> errorReporterSource(ApplicationComponent component) {
    return component.errorReporterProvider;
  }

  public static BindingProvider<QueueManager> queueManagerSource(ApplicationComponent component) {
    return component.queueManagerProvider;
  }

  @SuppressWarnings("unchecked")
  public static BindingProvider<TimeSource> clockSource(ApplicationComponent component) {
    return component.timeSourceProvider;
  }

  @SuppressWarnings("unchecked")
  public static BindingProvider<LogSink> logSinkSource(ApplicationComponent component) {
    return component.logSinkProvider;
  }

  @SuppressWarnings("unchecked")
  public static BindingProvider<HistoryStore> historyStoreSource(ApplicationComponent component) {
    return component.historyStoreProvider;
  }

  @SuppressWarnings("unchecked")
  public static BindingProvider<CryptoEngine> cryptoEngineSource(ApplicationComponent component) {
    return component.cryptoEngineProvider;
  }

  @SuppressWarnings("unchecked")
  public static BindingProvider<ChannelNavigator> channelNavigatorSource(ApplicationComponent component) {
    return component.channelNavigatorProvider;
  }

  @SuppressWarnings("unchecked")
  public static BindingProvider<MessageStore> messageStoreSource(ApplicationComponent component) {
    return component.messageStoreProvider;
  }

  @SuppressWarnings("unchecked")
  public static BindingProvider<VoiceController> voiceControllerSource(ApplicationComponent component) {
    return component.voiceControllerProvider;
  }

  public static BindingProvider<ConfigStore> configStoreSource(ApplicationComponent component) {
    return component.configStore;
  }

  public static BindingProvider<AccountSupplier> accountSupplierSource(ApplicationComponent component) {
    return component.accountSupplierProvider;
  }

  public static BindingProvider<UiRunner> uiRunnerSource(ApplicationComponent component) {
    return component.uiRunner;
  }

  public static BindingProvider<CallMonitor> callMonitorSource(ApplicationComponent component) {
    return component.callMonitorProvider;
  }

  public static BindingProvider<ContactManager> contactManagerSource(ApplicationComponent component) {
    return component.contactManager;
  }

  public static BindingProvider<PermissionsManager> permissionsManagerSource(ApplicationComponent component) {
    return component.permissionsManagerProvider;
  }

  public static BindingProvider<AccountManager2> accountManagerSource(ApplicationComponent component) {
    return component.accountManagerProvider;
  }

  public static BindingProvider<AccountManager2> accountRepositorySource(ApplicationComponent component) {
    return component.accountRepositoryProvider;
  }

  public static BindingProvider getBinding35Provider(ApplicationComponent component) {
    return component.binding35Provider;
  }

  public static ServiceFactory2 getBinding138Provider(ApplicationComponent component) {
    return component.binding138Provider;
  }

  public static ServiceFactory2 getBinding99Provider(ApplicationComponent component) {
    return component.binding99Provider;
  }

  public static BindingProvider getBinding136Provider(ApplicationComponent component) {
    return component.binding136Provider;
  }

  public static ServiceFactory2 getBinding110Provider(ApplicationComponent component) {
    return component.binding110Provider;
  }

  public static ServiceFactory2 getBinding126Provider(ApplicationComponent component) {
    return component.binding126Provider;
  }

  public static ServiceFactory2 getBinding125Provider(ApplicationComponent component) {
    return component.binding125Provider;
  }

  public static DelegateProvider getBinding53Provider(ApplicationComponent component) {
    return component.binding53Provider;
  }

  public static BindingProvider getBinding82Provider(ApplicationComponent component) {
    return component.binding82Provider;
  }

  public static DelegateProvider getSignInManagerProvider(ApplicationComponent component) {
    return component.signInManagerProvider;
  }

  public static DelegateProvider getBinding12Provider(ApplicationComponent component) {
    return component.binding12Provider;
  }

  public static ServiceFactory2 getBinding54Provider(ApplicationComponent component) {
    return component.binding54Provider;
  }

  public static ServiceFactory2 getChannelNavigatorProvider(ApplicationComponent component) {
    return component.channelNavigatorProvider;
  }

  public static BindingProvider getScopedBinding128Provider(ApplicationComponent component) {
    return component.scopedBinding128Provider;
  }

  public static BindingProvider getBinding24Provider(ApplicationComponent component) {
    return component.binding24Provider;
  }

  public static BindingProvider getBinding79Provider(ApplicationComponent component) {
    return component.binding79Provider;
  }

  public static BindingProvider getCryptoEngineProvider(ApplicationComponent component) {
    return component.cryptoEngineProvider;
  }

  public static BindingProvider getBinding129Provider(ApplicationComponent component) {
    return component.binding129Provider;
  }

  public static BindingProvider getBinding130Provider(ApplicationComponent component) {
    return component.binding130Provider;
  }

  public static BindingProvider getScreenLifecycleProvider(ApplicationComponent component) {
    return component.screenLifecycleProvider;
  }

  public static BindingProvider getBinding17Provider(ApplicationComponent component) {
    return component.binding17Provider;
  }

  public static BindingProvider getBinding133Provider(ApplicationComponent component) {
    return component.binding133Provider;
  }

  public static DelegateProvider getErrorReporterProvider(ApplicationComponent component) {
    return component.errorReporterProvider;
  }

  public static ServiceFactory2 getBinding124Provider(ApplicationComponent component) {
    return component.binding124Provider;
  }

  public static ServiceFactory2 getBinding105Provider(ApplicationComponent component) {
    return component.binding105Provider;
  }

  public static BindingProvider getTimeSourceProvider(ApplicationComponent component) {
    return component.timeSourceProvider;
  }

  public static BindingProvider getContactNameFormatterProvider(ApplicationComponent component) {
    return component.contactNameFormatterProvider;
  }

  public static BindingProvider getBinding73Provider(ApplicationComponent component) {
    return component.binding73Provider;
  }

  public static ServiceFactory2 getBinding140Provider(ApplicationComponent component) {
    return component.binding140Provider;
  }

  public static ServiceFactory2 getBinding63Provider(ApplicationComponent component) {
    return component.binding63Provider;
  }

  public static DelegateProvider getEmergencyHandlerProvider(ApplicationComponent component) {
    return component.emergencyHandlerProvider;
  }

  public static DelegateProvider getAppControllerProvider(ApplicationComponent component) {
    return component.appControllerProvider;
  }

  public static ServiceFactory2 getBinding74Provider(ApplicationComponent component) {
    return component.binding74Provider;
  }

  public static DelegateProvider getBinding22Provider(ApplicationComponent component) {
    return component.binding22Provider;
  }

  public static BindingProvider getBinding47Provider(ApplicationComponent component) {
    return component.binding47Provider;
  }

  public static ServiceFactory2 getBinding111Provider(ApplicationComponent component) {
    return component.binding111Provider;
  }

  public static ServiceFactory2 getActiveAccountHolderProvider(ApplicationComponent component) {
    return component.activeAccountHolderProvider;
  }

  public static BindingProvider getBinding95Provider(ApplicationComponent component) {
    return component.binding95Provider;
  }

  public static BindingProvider getBinding78Provider(ApplicationComponent component) {
    return component.binding78Provider;
  }

  public static ServiceFactory2 getBinding41Provider(ApplicationComponent component) {
    return component.binding41Provider;
  }

  public static DelegateProvider getLocalizedStringsProvider(ApplicationComponent component) {
    return component.localizedStringsProvider;
  }

  public static BindingProvider getBinding72Provider(ApplicationComponent component) {
    return component.binding72Provider;
  }

  public static BindingProvider getOtherScopedBinding128Provider(ApplicationComponent component) {
    return component.otherScopedBinding128Provider;
  }

  public static ServiceFactory2 getBinding68Provider(ApplicationComponent component) {
    return component.binding68Provider;
  }

  public static BindingProvider getLogSinkProvider(ApplicationComponent component) {
    return component.logSinkProvider;
  }

  public static BindingProvider getWidgetManagerProvider(ApplicationComponent component) {
    return component.widgetManagerProvider;
  }

  public static BindingProvider getBinding131Provider(ApplicationComponent component) {
    return component.binding131Provider;
  }

  public static BindingProvider getBinding80Provider(ApplicationComponent component) {
    return component.binding80Provider;
  }

  public static BindingProvider getAccountServiceProvider(ApplicationComponent component) {
    return component.accountServiceProvider;
  }

  public static BindingProvider getBinding81Provider(ApplicationComponent component) {
    return component.binding81Provider;
  }

  public static DelegateProvider getServiceClientProvider(ApplicationComponent component) {
    return component.serviceClientProvider;
  }

  public static DelegateProvider getVoiceControllerProvider(ApplicationComponent component) {
    return component.voiceControllerProvider;
  }

  public static BindingProvider getFallbackHandlerProvider(ApplicationComponent component) {
    return component.fallbackHandlerProvider;
  }

  public static DelegateProvider getClientSessionProvider(ApplicationComponent component) {
    return component.clientSessionProvider;
  }

  public static BindingProvider getBinding26Provider(ApplicationComponent component) {
    return component.binding26Provider;
  }

  public static BindingProvider getBinding10Provider(ApplicationComponent component) {
    return component.binding10Provider;
  }

  public static BindingProvider getBinding34Provider(ApplicationComponent component) {
    return component.binding34Provider;
  }

  public static BindingProvider getPlaybackBridgeProvider(ApplicationComponent component) {
    return component.playbackBridgeProvider;
  }

  public static BindingProvider getBinding134Provider(ApplicationComponent component) {
    return component.binding134Provider;
  }

  public static ServiceFactory2 getBinding132Provider(ApplicationComponent component) {
    return component.binding132Provider;
  }

  public static DelegateProvider getBinding36Provider(ApplicationComponent component) {
    return component.binding36Provider;
  }

  public static ServiceFactory2 getKeyedAnalyticsSinkProvider(ApplicationComponent component) {
    return component.keyedAnalyticsSinkProvider;
  }

  public static DelegateProvider getBinding33Provider(ApplicationComponent component) {
    return component.binding33Provider;
  }

  public static BindingProvider getAlertConfigProvider(ApplicationComponent component) {
    return component.alertConfigProvider;
  }

  public static ServiceFactory2 getLanguageProvider(ApplicationComponent component) {
    return component.languageProvider;
  }

  public static ServiceFactory2 getFirebaseConfigProvider(ApplicationComponent component) {
    return component.firebaseConfigProvider;
  }

  public static ServiceFactory2 getMessageStoreProvider(ApplicationComponent component) {
    return component.messageStoreProvider;
  }

  public static ServiceFactory2 getBinding51Provider(ApplicationComponent component) {
    return component.binding51Provider;
  }

  public static ServiceFactory2 getBinding21Provider(ApplicationComponent component) {
    return component.binding21Provider;
  }

  public static ServiceFactory2 getBinding71Provider(ApplicationComponent component) {
    return component.binding71Provider;
  }

  public static ServiceFactory2 getBinding70Provider(ApplicationComponent component) {
    return component.binding70Provider;
  }

  public static BindingProvider getPttBusProvider(ApplicationComponent component) {
    return component.pttBusProvider;
  }

  public static DelegateProvider getAccountRegistryProvider(ApplicationComponent component) {
    return component.accountRegistryProvider;
  }

  public static DelegateProvider getButtonRegistryProvider(ApplicationComponent component) {
    return component.buttonRegistryProvider;
  }

  public static ServiceFactory2 getBinding67Provider(ApplicationComponent component) {
    return component.binding67Provider;
  }

  public static BindingProvider getBinding14Provider(ApplicationComponent component) {
    return component.binding14Provider;
  }

  public static ServiceFactory2 getActionSchedulerProvider(ApplicationComponent component) {
    return component.actionSchedulerProvider;
  }

  public static BindingProvider getBinding104Provider(ApplicationComponent component) {
    return component.binding104Provider;
  }

  public static ContactPhotoSource getAppModule(ApplicationComponent component) {
    return component.appModule;
  }

  public static DelegateProvider getHistoryStoreProvider(ApplicationComponent component) {
    return component.historyStoreProvider;
  }

  public static ServiceFactory2 getBinding101Provider(ApplicationComponent component) {
    return component.binding101Provider;
  }

  public static BindingProvider getBinding135Provider(ApplicationComponent component) {
    return component.binding135Provider;
  }

  @Override
  public final void injectHeadsetButtonReceiver(HeadsetButtonReceiver cls) {
    // Each call builds new processor objects; only the providers behind them are shared. The same
    // dispatcher provider feeds three of the four processors, and the button registry feeds two.
    cls.logger = (LogSink) logSinkProvider.get();
    cls.crypto = (CryptoEngine) cryptoEngineProvider.get();
    cls.plantronicsIntentProcessorUseCase = new PlantronicsIntentProcessor((ButtonRegistry) buttonRegistryProvider.get(), (LogSink) logSinkProvider.get(), (ButtonKeyDispatcher) buttonKeyDispatcherProvider.get(), (VoiceController) voiceControllerProvider.get());
    cls.customVendorSpecificIntentProcessorUseCase = new VendorIntentProcessor((EmergencyHandler) emergencyHandlerProvider.get(), (ServiceClient) serviceClientProvider.get(), (ChannelNavigator) channelNavigatorProvider.get(), (ButtonKeyDispatcher) buttonKeyDispatcherProvider.get(), (LogSink) logSinkProvider.get());
    cls.codaWheelIntentProcessorUseCase = new CodaIntentProcessor((LogSink) logSinkProvider.get(), (ButtonKeyDispatcher) buttonKeyDispatcherProvider.get());
    cls.blackListInricoB01UseCase = new BlacklistInricoB01Processor((ButtonRegistry) buttonRegistryProvider.get());
  }

  @Override
  public final void injectPttButtonReceiver(PttButtonReceiver cls) {
    cls.log = (LogSink) logSinkProvider.get();
    // Receives the DelegateProvider itself rather than a resolved dispatcher, so the receiver asks
    // for it each time it needs one.
    cls.eventSinkProvider = buttonKeyDispatcherProvider;
    // lazy wraps the host provider, so the receiver holds a handle rather than an instance at
    // injection time.
    cls.appStateProvider = DoubleCheckProvider.lazy(plugInHostProvider);
    cls.taskQueue = (ActionScheduler) actionSchedulerProvider.get();
  }

  @Override
  public final void injectNotificationIconReceiver(NotificationIconReceiver cls) {
    // Both handlers are handed over through lazy, so injecting the receiver does not request
    // either of them.
    cls.fallbackHandlerProvider = DoubleCheckProvider.lazy(fallbackHandlerProvider);
    cls.intentHandlerProvider = DoubleCheckProvider.lazy(notificationIntentHandlerProvider);
  }

  @Override
  public final void injectAppConfigReceiver(AppConfigReceiver cls) {
    cls.logger = (LogSink) logSinkProvider.get();
    cls.preferences = (AccountService) accountServiceProvider.get();
    cls.appInitDelayedAction = (ActionScheduler) actionSchedulerProvider.get();
  }

  @Override
  public final void injectSeldezoApplication(SeldezoApplication cls) {
    // Fields set by a direct get() are resolved inside this method, so a failure while building
    // any of them surfaces at application injection. Fields set from lazy(...) resolve only on
    // first use.
    cls.processor = (ScreenLifecycle) screenLifecycleProvider.get();
    cls.logger = (LogSink) logSinkProvider.get();
    cls.fileStore = (AlertConfig) alertConfigProvider.get();
    cls.time = (TimeSource) timeSourceProvider.get();
    cls.settingsStore = (ActiveAccountHolder) activeAccountHolderProvider.get();
    cls.connectionProvider = DoubleCheckProvider.lazy(accountRegistryProvider);
    cls.serviceManager = (AppController) appControllerProvider.get();
    cls.notificationManager = (PlaybackBridge) playbackBridgeProvider.get();
    cls.permissionManager = (SignInManager) signInManagerProvider.get();
    // The worker factory map is keyed by the fully qualified worker class name, and WorkManager
    // looks workers up by that name. Renaming or moving BootCompletedWorker without changing this
    // key leaves it with no factory. The map has exactly one entry.
    cls.workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory((Map) ImmutableMap.of("com.seldezo.ui.BootCompletedWorker", bootCompletedWorkerFactoryProvider));
    cls.configStore = (CodeEventSource) pttBusProvider.get();
    cls.configHubProvider = DoubleCheckProvider.lazy(firebaseConfigProvider);
    cls.errorReporterProvider = DoubleCheckProvider.lazy(errorReporterProvider);
    cls.cryptoEngineProvider = DoubleCheckProvider.lazy(cryptoEngineProvider);
    cls.receiverManagerProvider = DoubleCheckProvider.lazy(receiverManagerProvider);
    cls.lifecycleMonitorProvider = DoubleCheckProvider.lazy(appLifecycle);
    cls.customizationsProvider = DoubleCheckProvider.lazy(binding17Provider);
    cls.emergencyListenerProvider = DoubleCheckProvider.lazy(inactivityTimer);
    // Passed as the bare factory, not through lazy like the fields around it.
    cls.languageProvider = languageProvider;
    cls.themeSetting = (SourcedEntry) imageCacheAProvider.get();
    cls.displaySetting = (SourcedEntry) imageCacheBProvider.get();
    // Resolved again into locals for AnalyticsSetup. alertConfigProvider, logSinkProvider,
    // activeAccountHolderProvider and cryptoEngineProvider were already queried or wrapped above
    // for the fields.
    AlertConfig alertConfig = (AlertConfig) alertConfigProvider.get();
    LogSink logSink = (LogSink) logSinkProvider.get();
    ActiveAccountHolder activeAccountHolder = (ActiveAccountHolder) activeAccountHolderProvider.get();
    ErrorReporter errorReporter = (ErrorReporter) errorReporterProvider.get();
    ConfigHub firebaseConfig = (ConfigHub) firebaseConfigProvider.get();
    Context context = appModule.context;
    // appModule.context is checked before it reaches AnalyticsSetup, and the same check precedes
    // every use of the context in this class.
    NullCheck.checkNotNull(context);
    // cryptoEngineProvider and binding17Provider go in as providers, so AnalyticsSetup decides
    // when to resolve them. Every other argument is already resolved at this point.
    cls.lifecycleScope = new AnalyticsSetup(alertConfig, logSink, cryptoEngineProvider, activeAccountHolder, binding17Provider, errorReporter, firebaseConfig, context);
  }

  @Override
  public final void injectWidgetProvider(WidgetProvider cls) {
    cls.logger = (LogSink) logSinkProvider.get();
    cls.widgetManagerProvider = DoubleCheckProvider.lazy(widgetManagerProvider);
  }

  @Override
  public final void injectBootCompletedReceiver(BootCompletedReceiver cls) {
    cls.helper = (BootCompletedHelper) bootCompletedHelperProvider.get();
  }

  @Override
  public final ComponentBuilderEntry getComponentBuilderEntry() {
    // Returns a new CallbackAdapter per call. The second argument is the only difference from
    // getComponentBuilder.
    return new CallbackAdapter(self, 0);
  }

  @Override
  public final ComponentBuilder getComponentBuilder() {
    return new CallbackAdapter(self, 1);
  }

  /** Hilt's service component manager builds each service's component here: ComponentInjector. */
  @Override
  public final dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
    return (qe.ServiceComponentBuilder) getComponentBuilder();
  }

  @Override
  public final PttBus getPttBus() {
    return (PttBus) pttBusProvider.get();
  }

  /** The message image loader of the image plug-in: a ContactMessageSender, as the dispatch plug-in's. */
  @Override
  public final app.messages.ImageLoader imageLoader() {
    return new app.messaging.ContactMessageSender(() -> (net.Client) clientSessionProvider.get(), binding51Provider, contactManager::get);
  }

  /** The profiles model of the profiles plug-in: the session's profile store. */
  @Override
  public final core.ProfilesModel profilesModel() {
    return profileStoreProvider.get();
  }

  @Override
  public final GroupPredicate getGroupPredicate() {
    // Returns a new EmergencyContactFilter on every call.
    return createRadioRouter();
  }

  /** The channel check of the send screens: a new EmergencyContactFilter, as getGroupPredicate. */
  @Override
  public final contacts.ChannelPredicate getComponent() {
    return createRadioRouter();
  }

  @Override
  public final ContactNameFormatter getContactNameFormatter() {
    return (ContactNameFormatter) contactNameFormatterProvider.get();
  }

  @Override
  public final LogSink getLogSink() {
    return (LogSink) logSinkProvider.get();
  }

  @Override
  public final ActiveAccountHolder getActiveAccountHolder() {
    return (ActiveAccountHolder) activeAccountHolderProvider.get();
  }

  @Override
  public final Set getCapabilities() {
    // Always an empty Guava ImmutableSet. Callers cannot add to it, because mutating calls on it
    // throw.
    return ImmutableSet.of();
  }

  @Override
  public final ActionScheduler getActionScheduler() {
    return (ActionScheduler) actionSchedulerProvider.get();
  }

  @Override
  public final InviteSender getInviteSender() {
    // New InviteClient per call, over the PlugInEnvironment from its provider.
    return new InviteClient((PlugInEnvironment) plugInEnvironmentProvider.get());
  }

  @Override
  public final PlugInHost getPlugInHost() {
    return (PlugInHost) plugInHostProvider.get();
  }

  @Override
  public final AccountSupplier getDataStore() {
    return (AccountSupplier) accountSupplierProvider.get();
  }

  @Override
  public final AccountCallback getAccountCallback() {
    // New handler per call, each with a new AccountStateAction.
    return new AccountCurrentHandler((AccountRegistry) accountRegistryProvider.get(), new AccountStateAction());
  }

  @Override
  public final ImportHandler getImportHandler() {
    // The context check comes before any provider is queried.
    Context context = appModule.context;
    NullCheck.checkNotNull(context);
    LogSink logSink = (LogSink) logSinkProvider.get();
    PlaybackBridge playbackBridge = (PlaybackBridge) playbackBridgeProvider.get();
    // accountRegistryProvider is queried twice: once wrapped in FunctionAdapter and once passed
    // directly.
    FunctionAdapter functionAdapter = new FunctionAdapter((AccountRegistry) accountRegistryProvider.get());
    AlertConfig alertConfig = (AlertConfig) alertConfigProvider.get();
    AccountRegistry accountRegistry = (AccountRegistry) accountRegistryProvider.get();
    SignInManager signInManager = (SignInManager) signInManagerProvider.get();
    // PttButtons gets bluetoothManagerProvider through lazy, so building an importer does not
    // request the Bluetooth manager.
    PttButtons pttButtons = new PttButtons(DoubleCheckProvider.lazy(bluetoothManagerProvider));
    return new AccountImporter(context, logSink, playbackBridge, functionAdapter, alertConfig, accountRegistry, signInManager, pttButtons, (AccountSettingsProvider) accountSettingsProviderProvider.get());
  }

  @Override
  public final void injectPowerOffReceiver(PowerOffReceiver cls) {
    cls.emergency = (EmergencyHandler) emergencyHandlerProvider.get();
    cls.bleClient = (BluetoothManager2) bluetoothManagerProvider.get();
    cls.accounts = (AccountRegistry) accountRegistryProvider.get();
  }

  public static ResultCallback2 createResultCallback2(ApplicationComponent component) {
    // Passes the provider, not a resolved sink.
    return new ResultCallback2(component.keyedAnalyticsSinkProvider);
  }

  public static SendPermissionChecker createSendPermissionChecker(ApplicationComponent component) {
    return new SendPermissionChecker((LocalizedStrings) component.localizedStringsProvider.get(), (AlertConfig) component.alertConfigProvider.get(), (MessageStore) component.messageStoreProvider.get(), (AccountRegistry) component.accountRegistryProvider.get(), (OnlineStateManager) component.onlineStateManagerProvider.get(), (ClientSession) component.clientSessionProvider.get(), (EmergencyHandler) component.emergencyHandlerProvider.get(), (ContactNameFormatter) component.contactNameFormatterProvider.get());
  }

  /** The activity injector's name for createImageSendPermissionChecker. */
  public static ImageSendPermissionChecker createErrorReporter(ApplicationComponent component) {
    return createImageSendPermissionChecker(component);
  }

  /** The activity injector's name for createSendPermissionChecker. */
  public static SendPermissionChecker createOwnerComponent(ApplicationComponent component) {
    return createSendPermissionChecker(component);
  }

  /** Readies the work-domain (GalroVan) sign-up flow before its screens are injected: builds its API. */
  public static void initGalroVanFlow(ApplicationComponent component) {
    component.galroVanApiProvider.get();
  }

  /** The network settings of the work-domain sign-up: the customization in use names the network. */
  public static accounts.AccountCustomizations createGalroVanNetworkSettings(ApplicationComponent component) {
    return () -> ((CustomizationProvider) component.customizationsProvider.get()).getCustomization().getId();
  }

  public static DeepLinkHandler createDeepLinkHandler(ApplicationComponent component) {
    // Apart from the log sink and the dispatcher, every dependency goes in as a lazy or bare
    // provider, so building the handler resolves only the log sink. binding51Provider is passed
    // without lazy.
    return new DeepLinkHandler((LogSink) component.logSinkProvider.get(), DoubleCheckProvider.lazy(component.signInManagerProvider), DoubleCheckProvider.lazy(component.appControllerProvider), DoubleCheckProvider.lazy(component.playbackBridgeProvider), DoubleCheckProvider.lazy(component.accountRegistryProvider), DoubleCheckProvider.lazy(component.binding17Provider), DoubleCheckProvider.lazy(component.binding145Provider), component.binding51Provider, DoubleCheckProvider.lazy(component.pttBusProvider), DoubleCheckProvider.lazy(component.binding22Provider), AppProviders.provideDispatcher());
  }

  /**
   * The app's activity launch tracker: the shared one that the service marks when it starts an
   * activity, so the main screen reads the same flag.
   */
  public final ActivityLaunchTracker createLaunchTracker() {
    return ActivityLaunchTracker.instance;
  }

  public static NotificationToaster createNotificationToaster(ApplicationComponent component) {
    Context context = component.appModule.context;
    NullCheck.checkNotNull(context);
    LocalizedStrings localizedStrings = (LocalizedStrings) component.localizedStringsProvider.get();
    ContactNameFormatter contactNameFormatter = (ContactNameFormatter) component.contactNameFormatterProvider.get();
    return new NotificationToaster(context, contactNameFormatter, localizedStrings);
  }

  public static ImageSendPermissionChecker createImageSendPermissionChecker(ApplicationComponent component) {
    // createRadioRouter() yields a new filter per call. messageStoreProvider is passed as a
    // provider; the other dependencies are resolved here.
    return new ImageSendPermissionChecker(component.createRadioRouter(), (SignInManager) component.signInManagerProvider.get(), (ServiceClient) component.serviceClientProvider.get(), (LocalizedStrings) component.localizedStringsProvider.get(), component.messageStoreProvider, (ContactNameFormatter) component.contactNameFormatterProvider.get());
  }

  public static HistorySources createHistorySources2(ApplicationComponent component) {
    // This factory and createHistorySources3 differ only in the trailing int, 0 here and 2 there.
    // createHistorySources uses another constructor, with the message store provider first and no
    // int. Keep each factory bound to its own constructor call.
    return new HistorySources((ActiveAccountHolder) component.activeAccountHolderProvider.get(), component.messageStoreProvider, (recentsapi.Recents) component.historyStoreProvider.get(), 0);
  }

  public static UpsellAnalytics createUpsellAnalytics(ApplicationComponent component) {
    return new UpsellAnalytics((KeyedAnalyticsSink) component.keyedAnalyticsSinkProvider.get());
  }

  public static SignUpScreenTracker createSignUpScreenTracker(ApplicationComponent component) {
    return new SignUpScreenTracker((KeyedAnalyticsSink) component.keyedAnalyticsSinkProvider.get());
  }

  public static HistorySources createHistorySources(ApplicationComponent component) {
    return new HistorySources(component.messageStoreProvider, (ActiveAccountHolder) component.activeAccountHolderProvider.get(), (recentsapi.Recents) component.historyStoreProvider.get());
  }

  public static HistorySources createHistorySources3(ApplicationComponent component) {
    return new HistorySources((ActiveAccountHolder) component.activeAccountHolderProvider.get(), component.messageStoreProvider, (recentsapi.Recents) component.historyStoreProvider.get(), 2);
  }

  /** The settings view models' name for createInAppPurchaseOption. */
  public static InAppPurchaseOption inAppPurchaseOption(ApplicationComponent component) {
    return createInAppPurchaseOption(component);
  }

  /** The settings view models' name for createSettingsBannerItem. */
  public static SettingsBannerItem adminConsoleModel(ApplicationComponent component) {
    return createSettingsBannerItem(component);
  }

  /** The profile view model's name for createProfileUpdater. */
  public static ProfileUpdater profileUpdater(ApplicationComponent component) {
    return createProfileUpdater(component);
  }

  public static InAppPurchaseOption createInAppPurchaseOption(ApplicationComponent component) {
    PttBus pttBus = (PttBus) component.pttBusProvider.get();
    AccountRegistry accountRegistry = (AccountRegistry) component.accountRegistryProvider.get();
    LocalizedStrings localizedStrings = (LocalizedStrings) component.localizedStringsProvider.get();
    Context context = component.appModule.context;
    NullCheck.checkNotNull(context);
    Intent intent = new Intent(context, IapManageActivity.class);
    // Each call builds a fresh Intent for IapManageActivity with the source extra set to
    // "settings". Key and value are plain strings, so whatever reads the extra must use the same
    // key.
    intent.putExtra("iap_manage_activity_source", "settings");
    return new InAppPurchaseOption(pttBus, accountRegistry, localizedStrings, intent);
  }

  public static SettingsBannerItem createSettingsBannerItem(ApplicationComponent component) {
    PttBus pttBus = (PttBus) component.pttBusProvider.get();
    LocalizedStrings localizedStrings = (LocalizedStrings) component.localizedStringsProvider.get();
    // The shared INSTANCE is checked for null before use.
    FirebaseFlags firebaseFlags = FirebaseFlags.INSTANCE;
    NullCheck.checkNotNull(firebaseFlags);
    AccountRegistry accountRegistry = (AccountRegistry) component.accountRegistryProvider.get();
    // The trailing 1 is passed to AccountToggleCondition unchanged.
    AccountToggleCondition toggleCondition = new AccountToggleCondition(firebaseFlags, accountRegistry, 1);
    Context context = component.appModule.context;
    NullCheck.checkNotNull(context);
    Intent intent = new Intent(context, BralaLiaSettingsActivity.class);
    return new SettingsBannerItem(pttBus, localizedStrings, toggleCondition, intent);
  }

  public static PttKeyHandler createPttKeyHandler(ApplicationComponent component) {
    // binding33Provider goes in as a provider. Only the log sink and dispatcher are resolved now.
    return new PttKeyHandler((LogSink) component.logSinkProvider.get(), (ButtonKeyDispatcher) component.buttonKeyDispatcherProvider.get(), component.binding33Provider);
  }

  public static BluetoothDeviceFoundHandler createBluetoothDeviceFoundHandler(ApplicationComponent component) {
    return new BluetoothDeviceFoundHandler(component.binding26Provider, (BluetoothRepository) component.bluetoothRepositoryProvider.get(), (LogSink) component.logSinkProvider.get());
  }

  public static FileStream createFileStream(ApplicationComponent component) {
    // Ignores its argument. Every call creates a new scope on the main dispatcher.
    return new FileStream(new mk.ContextScope(ScopeUtils.createScope(AppDispatchers.main).getCoroutineContext()), AppProviders.provideDispatcher());
  }

  public static ClearPairingStateAction createClearPairingStateAction(ApplicationComponent component) {
    return new ClearPairingStateAction((BluetoothRepository) component.bluetoothRepositoryProvider.get());
  }

  public static BluetoothUnbondReasonHandler createBluetoothUnbondReasonHandler(ApplicationComponent component) {
    // BluetoothAnalyticsReporter takes the analytics sink as a provider, so the sink is not
    // resolved here.
    return new BluetoothUnbondReasonHandler((BluetoothRepository) component.bluetoothRepositoryProvider.get(), new BluetoothAnalyticsReporter(component.keyedAnalyticsSinkProvider));
  }

  public static AudioStopAction createAudioStopAction(ApplicationComponent component) {
    return new AudioStopAction(component.binding33Provider);
  }

  public static KeyProfileSelector createKeyProfileSelector(ApplicationComponent component) {
    // Twelve providers passed by position, so their order must match the constructor exactly. The
    // eleventh is scopedBinding122Provider, the wrapped form, not the bare binding122Provider.
    return new KeyProfileSelector(component.binding112Provider, component.binding113Provider, component.binding114Provider, component.binding115Provider, component.binding116Provider, component.binding117Provider, component.binding118Provider, component.binding119Provider, component.binding120Provider, component.binding121Provider, component.scopedBinding122Provider, component.binding123Provider);
  }

  public static SilencePlayer createSilencePlayer(ApplicationComponent component) {
    // Each call creates two new scopes, one from ImageUtils and one on the main dispatcher, so
    // every SilencePlayer owns its own pair.
    return new SilencePlayer((AlertConfig) component.alertConfigProvider.get(), component.binding33Provider, ImageUtils.createDefaultAppScope(), ScopeUtils.createScope(AppDispatchers.main), (LogSink) component.logSinkProvider.get(), (TimeSource) component.timeSourceProvider.get());
  }

  public static SilencePlayer2 createSilencePlayer2(ApplicationComponent component) {
    Context context = component.appModule.context;
    NullCheck.checkNotNull(context);
    LogSink logSink = (LogSink) component.logSinkProvider.get();
    return new SilencePlayer2(context, logSink);
  }

  public static MessageFactory createMessageFactory(ApplicationComponent component) {
    // createAudioFocusHandler() builds a new SwitchLambda per call. The service client,
    // binding64Provider and the crypto engine are passed lazily, so only the log sink is resolved
    // here.
    return new MessageFactory(component.createAudioFocusHandler(), (LogSink) component.logSinkProvider.get(), DoubleCheckProvider.lazy(component.serviceClientProvider), DoubleCheckProvider.lazy(component.binding64Provider), DoubleCheckProvider.lazy(component.cryptoEngineProvider));
  }

  /** The history view model's name for createFormatter2: a new formatter over the shared state on every call. */
  public static Formatter2 codeEventAction(ApplicationComponent component) {
    return createFormatter2(component);
  }

  public static Formatter2 createFormatter2(ApplicationComponent component) {
    SharedStateHolder sharedStateHolder = (SharedStateHolder) component.sharedStateHolderProvider.get();
    SharedJsonSerializer serializer = SharedJsonSerializer.INSTANCE;
    // INSTANCE is checked for null before it reaches Formatter2.
    NullCheck.checkNotNull(serializer);
    return new Formatter2(sharedStateHolder, serializer);
  }

  public static NetworkSessionFactory createNetworkSessionFactory(ApplicationComponent component) {
    return new NetworkSessionFactory((ClientSession) component.clientSessionProvider.get());
  }

  /**
   * Non-static, unlike the create methods around it. It is called by getGroupPredicate and
   * createImageSendPermissionChecker, and each call resolves the emergency handler and returns a
   * new filter.
   */
  public final EmergencyContactFilter createRadioRouter() {
    return new EmergencyContactFilter((EmergencyHandler) emergencyHandlerProvider.get());
  }

  public final SwitchLambda createAudioFocusHandler() {
    return new SwitchLambda((AccountRegistry) accountRegistryProvider.get());
  }

  /**
   * Whether a channel may be created now, over the config store and the account manager, as the
   * channel creation screen builds it: a new gate on every call.
   */
  public final app.channelflow.ChannelAvailabilityGateImpl channelResolver() {
    return new app.channelflow.ChannelAvailabilityGateImpl(configStoreSource(this).get(), accountManagerSource(this).get());
  }

  /** The view model factory's name for createContactsSync: a new repository on every call. */
  public final ChannelManagementRepository channelManagementRepository() {
    return createContactsSync();
  }

  public final ChannelManagementRepository createContactsSync() {
    return new ChannelManagementRepository(binding51Provider, (LogSink) logSinkProvider.get(), (AccountRegistry) accountRegistryProvider.get(), (CryptoEngine) cryptoEngineProvider.get(), (TimeSource) timeSourceProvider.get());
  }

  public static app.calls.ChannelLookup createChannelLookup(ApplicationComponent component) {
    return new SessionFactory(component.keyedAnalyticsSinkProvider);
  }

  public static app.calls2.DispatchCallApi createDispatchController(ApplicationComponent component) {
    AccountSupplier accounts = (AccountSupplier) component.accountSupplierProvider.get();
    return new app.dispatch3.DispatchController(component.clientSessionProvider, createMessageFactory(component), component.callDispatcherProvider,
        (LogSink) component.logSinkProvider.get(),
        new app.dispatch3.CallHistoryRecorder(accounts, component.messageStoreProvider, (CryptoEngine) component.cryptoEngineProvider.get()),
        component.alertsProvider, (PlaybackBridge) component.playbackBridgeProvider.get(), createFormatter2(component), accounts,
        component.channelLookupProvider.get(), (CodeEventSource) component.pttBusProvider.get());
  }

  /**
   * The dispatch plug-in over the signed-in session: the audio controller is the audio router
   * (binding33Provider), the history downloads run through one RequestThrottle, the image loader is
   * a ContactMessageSender as in MainAppController, and received call messages go to the running
   * session's history through a UiNotifier.
   */
  public static app.dispatch3.CallDispatcher createCallDispatcher(ApplicationComponent component) {
    AccountSupplier accounts = (AccountSupplier) component.accountSupplierProvider.get();
    return new app.dispatch3.CallDispatcher(accounts, component.createAudioFocusHandler(), createMessageFactory(component),
        (PlaybackBridge) component.playbackBridgeProvider.get(), (LogSink) component.logSinkProvider.get(),
        (LocalizedStrings) component.localizedStringsProvider.get(),
        new app.dispatch3.CallHistoryRecorder(accounts, component.messageStoreProvider, (CryptoEngine) component.cryptoEngineProvider.get()),
        (BindingProvider) component.alertsProvider, component.voiceControllerProvider, createFormatter2(component),
        (app.ui.UiManager) component.appControllerProvider.get(), component.dispatchCallApiProvider.get(), component.clientSessionProvider,
        component.channelLookupProvider.get(), component.bufferSettingsProvider,
        (BindingProvider) () -> new app.messaging.ContactMessageSender(() -> (net.Client) component.clientSessionProvider.get(), component.binding51Provider, component.contactManager::get),
        DoubleCheckProvider.provider(() -> new app.history5.RequestThrottle(createHistorySources(component), createSessionStateHolder(component))),
        component.serviceClientProvider, component.contactManager, (PttBus) component.pttBusProvider.get(), new UiNotifier(),
        component.binding33Provider, createSessionStateHolder(component));
  }

  public static SessionStateHolder createSessionStateHolder(ApplicationComponent component) {
    return new SessionStateHolder(component.messageStoreProvider, (ActiveAccountHolder) component.activeAccountHolderProvider.get(), (recentlist.Recents) component.historyStoreProvider.get(), (crypto.Crypto) component.cryptoEngineProvider.get());
  }

  /** The settings view models' name for createPresenceTracker: a new environment on every call. */
  public final NotificationSettingsEnvironmentImpl settingsHost() {
    return createPresenceTracker();
  }

  public final NotificationSettingsEnvironmentImpl createPresenceTracker() {
    // Registry passed lazily; the sound store is resolved now.
    return new NotificationSettingsEnvironmentImpl(DoubleCheckProvider.lazy(accountRegistryProvider), (SoundStore) soundStoreProvider.get());
  }

  public static PttButtons createPttButtons(ApplicationComponent component) {
    return new PttButtons(DoubleCheckProvider.lazy(component.bluetoothManagerProvider));
  }

  public static ProfileUpdater createProfileUpdater(ApplicationComponent component) {
    // RetryListener and EnvironmentProfileFactory are new for every ProfileUpdater. The analytics
    // sink goes in as a provider rather than an instance.
    return new ProfileUpdater((AccountRegistry) component.accountRegistryProvider.get(), (OnlineStateManager) component.onlineStateManagerProvider.get(), new RetryListener(), (PttBus) component.pttBusProvider.get(), (LogSink) component.logSinkProvider.get(), (AppController) component.appControllerProvider.get(), (ContactRepositoryProvider) component.contactRepositoryProviderProvider.get(), new EnvironmentProfileFactory((ClientSession) component.clientSessionProvider.get()), (TaskRunner) component.taskRunnerProvider.get(), component.keyedAnalyticsSinkProvider);
  }

  public final ChannelManager createBlockedUsersStore() {
    return new ChannelManager((AlertConfig) alertConfigProvider.get(), (AccountRegistry) accountRegistryProvider.get());
  }

  public static BlacklistInricoB01Processor createBlacklistInricoB01Processor(ApplicationComponent component) {
    // Same construction as the one in injectHeadsetButtonReceiver. Keep the two in step if the
    // constructor changes.
    return new BlacklistInricoB01Processor((ButtonRegistry) component.buttonRegistryProvider.get());
  }
}
