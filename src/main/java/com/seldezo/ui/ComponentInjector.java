package com.seldezo.ui;

import app.account3.AccountSupplier;
import accounts.Accounts;
import app.bus.PttBus;
import client.ClientSvcInjector;
import com.seldezo.ui.overlay.OverlayService;
import app.dispatch2.ConfigHub;
import app.dispatch2.ConfigStore;
import app.ui.ContactNameFormatter;
import app.ui.LogSink;
import app.net.ConnectionManager2;
import core.ServiceState;
import core.SessionHolder;
import dispatch.CoroutineDispatchers;
import app.localization.LocalizedStrings;
import network.NetworkState;
import overlay.OverlayInjector;
import sensors.ProximityHandler;
import storage.StorageManager;
import app.clock.TimeSource;
import app.clock.UiRunner;
import app.calls3.ContactCallController;

/**
 * Fills the injected fields of the Firebase messaging service, Svc, OverlayService and the client
 * Svc from one ApplicationComponent. Each call overwrites every field it sets.
 */
public final class ComponentInjector implements ClientSvcInjector, FirebaseMessagingServiceInjector, SvcInjector, OverlayInjector, ne.d_2, af.b_2 {

    public final ApplicationComponent component;

    public ComponentInjector(ApplicationComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public final void inject(FirebaseCloudMessagingService firebaseCloudMessagingService) {
        ApplicationComponent component = this.component;
        // Only the logger is fetched at injection time. The other fields are built from providers
        // rather than from fetched instances.
        firebaseCloudMessagingService.logger = (LogSink) component.loggerProvider.get();
        firebaseCloudMessagingService.pushNotificationProcessorProvider = jf.e_2.a(component.pushNotificationProcessorProvider);
        firebaseCloudMessagingService.provider = jf.e_2.a(component.serviceStateProvider);
        firebaseCloudMessagingService.pttBusProvider = jf.e_2.a(component.pttBusProvider);
        firebaseCloudMessagingService.pushNotificationsProvider = jf.e_2.a(component.pushNotificationsProvider);
    }

    @Override
    public final void inject(Svc svc) {
        ApplicationComponent component = this.component;
        // Fields assigned with get() hold instances resolved during this call. Fields assigned a
        // provider leave the lookup to Svc.
        svc.mediaKeyListener = (MediaKeyListener) component.mediaKeyListenerProvider.get();
        svc.logger = (LogSink) component.loggerProvider.get();
        svc.languageManager = (LocalizedStrings) component.stringsProvider.get();
        svc.unusedUiRunner = (UiRunner) component.uiRunnerProvider.get();
        svc.config = (ConfigHub) component.configHubProvider.get();
        svc.sessionHolder = (SessionHolder) component.sessionHolderProvider.get();
        svc.overlayManager = (ContactCallController) component.overlayManagerProvider.get();
        svc.serviceState = (ServiceState) component.serviceStateProvider.get();
        svc.contactCache = (ContactCache) component.contactCacheProvider.get();
        svc.audioEngineProvider = component.audioEngineProvider;
        svc.connectivityProvider = component.connectivityProvider;
        svc.mediaKeyProvider = component.mediaKeyProvider;
        // profileProvider receives the account-supplier provider; rely on the assignment, not on
        // the field name.
        svc.profileProvider = component.accountSupplierProvider;
        svc.mediaSessionProvider = component.mediaSessionProvider;
        svc.deviceManagerProvider = component.deviceManagerProvider;
        svc.voiceManagerProvider = component.voiceManagerProvider;
        svc.alertProvider = component.alertProvider;
        svc.dndMonitorProvider = component.dndMonitorProvider;
        svc.messageFilterProvider = jf.e_2.a(component.messageFilterProvider);
        svc.lockoutProvider = jf.e_2.a(component.lockoutProvider);
        svc.observerProvider = jf.e_2.a(component.pttBusProvider);
        svc.foregroundTracker = component.foregroundTrackerProvider;
        svc.cleanupProvider = component.cleanupProvider;
        svc.powerControllerProvider = jf.e_2.a(component.powerControllerProvider);
        svc.notificationCenterProvider = jf.e_2.a(component.notificationCenterProvider);
        svc.pushChannelProvider = jf.e_2.a(component.pushChannelProvider);
        svc.sessionSourceProvider = jf.e_2.a(component.sessionSourceProvider);
        svc.mediaKeyCallbackProvider = jf.e_2.a(component.mediaKeyCallbackProvider);
        svc.screenProvider = component.screenProvider;
        svc.timerProvider = jf.e_2.a(component.timerProvider);
        svc.voiceProvider = jf.e_2.a(component.voiceProvider);
        // A new NetworkState is built on every inject(Svc) call. It uses the component's current
        // account supplier, config hub, bus and config store, and it is given the main dispatcher.
        svc.networkState = new NetworkState((AccountSupplier) component.accountSupplierProvider.get(), (ConfigHub) component.configHubProvider.get(), (PttBus) component.pttBusProvider.get(), (ConfigStore) component.configStoreProvider.get(), CoroutineDispatchers.getMain());
        svc.preferences = (ConnectionManager2) component.preferencesProvider.get();
        svc.proximityHandler = (ProximityHandler) component.proximityHandlerProvider.get();
        // analytics is filled from the name-formatter provider.
        svc.analytics = jf.e_2.a(component.nameFormatterProvider);
        svc.storageManager = (StorageManager) component.storageManagerProvider.get();
        svc.stateSaver = jf.e_2.a(component.stateSaverProvider);
    }

    @Override
    public final void inject(OverlayService overlayService) {
        ApplicationComponent component = this.component;
        overlayService.config = (ConfigHub) component.configHubProvider.get();
        overlayService.accounts = (Accounts) component.accountsProvider.get();
        overlayService.time = (TimeSource) component.timeProvider.get();
        overlayService.logger = (LogSink) component.loggerProvider.get();
        overlayService.languageManager = (LocalizedStrings) component.stringsProvider.get();
        // Here analytics gets the DND-monitor provider, messageManagerProvider gets the alert
        // provider, and signInManager is built from the device-manager provider.
        overlayService.analytics = component.dndMonitorProvider;
        overlayService.overlayManager = (ContactCallController) component.overlayManagerProvider.get();
        overlayService.pttBus = (PttBus) component.pttBusProvider.get();
        // uiManager holds the ServiceState instance.
        overlayService.uiManager = (ServiceState) component.serviceStateProvider.get();
        overlayService.displayNames = (ContactNameFormatter) component.nameFormatterProvider.get();
        overlayService.messageManagerProvider = component.alertProvider;
        overlayService.keyProcessorProvider = component.mediaKeyProvider;
        overlayService.vibratorProvider = jf.e_2.a(component.vibratorProvider);
        overlayService.unusedAnalytics = component.analyticsProvider;
        overlayService.signInManager = jf.e_2.a(component.deviceManagerProvider);
        overlayService.mainDispatcher = CoroutineDispatchers.getMain();
    }

    @Override
    public final void injectClientSvc(com.lanrinex.pocindonesia.client.ui.Svc svc) {
        // Only the provider is set for the client Svc, and it is not resolved here.
        svc.provider = this.component.clientServiceProvider;
    }
}
