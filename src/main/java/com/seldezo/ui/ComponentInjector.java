/*
 * Copies dependencies out of one ApplicationComponent into the fields of four service types: the
 * messaging service, Svc, OverlayService and the client Svc. Each field takes one of three forms:
 * an instance fetched at once with get() and cast to the field type, a component provider stored
 * as it is, or a provider wrapped by DoubleCheckProvider.lazy or jf.e_2.a. The component reference
 * is the only state and is shared by all four inject methods. They may be called in any order,
 * since none reads what another wrote.
 */
package com.seldezo.ui;

import app.account3.AccountManager2;
import app.account3.AccountSupplier;
import app.ui.AppController;
import config.AlertConfig;
import state.FlowHolder;
import app.shifts2.ShiftManager;
import app.ui.KeyValueStore;
import account2.AccountSource;
import app.di.DoubleCheckProvider;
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
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager;
import app.clock.TimeSource;
import app.clock.UiRunner;
import app.calls3.ContactCallController;

/**
 * Fills the injected fields of the Firebase messaging service, Svc, OverlayService and the client
 * Svc from one ApplicationComponent. Each call overwrites every field it sets.
 */
public final class ComponentInjector implements ClientSvcInjector, FirebaseMessagingServiceInjector, SvcInjector, OverlayInjector, dagger.hilt.android.components.ServiceComponent, generated.GeneratedComponent {

    /**
     * Set once in the constructor and the only source every inject method reads from.
     */
    public final ApplicationComponent component;

    public ComponentInjector(ApplicationComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public final void injectFirebaseCloudMessagingService(FirebaseCloudMessagingService firebaseCloudMessagingService) {
        ApplicationComponent component = this.component;
        // Only the logger is fetched during this call; the other four fields receive providers
        // passed through jf.e_2.a.
        firebaseCloudMessagingService.logger = (LogSink) component.loggerProvider.get();
        firebaseCloudMessagingService.pushNotificationProcessorProvider = jf.e_2.a(component.pushNotificationProcessorProvider);
        // connectivityProvider is fed from serviceStateProvider, so the field and provider names
        // do not match here.
        firebaseCloudMessagingService.connectivityProvider = jf.e_2.a(component.serviceStateProvider);
        firebaseCloudMessagingService.pttBusProvider = jf.e_2.a(component.pttBusProvider);
        firebaseCloudMessagingService.pushNotifications = jf.e_2.a(component.pushNotifications);
    }

    @Override
    public final void injectSvc(Svc svc) {
        ApplicationComponent component = this.component;
        // Many Svc fields take a provider whose name differs from the field, such as this screen
        // lifecycle object in mediaKeyListener, so go by the right-hand side when changing a
        // binding.
        svc.mediaKeyListener = (ScreenLifecycle) component.screenLifecycleProvider.get();
        svc.log = (LogSink) component.loggerProvider.get();
        svc.localizer = (LocalizedStrings) component.stringsProvider.get();
        svc.uiRunner = (UiRunner) component.uiRunnerProvider.get();
        svc.model = (AlertConfig) component.alertConfigProvider.get();
        // The session holder is stored as the AccountSource, and the next line puts the overlay
        // manager's result in playback as a ContactCallController.
        svc.accountSource = (AccountSource) component.sessionHolderProvider.get();
        svc.playback = (ContactCallController) component.overlayManagerProvider.get();
        // Each cast here throws ClassCastException during injection if a provider yields a
        // different type.
        svc.serviceState = (AppController) component.appControllerProvider.get();
        svc.contactCache = (WidgetUpdater) component.contactCacheProvider.get();
        // This field and the buttonKeyDispatcher, emergencyManager, signInManager and voiceManager
        // fields take the component's providers unwrapped.
        svc.mediaSessionProvider = component.mediaSessionProvider;
        // callControllerProvider wraps uiStatus and, further down, emergencyListenerProvider wraps
        // inactivityTimer and ledControllerProvider wraps locationService.
        svc.callControllerProvider = DoubleCheckProvider.lazy(component.uiStatus);
        svc.buttonKeyDispatcherProvider = component.buttonKeyDispatcherProvider;
        svc.accountSupplierProvider = DoubleCheckProvider.lazy(component.accountSupplierProvider);
        svc.emergencyManagerProvider = component.emergencyHandlerProvider;
        svc.signInManagerProvider = component.signInManagerProvider;
        svc.voiceManagerProvider = component.voiceManagerProvider;
        svc.emergencyListenerProvider = DoubleCheckProvider.lazy(component.inactivityTimer);
        svc.voiceControllerProvider = DoubleCheckProvider.lazy(component.voiceControllerProvider);
        svc.buttonRegistryProvider = DoubleCheckProvider.lazy(component.buttonRegistryProvider);
        svc.displayNameProvider = DoubleCheckProvider.lazy(component.nameFormatterProvider);
        svc.messageFilterProvider = DoubleCheckProvider.lazy(component.clientSessionProvider);
        svc.modelLoader = DoubleCheckProvider.lazy(component.modelLoaderProvider);
        svc.voiceCommandsAvailable = DoubleCheckProvider.lazy(component.voiceStateSourceProvider);
        // messageManagerProvider here wraps serviceClientProvider, while OverlayService's field of
        // the same name takes messageManagerProvider.
        svc.messageManagerProvider = DoubleCheckProvider.lazy(component.serviceClientProvider);
        svc.lockoutProvider = DoubleCheckProvider.lazy(component.lockoutProvider);
        svc.callMonitorProvider = DoubleCheckProvider.lazy(component.callMonitorProvider);
        svc.pttBusProvider = DoubleCheckProvider.lazy(component.pttBusProvider);
        svc.appLifecycleMonitorProvider = DoubleCheckProvider.lazy(component.appLifecycle);
        svc.emergencyAlertsProvider = DoubleCheckProvider.lazy(component.alertProvider);
        svc.ledControllerProvider = DoubleCheckProvider.lazy(component.locationService);
        svc.notificationCenterProvider = DoubleCheckProvider.lazy(component.notificationCenterProvider);
        // notificationEnvironmentProvider wraps pushChannelProvider, statusSourceProvider wraps
        // sessionSourceProvider and exitHandlerProvider wraps timerProvider.
        svc.notificationEnvironmentProvider = DoubleCheckProvider.lazy(component.pushChannelProvider);
        svc.statusSourceProvider = DoubleCheckProvider.lazy(component.sessionSourceProvider);
        svc.buttonKeyHandlerProvider = DoubleCheckProvider.lazy(component.mediaKeyCallbackProvider);
        svc.exitHandlerProvider = DoubleCheckProvider.lazy(component.timerProvider);
        svc.bluetoothControllerProvider = DoubleCheckProvider.lazy(component.bluetoothManagerProvider);
        // These three are fetched at once; preferences is read from the diagnostics provider.
        svc.stateFlowHolder = (FlowHolder) component.stateSaverProvider.get();
        svc.preferences = (KeyValueStore) component.diagnostics.get();
        svc.shifts = (ShiftManager) component.shiftManagerProvider.get();
        svc.callbackRegistrarProvider = DoubleCheckProvider.lazy(component.callbackRegistrarProvider);
    }

    @Override
    public final void inject(OverlayService overlayService) {
        ApplicationComponent component = this.component;
        // These first five fields, and overlayManager, pttBus, uiManager and displayNames, are
        // fetched at once with get() and cast.
        overlayService.config = (ConfigStore) component.configStoreProvider.get();
        overlayService.accounts = (AccountManager2) component.accountManagerProvider.get();
        overlayService.time = (TimeSource) component.timeProvider.get();
        overlayService.logger = (LogSink) component.loggerProvider.get();
        overlayService.languageManager = (LocalizedStrings) component.stringsProvider.get();
        // Here analytics gets the DND-monitor provider, messageManagerProvider gets the message
        // manager (VoiceController), and signInManager is built from the device-manager provider.
        overlayService.analytics = component.dndMonitorProvider;
        overlayService.overlayManager = (ContactCallController) component.overlayManagerProvider.get();
        overlayService.pttBus = (PttBus) component.pttBusProvider.get();
        // uiManager holds the app controller (UiManager) that the service state provider gives.
        overlayService.uiManager = (app.ui.UiManager) component.serviceStateProvider.get();
        overlayService.displayNames = (ContactNameFormatter) component.nameFormatterProvider.get();
        // messageManagerProvider, keyProcessorProvider and unusedAnalytics keep raw providers; the
        // vibrator, recent contact and signInManager fields go through jf.e_2.a.
        overlayService.messageManagerProvider = component.messageManagerProvider;
        overlayService.keyProcessorProvider = component.mediaKeyProvider;
        overlayService.vibratorProvider = jf.e_2.a(component.vibratorProvider);
        overlayService.recentContactProvider = jf.e_2.a(component.recentContact);
        overlayService.unusedAnalytics = component.analyticsProvider;
        overlayService.signInManager = jf.e_2.a(component.deviceManagerProvider);
        // The main dispatcher is taken from CoroutineDispatchers, not from the component.
        overlayService.mainDispatcher = CoroutineDispatchers.getMain();
    }

    @Override
    public final void injectClientSvc(com.lanrinex.pocindonesia.client.ui.Svc svc) {
        // The client Svc receives only the component's client service provider, unwrapped.
        svc.svcWrapperProvider = this.component.clientServiceProvider;
    }
}
