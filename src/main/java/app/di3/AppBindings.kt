package app.di3

import app.analytics.PttAnalytics
import app.analytics.SubscriptionManagementAnalytics
import app.analytics.UserCategorizationAnalyticsImpl

import app.core.SendLocationHelperImpl

import com.seldezo.platform.audio.WaveFileImpl
import com.seldezo.ui.PendingNavigationState
import app.account2.ButtonNameResolver
import com.seldezo.ui.AppInitDelayedActions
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
import app.contacts.ContactManagerImpl
import app.contacts.UpsellTagManagerImpl
import app.contacts.ContactSelector
import app.contacts.ContactSelectorImpl
import app.contacts.DefaultContactTrackerImpl

import onboarding.UserCategorizationManagerImpl

import app.buttons.SpectralinkKeyIdentifier

import app.session.AccountSessionController
import app.session.SupernodeClient

import app.ui.Vibrator
import app.ui.TimeImpl
import app.ui.CallController
import app.ui.ToggleTranslationsUseCase
import app.ui.SignInManager
import app.ui.ToggleTranslationsUseCaseImpl
import app.ui.Permissions
import app.ui.PermissionsImpl
import app.ui.UiManagerImpl

import app.bluetooth.OnBluetoothDeviceDiscoveredUseCase
import app.bluetooth.OnBluetoothDeviceDiscoveredUseCaseImpl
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

import dagger.Binds
import dagger.BindsOptionalOf
import dagger.Module
import dagger.Reusable
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
interface AppBindings {

    /**
     * This is unscoped, so each LinkOpener injection gets a LinkHandler built for it, unless
     * LinkHandler is itself scoped.
     */
    @Binds
    fun bindLinkHandler(linkHandler: app.deeplink.LinkHandler): app.links.LinkOpener

    @Binds
    @Singleton
    @DiskPictureCacheManager
    fun bindPictureCacheManagerDisk(pictureCacheManagerDiskImpl: app.account.PictureCacheManagerDiskImpl): app.sharing.PictureCacheManager

    @Binds
    @Singleton
    fun bindSessionEnvironment(sessionEnvironmentImpl: app.session3.SessionEnvironmentImpl): app.session2.SessionEnvironment

    @Binds
    @Singleton
    fun bindContactListProvider(contactListProviderImpl: app.contacts.ContactListProviderImpl): app.contacts.ContactListProvider

    /**
     * HardwareKeyIdentifier has many bindings in this module, each under its own qualifier. An
     * unqualified HardwareKeyIdentifier request has no binding and fails to compile, so consumers
     * must name the qualifier of the device family they want. A new identifier needs a new
     * qualifier: reusing an existing one is a duplicate-binding error.
     */
    @Binds
    @Singleton
    @ISafeKeys
    fun bindISafeKeyIdentifier(iSafeKeyIdentifier: app.buttons.ISafeKeyIdentifier): app.account2.HardwareKeyIdentifier

    @Binds
    fun bindBluetoothInfoLoggingUseCase(bluetoothInfoLoggingUseCaseImpl: app.bluetooth.BluetoothInfoLoggingUseCaseImpl): app.bluetooth.BluetoothInfoLoggingUseCase

    @Binds
    fun bindIapSettingsItem(iapSettingsItemImpl: app.purchase.IapSettingsItemImpl): app.iap2.IapSettingsItem

    /**
     * Haptics is exposed as Vibrator without a scope. Each injection creates a new Haptics unless
     * the class declares a scope.
     */
    @Binds
    fun bindVibrator(vibratorImpl: Haptics): Vibrator

    @Binds
    @Singleton
    @DiskPictureCacheManagerAlt
    fun bindPictureCacheManagerDiskAlt(pictureCacheManagerDiskImpl: app.account.PictureCacheManagerDiskImpl): app.sharing.PictureCacheManager

    @Binds
    @Singleton
    fun bindCodecFactory(codecFactoryImpl: app.audio2.CodecFactoryImpl): app.audio2.CodecFactory

    @Binds
    @Singleton
    fun bindPluginRegistry(pluginRegistryImpl: app.plugins.PluginRegistryImpl): app.plugins2.PluginRegistry

    @Binds
    @Singleton
    fun bindPermissions(permissionsImpl: PermissionsImpl): Permissions

    @Binds
    @Singleton
    fun bindAccessibilityManager(accessibilityManagerImpl: app.accessibility.AccessibilityManagerImpl): app.accessibility.AccessibilityManager

    @Binds
    fun bindImportAccountsUseCase(importAccountsUseCaseImpl: app.account3.ImportAccountsUseCaseImpl): app.account3.ImportAccountsUseCase

    @Binds
    fun bindRecentContact(recentContactImpl: RecentContactImpl): RecentContact

    /**
     * SendPermissionChecker serves requests for ContactEnableChecker. It is unscoped, so each
     * injection may receive its own checker.
     */
    @Binds
    fun bindAlertButtonVisibilityUseCase(alertButtonVisibilityUseCaseImpl: SendPermissionChecker): ContactEnableChecker

    @Binds
    @Singleton
    fun bindCustomizations(customizationsImpl: app.ui.CustomizationsImpl): app.ui.Customizations

    @Binds
    fun bindBlackListInricoB01UseCase(blackListInricoB01UseCaseImpl: app.buttons.BlackListInricoB01UseCaseImpl): app.account2.BlackListInricoB01UseCase

    @Binds
    fun bindOnBluetoothDiscoveryFinishedUseCase(onBluetoothDiscoveryFinishedUseCaseImpl: OnBluetoothDiscoveryFinishedUseCaseImpl): OnBluetoothDiscoveryFinishedUseCase

    @Binds
    @Singleton
    fun bindDefaultContactTracker(defaultContactTrackerImpl: DefaultContactTrackerImpl): app.contacts.DefaultContactTracker

    @Binds
    fun bindUnpairBluetoothUseCase(unpairBluetoothUseCaseImpl: app.bluetooth.UnpairBluetoothUseCaseImpl): UnpairBluetoothUseCase

    @Binds
    fun bindBriraFenRepository(briraFenRepositoryImpl: invite.BriraFenRepositoryImpl): invite.BriraFenRepository

    @Binds
    @Singleton
    @SpectralinkKeys
    fun bindSpectralinkKeyIdentifier(spectralinkKeyIdentifier: SpectralinkKeyIdentifier): app.account2.HardwareKeyIdentifier

    @Binds
    @Singleton
    @ZebraKeys
    fun bindZebraKeyIdentifier(zebraKeyIdentifier: app.buttons.ZebraKeyIdentifier): app.account2.HardwareKeyIdentifier

    @Binds
    @Singleton
    fun bindAlerter(alerterImpl: AlertPlayer): app.ui.Alerter

    @Binds
    @Singleton
    @RuggearKeys
    fun bindRuggearKeyIdentifier(ruggearKeyIdentifier: app.buttons.RuggearKeyIdentifier): app.account2.HardwareKeyIdentifier

    @Binds
    @Singleton
    fun bindIapClient(iapClientImpl: app.iap2.IapClientImpl): app.iap2.IapClient

    @Binds
    fun bindGetConnectedDevicesUseCase(getConnectedDevicesUseCaseImpl: app.bluetooth.GetConnectedDevicesUseCaseImpl): app.bluetooth.GetConnectedDevicesUseCase

    @Binds
    fun bindIapSupportRepository(iapSupportRepositoryImpl: wb.IapSupportRepositoryImpl): wb.IapSupportRepository

    @Binds
    fun bindBluetoothDiscoveryStateUseCase(bluetoothDiscoveryStateUseCaseImpl: app.bluetooth.BluetoothDiscoveryStateUseCaseImpl): app.bluetooth.BluetoothDiscoveryStateUseCase

    @Binds
    fun bindChannelHistoryDownloadUseCase(channelHistoryDownloadUseCase: app.history3.ChannelHistoryDownloadUseCaseImpl): app.history3.ChannelHistoryDownloadUseCase

    @Binds
    fun bindGetBluetoothEnabledUseCase(getBluetoothEnabledUseCaseImpl: GetBluetoothEnabledUseCaseImpl): GetBluetoothEnabledUseCase

    @Binds
    fun bindSignInWorkflowFactory(signInWorkflowFactoryImpl: app.session3.SignInWorkflowFactoryImpl): app.session2.SignInWorkflowFactory

    @Binds
    fun bindGetActiveAccountIntroFlowUseCase(getActiveAccountIntroFlowUseCaseImpl: app.prompts.GetActiveAccountIntroFlowUseCaseImpl): app.prompts.GetActiveAccountIntroFlowUseCase

    @Binds
    @Singleton
    fun bindContactManager(contactManagerImpl: ContactManagerImpl): app.contacts.ContactManager

    @Binds
    fun bindAddUsersIntoExistingChannelUseCase(addUsersIntoExistingChannelUseCaseImpl: app.channelflow.AddUsersIntoExistingChannelUseCaseImpl): app.channelflow.AddUsersIntoExistingChannelUseCase

    @Binds
    @Singleton
    fun bindTrialEngagementPushNotificationAnalytics(trialEngagementPushNotificationAnalytics: app.welletix.TrialEngagementPushNotificationAnalyticsImpl): app.analytics.TrialEngagementPushNotificationAnalytics

    @Binds
    fun bindContactSelector(contactSelectorImpl: ContactSelectorImpl): ContactSelector

    /**
     * AppInitDelayedActions is exposed under the ButtonNameResolver type. Anything injecting
     * ButtonNameResolver receives an AppInitDelayedActions, unscoped unless that class is scoped.
     */
    @Binds
    fun bindAppInitDelayedAction(appInitDelayedActionImpl: AppInitDelayedActions): ButtonNameResolver

    @Binds
    fun bindGetBluetoothListUseCase(getBluetoothListUseCaseImpl: app.bluetooth.GetBluetoothListUseCaseImpl): app.bluetooth.GetBluetoothListUseCase

    @Binds
    @Singleton
    @UiRunner
    fun bindUiRunner(uiRunnerImpl: app.clock.UiRunnerImpl): app.clock.Runner

    @Binds
    fun bindSendActiveAccountStatusUpdateUseCase(sendActiveAccountStatusUpdateUseCaseImpl: SendActiveAccountStatusUpdateUseCaseImpl): app.account3.SendActiveAccountStatusUpdateUseCase

    @Binds
    @MediaPlayerSilence
    fun bindSilencePlayerMediaPlayer(silencePlayerMediaPlayerImpl: audio.SilencePlayerMediaPlayerImpl): audio.SilencePlayer

    @Binds
    @Singleton
    fun bindAudioManager(audioManagerImpl: app.core.AudioManagerImpl): audio.AudioManager

    @Binds
    fun bindShowChannelCreationTooltipUseCase(showChannelCreationTooltipUseCaseImpl: app.channelflow.ShowChannelCreationTooltipUseCaseImpl): app.channelflow.ShowChannelCreationTooltipUseCase

    @Binds
    fun bindGetActiveAccountUseCase(getActiveAccountUseCaseImpl: app.account3.GetActiveAccountUseCaseImpl): app.account3.GetActiveAccountUseCase

    @Binds
    @Singleton
    fun bindSppClient(sppClientImpl: app.bluetooth.SppClientImpl): app.bluetooth.SppClient

    @Binds
    @Singleton
    fun bindDispatchApiConnection(dispatchApiConnectionImpl: app.dispatch3.DispatchApiConnectionImpl): app.calls2.DispatchApiConnection

    @Binds
    fun bindSettingsAppearanceEnvironment(settingsAppearanceEnvironment: app.settings.appearance.SettingsAppearanceEnvironmentImpl): app.settings.appearance.SettingsAppearanceEnvironment

    @Binds
    @Singleton
    fun bindLogger(loggerImpl: app.ui.LoggerImpl): app.ui.Logger

    @Binds
    @Singleton
    @SecondaryNetwork
    fun bindSecondaryNetworkCore(networkCoreImpl: network.SecondaryNetworkCore): app.net.NetworkCore

    @Binds
    @Singleton
    fun bindEmergency(emergencyImpl: app.emergency2.EmergencyImpl): app.emergency.Emergency

    @Binds
    @Singleton
    fun bindCallAlertFilter(callAlertFilterImpl: app.session.CallAlertFilterImpl): app.ui.CallAlertFilter

    @Binds
    @Singleton
    fun bindLoginServerConnector(loginServerConnectorImpl: app.net.LoginServerConnectorImpl): app.net.LoginServerConnector

    @Binds
    @Singleton
    fun bindDuplicateBehavior(duplicateBehaviorImpl: app.headset.DuplicateBehaviorImpl): app.headset.DuplicateBehavior

    @Binds
    fun bindFindUsersUseCase(findUsersUseCaseImpl: FindUsersUseCaseImpl): FindUsersUseCase

    @Binds
    fun bindGetWorkspaceNameUseCase(getWorkspaceNameUseCase: app.prompts.GetWorkspaceNameUseCaseImpl): app.prompts.GetWorkspaceNameUseCase

    @Binds
    @Singleton
    fun bindNetworkCoreEnvironment(networkCoreEnvironmentImpl: network.NetworkCoreEnvironmentImpl): app.net.NetworkCoreEnvironment

    @Binds
    @Singleton
    fun bindMessageEnvironment(messageEnvironmentImpl: app.messaging.MessageEnvironmentImpl): app.messages.MessageEnvironment

    @Binds
    fun bindWaveFile(waveFileImpl: WaveFileImpl): app.audio2.WaveFile

    @Binds
    fun bindMarkChannelCreationInteractedUseCase(markChannelCreationInteractedUseCaseImpl: app.channelflow.MarkChannelCreationInteractedUseCaseImpl): app.channelflow.MarkChannelCreationInteractedUseCase

    @Binds
    @Singleton
    fun bindBralaLiaEmailRepository(bralaLiaEmailRepositoryImpl: app.adminconsole.BralaLiaEmailRepositoryImpl): app.adminconsole.BralaLiaEmailRepository

    @Binds
    fun bindHistoryListItemTranscriptionStateUseCase(historyListItemTranscriptionStateUseCaseImpl: app.history3.HistoryListItemTranscriptionStateUseCaseImpl): app.history3.HistoryListItemTranscriptionStateUseCase

    @Binds
    fun bindMessageToast(messageToastImpl: NotificationToaster): ContactEventListener

    @Binds
    @Singleton
    fun bindMessageNotificationManager(messageNotificationManagerImpl: app.notifications.MessageNotificationManagerImpl): app.messages.MessageNotificationManager

    @Binds
    fun bindPairBluetoothUseCase(pairBluetoothUseCaseImpl: PairBluetoothUseCaseImpl): app.bluetooth.PairBluetoothUseCase

    @Binds
    fun bindOnBluetoothDeviceDiscoveredUseCase(onBluetoothDeviceDiscoveredUseCaseImpl: OnBluetoothDeviceDiscoveredUseCaseImpl): OnBluetoothDeviceDiscoveredUseCase

    @Binds
    fun bindNetworkProfileUpdateFactory(networkProfileUpdateFactoryImpl: app.profile2.NetworkProfileUpdateFactoryImpl): app.profile2.NetworkProfileUpdateFactory

    @Binds
    @Singleton
    fun bindUserCategorizationAnalytics(userCategorizationAnalytics: UserCategorizationAnalyticsImpl): app.analytics.UserCategorizationAnalytics

    @Binds
    fun bindLocationManagerTrackerFactory(locationManagerTrackerFactoryImpl: app.location.LocationManagerTrackerFactoryImpl): app.location2.LocationManagerTrackerFactory

    @Binds
    fun bindNetworkInfoRepository(networkInfoRepositoryImpl: wb.NetworkInfoRepositoryImpl): app.iap2.NetworkInfoRepository

    /**
     * PendingNavigationState becomes the single AdminPushStore for the app. Every injection of
     * AdminPushStore shares that one instance.
     */
    @Binds
    @Singleton
    fun bindPushNotificationNavigationManager(
        pushNotificationNavigationManager: PendingNavigationState
    ): AdminPushStore

    @Binds
    @Singleton
    fun bindProfileCacheDisk(profileCacheDisk: app.profile.ProfileCacheDisk): app.profile.ProfileCache

    @Binds
    fun bindUserVolumeUseCase(userVolumeUseCaseImpl: UserVolumeNameFormatter): UserTextFormatter

    @Binds
    fun bindCanContactSpeakUseCase(canContactSpeakUseCaseImpl: app.contacts.CanContactSpeakUseCaseImpl): app.contacts.CanContactSpeakUseCase

    @Binds
    @Singleton
    fun bindSubscriptionManagementAnalytics(subscriptionManagementAnalytics: app.dialogs.SubscriptionManagementAnalyticsImpl): SubscriptionManagementAnalytics

    @Binds
    @Singleton
    fun bindCommandRunner(commandRunnerImpl: app.session.CommandRunnerImpl): app.ui.CommandRunner

    @Binds
    @Singleton
    fun bindForegroundActivityTracker(foregroundActivityTracker: app.lifecycle.ForegroundActivityTracker): app.lifecycle.ForegroundActivity

    @Binds
    @Singleton
    fun bindContactPicker(contactPickerImpl: contactpicker.ContactPickerImpl): contactpicker.ContactPicker

    @Binds
    @Singleton
    fun bindIapSeldezoWorkClient(iapSeldezoWorkClientImpl: app.iap2.IapSeldezoWorkClientImpl): app.iap2.IapSeldezoWorkClient

    /**
     * The key is the parameterized type Parser<Message>. Injection sites must request exactly that
     * parameterization to receive MessageParser.
     */
    @Binds
    fun bindMessageParser(messageParser: app.messages.MessageParser): app.messages.Parser<app.messages.Message>

    @Binds
    @Singleton
    fun bindBluetoothLeClient(bluetoothLeClient: app.core.BluetoothLeClientImpl): app.bluetooth.BluetoothLeClient

    @Binds
    @Singleton
    fun bindMessageImageLoader(messageImageLoader: app.messaging.MessageImageLoaderImpl): app.messages.MessageImageLoader

    @Binds
    fun bindBralaLiaSettingsItem(bralaLiaSettingsItemImpl: adminconsole.BralaLiaSettingsItemImpl): adminconsole.BralaLiaSettingsItem

    @Binds
    fun bindShouldShowManageChannelUseCase(shouldShowManageChannelUseCaseImpl: app.channelflow.ShouldShowManageChannelUseCaseImpl): app.channelflow.ShouldShowManageChannelUseCase

    @Binds
    fun bindSettingsEnvironment(settingsEnvironment: app.ui.viewmodels.SettingsEnvironmentImpl): app.ui.viewmodels.SettingsEnvironment

    @Binds
    fun bindPttButtonManager(pttButtonManagerImpl: app.ui.PttButtonManagerImpl): app.ui.PttButtonManager

    @Binds
    fun bindProfileImageHelper(profileImageHelperImpl: AvatarImageManager): app.profile.ProfileImageHelper

    @Binds
    @Singleton
    fun bindUsbRepository(usbRepositoryImpl: usb.UsbRepositoryImpl): usb.UsbRepository

    @Binds
    @Singleton
    fun bindPttAnalytics(pttAnalyticsImpl: app.analytics.PttAnalyticsImpl): PttAnalytics

    @Binds
    fun bindTimer(timer: app.clock.TimerImpl): app.clock.Timer

    @Binds
    fun bindRemoveAllAccountsUseCase(removeAllAccountsUseCaseImpl: app.account3.RemoveAllAccountsUseCaseImpl): RemoveAllAccountsUseCase

    @Binds
    @Singleton
    fun bindPinMessageProcessor(pinMessageProcessor: sort.PinMessageProcessorImpl): sort.PinMessageProcessor

    @Binds
    @Singleton
    @IMotionKeys
    fun bindIMotionIdentifier(iMotionIdentifier: app.buttons.IMotionIdentifier): app.account2.HardwareKeyIdentifier

    @Binds
    @Singleton
    fun bindProfilePictureCacheDisk(profileCacheDisk: app.account.ProfilePictureCacheDisk): app.profile.ProfilePictureCache

    @Binds
    @Singleton
    fun bindPushNotificationProcessor(pushNotificationProcessorImpl: app.notifications.PushNotificationProcessorImpl): app.jobs.PushNotificationProcessor

    @Binds
    @Reusable
    fun bindDisplayNames(displayNamesImpl: app.session.DisplayNamesImpl): app.ui.DisplayNames

    @Binds
    fun bindBluetoothPairingAnalyticEvents(bluetoothPairingAnalyticEventsImpl: app.audio.analytics.BluetoothPairingAnalyticEventsImpl): app.audio.analytics.BluetoothPairingAnalyticEvents

    @Binds
    fun bindHistoryListItemTranslationStateUseCase(historyListItemTranslationStateUseCaseImpl: app.history4.HistoryListItemTranslationStateUseCaseImpl): app.history3.HistoryListItemTranslationStateUseCase

    @Binds
    @Singleton
    fun bindPlugInNotificationManager(plugInNotificationManagerImpl: app.plugins2.PlugInNotificationManagerImpl): app.plugins2.PlugInNotificationManager

    @Binds
    fun bindPlantronicsIntentProcessorUseCase(plantronicsIntentProcessorUseCaseImpl: app.buttons.PlantronicsIntentProcessorUseCaseImpl): app.account2.PlantronicsIntentProcessorUseCase

    @Binds
    fun bindCancelBluetoothDiscoveryUseCase(cancelBluetoothDiscoveryUseCaseImpl: app.bluetooth.CancelBluetoothDiscoveryUseCaseImpl): app.bluetooth.CancelBluetoothDiscoveryUseCase

    @Binds
    @Singleton
    fun bindPinnedMessagesAnalytics(pinnedMessagesAnalytics: app.analytics.PinnedMessagesAnalyticsImpl): app.analytics.PinnedMessagesAnalytics

    @Binds
    fun bindDispatchHistory(dispatchHistory: app.dispatch3.DispatchHistoryImpl): app.calls2.DispatchHistory

    @Binds
    fun bindBluetoothDisconnectionAlertManager(bluetoothDisconnectionAlertManagerImpl: app.bluetooth.BluetoothDisconnectionAlertManagerImpl): app.bluetooth.BluetoothDisconnectionAlertManager

    @Binds
    @Singleton
    fun bindCrosslinkPictureCacheManager(crosslinkPictureCacheManagerImpl: app.account.CrosslinkPictureCacheManagerImpl): app.sharing.CrosslinkPictureCacheManager

    @Binds
    fun bindAlertPlayer(alertPlayerImpl: audio.AlertSoundPlayerImpl): audio.AlertSoundPlayer

    @Binds
    fun bindBluetoothConnectingMacUseCase(bluetoothConnectingMacUseCaseImpl: app.bluetooth.BluetoothConnectingMacUseCaseImpl): app.bluetooth.BluetoothConnectingMacUseCase

    @Binds
    @Singleton
    fun bindShifts(shiftsImpl: app.chat.filter.ShiftsImpl): app.shifts2.Shifts

    @Binds
    @Singleton
    fun bindPttBus(pttBusImpl: app.ptt.events.PttBusImpl): app.bus.PttBus

    @Binds
    fun bindLocalStatusUpdater(localStatusUpdaterImpl: app.listener2.LocalStatusUpdaterImpl): app.status.LocalStatusUpdater

    @Binds
    @Singleton
    fun bindLanguageManager(languageManagerImpl: LocaleManager): app.localization.LanguageManager

    @Binds
    @Singleton
    fun bindDiagnostics(diagnosticsImpl: app.ui.DiagnosticsImpl): app.ui.Diagnostics

    /**
     * MainAppController is a singleton exposed only as ScreenLifecycle. Other types it implements
     * are not reachable through this binding.
     */
    @Binds
    @Singleton
    fun bindStarter(starterImpl: MainAppController): ScreenLifecycle

    @Binds
    @Singleton
    fun bindRecents(recents: com.seldezo.client.recents.RecentsImpl): app.history.Recents

    @Binds
    fun bindShouldShowChannelAddUsersUseCase(shouldShowChannelAddUsersUseCaseImpl: app.channelflow.ShouldShowChannelAddUsersUseCaseImpl): app.channelflow.ShouldShowChannelAddUsersUseCase

    @Binds
    @Singleton
    fun bindUpsellTagManager(upsellTagManagerImpl: UpsellTagManagerImpl): UpsellTagManager

    @Binds
    fun bindSettingsAudioEnvironment(settingsAudioEnvironment: app.audio.SettingsAudioEnvironmentImpl): app.audio.SettingsAudioEnvironment

    @Binds
    fun bindGetNetworkUsersNotInChannelUseCase(getNetworkUsersNotInChannelUseCaseImpl: app.channelflow.GetNetworkUsersNotInChannelUseCaseImpl): app.channelflow.GetNetworkUsersNotInChannelUseCase

    @Binds
    @Singleton
    fun bindSettingsNotificationsFileLoader(settingsNotificationsFileLoader: alerts.SettingsNotificationsFileLoaderImpl): alerts.SettingsNotificationsFileLoader

    @Binds
    fun bindProtocolParser(protocolParserImpl: app.net.ProtocolParserImpl): app.net.ProtocolParser

    @Binds
    fun bindUserCountRepository(userCountRepositoryImpl: app.network.UserCountRepositoryImpl): app.network.UserCountRepository

    @Binds
    fun bindCodaWheelIntentProcessorUseCase(codaWheelIntentProcessorUseCaseImpl: app.buttons.CodaWheelIntentProcessorUseCaseImpl): app.account2.CodaWheelIntentProcessorUseCase

    @Binds
    @Singleton
    fun bindPersistingStorage(persistingStorageImpl: app.ui.PersistingStorageImpl): app.ui.PersistingStorage

    @Binds
    @Singleton
    fun bindQualityOfService(qualityOfServiceImpl: app.net.QualityOfServiceImpl): app.net.QualityOfService

    @app.analytics.SdkAnalytics
    @Binds
    fun bindAnalyticsStarterSdk(analyticsStarterSdk: ads.attribution.AnalyticsStarterSdk): app.analytics.AnalyticsStarter

    @Binds
    @Singleton
    @LightTheme
    fun bindConfigEntryLightTheme(configEntryLightThemeImpl: orientation.ConfigEntryLightThemeImpl): app.dispatch2.ConfigEntry<app.clock.Theme>

    @Binds
    @Singleton
    fun bindPhoneCallStateMonitor(phoneCallStateMonitorImpl: app.actions.PhoneCallStateMonitorImpl): app.actions.PhoneCallStateMonitor

    @Binds
    @Reusable
    fun bindTranscriptionsAnalytics(transcriptionsAnalytics: app.analytics.TranscriptionsAnalyticsImpl): app.analytics.TranscriptionsAnalytics

    @Binds
    fun bindNetworkProfileUpdater(networkProfileUpdaterImpl: app.profile2.NetworkProfileUpdaterImpl): app.contacts.NetworkProfileUpdater

    @Binds
    fun bindVox(voxImpl: com.seldezo.platform.audio.VoxImpl): app.audio2.Vox

    @Binds
    fun bindGetAccountsUseCase(getAccountsUseCaseImpl: app.account3.GetAccountsUseCaseImpl): app.account3.GetAccountsUseCase

    @Binds
    @Singleton
    fun bindChannelAutoDisconnect(channelAutoDisconnectImpl: app.session.ChannelAutoDisconnectImpl): app.contacts.ChannelAutoDisconnect

    @Binds
    @Singleton
    fun bindSignInManager(signInManagerImpl: AccountSessionController): SignInManager

    @Binds
    @Singleton
    fun bindPttButtonAutoAddRemove(
        pttButtonAutoAddRemoveImpl: app.account2.PttButtonAutoAddRemoveImpl
    ): app.account2.PttButtonAutoAddRemove

    @Binds
    @Singleton
    fun bindReadUsbUseCase(readUsbUseCaseImpl: usb.ReadUsbUseCaseImpl): fe.ReadUsbUseCase

    @Binds
    @Singleton
    fun bindPttButtons(pttButtons: app.account2.PttButtonsImpl): app.ui.PttButtons

    /**
     * ImageSendPermissionChecker serves requests for ContactActionPolicy. It is unscoped like the
     * binding above.
     */
    @Binds
    fun bindImageButtonVisibilityUseCase(imageButtonVisibilityUseCaseImpl: ImageSendPermissionChecker): ContactActionPolicy

    @Binds
    fun bindStartBluetoothDiscoveryUseCase(startBluetoothDiscoveryUseCaseImpl: StartBluetoothDiscoveryUseCaseImpl): app.bluetooth.StartBluetoothDiscoveryUseCase

    @Binds
    @Singleton
    fun bindUiManager(uiManagerImpl: UiManagerImpl): app.ui.UiManager

    @Binds
    fun bindSendLocationHelper(sendLocationHelperImpl: SendLocationHelperImpl): app.location2.SendLocationHelper

    @Binds
    @Singleton
    fun bindCustomTabsSeldezoWorkController(customTabsSeldezoWorkControllerImpl: app.account3.CustomTabsSeldezoWorkControllerImpl): app.account3.CustomTabsSeldezoWorkController

    @Binds
    @Singleton
    fun bindTime(timeImpl: TimeImpl): app.clock.Time

    @Binds
    fun bindDeleteAccountUseCase(deleteAccountUseCaseImpl: app.account3.DeleteAccountUseCaseImpl): app.account3.DeleteAccountUseCase

    @Binds
    @Singleton
    fun bindServerCore(serverCoreImpl: app.net.ServerCoreImpl): app.net.ServerCore

    @Binds
    fun bindZebraFaultyBluetoothConnectionUseCase(zebraFaultyBluetoothConnectionUseCaseImpl: ZebraFaultyBluetoothConnectionUseCaseImpl): app.bluetooth.ZebraFaultyBluetoothConnectionUseCase

    @Binds
    @Singleton
    @SonimtechKeys
    fun bindSonimtechKeyIdentifier(sonimtechKeyIdentifier: app.buttons.SonimtechKeyIdentifier): app.account2.HardwareKeyIdentifier

    @Binds
    @Singleton
    fun bindPaths(pathsImpl: app.ui.PathsImpl): app.ui.Paths

    @Binds
    @Singleton
    fun bindUserCategorizationManager(userCategorizationManager: UserCategorizationManagerImpl): onboarding.UserCategorizationManager

    @Binds
    fun bindChannelManagementRepository(channelManagementRepositoryImpl: app.channels.ChannelManagementRepositoryImpl): app.channels.ChannelManagementRepository

    @Binds
    @Singleton
    @FontBoost
    fun bindConfigEntryFontBoost(configEntryFontBoostImpl: orientation.ConfigEntryFontBoostImpl): app.dispatch2.ConfigEntry<Int>

    @Binds
    @Singleton
    @InricoKeys
    fun bindInricoHardwareKeyIdentifier(inricoHardwareKeyIdentifier: app.buttons.InricoHardwareKeyIdentifier): app.account2.HardwareKeyIdentifier

    @Binds
    @Singleton
    @CatKeys
    fun bindCatHardwareKeyIdentifier(catHardwareKeyIdentifier: app.buttons.CatHardwareKeyIdentifier): app.account2.HardwareKeyIdentifier

    @Binds
    @Singleton
    fun bindMessageManager(messageManagerImpl: app.session.MessageManagerImpl): app.messages.MessageManager

    @Binds
    fun bindDellkingIntentProcessorUseCase(dellkingIntentProcessorUseCaseImpl: app.buttons.DellkingIntentProcessorUseCaseImpl): app.account2.DellkingIntentProcessorUseCase

    @Binds
    fun bindToggleTranslationsUseCase(toggleTranslationsUseCaseImpl: ToggleTranslationsUseCaseImpl): ToggleTranslationsUseCase

    @Binds
    @Singleton
    @PrimaryNetwork
    fun bindPrimaryNetworkCore(networkCoreImpl: network.PrimaryNetworkCore): app.net.NetworkCore

    @Binds
    @Singleton
    fun bindMdmConfigManager(mdmConfigManagerImpl: app.core.MdmConfigManagerImpl): app.ui.MdmConfigManager

    @Binds
    fun bindOnlineStatusUseCase(onlineStatusUseCaseImpl: app.ui.OnlineStatusUseCaseImpl): app.ui.OnlineStatusUseCase

    @Binds
    @Singleton
    fun bindLocationManager(locationManagerImpl: app.location.LocationManagerImpl): app.location2.LocationManager

    @Binds
    fun bindTts(ttsImpl: app.speech.TtsImpl): app.speech.Tts

    @Binds
    @Singleton
    fun bindPowerManager(powerManagerImpl: app.ui.PowerManagerImpl): app.ui.PowerManager

    @Binds
    @Singleton
    @TeloKeys
    fun bindTeloKeyIdentifier(teloKeyIdentifier: app.buttons.TeloKeyIdentifier): app.account2.HardwareKeyIdentifier

    @Binds
    @Singleton
    @SeuicKeys
    fun bindSeuicKeyIdentifier(seuicKeyIdentifier: app.buttons.SeuicKeyIdentifier): app.account2.HardwareKeyIdentifier

    @Binds
    fun bindCheckChannelNameAvailabilityUseCase(checkChannelNameAvailabilityUseCaseImpl: app.channelflow.CheckChannelNameAvailabilityUseCaseImpl): app.channelflow.CheckChannelNameAvailabilityUseCase

    @Binds
    @Singleton
    fun bindSsoCustomTabsController(ssoCustomTabsControllerImpl: app.sso.SsoCustomTabsControllerImpl): app.sso.SsoCustomTabsController

    @Binds
    fun bindGetAccountPictureUseCase(getAccountPictureUseCaseImpl: app.account3.GetAccountPictureUseCaseImpl): app.account3.GetAccountPictureUseCase

    @Binds
    fun bindFileDownloader(fileDownloaderImpl: app.net.FileDownloaderImpl): app.net.FileDownloader

    @Binds
    @AudioTrackSilence
    fun bindSilencePlayerAudioTrack(silencePlayerAudioTrackImpl: audio.SilencePlayerAudioTrackImpl): audio.SilencePlayer

    @Binds
    @Singleton
    fun bindSupernodes(supernodesImpl: SupernodeClient): app.net.Supernodes

    @Binds
    @Singleton
    @SyroniaSD7Keys
    fun bindSyroniaSD7KeyIdentifier(syroniaSD7KeyIdentifier: app.buttons.SyroniaSD7KeyIdentifier): app.account2.HardwareKeyIdentifier

    @Binds
    fun bindGetNetworkUsersUseCase(getNetworkUsersUseCaseImpl: app.channelflow.GetNetworkUsersUseCaseImpl): app.channelflow.GetNetworkUsersUseCase

    @Binds
    @Singleton
    fun bindCrypto(cryptoImpl: t7.CryptoImpl): t7.Crypto

    @Binds
    @Singleton
    fun bindPlugInEnvironment(plugInEnvironmentImpl: app.plugins.PlugInEnvironmentImpl): app.plugins2.PlugInEnvironment

    @Binds
    fun bindNetworkSupernodeSubscribeFactory(networkSupernodeSubscribeFactoryImpl: network2.NetworkSupernodeSubscribeFactoryImpl): app.net.NetworkSupernodeSubscribeFactory

    @Binds
    @Singleton
    fun bindConfig(configImpl: app.dispatch2.ConfigImpl): app.dispatch2.Config

    @Binds
    fun bindShowChannelCreationUseCase(showChannelCreationUseCaseImpl: app.channelflow.ShowChannelCreationUseCaseImpl): app.channelflow.ShowChannelCreationUseCase

    @Binds
    @Singleton
    fun bindDispatchNotificationManager(dispatchNotificationManagerImpl: app.dispatch3.DispatchNotificationManagerImpl): app.channel2.DispatchNotificationManager

    @Binds
    fun bindCompleteBluetoothConnectionUseCase(completeBluetoothConnectionUseCaseImpl: app.bluetooth.CompleteBluetoothConnectionUseCaseImpl): app.bluetooth.CompleteBluetoothConnectionUseCase

    @Binds
    @Singleton
    fun bindTranscriber(transcriberImpl: app.core2.TranscriberImpl): app.core2.Transcriber

    @Binds
    @Singleton
    fun bindNotificationStatusEnvironment(notificationStatusEnvironmentImpl: app.jobs.NotificationStatusEnvironmentImpl): app.jobs.NotificationStatusEnvironment

    @Binds
    @Singleton
    fun bindHistoryDownloader(historyDownloaderImpl: app.history5.HistoryDownloaderImpl): app.history3.HistoryDownloader

    @Binds
    fun bindSettingsHistoryEnvironment(settingsHistoryEnvironmentImpl: app.history2.SettingsHistoryEnvironmentImpl): app.history2.SettingsHistoryEnvironment

    @Binds
    @Singleton
    @UnidenKeys
    fun bindUnidenKeyIdentifier(unidenKeyIdentifier: app.buttons.UnidenKeyIdentifier): app.account2.HardwareKeyIdentifier

    @Binds
    fun bindVoiceCommandsEnabledUseCase(voiceCommandsEnabledUseCaseImpl: app.core2.VoiceCommandsEnabledUseCaseImpl): app.core2.VoiceCommandsEnabledUseCase

    @Binds
    @Singleton
    @Gen2WaveKeys
    fun bindGen2WaveKeyIdentifier(gen2WaveKeyIdentifier: app.buttons.Gen2WaveKeyIdentifier): app.account2.HardwareKeyIdentifier

    @Binds
    fun bindAnalytics(analytics: app.analytics.AnalyticsImpl): app.analytics.Analytics

    @Binds
    @Singleton
    fun bindAccountSettingsProvider(accountSettingsProviderImpl: account.AccountSettingsProviderImpl): app.account3.AccountSettingsProvider

    @Binds
    @Singleton
    fun bindWorkEmailRepository(workEmailRepositoryImpl: app.trial.WorkEmailRepositoryImpl): app.trial.WorkEmailRepository

    @Binds
    @Singleton
    fun bindVoiceCommands(voiceCommandsImpl: app.core2.VoiceCommandsImpl): app.core2.VoiceCommands

    @Binds
    fun bindGetDeviceIconUseCase(getDeviceIconUseCaseImpl: app.bluetooth.GetDeviceIconUseCaseImpl): app.bluetooth.GetDeviceIconUseCase

    @Binds
    @Singleton
    fun bindFavorites(favoritesImpl: app.favorites.FavoritesImpl): app.favorites.Favorites

    @Binds
    @Singleton
    fun bindDispatch(dispatchImpl: app.dispatch3.DispatchImpl): app.calls2.Dispatch

    @Binds
    fun bindOnBluetoothPairingFailedUseCase(onBluetoothPairingFailedUseCaseImpl: OnBluetoothPairingFailedUseCaseImpl): OnBluetoothPairingFailedUseCase

    @Binds
    fun bindIdentifyHardwareKeyUseCase(identifyHardwareKeyUseCaseImpl: app.buttons.IdentifyHardwareKeyUseCaseImpl): app.account2.IdentifyHardwareKeyUseCase

    @Binds
    @Singleton
    fun bindPttKeyProcessor(pttKeyProcessor: app.account2.PttKeyProcessorImpl): app.account2.PttKeyProcessor

    @Binds
    @Singleton
    fun bindOverlays(overlaysImpl: overlay.OverlaysImpl): app.calls3.Overlays

    @Binds
    @Singleton
    fun bindAppClosedAnalytics(appClosedAnalytics: app.analytics.AppClosedAnalyticsImpl): app.analytics.AppClosedAnalytics

    @Binds
    fun bindCreateChannelUseCase(createChannelUseCaseImpl: app.channelflow.CreateChannelUseCaseImpl): app.channelflow.CreateChannelUseCase

    @Binds
    @Singleton
    @FixedOrientation
    fun bindConfigEntryFixedOrientation(configEntryFixedOrientationImpl: orientation.ConfigEntryFixedOrientationImpl): app.dispatch2.ConfigEntry<Int>

    @Binds
    fun bindLocationTrackingEnvironment(locationTrackingEnvironment: locationtracking.LocationTrackingEnvironmentImpl): locationtracking.LocationTrackingEnvironment

    @Binds
    fun bindNetworkStatusUpdater(networkStatusUpdaterImpl: app.listener2.NetworkStatusUpdaterImpl): app.listener2.NetworkStatusUpdater

    @app.analytics.SeldezoAnalytics
    @Binds
    fun bindAnalyticsStarterSeldezo(analyticsStarterSeldezo: ads.attribution.AnalyticsStarterSeldezo): app.analytics.AnalyticsStarter

    @Binds
    fun bindBluetoothLeConnectUseCase(bluetoothLeConnectUseCaseImpl: app.bluetooth.BluetoothLeConnectUseCaseImpl): app.bluetooth.BluetoothLeConnectUseCase

    @Binds
    @Singleton
    fun bindAccounts(accountsImpl: account.AccountsImpl): app.account3.Accounts

    @Binds
    fun bindLocalizer(localizerImpl: app.ui.LocalizerImpl): app.ui.Localizer

    @Binds
    @Singleton
    fun bindAdhocs(adhocsImpl: app.session.AdhocsImpl): app.contacts.Adhocs

    @Binds
    @Singleton
    fun bindBlueMeltatiaSdkConnection(blueMeltatiaSdkConnection: app.meltatia.BlueMeltatiaSdkConnection): app.bluetooth.BlueMeltatiaConnection

    /**
     * This declares only that OptionalService may be bound. Consumers inject
     * Optional<OptionalService>, which is empty unless some other installed module supplies a
     * binding, so callers must handle the empty case. A direct, non-Optional request for
     * OptionalService is not satisfied by this declaration.
     */
    @BindsOptionalOf
    fun optionalService(): app.flags.OptionalService

    @Binds
    fun bindHistoryPlayer(historyPlayerImpl: app.history5.HistoryPlayerImpl): app.history5.HistoryPlayer

    @Binds
    fun bindRemoveAccountUseCase(removeAccountUseCaseImpl: app.account3.RemoveAccountUseCaseImpl): app.account3.RemoveAccountUseCase

    // Globally shared instances exposed as static accessors on the interface
    companion object {

        /**
         * This holds null until assigned and can be set back to null at any time. Readers must
         * null-check on every access rather than cache a non-null result.
         */
        @JvmStatic
        var callController: CallController? = null

        /**
         * This starts as null and holds whatever was last assigned. Callers must handle null, for
         * example before the client is set up or after it is cleared.
         */
        @JvmStatic
        var appClient: app.signin.AppClient? = null

        @JvmStatic
        lateinit var analyticsTracker: app.analytics.AnalyticsTracker

        @JvmStatic
        var pictureCache: app.account.PictureCache? = null

        /**
         * This is null until assigned, so readers must handle the absent case.
         */
        @JvmStatic
        var intentProvider: IntentProvider? = null

        /**
         * Null means no emergency listener is registered. Callers must check before dispatching to
         * it.
         */
        @JvmStatic
        var emergencyListener: EmergencyListener? = null
    }
}
