/*
 * Tells Hilt which concrete class to supply when another class asks for an interface, across the
 * whole-application SingletonComponent, and keeps a few process-wide references reachable from
 * static code. Each @Binds method maps its parameter type to its return type. Dagger checks at
 * compile time that the parameter is a subtype of the return type and that the parameter itself
 * can be built. @Singleton bindings hand out one instance for the component's life, @Reusable ones
 * may share one, and the rest defer to the implementing class's own scope. Qualifier annotations
 * split one interface into several keys, and declaration order carries no meaning. The companion
 * object's fields sit outside Dagger and hold whatever code last assigned them.
 */
package app.di3

import app.analytics.PttAnalytics
import app.analytics.UserCategorizationAnalyticsImpl

import app.core.SendLocationHelperImpl

import com.seldezo.platform.audio.WaveFileImpl
import com.seldezo.ui.PendingNavigationState
import app.account2.ButtonNameResolver
import com.seldezo.ui.AppInitDelayedActions
import com.seldezo.ui.AppScreenHost
import com.seldezo.ui.IntentProvider
import com.seldezo.ui.EmergencyListener
import com.seldezo.ui.UserTextFormatter
import com.seldezo.ui.UserVolumeNameFormatter
import com.seldezo.ui.ContactActionPolicy
import com.seldezo.ui.AvatarImageManager
import com.seldezo.ui.Haptics
import com.seldezo.ui.ImageSendPermissionChecker
import com.seldezo.ui.LocaleManager
import com.seldezo.ui.ContactEventListener
import com.seldezo.ui.NotificationToaster
import com.seldezo.ui.ScreenLifecycle
import com.seldezo.ui.ContactEnableChecker
import com.seldezo.ui.SendPermissionChecker
import com.seldezo.ui.AlertPlayer
import com.seldezo.ui.MainAppController
import com.seldezo.ui.AdminPushStore

import app.contacts.FindUsersUseCase
import app.contacts.FindUsersUseCaseImpl
import app.contacts.RecentContact
import app.contacts.RecentContactImpl
import app.contacts.UpsellTagManager
import app.contacts.UpsellTagManagerImpl
import app.contacts.DefaultContactTrackerImpl

import onboarding.UserCategorizationManagerImpl

import app.session.AccountSessionController
import app.session.SupernodeClient

import app.ui.CallController
import app.ui.ToggleTranslationsUseCase
import app.ui.SignInManager
import app.ui.ToggleTranslationsUseCaseImpl

import app.bluetooth.OnBluetoothDiscoveryFinishedUseCase
import app.bluetooth.OnBluetoothDiscoveryFinishedUseCaseImpl
import app.bluetooth.OnBluetoothPairingFailedUseCase
import app.bluetooth.OnBluetoothPairingFailedUseCaseImpl
import app.bluetooth.PairBluetoothUseCaseImpl
import app.bluetooth.StartBluetoothDiscoveryUseCaseImpl
import app.bluetooth.UnpairBluetoothUseCase
import app.bluetooth.GetBluetoothEnabledUseCase
import app.bluetooth.GetBluetoothEnabledUseCaseImpl
import app.bluetooth.ZebraFaultyBluetoothConnectionUseCaseImpl

import app.account3.RemoveAllAccountsUseCase
import app.account3.SendActiveAccountStatusUpdateUseCaseImpl

import account.AccountSettingsProviderImpl
import app.account2.PttKeyProcessorImpl
import app.account3.AccountSettings
import app.account3.RemoveAllAccountsUseCaseImpl
import app.account3.SendActiveAccountStatusUpdateUseCase
import app.analytics.AppClosedAnalytics
import app.analytics.AppClosedAnalyticsImpl
import app.analytics.PttAnalyticsImpl
import app.analytics.UserCategorizationAnalytics
import app.bluetooth.PairBluetoothUseCase
import app.bluetooth.StartBluetoothDiscoveryUseCase
import app.bluetooth.UnpairBluetoothUseCaseImpl
import app.bluetooth.ZebraFaultyBluetoothConnectionUseCase
import app.clock.UiRunner
import app.contacts.ContactListProviderImpl
import app.core2.VoiceCommandsImpl
import buttons.BlacklistInricoB01Processor
import headset.BlackListInricoB01UseCase
import app.contacts.ContactManager
import app.contacts.DefaultContactTracker
import app.history3.HistoryDownloader
import app.history5.HistoryDownloaderImpl
import app.location2.SendLocationHelper
import app.net.NetworkCoreEnvironment
import app.profile.ProfileCache
import app.profile.ProfileCacheDisk
import app.session.MessageManagerImpl
import app.signin.PromoView
import app.theme.Theme
import app.ui.AppController
import app.ui.Customizations
import app.ui.CustomizationsImpl
import contacts.ContactListProvider
import crypto.CryptoEngine
import favorites.Favorites
import network.NetworkCoreEnvironmentImpl
import orientation.ConfigEntryFixedOrientationImpl
import orientation.ConfigEntryFontBoostImpl
import orientation.ConfigEntryLightThemeImpl
import profile.ProfileImageSource
import recentsapi.Recents
import t7.CryptoImpl

import dagger.Binds
import dagger.BindsOptionalOf
import dagger.Module
import dagger.Reusable
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
internal interface AppBindings {

    /**
     * This is unscoped, so each UrlHandler injection gets a DeepLinkHandler built for it, unless
     * DeepLinkHandler is itself scoped.
     */
    @Binds
    fun bindLinkHandler(linkHandler: app.deeplink.DeepLinkHandler): app.links.UrlHandler

    @Binds
    @Singleton
    @DiskPictureCacheManager
    fun bindPictureCacheManagerDisk(pictureCacheManagerDiskImpl: PictureCacheManagerDiskImpl): PictureCacheManager

    /**
     * The key is the return type SessionState. Injecting ServiceContext directly goes through
     * ServiceContext's own binding instead of this cached one, so it can produce a second object
     * unless ServiceContext is itself scoped.
     */
    @Binds
    @Singleton
    fun bindSessionEnvironment(sessionEnvironmentImpl: app.session3.ServiceContext): app.session2.SessionState

    /**
     * Scoped, so every holder of ContactListProvider receives the same ContactListProviderImpl
     * object for the life of the component.
     */
    @Binds
    @Singleton
    fun bindContactListProvider(contactListProviderImpl: ContactListProviderImpl): ContactListProvider

    /**
     * PttKeyHandler has many bindings in this module, each under its own qualifier. An
     * unqualified PttKeyHandler request has no binding and fails to compile, so consumers
     * must name the qualifier of the device family they want. A new identifier needs a new
     * qualifier: reusing an existing one is a duplicate-binding error.
     */
    @Binds
    @Singleton
    @ISafeKeys
    fun bindISafeKeyIdentifier(iSafeKeyIdentifier: ISafeKeyIdentifier): app.account2.PttKeyHandler

    /**
     * Unscoped. Each request is served by BluetoothInfoLoggingUseCaseImpl's own provider, so it is
     * a fresh object per injection site unless that class declares a scope.
     */
    @Binds
    fun bindBluetoothInfoLoggingUseCase(bluetoothInfoLoggingUseCaseImpl: BluetoothInfoLoggingUseCaseImpl): BluetoothInfoLoggingUseCase

    /**
     * The parameter must be a subtype of IapSettingsItem. If the class stops implementing the
     * interface, compilation fails here rather than at runtime.
     */
    @Binds
    fun bindIapSettingsItem(iapSettingsItemImpl: IapSettingsItemImpl): IapSettingsItem

    /**
     * Haptics is exposed as Vibrator2 without a scope. Each injection creates a new Haptics unless
     * the class declares a scope.
     */
    @Binds
    fun bindVibrator(vibratorImpl: Haptics): app.ui.Vibrator2

    @Binds
    @Singleton
    @DiskPictureCacheManagerAlt
    fun bindPictureCacheManagerDiskAlt(pictureCacheManagerDiskImpl: PictureCacheManagerDiskImpl): PictureCacheManager

    /**
     * The key is audio.TrackProvider and the implementation lives in app.audio2. Changing the
     * parameter type here swaps the implementation for every injector at once.
     */
    @Binds
    @Singleton
    fun bindCodecFactory(codecFactoryImpl: app.audio2.CodecFactory): audio.TrackProvider

    /**
     * Scoped, so every class that asks for app.playback.PluginRegistry receives the same
     * PluginRegistryImpl object.
     */
    @Binds
    @Singleton
    fun bindPluginRegistry(pluginRegistryImpl: PluginRegistryImpl): app.playback.PluginRegistry

    /**
     * The parameter type is PermissionManager and the key is PermissionsManager, which differ by
     * one letter. Only a request for PermissionsManager reaches this singleton.
     */
    @Binds
    @Singleton
    fun bindPermissions(permissionsImpl: app.ui.PermissionManager): app.ui.PermissionsManager

    /**
     * AccessibilityHelper is exposed only through AccessibilityStatus here. Its single instance is
     * shared by everything that injects that interface.
     */
    @Binds
    @Singleton
    fun bindAccessibilityManager(accessibilityManagerImpl: app.accessibility.AccessibilityHelper): app.accessibility.AccessibilityStatus

    /**
     * Unscoped. ImportHandler consumers get whatever AccountImporter's own provider yields, which
     * is a new instance each time if AccountImporter has no scope.
     */
    @Binds
    fun bindImportAccountsUseCase(importAccountsUseCaseImpl: app.account3.AccountImporter): app.account3.ImportHandler

    @Binds
    fun bindRecentContact(recentContactImpl: RecentContactImpl): RecentContact

    /**
     * Dagger ignores method names and keys only on types. Renaming this method changes nothing for
     * injectors, but changing either type does.
     */
    @Binds
    fun bindAlertButtonVisibilityUseCase(alertButtonVisibilityUseCaseImpl: SendPermissionChecker): ContactEnableChecker

    /**
     * One CustomizationsImpl per component, shared by every Customizations injector.
     */
    @Binds
    @Singleton
    fun bindCustomizations(customizationsImpl: CustomizationsImpl): Customizations

    /**
     * The implementation comes from package buttons and the interface from package headset. The
     * two names also differ in the capitalisation of "List".
     */
    @Binds
    fun bindBlackListInricoB01UseCase(blackListInricoB01UseCaseImpl: BlacklistInricoB01Processor): BlackListInricoB01UseCase

    @Binds
    fun bindOnBluetoothDiscoveryFinishedUseCase(onBluetoothDiscoveryFinishedUseCaseImpl: OnBluetoothDiscoveryFinishedUseCaseImpl): OnBluetoothDiscoveryFinishedUseCase

    /**
     * Scoped. DefaultContactTracker holders all share the one DefaultContactTrackerImpl object.
     */
    @Binds
    @Singleton
    fun bindDefaultContactTracker(defaultContactTrackerImpl: DefaultContactTrackerImpl): DefaultContactTracker

    @Binds
    fun bindUnpairBluetoothUseCase(unpairBluetoothUseCaseImpl: UnpairBluetoothUseCaseImpl): UnpairBluetoothUseCase

    /**
     * Unscoped repository binding. Any shared state must live inside BriraFenRepositoryImpl's own
     * scope or its dependencies.
     */
    @Binds
    fun bindBriraFenRepository(briraFenRepositoryImpl: BriraFenRepositoryImpl): BriraFenRepository

    @Binds
    @Singleton
    @SpectralinkKeys
    fun bindSpectralinkKeyIdentifier(spectralinkKeyIdentifier: SpectralinkKeyIdentifier): app.account2.PttKeyHandler

    @Binds
    @Singleton
    @ZebraKeys
    fun bindZebraKeyIdentifier(zebraKeyIdentifier: ZebraKeyIdentifier): app.account2.PttKeyHandler

    /**
     * AlertPlayer is offered as ChatEventListener and scoped. The AlertSoundPlayer binding further
     * down is a different type with no scope.
     */
    @Binds
    @Singleton
    fun bindAlerter(alerterImpl: AlertPlayer): app.ui.ChatEventListener

    @Binds
    @Singleton
    @RuggearKeys
    fun bindRuggearKeyIdentifier(ruggearKeyIdentifier: app.buttons.RuggearKeyHandler): app.account2.PttKeyHandler

    /**
     * Scoped, so every IapClient consumer uses one IapClientImpl object.
     */
    @Binds
    @Singleton
    fun bindIapClient(iapClientImpl: IapClientImpl): IapClient

    /**
     * Unscoped. ConnectedDevicesSourceImpl is obtained from its own provider on every injection.
     */
    @Binds
    fun bindGetConnectedDevicesUseCase(getConnectedDevicesUseCaseImpl: app.bluetooth.ConnectedDevicesSourceImpl): app.bluetooth.ConnectedDevicesSource

    @Binds
    fun bindIapSupportRepository(iapSupportRepositoryImpl: IapSupportRepositoryImpl): IapSupportRepository

    @Binds
    fun bindBluetoothDiscoveryStateUseCase(bluetoothDiscoveryStateUseCaseImpl: BluetoothDiscoveryStateUseCaseImpl): BluetoothDiscoveryStateUseCase

    /**
     * The parameter name drops the Impl suffix, which has no effect: the parameter type
     * ChannelHistoryDownloadUseCaseImpl is what gets bound.
     */
    @Binds
    fun bindChannelHistoryDownloadUseCase(channelHistoryDownloadUseCase: ChannelHistoryDownloadUseCaseImpl): ChannelHistoryDownloadUseCase

    @Binds
    fun bindGetBluetoothEnabledUseCase(getBluetoothEnabledUseCaseImpl: GetBluetoothEnabledUseCaseImpl): GetBluetoothEnabledUseCase

    @Binds
    fun bindSignInWorkflowFactory(signInWorkflowFactoryImpl: SignInWorkflowFactoryImpl): SignInWorkflowFactory

    /**
     * ActivePromptProvider answers requests for PromptProvider. Without a scope here, any caching
     * depends on ActivePromptProvider's own annotations.
     */
    @Binds
    fun bindGetActiveAccountIntroFlowUseCase(getActiveAccountIntroFlowUseCaseImpl: app.prompts.ActivePromptProvider): app.prompts.PromptProvider

    /**
     * Scoped. ContactManager resolves to ContactActionController, a class outside the app.contacts
     * imports above, so it is written fully qualified.
     */
    @Binds
    @Singleton
    fun bindContactManager(contactManagerImpl: app.contacts.ContactActionController): ContactManager

    @Binds
    fun bindAddUsersIntoExistingChannelUseCase(addUsersIntoExistingChannelUseCaseImpl: app.channelflow.ChannelUsersAdderImpl): app.channelflow.ChannelUsersAdder

    /**
     * TrialEventLogger is shared as a single LoginListener for the component's life.
     */
    @Binds
    @Singleton
    fun bindTrialEngagementPushNotificationAnalytics(trialEngagementPushNotificationAnalytics: app.welletix.TrialEventLogger): app.analytics.LoginListener

    /**
     * Unscoped mapping of ButtonChannelNavigator onto ChannelNavigator.
     */
    @Binds
    fun bindContactSelector(contactSelectorImpl: app.contacts.ButtonChannelNavigator): app.contacts.ChannelNavigator

    /**
     * AppInitDelayedActions is exposed as ButtonNameResolver. The method name differs from both
     * types, and only the types count.
     */
    @Binds
    fun bindAppInitDelayedAction(appInitDelayedActionImpl: AppInitDelayedActions): ButtonNameResolver

    @Binds
    fun bindGetBluetoothListUseCase(getBluetoothListUseCaseImpl: GetBluetoothListUseCaseImpl): GetBluetoothListUseCase

    @Binds
    @Singleton
    @app.di3.UiRunner
    fun bindUiRunner(uiRunnerImpl: app.scheduling.HandlerDispatcher): UiRunner

    @Binds
    fun bindSendActiveAccountStatusUpdateUseCase(sendActiveAccountStatusUpdateUseCaseImpl: SendActiveAccountStatusUpdateUseCaseImpl): SendActiveAccountStatusUpdateUseCase

    @Binds
    @MediaPlayerSilence
    fun bindSilencePlayerMediaPlayer(silencePlayerMediaPlayerImpl: audio.SilencePlayer2): audio.AudioPlayer2

    /**
     * AudioManager has no import, so it is the app.di3 type of that name and not a platform class.
     */
    @Binds
    @Singleton
    fun bindAudioManager(audioManagerImpl: AudioManagerImpl): AudioManager

    @Binds
    fun bindShowChannelCreationTooltipUseCase(showChannelCreationTooltipUseCaseImpl: ShowChannelCreationTooltipUseCaseImpl): ShowChannelCreationTooltipUseCase

    @Binds
    fun bindGetActiveAccountUseCase(getActiveAccountUseCaseImpl: app.account3.CurrentAccountSupplier): app.account3.AccountSupplier

    /**
     * Scoped. SppManager is the single BluetoothHost for every injector.
     */
    @Binds
    @Singleton
    fun bindSppClient(sppClientImpl: app.bluetooth.SppManager): app.bluetooth.BluetoothHost

    /**
     * DispatchController fills DispatchCallApi. CallDispatcher from the same package fills
     * CallEventListener further down, and the two are separate singletons.
     */
    @Binds
    @Singleton
    fun bindDispatchApiConnection(dispatchApiConnectionImpl: app.dispatch3.DispatchController): app.calls2.DispatchCallApi

    @Binds
    fun bindSettingsAppearanceEnvironment(settingsAppearanceEnvironment: app.settings.appearance.AppearanceHostDelegate): app.settings.appearance.AppearanceHost

    /**
     * One LogManager instance serves every LogSink injection.
     */
    @Binds
    @Singleton
    fun bindLogger(loggerImpl: app.ui.LogManager): app.ui.LogSink

    @Binds
    @Singleton
    @SecondaryNetwork
    fun bindSecondaryNetworkCore(networkCoreImpl: network.SecondaryNetworkCore): network.AbstractNetworkCore

    /**
     * EmergencyManager from package l6 answers EmergencyHandler requests with a single shared
     * instance.
     */
    @Binds
    @Singleton
    fun bindEmergency(emergencyImpl: l6.EmergencyManager): app.emergency.EmergencyHandler

    @Binds
    @Singleton
    fun bindCallAlertFilter(callAlertFilterImpl: CallAlertFilterImpl): CallAlertFilter

    @Binds
    @Singleton
    fun bindLoginServerConnector(loginServerConnectorImpl: LoginServerConnectorImpl): LoginServerConnector

    /**
     * HeadsetKeyFilter is the scoped ButtonEventHandler. The method name refers to neither type.
     */
    @Binds
    @Singleton
    fun bindDuplicateBehavior(duplicateBehaviorImpl: app.headset.HeadsetKeyFilter): app.headset.ButtonEventHandler

    @Binds
    fun bindFindUsersUseCase(findUsersUseCaseImpl: FindUsersUseCaseImpl): FindUsersUseCase

    @Binds
    fun bindGetWorkspaceNameUseCase(getWorkspaceNameUseCase: GetWorkspaceNameUseCaseImpl): GetWorkspaceNameUseCase

    /**
     * Scoped, so NetworkCoreEnvironmentImpl is built once and shared.
     */
    @Binds
    @Singleton
    fun bindNetworkCoreEnvironment(networkCoreEnvironmentImpl: NetworkCoreEnvironmentImpl): NetworkCoreEnvironment

    /**
     * Requests for app.messages.ServiceClient receive the single app.messages2.EnvironmentWrapper.
     */
    @Binds
    @Singleton
    fun bindMessageEnvironment(messageEnvironmentImpl: app.messages2.EnvironmentWrapper): app.messages.ServiceClient

    /**
     * Unscoped. Each AudioDecoderBase request is served by WaveFileImpl's own provider.
     */
    @Binds
    fun bindWaveFile(waveFileImpl: WaveFileImpl): app.audio2.AudioDecoderBase

    @Binds
    fun bindMarkChannelCreationInteractedUseCase(markChannelCreationInteractedUseCaseImpl: MarkChannelCreationInteractedUseCaseImpl): MarkChannelCreationInteractedUseCase

    @Binds
    @Singleton
    fun bindBralaLiaEmailRepository(bralaLiaEmailRepositoryImpl: BralaLiaEmailRepositoryImpl): BralaLiaEmailRepository

    @Binds
    fun bindHistoryListItemTranscriptionStateUseCase(historyListItemTranscriptionStateUseCaseImpl: HistoryListItemTranscriptionStateUseCaseImpl): HistoryListItemTranscriptionStateUseCase

    /**
     * NotificationToaster is offered as ContactEventListener without a scope.
     */
    @Binds
    fun bindMessageToast(messageToastImpl: NotificationToaster): ContactEventListener

    @Binds
    @Singleton
    fun bindMessageNotificationManager(messageNotificationManagerImpl: MessageNotificationManagerImpl): MessageNotificationManager

    /**
     * Unscoped pairing use case. The discovery start, cancel and finish bindings in this module
     * are separate keys with separate implementations.
     */
    @Binds
    fun bindPairBluetoothUseCase(pairBluetoothUseCaseImpl: PairBluetoothUseCaseImpl): PairBluetoothUseCase

    @Binds
    fun bindOnBluetoothDeviceDiscoveredUseCase(onBluetoothDeviceDiscoveredUseCaseImpl: app.bluetooth.BluetoothDeviceFoundHandler): app.bluetooth.BluetoothDeviceListener

    /**
     * EnvironmentProfileFactory answers ProfileFactory. The related ProfileUpdater binding further
     * down has a different key, ProfilePictureUpdater.
     */
    @Binds
    fun bindNetworkProfileUpdateFactory(networkProfileUpdateFactoryImpl: app.profile2.EnvironmentProfileFactory): app.profile2.ProfileFactory

    @Binds
    @Singleton
    fun bindUserCategorizationAnalytics(userCategorizationAnalytics: UserCategorizationAnalyticsImpl): UserCategorizationAnalytics

    @Binds
    fun bindLocationManagerTrackerFactory(locationManagerTrackerFactoryImpl: app.location.LocationTrackerFactory): app.location2.LocationSourceFactory

    @Binds
    fun bindNetworkInfoRepository(networkInfoRepositoryImpl: NetworkInfoRepositoryImpl): NetworkInfoRepository

    /**
     * PendingNavigationState serves AdminPushStore as a single instance. Splitting the parameter
     * over several lines changes nothing.
     */
    @Binds
    @Singleton
    fun bindPushNotificationNavigationManager(
        pushNotificationNavigationManager: PendingNavigationState
    ): AdminPushStore

    /**
     * ProfileCacheDisk is the one ProfileCache. ProfilePictureCacheDisk further down is bound to a
     * different interface and cached separately.
     */
    @Binds
    @Singleton
    fun bindProfileCacheDisk(profileCacheDisk: ProfileCacheDisk): ProfileCache

    /**
     * Unscoped. UserTextFormatter consumers get UserVolumeNameFormatter from its own provider.
     */
    @Binds
    fun bindUserVolumeUseCase(userVolumeUseCaseImpl: UserVolumeNameFormatter): UserTextFormatter

    @Binds
    fun bindCanContactSpeakUseCase(canContactSpeakUseCaseImpl: CanContactSpeakUseCaseImpl): CanContactSpeakUseCase

    /**
     * SubscriptionAnalytics from app.dialogs is exposed as a single GroupBillingListener.
     */
    @Binds
    @Singleton
    fun bindSubscriptionManagementAnalytics(subscriptionManagementAnalytics: app.dialogs.SubscriptionAnalytics): app.analytics.GroupBillingListener

    /**
     * TaskExecutor answers TaskRunner requests, and one instance serves all of them.
     */
    @Binds
    @Singleton
    fun bindCommandRunner(commandRunnerImpl: app.session.TaskExecutor): app.ui.TaskRunner

    /**
     * Scoped, so every AppLifecycleMonitor holder reads from the same ActivityLifecycleTracker
     * object.
     */
    @Binds
    @Singleton
    fun bindForegroundActivityTracker(foregroundActivityTracker: app.lifecycle.ActivityLifecycleTracker): app.lifecycle.AppLifecycleMonitor

    /**
     * ContactPickerController is the single ContactPicker for the component.
     */
    @Binds
    @Singleton
    fun bindContactPicker(contactPickerImpl: contactpicker.ContactPickerController): contactpicker.ContactPicker

    @Binds
    @Singleton
    fun bindIapSeldezoWorkClient(iapSeldezoWorkClientImpl: IapSeldezoWorkClientImpl): IapSeldezoWorkClient

    /**
     * The key is the parameterized type MessageParser<Message2>. Injection sites must request exactly
     * that parameterization to receive MessageFactory.
     */
    @Binds
    fun bindMessageParser(messageParser: app.messaging.MessageFactory): app.messages.MessageParser<app.messages.Message2>

    /**
     * BluetoothController from app.core is offered as BluetoothManager2 with one shared instance.
     */
    @Binds
    @Singleton
    fun bindBluetoothLeClient(bluetoothLeClient: app.core.BluetoothController): app.bluetooth.BluetoothManager2

    /**
     * The key is app.messages.ImageLoader. ContactMessageSender must implement it, or compilation
     * stops here.
     */
    @Binds
    @Singleton
    fun bindMessageImageLoader(messageImageLoader: app.messaging.ContactMessageSender): app.messages.ImageLoader

    /**
     * Unscoped banner item binding from package adminconsole.
     */
    @Binds
    fun bindBralaLiaSettingsItem(bralaLiaSettingsItemImpl: adminconsole.SettingsBannerItem): adminconsole.BannerItem

    @Binds
    fun bindShouldShowManageChannelUseCase(shouldShowManageChannelUseCaseImpl: ShouldShowManageChannelUseCaseImpl): ShouldShowManageChannelUseCase

    /**
     * Unscoped. SettingsEnvironment resolves to SettingsEnvironmentImpl in the same package.
     */
    @Binds
    fun bindSettingsEnvironment(settingsEnvironment: app.settings.behavior.SettingsEnvironmentImpl): app.settings.behavior.SettingsEnvironment

    @Binds
    fun bindPttButtonManager(pttButtonManagerImpl: PttButtonManagerImpl): PttButtonManager

    /**
     * AvatarImageManager is exposed as ProfileImageSource without a scope.
     */
    @Binds
    fun bindProfileImageHelper(profileImageHelperImpl: AvatarImageManager): ProfileImageSource

    /**
     * UsbDeviceReader is the single UsbDataSource. ReadUsbUseCase further down is a separate
     * singleton.
     */
    @Binds
    @Singleton
    fun bindUsbRepository(usbRepositoryImpl: usb.UsbDeviceReader): usb.UsbDataSource

    @Binds
    @Singleton
    fun bindPttAnalytics(pttAnalyticsImpl: PttAnalyticsImpl): PttAnalytics

    /**
     * Unscoped. DaysTimer consumers each get DaysTimerImpl through its own provider.
     */
    @Binds
    fun bindTimer(timer: app.clock.DaysTimerImpl): app.clock.DaysTimer

    @Binds
    fun bindRemoveAllAccountsUseCase(removeAllAccountsUseCaseImpl: RemoveAllAccountsUseCaseImpl): RemoveAllAccountsUseCase

    /**
     * PinManager from package sort fills PinHandler with one instance.
     */
    @Binds
    @Singleton
    fun bindPinMessageProcessor(pinMessageProcessor: sort.PinManager): sort.PinHandler

    @Binds
    @Singleton
    @IMotionKeys
    fun bindIMotionIdentifier(iMotionIdentifier: IMotionIdentifier): app.account2.PttKeyHandler

    /**
     * Scoped separately from ProfileCache, so each disk cache has its own instance.
     */
    @Binds
    @Singleton
    fun bindProfilePictureCacheDisk(profileCacheDisk: ProfilePictureCacheDisk): ProfilePictureCache

    /**
     * PushNotificationHandler answers app.jobs.NotificationListener with a single object.
     */
    @Binds
    @Singleton
    fun bindPushNotificationProcessor(pushNotificationProcessorImpl: app.notifications.PushNotificationHandler): app.jobs.NotificationListener

    @Binds
    @Reusable
    fun bindDisplayNames(displayNamesImpl: app.session.ContactNameResolver): app.ui.ContactNameFormatter

    @Binds
    fun bindBluetoothPairingAnalyticEvents(bluetoothPairingAnalyticEventsImpl: app.audio.analytics.BluetoothAnalyticsReporter): app.audio.analytics.BluetoothAnalyticsListener

    @Binds
    fun bindHistoryListItemTranslationStateUseCase(historyListItemTranslationStateUseCaseImpl: HistoryListItemTranslationStateUseCaseImpl): HistoryListItemTranslationStateUseCase

    @Binds
    @Singleton
    fun bindPlugInNotificationManager(plugInNotificationManagerImpl: PlugInNotificationManagerImpl): PlugInNotificationManager

    /**
     * The Plantronics processor is bound to EventMatcher. The Coda and vendor processors further
     * down go to ButtonStateMatcher and DeviceMatcher, which are three distinct keys.
     */
    @Binds
    fun bindPlantronicsIntentProcessorUseCase(plantronicsIntentProcessorUseCaseImpl: app.buttons.PlantronicsIntentProcessor): app.account2.EventMatcher

    @Binds
    fun bindCancelBluetoothDiscoveryUseCase(cancelBluetoothDiscoveryUseCaseImpl: CancelBluetoothDiscoveryUseCaseImpl): CancelBluetoothDiscoveryUseCase

    /**
     * MessagePinAnalytics is the single MessagePinListener.
     */
    @Binds
    @Singleton
    fun bindPinnedMessagesAnalytics(pinnedMessagesAnalytics: app.analytics.MessagePinAnalytics): app.analytics.MessagePinListener

    @Binds
    fun bindDispatchHistory(dispatchHistory: DispatchHistoryImpl): DispatchHistory

    @Binds
    fun bindBluetoothDisconnectionAlertManager(bluetoothDisconnectionAlertManagerImpl: BluetoothDisconnectionAlertManagerImpl): BluetoothDisconnectionAlertManager

    @Binds
    @Singleton
    fun bindCrosslinkPictureCacheManager(crosslinkPictureCacheManagerImpl: CrosslinkPictureCacheManagerImpl): CrosslinkPictureCacheManager

    /**
     * Unscoped. AlertSoundPlayer and the ChatEventListener bound to AlertPlayer are different
     * keys.
     */
    @Binds
    fun bindAlertPlayer(alertPlayerImpl: AlertSoundPlayerImpl): AlertSoundPlayer

    @Binds
    fun bindBluetoothConnectingMacUseCase(bluetoothConnectingMacUseCaseImpl: BluetoothConnectingMacUseCaseImpl): BluetoothConnectingMacUseCase

    /**
     * Both types are named ShiftManager, so full package names are the only way to tell the
     * implementation from the interface.
     */
    @Binds
    @Singleton
    fun bindShifts(shiftsImpl: app.chat.filter.ShiftManager): app.shifts2.ShiftManager

    /**
     * Scoped, so every CodeEventSource holder shares the one PttEventBus object.
     */
    @Binds
    @Singleton
    fun bindPttBus(pttBusImpl: app.ptt.events.PttEventBus): app.bus.CodeEventSource

    /**
     * Both types are named StatusListener; app.listener2 implements app.status.
     */
    @Binds
    fun bindLocalStatusUpdater(localStatusUpdaterImpl: app.listener2.StatusListener): app.status.StatusListener

    /**
     * LocaleManager serves LocalizedStrings as a single instance.
     */
    @Binds
    @Singleton
    fun bindLanguageManager(languageManagerImpl: LocaleManager): app.localization.LocalizedStrings

    /**
     * One DiagnosticsReport backs every ErrorReporter injection.
     */
    @Binds
    @Singleton
    fun bindDiagnostics(diagnosticsImpl: app.ui.DiagnosticsReport): app.ui.ErrorReporter

    /**
     * MainAppController is the single ScreenLifecycle.
     */
    @Binds
    @Singleton
    fun bindStarter(starterImpl: MainAppController): ScreenLifecycle

    /**
     * The implementation is in com.seldezo.client.recents and the interface is the imported
     * recentsapi.Recents.
     */
    @Binds
    @Singleton
    fun bindRecents(recents: com.seldezo.client.recents.RecentsList): Recents

    @Binds
    fun bindShouldShowChannelAddUsersUseCase(shouldShowChannelAddUsersUseCaseImpl: ShouldShowChannelAddUsersUseCaseImpl): ShouldShowChannelAddUsersUseCase

    @Binds
    @Singleton
    fun bindUpsellTagManager(upsellTagManagerImpl: UpsellTagManagerImpl): UpsellTagManager

    @Binds
    fun bindSettingsAudioEnvironment(settingsAudioEnvironment: app.audio.AudioSettingsDelegate): app.audio.AudioSettingsState

    @Binds
    fun bindGetNetworkUsersNotInChannelUseCase(getNetworkUsersNotInChannelUseCaseImpl: GetNetworkUsersNotInChannelUseCaseImpl): GetNetworkUsersNotInChannelUseCase

    /**
     * SoundStoreImpl is the single alerts.SoundStore.
     */
    @Binds
    @Singleton
    fun bindSettingsNotificationsFileLoader(settingsNotificationsFileLoader: alerts.SoundStoreImpl): alerts.SoundStore

    /**
     * PacketParser answers requests for app.net.AudioMessage, without a scope.
     */
    @Binds
    fun bindProtocolParser(protocolParserImpl: app.net.PacketParser): app.net.AudioMessage

    @Binds
    fun bindUserCountRepository(userCountRepositoryImpl: UserCountRepositoryImpl): UserCountRepository

    /**
     * CodaIntentProcessor is exposed as ButtonStateMatcher.
     */
    @Binds
    fun bindCodaWheelIntentProcessorUseCase(codaWheelIntentProcessorUseCaseImpl: app.buttons.CodaIntentProcessor): app.account2.ButtonStateMatcher

    /**
     * FileAndPreferencesStorage is the one KeyValueStore. Every holder reads and writes through
     * the same object.
     */
    @Binds
    @Singleton
    fun bindPersistingStorage(persistingStorageImpl: app.ui.FileAndPreferencesStorage): app.ui.KeyValueStore

    @Binds
    @Singleton
    fun bindQualityOfService(qualityOfServiceImpl: QualityOfServiceImpl): QualityOfService

    @SdkAnalytics
    @Binds
    fun bindAnalyticsStarterSdk(analyticsStarterSdk: AnalyticsStarterSdk): AnalyticsStarter

    @Binds
    @Singleton
    @LightTheme
    fun bindConfigEntryLightTheme(configEntryLightThemeImpl: ConfigEntryLightThemeImpl): app.dispatch2.ConfigEntry<Theme>

    /**
     * PhoneCallMonitor is the single CallMonitor.
     */
    @Binds
    @Singleton
    fun bindPhoneCallStateMonitor(phoneCallStateMonitorImpl: app.actions.PhoneCallMonitor): app.actions.CallMonitor

    @Binds
    @Reusable
    fun bindTranscriptionsAnalytics(transcriptionsAnalytics: TranscriptionsAnalyticsImpl): TranscriptionsAnalytics

    /**
     * Unscoped. ProfileUpdater from app.profile2 fills app.contacts.ProfilePictureUpdater.
     */
    @Binds
    fun bindNetworkProfileUpdater(networkProfileUpdaterImpl: app.profile2.ProfileUpdater): app.contacts.ProfilePictureUpdater

    /**
     * VoxDetector from the platform audio package answers VoxSession requests, without a scope.
     */
    @Binds
    fun bindVox(voxImpl: com.seldezo.platform.audio.VoxDetector): app.audio2.VoxSession

    @Binds
    fun bindGetAccountsUseCase(getAccountsUseCaseImpl: GetAccountsUseCaseImpl): GetAccountsUseCase

    /**
     * ChannelDisconnectManager is the single app.contacts.ChannelListener.
     */
    @Binds
    @Singleton
    fun bindChannelAutoDisconnect(channelAutoDisconnectImpl: app.session.ChannelDisconnectManager): app.contacts.ChannelListener

    /**
     * AccountSessionController is the one SignInManager.
     */
    @Binds
    @Singleton
    fun bindSignInManager(signInManagerImpl: AccountSessionController): SignInManager

    /**
     * Scoped binding. Splitting the signature over several lines has no effect.
     */
    @Binds
    @Singleton
    fun bindPttButtonAutoAddRemove(
        pttButtonAutoAddRemoveImpl: PttButtonAutoAddRemoveImpl
    ): PttButtonAutoAddRemove

    @Binds
    @Singleton
    fun bindReadUsbUseCase(readUsbUseCaseImpl: ReadUsbUseCaseImpl): ReadUsbUseCase

    /**
     * PttButtons is the single ButtonProvider.
     */
    @Binds
    @Singleton
    fun bindPttButtons(pttButtons: app.ui.PttButtons): app.ui.ButtonProvider

    /**
     * ImageSendPermissionChecker is exposed as ContactActionPolicy, without a scope.
     */
    @Binds
    fun bindImageButtonVisibilityUseCase(imageButtonVisibilityUseCaseImpl: ImageSendPermissionChecker): ContactActionPolicy

    @Binds
    fun bindStartBluetoothDiscoveryUseCase(startBluetoothDiscoveryUseCaseImpl: StartBluetoothDiscoveryUseCaseImpl): StartBluetoothDiscoveryUseCase

    /**
     * UiManager is the single AppController.
     */
    @Binds
    @Singleton
    fun bindUiManager(uiManagerImpl: app.ui.UiManager): AppController

    @Binds
    fun bindSendLocationHelper(sendLocationHelperImpl: SendLocationHelperImpl): SendLocationHelper

    @Binds
    @Singleton
    fun bindCustomTabsSeldezoWorkController(customTabsSeldezoWorkControllerImpl: CustomTabsSeldezoWorkControllerImpl): CustomTabsSeldezoWorkController

    /**
     * SystemTimeProvider is the one TimeSource. Classes that inject TimeSource never reference
     * SystemTimeProvider, so their tests can bind another TimeSource.
     */
    @Binds
    @Singleton
    fun bindTime(timeImpl: app.ui.SystemTimeProvider): app.clock.TimeSource

    @Binds
    fun bindDeleteAccountUseCase(deleteAccountUseCaseImpl: DeleteAccountUseCaseImpl): DeleteAccountUseCase

    /**
     * Scoped, so ServerCoreImpl is built once per component.
     */
    @Binds
    @Singleton
    fun bindServerCore(serverCoreImpl: ServerCoreImpl): ServerCore

    @Binds
    fun bindZebraFaultyBluetoothConnectionUseCase(zebraFaultyBluetoothConnectionUseCaseImpl: ZebraFaultyBluetoothConnectionUseCaseImpl): ZebraFaultyBluetoothConnectionUseCase

    @Binds
    @Singleton
    @SonimtechKeys
    fun bindSonimtechKeyIdentifier(sonimtechKeyIdentifier: app.buttons.SonimKeyHandler): app.account2.PttKeyHandler

    /**
     * FilePaths is the one AppPaths.
     */
    @Binds
    @Singleton
    fun bindPaths(pathsImpl: app.ui.FilePaths): app.ui.AppPaths

    /**
     * UserCategorizationManagerImpl is the single onboarding.UserCategoryStore.
     */
    @Binds
    @Singleton
    fun bindUserCategorizationManager(userCategorizationManager: UserCategorizationManagerImpl): onboarding.UserCategoryStore

    @Binds
    fun bindChannelManagementRepository(channelManagementRepositoryImpl: app.channels.ChannelManagementRepository): app.channels.ChannelManagementApi

    @Binds
    @Singleton
    @FontBoost
    fun bindConfigEntryFontBoost(configEntryFontBoostImpl: ConfigEntryFontBoostImpl): app.dispatch2.ConfigEntry<Int>

    @Binds
    @Singleton
    @InricoKeys
    fun bindInricoHardwareKeyIdentifier(inricoHardwareKeyIdentifier: InricoHardwareKeyIdentifier): app.account2.PttKeyHandler

    @Binds
    @Singleton
    @CatKeys
    fun bindCatHardwareKeyIdentifier(catHardwareKeyIdentifier: CatHardwareKeyIdentifier): app.account2.PttKeyHandler

    /**
     * MessageManagerImpl is the single VoiceController.
     */
    @Binds
    @Singleton
    fun bindMessageManager(messageManagerImpl: MessageManagerImpl): app.messages.VoiceController

    /**
     * VendorIntentProcessor is exposed as DeviceMatcher, without a scope.
     */
    @Binds
    fun bindDellkingIntentProcessorUseCase(dellkingIntentProcessorUseCaseImpl: app.buttons.VendorIntentProcessor): app.account2.DeviceMatcher

    @Binds
    fun bindToggleTranslationsUseCase(toggleTranslationsUseCaseImpl: ToggleTranslationsUseCaseImpl): ToggleTranslationsUseCase

    @Binds
    @Singleton
    @PrimaryNetwork
    fun bindPrimaryNetworkCore(networkCoreImpl: network.PrimaryNetworkCore): network.AbstractNetworkCore

    /**
     * MdmAppConfig serves app.ui.AccountService as a single instance.
     */
    @Binds
    @Singleton
    fun bindMdmConfigManager(mdmConfigManagerImpl: app.core.MdmAppConfig): app.ui.AccountService

    @Binds
    fun bindOnlineStatusUseCase(onlineStatusUseCaseImpl: app.ui.DefaultBusyStateSource): app.ui.BusyStateSource

    /**
     * LocationService is the one LocationProvider.
     */
    @Binds
    @Singleton
    fun bindLocationManager(locationManagerImpl: app.location.LocationService): app.location2.LocationProvider

    @Binds
    fun bindTts(ttsImpl: app.speech.TtsEngine): app.speech.TextToSpeechEngine

    /**
     * TimerService is the single PlaybackBridge.
     */
    @Binds
    @Singleton
    fun bindPowerManager(powerManagerImpl: app.ui.TimerService): app.ui.PlaybackBridge

    @Binds
    @Singleton
    @TeloKeys
    fun bindTeloKeyIdentifier(teloKeyIdentifier: app.buttons.TeloKeyHandler): app.account2.PttKeyHandler

    @Binds
    @Singleton
    @SeuicKeys
    fun bindSeuicKeyIdentifier(seuicKeyIdentifier: SeuicKeyIdentifier): app.account2.PttKeyHandler

    @Binds
    fun bindCheckChannelNameAvailabilityUseCase(checkChannelNameAvailabilityUseCaseImpl: CheckChannelNameAvailabilityUseCaseImpl): CheckChannelNameAvailabilityUseCase

    /**
     * SsoCustomTabsController is the single SsoController.
     */
    @Binds
    @Singleton
    fun bindSsoCustomTabsController(ssoCustomTabsControllerImpl: app.sso.SsoCustomTabsController): app.sso.SsoController

    @Binds
    fun bindGetAccountPictureUseCase(getAccountPictureUseCaseImpl: GetAccountPictureUseCaseImpl): GetAccountPictureUseCase

    /**
     * Unscoped. FileDownloader resolves to HttpFileDownloader through its own provider.
     */
    @Binds
    fun bindFileDownloader(fileDownloaderImpl: app.net.HttpFileDownloader): app.net.FileDownloader

    @Binds
    @AudioTrackSilence
    fun bindSilencePlayerAudioTrack(silencePlayerAudioTrackImpl: audio.SilencePlayer): audio.AudioPlayer2

    /**
     * SupernodeClient is the one app.net.ConnectionManager2.
     */
    @Binds
    @Singleton
    fun bindSupernodes(supernodesImpl: SupernodeClient): app.net.ConnectionManager2

    @Binds
    @Singleton
    @SyroniaSD7Keys
    fun bindSyroniaSD7KeyIdentifier(syroniaSD7KeyIdentifier: app.buttons.SyroniaKeyHandler): app.account2.PttKeyHandler

    @Binds
    fun bindGetNetworkUsersUseCase(getNetworkUsersUseCaseImpl: GetNetworkUsersUseCaseImpl): GetNetworkUsersUseCase

    /**
     * CryptoImpl from package t7 is the single CryptoEngine.
     */
    @Binds
    @Singleton
    fun bindCrypto(cryptoImpl: CryptoImpl): CryptoEngine

    @Binds
    @Singleton
    fun bindPlugInEnvironment(plugInEnvironmentImpl: app.plugins.PlugInEnvironmentImpl): app.plugins2.PlugInEnvironment

    /**
     * Unscoped. NetworkSessionFactory from network2 answers SubscribeCommandFactory.
     */
    @Binds
    fun bindNetworkSupernodeSubscribeFactory(networkSupernodeSubscribeFactoryImpl: network2.NetworkSessionFactory): app.net.SubscribeCommandFactory

    /**
     * JsonSettings is the one ConfigStore.
     */
    @Binds
    @Singleton
    fun bindConfig(configImpl: app.dispatch2.JsonSettings): app.dispatch2.ConfigStore

    @Binds
    fun bindShowChannelCreationUseCase(showChannelCreationUseCaseImpl: ShowChannelCreationUseCaseImpl): ShowChannelCreationUseCase

    @Binds
    @Singleton
    fun bindDispatchNotificationManager(dispatchNotificationManagerImpl: DispatchNotificationManagerImpl): DispatchNotificationManager

    @Binds
    fun bindCompleteBluetoothConnectionUseCase(completeBluetoothConnectionUseCaseImpl: CompleteBluetoothConnectionUseCaseImpl): CompleteBluetoothConnectionUseCase

    @Binds
    @Singleton
    fun bindTranscriber(transcriberImpl: TranscriberImpl): Transcriber

    @Binds
    @Singleton
    fun bindNotificationStatusEnvironment(notificationStatusEnvironmentImpl: NotificationStatusEnvironmentImpl): NotificationStatusEnvironment

    /**
     * The implementation is in app.history5 and the interface in app.history3.
     */
    @Binds
    @Singleton
    fun bindHistoryDownloader(historyDownloaderImpl: HistoryDownloaderImpl): HistoryDownloader

    @Binds
    fun bindSettingsHistoryEnvironment(settingsHistoryEnvironmentImpl: app.history2.HistoryRetentionModelImpl): app.history2.HistoryRetentionModel

    @Binds
    @Singleton
    @UnidenKeys
    fun bindUnidenKeyIdentifier(unidenKeyIdentifier: UnidenKeyIdentifier): app.account2.PttKeyHandler

    @Binds
    fun bindVoiceCommandsEnabledUseCase(voiceCommandsEnabledUseCaseImpl: VoiceCommandsEnabledUseCaseImpl): VoiceCommandsEnabledUseCase

    @Binds
    @Singleton
    @Gen2WaveKeys
    fun bindGen2WaveKeyIdentifier(gen2WaveKeyIdentifier: Gen2WaveKeyIdentifier): app.account2.PttKeyHandler

    /**
     * Unscoped. This is Dagger's KeyedAnalyticsSink; the companion's analyticsTracker field of the
     * same type is filled separately.
     */
    @Binds
    fun bindAnalytics(analytics: ads.attribution.AnalyticsTrackerHub): app.analytics.KeyedAnalyticsSink

    @Binds
    @Singleton
    fun bindAccountSettingsProvider(accountSettingsProviderImpl: AccountSettingsProviderImpl): app.account3.AccountSettingsProvider

    @Binds
    @Singleton
    fun bindWorkEmailRepository(workEmailRepositoryImpl: WorkEmailRepositoryImpl): WorkEmailRepository

    /**
     * VoiceCommandsImpl is exposed only as ModelLoader.
     */
    @Binds
    @Singleton
    fun bindVoiceCommands(voiceCommandsImpl: VoiceCommandsImpl): app.core2.ModelLoader

    @Binds
    fun bindGetDeviceIconUseCase(getDeviceIconUseCaseImpl: app.bluetooth.BluetoothDeviceIconMapper): app.bluetooth.BluetoothIconResolver

    /**
     * FavoritesImpl is the single Favorites.
     */
    @Binds
    @Singleton
    fun bindFavorites(favoritesImpl: com.seldezo.ui.favorites.FavoritesImpl): Favorites

    /**
     * CallDispatcher is the one CallEventListener.
     */
    @Binds
    @Singleton
    fun bindDispatch(dispatchImpl: app.dispatch3.CallDispatcher): app.calls2.CallEventListener

    @Binds
    fun bindOnBluetoothPairingFailedUseCase(onBluetoothPairingFailedUseCaseImpl: OnBluetoothPairingFailedUseCaseImpl): OnBluetoothPairingFailedUseCase

    /**
     * KeyProfileSelector is exposed as Provider2, without a scope.
     */
    @Binds
    fun bindIdentifyHardwareKeyUseCase(identifyHardwareKeyUseCaseImpl: app.buttons.KeyProfileSelector): app.account2.Provider2

    /**
     * PttKeyProcessorImpl is the single ButtonKeyDispatcher.
     */
    @Binds
    @Singleton
    fun bindPttKeyProcessor(pttKeyProcessor: PttKeyProcessorImpl): app.account2.ButtonKeyDispatcher

    /**
     * OverlayManager is the one ContactCallController.
     */
    @Binds
    @Singleton
    fun bindOverlays(overlaysImpl: overlay.OverlayManager): app.calls3.ContactCallController

    @Binds
    @Singleton
    fun bindAppClosedAnalytics(appClosedAnalytics: AppClosedAnalyticsImpl): AppClosedAnalytics

    @Binds
    fun bindCreateChannelUseCase(createChannelUseCaseImpl: CreateChannelUseCaseImpl): CreateChannelUseCase

    @Binds
    @Singleton
    @FixedOrientation
    fun bindConfigEntryFixedOrientation(configEntryFixedOrientationImpl: ConfigEntryFixedOrientationImpl): app.dispatch2.ConfigEntry<Int>

    @Binds
    fun bindLocationTrackingEnvironment(locationTrackingEnvironment: LocationTrackingEnvironmentImpl): LocationTrackingEnvironment

    @Binds
    fun bindNetworkStatusUpdater(networkStatusUpdaterImpl: NetworkStatusUpdaterImpl): NetworkStatusUpdater

    @SeldezoAnalytics
    @Binds
    fun bindAnalyticsStarterSeldezo(analyticsStarterSeldezo: AnalyticsStarterSeldezo): AnalyticsStarter

    @Binds
    fun bindBluetoothLeConnectUseCase(bluetoothLeConnectUseCaseImpl: BluetoothLeConnectUseCaseImpl): BluetoothLeConnectUseCase

    /**
     * Both types are named AccountManager2. The one from package account implements the one from
     * app.account3.
     */
    @Binds
    @Singleton
    fun bindAccounts(accountsImpl: account.AccountManager2): app.account3.AccountManager2

    @Binds
    fun bindLocalizer(localizerImpl: LocalizerImpl): Localizer

    @Binds
    @Singleton
    fun bindAdhocs(adhocsImpl: AdhocsImpl): Adhocs

    /**
     * BlueMeltatiaSdkConnection is the single BlueMeltatiaConnection.
     */
    @Binds
    @Singleton
    fun bindBlueMeltatiaSdkConnection(blueMeltatiaSdkConnection: BlueMeltatiaSdkConnection): BlueMeltatiaConnection

    /**
     * Declares OptionalService as optional. Consumers inject Optional<OptionalService>, which is
     * present only if another module binds OptionalService and empty otherwise. Injecting
     * OptionalService directly still needs a real binding.
     */
    @BindsOptionalOf
    fun optionalService(): OptionalService

    /**
     * The implementation is in app.history5 and the interface in app.history3.
     */
    @Binds
    fun bindHistoryPlayer(historyPlayerImpl: app.history5.HistoryPlayer): app.history3.MessagePlayer

    @Binds
    fun bindRemoveAccountUseCase(removeAccountUseCaseImpl: RemoveAccountUseCaseImpl): RemoveAccountUseCase

    // Globally shared instances exposed as static accessors on the interface
    companion object {

        @JvmStatic
        var callController: CallController? = null

        /**
         * Also written by setMessageClient. Both paths replace the same value.
         */
        @JvmStatic
        var appClient: PromoView? = null

        /**
         * lateinit. Reading it before any assignment throws UninitializedPropertyAccessException
         * instead of returning null.
         */
        @JvmStatic
        lateinit var analyticsTracker: app.analytics.KeyedAnalyticsSink

        /**
         * Nullable and starts as null, so readers must handle the unset case.
         */
        @JvmStatic
        var pictureCache: app.account.PictureCache? = null

        @JvmStatic
        var intentProvider: IntentProvider? = null

        /**
         * Also written by setPrimaryScreen. A null argument there clears this field.
         */
        @JvmStatic
        var emergencyListener: EmergencyListener? = null

        /**
         * Private, so outside code reaches it only through getSettings.
         */
        private var settings: AccountSettings? = null

        /**
         * Null until settings are held here; the caller skips a null result.
         */
        @JvmStatic
        fun getSettings(): AccountSettings? = settings

        /**
         * Writes the same field as the public appClient property. Passing null clears it.
         */
        @JvmStatic
        fun setMessageClient(client: PromoView?) {
            appClient = client
        }

        /**
         * Private, so reads go through getScreenHost and writes through setScreenHost.
         */
        private var screenHost: AppScreenHost? = null

        /**
         * Null until the application sets it; each call replaces the previous host.
         */
        @JvmStatic
        fun getScreenHost(): AppScreenHost? = screenHost

        /**
         * Accepts null, which returns getScreenHost to its initial null result.
         */
        @JvmStatic
        fun setScreenHost(host: AppScreenHost?) {
            screenHost = host
        }

        /**
         * Stores the screen in emergencyListener, not in screenHost. Afterwards, reading
         * emergencyListener returns the screen passed here.
         */
        @JvmStatic
        fun setPrimaryScreen(screen: EmergencyListener?) {
            emergencyListener = screen
        }
    }
}
