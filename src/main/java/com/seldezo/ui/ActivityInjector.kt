/*
 * Fills the injectable fields of every activity type from two graphs: the application component
 * passed in as appComponent, and the activity-level holder passed in as activityComponent. Each
 * inject method assigns its fields in a fixed order. A field is filled in one of three ways:
 * resolved now with get(), wrapped in a Lazy that resolves on first use, or handed over as a raw
 * provider or property. A get() or cast that throws stops the method there, so the fields above it
 * stay set and the ones below stay empty. The constructor builds six ProviderFactory-backed
 * fields, ids 0 to 5, which all later calls on one injector share. Id 0 and id 1 are uncached, and
 * ids 2 to 5 are cached by SingleCheck. The rest of the class builds fragment, view and view-model
 * component builders and lists the view-model class names this activity may create.
 */
package com.seldezo.ui

import app.account3.CustomTabsSeldezoWorkInjector
import adminconsole.AdminConsoleBenefitsInjector
import adminconsole.BralaLiaSettingsInjector
import android.app.Activity
import app.ui.CustomizationProvider
import app.dispatch4.DispatchViewModelFactory
import app.dispatch4.DispatchFactory
import app.dispatch4.BannerFactory
import app.dispatch4.ActiveCallFactory
import app.account3.AccountSupplier
import app.context.Navigator2
import app.net.ClientSession
import app.ui.PlaybackBridge
import app.analytics.KeyedAnalyticsSink
import app.ui.AppController
import app.ui.DefaultBusyStateSource
import app.contacts.ChannelNavigator
import app.dispatch2.ConfigStore
import app.emergency.EmergencyHandler
import app.ui.UiManager
import app.plugins2.PlugInEnvironment
import app.di.DoubleCheckProvider
import accounts.ActiveAccountHolder
import accounts.AccountRegistry
import app.settings.behavior.SettingsBehaviorInjector
import app.bluetoothpairing.BluetoothDiscoveryActivityInjector
import app.camera2.CameraCaptureInjector
import app.camera2.CameraPreviewInjector
import app.channel.management.AddUsersExistingChannelComponent
import app.channel.management.CreateChannelComponent
import checks.Parameters
import com.google.common.collect.ImmutableMap
import com.seldezo.accounts.CustomTabsSeldezoWorkActivity
import com.seldezo.client.dynamiclinks.DynamicLinkActivity
import com.seldezo.platform.plugins.PlugInActivity
import com.seldezo.plugins.PlugInNotificationDialogActivity
import com.seldezo.sdk.SdkActivityInjector
import com.seldezo.sso.SsoCustomTabsActivity
import com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivity
import com.seldezo.ui.adminconsolebanner.BralaLiaSettingsActivity
import com.seldezo.ui.bluetoothpairing.BluetoothDiscoveryActivity
import com.seldezo.ui.camera.CameraCaptureActivity
import com.seldezo.ui.camera.CameraPreviewActivity
import com.seldezo.ui.channelmanagement.AddUsersExistingChannelActivity
import com.seldezo.ui.channelmanagement.CreateChannelActivity
import com.seldezo.ui.dispatch.DispatchCallHistoryActivity
import com.seldezo.ui.emergencyUpsell.EmergencyUpsellActivity
import com.seldezo.ui.history.HistoryActivity
import com.seldezo.ui.iap.view.IapManageActivity
import com.seldezo.ui.introflow.IntroActivity
import com.seldezo.ui.mainmenu.MainMenuActivity
import com.seldezo.ui.settings.behavior.SettingsBehaviorActivity
import com.seldezo.ui.settings.notifications.SettingsNotificationsActivity
import com.seldezo.ui.settings.root.SettingsRootActivity
import com.seldezo.ui.settings.support.AboutActivity
import com.seldezo.ui.shareddevicesplugin.ShiftCountdownActivity
import com.seldezo.ui.galroVanFlow.GalroVanFlowActivity
import app.dispatch2.FirebaseFlags
import console.ConsoleSettingsRepository
import app.contacts.ContactSearchHandler
import core.AppDependencies
import core.ShiftCountdownState
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import app.signin.PromoView
import dagger.internal.LazyClassKeyMap
import dagger.internal.Provider
import dagger.internal.SingleCheck
import app.dispatch.callhistory.DispatchCallHistoryInjector
import dynamiclinks.DeepLinkInjector
import emergency.EmergencyUpsellInjector
import app.history4.HistoryActivityInjector
import app.iap.IapManageActivityComponent
import app.prompts.DeferredValueSupplier
import app.account2.ButtonRegistry
import app.ui.SignInManager
import onboarding.IntroActivityEntryPoint
import app.mainmenu.MainMenuInjector
import app.mainmenu.MainMenuIntentSupplier
import app.mainmenu.MainMenuItemsProvider
import alerts.SettingsNotificationsComponent
import onboarding.HistoryDependencies
import platformplugins.PlugInInjector
import app.plugins2.PlugInNotificationDialogInjector
import app.di3.AppProviders
import screens.ScreenTracker
import settingsroot.AccountItemsProvider
import app.settings2.SettingsRootInjector
import app.shifts.ShiftCountdownInjector
import signin.SignInFlow
import app.sso.SsoCustomTabsActivityEntryPoint
import app.about.AboutActivityEntryPoint
import app.history3.UpsellAnalytics
import app.galrovan.GalroVanFlowActivityComponent

/**
 * Hilt activity injection entry point that wires activity-scoped dependencies.
 */
class ActivityInjector(
    val appComponent: ApplicationComponent,
    val activityComponent: ComponentHolder,
    val activity: Activity
) : CustomTabsSeldezoWorkInjector,
    DeepLinkInjector,
    PlugInInjector,
    PlugInNotificationDialogInjector,
    SdkActivityInjector,
    SsoCustomTabsActivityEntryPoint,
    components.SsoCustomTabsActivity_GeneratedInjector,
    AccountsActivityInjector,
    AddAccountActivityInjector,
    AddChannelActivityInjector,
    AddPttButtonActivityInjector,
    AddUserActivityInjector,
    AdhocAddUsersActivityInjector,
    AdhocCreateNewActivityInjector,
    AdhocUsersActivityInjector,
    AdvancedViewModelActivityInjector,
    CarModeActivityInjector,
    ChannelAdminUserListActivityInjector,
    ConsumerUpsellActivityInjector,
    DiagnosticInfoActivityComponent,
    FindChannelActivityInjector,
    GalleryActivityInjector,
    ImportUsersInjector,
    LocationActivityInjector,
    MainActivityInjector,
    MeshUserProfileInjector,
    NotificationsActivityInjector,
    PerformMeshSigninInjector,
    PickMapActivityInjector,
    PrivateInfoActivityInjector,
    ProfileActivityInjector,
    ProxyActivityComponent,
    PttButtonConfigureInjector,
    PttButtonsActivityInjector,
    QrCodeCaptureComponent,
    ReportActivityInjector,
    ReportProblemActivityInjector,
    SendAlertActivityInjector,
    SendLocationActivityInjector,
    SigninActivityInjector,
    SignupActivityInjector,
    UserBlockedUsersActivityInjector,
    WelcomeActivityInjector,
    SeldezoActivityInjector,
    SeldezoActivityBaseInjector,
    AdminConsoleBenefitsInjector,
    BralaLiaSettingsInjector,
    BluetoothDiscoveryActivityInjector,
    CameraCaptureInjector,
    CameraPreviewInjector,
    AddUsersExistingChannelComponent,
    CreateChannelComponent,
    DispatchCallHistoryInjector,
    EmergencyUpsellInjector,
    HistoryActivityInjector,
    IapManageActivityComponent,
    IntroActivityEntryPoint,
    MainMenuInjector,
    SettingsBehaviorInjector,
    SettingsNotificationsComponent,
    SettingsRootInjector,
    AboutActivityEntryPoint,
    ShiftCountdownInjector,
    GalroVanFlowActivityComponent,
    ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ViewComponentManager.ViewComponentBuilderEntryPoint,
    GeneratedComponent {
    // Gives the builder methods a named reference to this injector. fragmentComponentBuilder and
    // viewComponentBuilder pass it as a third argument next to both components.
    // getViewModelComponentBuilder and getHiltInternalFactoryFactory build their
    // ComponentBuilderEntryImpl from the two components only and never use it.
    val self = this

    // Binding id 0 is uncached here. Each inject method wraps it in its own
    // DoubleCheckProvider.lazy, so the value is cached per injected field, not shared between
    // activities.
    val provider0 = ProviderFactory(appComponent, this, 0)

    // Binding id 1 is not wrapped in SingleCheck, so nothing here caches its result. The sign-in
    // activities cast `provider1.get()` to Navigator2, so id 1 must keep producing a Navigator2.
    // Otherwise those casts throw ClassCastException while the activity is being injected.
    val provider1 = ProviderFactory(appComponent, this, 1)

    // SingleCheck keeps the first value its delegate returns and hands that value back on later
    // get() calls, without locking. Two threads that make the very first call at the same moment
    // may therefore each build one. The cached value lives as long as this injector, so every
    // activity injected through the same injector shares it.
    val lazyProvider3: Provider<Any> = SingleCheck.provider(ProviderFactory(appComponent, this, 3))

    // SingleCheck.provider does not call get() when it is created, so declaring id 3 before id 2
    // builds nothing early, and reordering these fields is harmless. injectMainActivity casts id 2
    // to DispatchFactory.
    val lazyProvider2: Provider<Any> = SingleCheck.provider(ProviderFactory(appComponent, this, 2))

    // injectMainActivity casts id 4 to ActiveCallFactory, so this id must keep producing that type.
    val lazyProvider4: Provider<Any> = SingleCheck.provider(ProviderFactory(appComponent, this, 4))

    // injectMainActivity casts id 5 to BannerFactory, so this id must keep producing that type.
    val lazyProvider5: Provider<Any> = SingleCheck.provider(ProviderFactory(appComponent, this, 5))

    /**
     * Injects [AddUserActivity] dependencies.
     */
    override fun injectAddUserActivity(activity: AddUserActivity) {
        // The first nineteen assignments, logger through analyticsProvider, repeat
        // inject(SeldezoActivityBase) line for line. The twelve from callControllerProvider through
        // listener repeat the tail of injectSeldezoActivity. Each inject method copies these blocks
        // by hand, so a field added to either block has to be added to every method that carries
        // it.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        // configStore is resolved here and the field keeps the value, not the provider.
        // MainActivity also wraps the same appComponent.configStore in DoubleCheck.lazy, so that
        // property is itself a provider. createMainMenuSupplier calls configStore.get() again
        // later in this method, which means one injection reads this binding twice.
        activity.config = appComponent.configStore.get()
        // uiRunner is resolved during injection. Like every get() in these methods, a throw here
        // stops the method: logger and config are already assigned and every later field is left
        // unset. The activity then runs with a partly filled set of fields.
        activity.mainHandler = appComponent.uiRunner.get()
        // The property is read straight off the app component, with no get() and no wrapper. The
        // field receives whatever that property holds, which may be a provider or a value; nothing
        // is resolved from it here.
        activity.inactivityTimer = appComponent.inactivityTimer
        // A static call on AppProviders that does not go through appComponent. It runs once per
        // injection. Whether two injections get the same object back is decided inside
        // AppProviders, not by anything in this class.
        activity.activityState = AppProviders.provideSettings()
        // appLifecycle is resolved now. The activity keeps the value this provider returned at
        // injection time, not a way to ask for it again.
        activity.appLifecycle = appComponent.appLifecycle.get()
        // localizedStringsSource is a static accessor that takes the component and returns
        // something with get(). The same source fills languageManager on HistoryActivity and
        // BralaLiaSettingsActivity, m_languageManager on LocationActivity, and two arguments
        // inside createMainMenuSupplier. One injection can therefore read it three or four times.
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        // appComponent.audioManager is itself a provider (injectAddPttButtonActivity wraps it in
        // DoubleCheckProvider.lazy). This field therefore receives the provider, not an instance,
        // and each get() on it goes back to the app component.
        activity.audioManager = appComponent.audioManager
        // The field receives the provider itself, not a value from it. ProxyActivity assigns this
        // same provider a second time under headsetProvider, so two fields on that screen hold one
        // provider object.
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        // DoubleCheckProvider.lazy defers resolution until the activity first calls get() on this
        // Lazy, then caches the result in that Lazy with thread-safe locking. Calls ending in
        // `.get()` instead resolve during injection, so their construction cost and any exception
        // land here, before the activity uses them.
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        // Whatever the field name says, this Lazy wraps accountRegistryProvider. Many screens also
        // cast accountRegistryProvider.get() to AccountRegistry eagerly: WelcomeActivity, the four
        // sign-in screens, the three adhoc screens, AdminConsoleBenefitsActivity,
        // EmergencyUpsellActivity, IntroActivity, DispatchCallHistoryActivity and
        // MeshUserProfileActivity. In those methods the same binding is both deferred here and
        // resolved during injection.
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        // serviceController is resolved eagerly under the name permissionHelper. MainActivity
        // additionally stores the raw serviceController as serviceControllerProvider, so that
        // screen has both the resolved value and the provider.
        activity.permissionHelper = appComponent.serviceController.get()
        // accessibilityState is read once during injection. The field keeps that snapshot value,
        // not the provider, so later changes are visible only if the returned object itself
        // changes.
        activity.accessibilityState = appComponent.accessibilityState.get()
        // The cast to AppController is checked at run time. createMainMenuSupplier, which runs
        // later in this same method, casts the same binding's result to UiManager. The object that
        // appControllerProvider yields must therefore be both an AppController and a UiManager, or
        // one of the two casts throws ClassCastException partway through injection.
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        // A Lazy over pttBusProvider, despite the field name. Nothing behind it is built until the
        // activity first calls get() on it. After that call the Lazy keeps the result.
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        // contactManager is resolved eagerly in the base block of every screen. GalleryActivity,
        // LocationActivity and MainActivity also take the same provider as a Lazy.
        // ChannelAdminUserListActivity and CarModeActivity call contactManager.get() a second
        // time. Whether these fields all hold one object depends on how the app component scopes
        // contactManager.
        activity.receiverRegistry = appComponent.contactManager.get()
        // Deferred over loaderProvider. Nothing behind it is built during injection, so a failure
        // inside the loader shows up at the activity's first get(), not here.
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        // This Lazy wraps bluetoothManagerProvider. It is not the source of the clock-like fields:
        // WelcomeActivity's time, SignupActivity's clock and BralaLiaSettingsActivity's time are
        // all resolved from appComponent.clockProvider.
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        // A Lazy over keyedAnalyticsSinkProvider. SignupActivity, MeshUserProfileActivity and
        // MainMenuActivity also resolve keyedAnalyticsSinkProvider eagerly and cast it to
        // KeyedAnalyticsSink. On those screens the same binding appears both deferred and
        // resolved.
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        // uiStatus is also a provider (injectMainActivity wraps it in DoubleCheckProvider.lazy).
        // callControllerProvider therefore receives the provider itself, not a resolved instance.
        activity.callControllerProvider = appComponent.uiStatus
        // Deferred over lockProvider. Nothing behind it is built until the activity first asks, so
        // the cost and any failure of building it fall outside injection.
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        // MainActivity overwrites this field further down with an ActivityNavigatorHelper.
        // PickMapActivity, which has no second shared block, fills a field of the same name from
        // contactNameFormatterProvider instead. The provider0 Lazy therefore reaches only the
        // screens that keep this assignment.
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        // actionSchedulerProvider's result is cast to ActionScheduler during injection. Any other
        // type throws ClassCastException here, after the base block's nineteen fields and the
        // three shared-block fields before this one are already set.
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        // navigator is passed as it stands on the app component, with no get() call. Whether the
        // field holds a provider or a value is decided by that property's type.
        activity.phoneVerificationProvider = appComponent.navigator
        // createErrorReporter is a static factory call, made once for each field that needs it.
        // GalleryActivity calls it again for photoSendChecker and MainActivity again for
        // errorReporter, so those injections invoke it twice. Whether the two calls return
        // distinct objects is up to ApplicationComponent.
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        // messageEnvironment is resolved eagerly and stored under the name emergencyManager.
        activity.emergencyManager = appComponent.messageEnvironment.get()
        // A second static factory call on ApplicationComponent, made during injection. Its result
        // is stored under the name sendPermissionChecker.
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        // createMainMenuSupplier resolves everything it needs right away, including three reads of
        // activityComponent.menuState. Every screen with this shared block therefore touches the
        // activity-level holder during injection. Base-only screens never call it:
        // CameraPreviewActivity, DynamicLinkActivity, ProxyActivity, CarModeActivity,
        // PickMapActivity, ShiftCountdownActivity, CameraCaptureActivity, AddPttButtonActivity,
        // QRCodeCaptureActivity and PlugInNotificationDialogActivity.
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        // typedLazy takes an app.di.BindingProvider, wraps it with DoubleCheckProvider.lazy and
        // casts the result to the field's declared type. Generic erasure means the element type is
        // not checked at run time. A provider that yields the wrong type therefore fails only
        // where the activity first uses the value, not during injection.
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        // A Lazy over channelNavigatorProvider. SdkActivity builds a second Lazy over the same
        // provider with its own typedLazy call. CarModeActivity, ProfileActivity and MainActivity
        // resolve the same provider eagerly.
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        // Deferred over voiceControllerProvider. ProfileActivity also stores
        // voiceControllerProvider raw under settings, and CarModeActivity wraps it again as
        // messageManagerProvider.
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        // Most screens fill signInManager from signInManagerProvider. SigninActivity instead fills
        // it last, from loginState. The three adhoc screens assign it only after their adhoc
        // fields.
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // Eager read of permissionsManagerSource. The same source fills permissions, signInFlow,
        // callHistoryFormatter and permissionsHelper on other screens, so one binding sits behind
        // several field names. Editing what it returns affects all of them.
        activity.permissionsState = ApplicationComponent.permissionsManagerSource(appComponent).get()
        // The contact search gets a Lazy over the client session, which it looks users up through,
        // but an instance of the account supplier resolved right now. The account supplier is
        // therefore fixed at injection time while the session waits for first use.
        activity.searchInvoker = ContactSearchHandler(DoubleCheckProvider.lazy(appComponent.clientSessionProvider), (appComponent.accountSupplierProvider.get() as AccountSupplier))
        // The search screen's config, account and the rows' name formatter and sign-in manager.
        activity.configProvider = appComponent.configHubProvider
        // The raw accountSupplierProvider, so every get() the search screen makes goes back to the
        // app component. The contact search above was built with a value resolved from this same
        // provider during injection, so the two can differ only if the provider is unscoped.
        activity.accountProvider = appComponent.accountSupplierProvider
        // Stored raw. NotificationsActivity and FindChannelActivity receive the same property
        // under the same field name.
        activity.nameFormatterProvider = appComponent.nameFormatterProvider
        // A second typedLazy over signInManagerProvider, made by its own call next to
        // signInManager. Both fields end up pointing to whatever that provider returns on first
        // use.
        activity.signInManagerProvider = typedLazy(appComponent.signInManagerProvider)
    }

    /**
     * Injects [PttButtonsActivity] dependencies.
     */
    override fun injectPttButtonsActivity(activity: PttButtonsActivity) {
        // Runs the base block, the callControllerProvider-through-listener block and
        // signInManager, then adds only buttonsProvider. That makes thirty-three assignments, in
        // the same order as in injectSeldezoActivity.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // Deferred over pttButtons, so the button list is not read until the screen asks for it.
        // MainActivity resolves the same appComponent.pttButtons with get() during injection
        // instead.
        activity.buttonsProvider = DoubleCheckProvider.lazy(appComponent.pttButtons)
    }

    /**
     * Injects [FindChannelActivity] dependencies.
     */
    override fun injectFindChannelActivity(activity: FindChannelActivity) {
        // Shared blocks plus signInManager, then the channel-suggestion config and the four
        // search-screen fields that AddUserActivity also receives: configProvider,
        // accountProvider, nameFormatterProvider and signInManagerProvider.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // The remote configuration that the channel suggestions are built with, read on each use.
        activity.configHub = app.inject.Provider { appComponent.configHubProvider.get() }
        // The search screen's account, config and the rows' name formatter and sign-in manager.
        activity.configProvider = appComponent.configHubProvider
        // accountProvider receives the raw accountSupplierProvider, like configProvider just
        // above. configHub, by contrast, wraps configHubProvider in a lambda typed as
        // app.inject.Provider. Both paths call the same provider's get() on every use; the lambda
        // only changes the interface type the activity sees.
        activity.accountProvider = appComponent.accountSupplierProvider
        activity.nameFormatterProvider = appComponent.nameFormatterProvider
        // As in AddUserActivity, a second typedLazy over signInManagerProvider next to the
        // signInManager field. Both defer the same binding until first use.
        activity.signInManagerProvider = typedLazy(appComponent.signInManagerProvider)
    }

    /**
     * Injects [AddAccountActivity] dependencies.
     */
    override fun injectAddAccountActivity(activity: AddAccountActivity) {
        // Shared blocks plus signInManager, then two fields: a sign-up screen tracker from
        // createSignUpScreenTracker and the raw resetContext property.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // A fresh sign-up screen tracker, made per injection.
        activity.analyticsController = ApplicationComponent.createSignUpScreenTracker(appComponent)
        // resetContext is passed as it stands, with no get(). WelcomeActivity and
        // ConsumerUpsellActivity store the same property as upsellManagerProvider. SigninActivity
        // casts it to Provider2<PromoView?>, so the property must be a Provider2 for that screen
        // to inject.
        activity.resetContext = appComponent.resetContext
    }

    /**
     * Injects [BluetoothDiscoveryActivity] dependencies.
     */
    override fun inject(activity: BluetoothDiscoveryActivity) {
        // Shared blocks plus signInManager, then one permissions value resolved during injection.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // Eager read of permissionsManagerSource, the same source AddUserActivity stores as
        // permissionsState. The sign-in screens store it as signInFlow.
        activity.permissions = ApplicationComponent.permissionsManagerSource(appComponent).get()
    }

    /**
     * Injects [SettingsRootActivity] dependencies.
     */
    override fun inject(activity: SettingsRootActivity) {
        // Shared blocks plus signInManager, then a navigator taken from appControllerProvider.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // A second get() on appControllerProvider, after the one behind uiManager. The two fields
        // hold the same object only if that provider returns a shared instance. The AppController
        // cast is checked again here, so a wrong type would already have failed at uiManager.
        activity.navigator = (appComponent.appControllerProvider.get() as AppController)
    }

    /**
     * Injects [CreateChannelActivity] dependencies.
     */
    override fun inject(activity: CreateChannelActivity) {
        // No screen-specific fields. This assigns exactly what injectSeldezoActivity assigns, in
        // the same order. ReportActivity, SettingsBehaviorActivity, SettingsNotificationsActivity,
        // AddUsersExistingChannelActivity and AdvancedViewModelActivity have the same shape, so a
        // change to the shared blocks has to reach all seven.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
    }

    /**
     * Injects [WelcomeActivity] dependencies.
     */
    override fun injectWelcomeActivity(activity: WelcomeActivity) {
        // Shared blocks plus signInManager, then sign-up tracking, checked flags, analytics
        // helpers, a clock and account objects. The flag check sits after sessionManagerProvider.
        // If it throws, the first thirty-three fields are set (nineteen base, twelve shared,
        // signInManager, sessionManagerProvider) and the remaining seven stay empty.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // createSignUpScreenTracker is a static factory call. AddAccountActivity stores its result
        // as analyticsController; here the result becomes sessionManagerProvider.
        activity.sessionManagerProvider = ApplicationComponent.createSignUpScreenTracker(appComponent)
        // The FirebaseFlags object is checked before it is stored. If checkExhaustive throws, the
        // assignment below and every later field of this activity stay unset.
        val flags = FirebaseFlags
        Parameters.checkExhaustive(flags)
        activity.signUpHelperProvider = flags
        // createHistoryDependencies resolves analytics right now and builds a HistoryDependencies
        // for this activity alone. SignupActivity receives one in the same field from its own
        // call.
        activity.galroVanAnalyticsHelper = createHistoryDependencies()
        // The clock that the screen times its visit with, resolved during injection.
        activity.time = appComponent.clockProvider.get()
        // appControllerProvider is read again and cast to AppController. The cast must succeed, as
        // it already did for uiManager, or injection stops before analyticsController, accounts
        // and upsellManagerProvider.
        activity.appManagerProvider = (appComponent.appControllerProvider.get() as AppController)
        // analytics is resolved during injection. The same binding was already read once inside
        // createHistoryDependencies above, so this method resolves it twice.
        activity.analyticsController = appComponent.analytics.get()
        // Cast to AccountRegistry at injection time. themeProvider in the base block holds a Lazy
        // over this same binding.
        activity.accounts = (appComponent.accountRegistryProvider.get() as AccountRegistry)
        // The same resetContext property that AddAccountActivity stores as resetContext, passed
        // without get().
        activity.upsellManagerProvider = appComponent.resetContext
    }

    /**
     * Injects [PerformMeshSigninActivity] dependencies.
     */
    override fun injectPerformMeshSigninActivity(activity: PerformMeshSigninActivity) {
        // Shared blocks plus signInManager, then a four-field sign-in tail: dispatcher,
        // signInStore, accountFactory and signInFlow. SigninActivity, SignupActivity and
        // GalroVanFlowActivity repeat this tail in the same order. Thirty-two fields are set
        // before the provider1 cast runs.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // Unchecked cast at run time: if ProviderFactory id 1 ever yields something other than a
        // Navigator2, injection of this activity fails with ClassCastException. Because provider1
        // is uncached, each call here asks the factory again.
        activity.dispatcher = provider1.get() as Navigator2
        // signInManagerSource is resolved now. ChannelAdminUserListActivity stores a value from
        // the same source as settings.
        activity.signInStore = ApplicationComponent.signInManagerSource(appComponent).get()
        // An eager AccountRegistry cast on the same binding that themeProvider defers.
        activity.accountFactory = (appComponent.accountRegistryProvider.get() as AccountRegistry)
        // signInFlow is filled from permissionsManagerSource, not from provider1. AccountsActivity
        // is the screen that casts provider1's result to SignInFlow.
        activity.signInFlow = ApplicationComponent.permissionsManagerSource(appComponent).get()
    }

    /**
     * Creates the builder for fragment components.
     */
    override fun fragmentComponentBuilder(): FragmentComponentBuilder {
        // Builds a builder on every call and never caches one. It carries self together with both
        // components. getViewModelComponentBuilder and getHiltInternalFactoryFactory build
        // ComponentBuilderEntryImpl from the two components only.
        return ComponentBuilderEntryImpl(appComponent, activityComponent, self)
    }

    /**
     * Injects [ReportActivity] dependencies.
     */
    override fun injectReportActivity(activity: ReportActivity) {
        // Shared blocks and signInManager only. This is the same shape as injectSeldezoActivity
        // and the five other methods listed with CreateChannelActivity.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
    }

    /**
     * Injects [PlugInNotificationDialogActivity] dependencies.
     */
    override fun injectPlugInNotificationDialogActivity(activity: PlugInNotificationDialogActivity) {
        // Base block only. This injection makes no createMainMenuSupplier call and never reads
        // activityComponent, so a failure in menuState cannot stop it.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        // This activity receives only the base block plus this field, without the
        // callControllerProvider through listener block.
        activity.plugInNotificationManagerProvider = typedLazy(appComponent.plugInNotifications)
    }

    /**
     * Injects [SigninActivity] dependencies.
     */
    override fun injectSigninActivity(activity: SigninActivity) {
        // Shared blocks up to listener, then the sign-in tail, a page controller, a promo provider
        // and finally signInManager. Here signInManager is assigned last and from loginState, not
        // from signInManagerProvider. Thirty-one fields are set before the provider1 cast.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        // Unchecked cast of ProviderFactory id 1; a non-Navigator2 result aborts injection with
        // ClassCastException.
        activity.dispatcher = provider1.get() as Navigator2
        // Eager read of signInManagerSource, matching the other sign-in screens.
        activity.signInStore = ApplicationComponent.signInManagerSource(appComponent).get()
        activity.accountFactory = (appComponent.accountRegistryProvider.get() as AccountRegistry)
        activity.signInFlow = ApplicationComponent.permissionsManagerSource(appComponent).get()
        // A new page switcher for each injected screen, not one from the app component: it holds
        // the screen that attaches itself to it.
        activity.signinController = sso.SigninController()
        // An unchecked generic cast. At run time only the Provider2 type is verified, not
        // PromoView?. A provider of some other value type passes here and fails later, where the
        // screen uses its value as a PromoView.
        activity.promoViewProvider = appComponent.resetContext as app.inject.Provider2<PromoView?>
        // typedLazy over loginState. MainActivity wraps the same loginState with DoubleCheck.lazy,
        // and MeshUserProfileActivity stores it raw as shiftsProvider.
        activity.signInManager = typedLazy(appComponent.loginState)
    }

    /**
     * Keys of the view models that can be created for this activity.
     */
    override fun getViewModelKeys(): Map<Class<*>, Boolean> {
        // The expected size matches the 55 put calls below. It is only a capacity hint, so a wrong
        // number costs a resize, never a wrong result.
        val builder = ImmutableMap.builderWithExpectedSize<String, Boolean>(56)
        // Every entry maps to the same true. Only which class names are present varies, so whether
        // a view model is listed is decided by presence alone.
        val value = true
        // There are fifty-six put calls, one per class name, matching the expected size passed to
        // the builder. The names are all distinct, which buildOrThrow below requires.
        builder.put("app.about.AboutViewModel", value)
        builder.put("com.seldezo.ui.AccountListViewModel", value)
        builder.put("app.channel.management.ChannelCreationViewModel", value)
        builder.put("adminconsole.AdminConsoleBenefitsViewModel", value)
        builder.put("app.bluetooth2.BluetoothDiscoveryViewModel", value)
        builder.put("app.camera2.TextInputViewModel", value)
        builder.put("onboarding.OnboardingConsoleViewModel", value)
        builder.put("com.seldezo.ui.ContactListViewModel2", value)
        builder.put("com.seldezo.ui.RecentsViewModel", value)
        builder.put("com.seldezo.ui.ContactsViewModel", value)
        builder.put("app.channel.management.AddUsersViewModel", value)
        builder.put("banners.SettingsBannerViewModel", value)
        builder.put("com.seldezo.ui.ContactMessagesViewModel", value)
        builder.put("app.stream.HistoryViewModel", value)
        builder.put("com.seldezo.ui.MainMenuDelegate", value)
        builder.put("com.seldezo.ui.NewContactListViewModel", value)
        builder.put("app.galrovan.ui.EmergencyUpsellViewModel", value)
        builder.put("app.upgrade.UpgradeViewModel", value)
        builder.put("com.seldezo.ui.MessageComposeController", value)
        builder.put("onboarding.IntroPagerViewModel", value)
        builder.put("app.galrovan.SignupSurveyViewModel", value)
        builder.put("com.seldezo.plugininvite.InviteViewModel", value)
        builder.put("invite.InviteCoworkersViewModel", value)
        builder.put("locationtracking.LocationTrackingViewModel", value)
        builder.put("app.upgrade.SubscriptionViewModel", value)
        builder.put("app.mainmenu.MainMenuViewModel", value)
        builder.put("onboarding.IntroFlowViewModel", value)
        builder.put("com.seldezo.ui.ChannelMessagesViewModel", value)
        builder.put("com.seldezo.ui.profileupdate.ProfileUpdateViewModel", value)
        builder.put("com.seldezo.ui.PttButtonsViewModel", value)
        builder.put("com.seldezo.ui.ReportProblemViewModel", value)
        builder.put("app.settings.appearance.AppearanceViewModel", value)
        builder.put("app.audio.AudioSettingsViewModel", value)
        builder.put("app.settings.behavior.BehaviorViewModel", value)
        builder.put("app.history2.HistoryViewModel", value)
        builder.put("alerts.SoundsViewModel", value)
        builder.put("alerts.NotificationSettingsViewModel", value)
        builder.put("app.settings2.SettingsViewModel", value)
        builder.put("com.seldezo.ui.AppViewModel", value)
        builder.put("signin.SsoSignInViewModel", value)
        builder.put("com.seldezo.ui.SsoLoginViewModel", value)
        builder.put("galrovan.SignUpGalroVanViewModel", value)
        builder.put("com.seldezo.ui.shareddevicesplugin.StartShiftViewModel", value)
        builder.put("com.seldezo.core.twofa.TwoFactorViewModel", value)
        builder.put("onboarding.UserCategorizationViewModel", value)
        builder.put("com.seldezo.ui.VoiceCommandsViewModel", value)
        builder.put("app.galrovan.EmailEntryViewModel", value)
        builder.put("app.galrovan.GalroVanSignupViewModel", value)
        builder.put("app.galrovan.NameValidationViewModel", value)
        builder.put("app.galrovan.SignUpViewModel", value)
        builder.put("app.galrovan.GalroVanUpsellViewModel", value)
        builder.put("onboarding.AdminWelcomeViewModel", value)
        builder.put("app.iap.IapManageViewModel", value)
        builder.put("com.seldezo.ui.ContactInvitationViewModel", value)
        builder.put("com.seldezo.ui.CallViewModel", value)
        builder.put("com.seldezo.ui.SignupViewModel", value)
        // buildOrThrow throws IllegalArgumentException if the same key was put twice. Adding a
        // name that is already in the list therefore makes this method throw at run time, instead
        // of quietly replacing the entry.
        val keys = builder.buildOrThrow()
        // LazyClassKeyMap keeps the String keys and matches a Class by its name at lookup time, so
        // none of the listed classes has to be loaded to build the map. A string that does not
        // equal the class's exact name is never matched.
        return LazyClassKeyMap.of(keys)
    }

    /**
     * Injects [com.seldezo.sdk.Activity] dependencies.
     */
    override fun injectSdkActivity(activity: com.seldezo.sdk.Activity) {
        // Shared blocks plus signInManager, then six fields for the tabbed screen. Three are
        // typedLazy wrappers, one is resolved now and two are raw providers.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // The widget updater (widgetManagerProvider), that the screen tells its chosen tab.
        activity.widgetUpdaterProvider = typedLazy(appComponent.widgetManagerProvider)
        // A second Lazy over the channel navigator, independent of messageInfo above. Each
        // caches on its own; they hold the same object because the navigator is scoped.
        activity.dependencyProvider = typedLazy(appComponent.channelNavigatorProvider)
        // The history store that the screen reads recents from, deferred until first use and
        // then cached in this Lazy.
        activity.mediaProvider = typedLazy(appComponent.historyStoreProvider)
        // What the contact lists of the tabs are built with: transcription states, flags and the
        // active account.
        activity.uiContact = appComponent.transcriptionResolverProvider.get()
        // configHubProvider is handed over unwrapped, as is accountSupplierProvider just after it.
        // Each get() the screen makes on either one goes back to the app component.
        activity.configHub = appComponent.configHubProvider
        activity.accountSupplier = appComponent.accountSupplierProvider
    }

    /**
     * Injects [IapManageActivity] dependencies.
     */
    override fun inject(activity: IapManageActivity) {
        // Shared blocks plus signInManager, then one AppController resolved during injection.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // Another eager appControllerProvider read with the AppController cast, stored as
        // iapRepository. uiManager already holds the result of the first read.
        activity.iapRepository = (appComponent.appControllerProvider.get() as AppController)
    }

    /**
     * Injects [NotificationsActivity] dependencies.
     */
    override fun injectNotificationsActivity(activity: NotificationsActivity) {
        // Shared blocks plus signInManager, then the notification center and the two row-building
        // fields.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // notificationCenter is resolved during injection. ProfileActivity reads it the same way.
        activity.notificationsHolder = appComponent.notificationCenter.get()
        // The name formatter and the sign-in manager that the request rows are built with.
        activity.nameFormatterProvider = appComponent.nameFormatterProvider
        // A further typedLazy over signInManagerProvider, next to the signInManager field assigned
        // above.
        activity.signInManagerProvider = typedLazy(appComponent.signInManagerProvider)
    }

    /**
     * Injects [GalleryActivity] dependencies.
     */
    override fun injectGalleryActivity(activity: GalleryActivity) {
        // Shared blocks plus signInManager, then seven gallery fields. Five are Lazies or a raw
        // provider, so the stores and the client are not built until the screen uses them.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // A Lazy over contactManager, although receiverRegistry in the base block already resolved
        // contactManager eagerly during this same injection.
        activity.imageStoreProvider = DoubleCheckProvider.lazy(appComponent.contactManager)
        // Deferred over historyStoreProvider. SdkActivity and LocationActivity wrap the same
        // provider with typedLazy.
        activity.recentsProvider = DoubleCheckProvider.lazy(appComponent.historyStoreProvider)
        // The raw clientSessionProvider, so each get() goes back to the app component.
        activity.clientProvider = appComponent.clientSessionProvider
        // Deferred over messageStoreProvider, the provider that CameraPreviewActivity stores as
        // serviceProvider.
        activity.imageLoaderProvider = DoubleCheckProvider.lazy(appComponent.messageStoreProvider)
        // A second createErrorReporter call in this injection. imagePermissionChecker holds the
        // result of the first call.
        activity.photoSendChecker = ApplicationComponent.createErrorReporter(appComponent)
        // The permissions that the gallery checks when the history can't show images.
        activity.permissionsProvider = DoubleCheckProvider.lazy(appComponent.permissionsManagerProvider)
        // Here configProvider is a Lazy over configHubProvider. AddUserActivity and
        // FindChannelActivity receive configHubProvider raw under the same field name, so the
        // field's type differs between these screens.
        activity.configProvider = DoubleCheckProvider.lazy(appComponent.configHubProvider)
    }

    /**
     * Injects [AdhocUsersActivity] dependencies.
     */
    override fun injectAdhocUsersActivity(activity: AdhocUsersActivity) {
        // The second shared block here stops at listener. signInManager is assigned later, after
        // four adhoc fields, and the method ends with serviceClientProvider.
        // AdhocCreateNewActivity and AdhocAddUsersActivity repeat this tail exactly and then add
        // their own fields.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        // appControllerProvider is resolved and cast to AppController during injection, as for
        // uiManager.
        activity.appController = (appComponent.appControllerProvider.get() as AppController)
        // An eager AccountRegistry cast.
        activity.accountManager = (appComponent.accountRegistryProvider.get() as AccountRegistry)
        // analytics is resolved now and stored as analyticsTracker.
        activity.analyticsTracker = appComponent.analytics.get()
        // configRef receives configHubProvider itself, with no get().
        activity.configRef = appComponent.configHubProvider
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // Deferred over serviceClientProvider. SendAlertActivity wraps the same provider as
        // provMessageSender.
        activity.serviceClientProvider = typedLazy(appComponent.serviceClientProvider)
    }

    /**
     * Injects [AdminConsoleBenefitsActivity] dependencies.
     */
    override fun inject(activity: AdminConsoleBenefitsActivity) {
        // Shared blocks plus signInManager, then an app controller, an account registry and
        // analytics, all resolved during injection.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // The same three eager reads that the adhoc screens use: AppController, AccountRegistry
        // and analytics.
        activity.appController = (appComponent.appControllerProvider.get() as AppController)
        activity.accountManager = (appComponent.accountRegistryProvider.get() as AccountRegistry)
        activity.analytics = appComponent.analytics.get()
    }

    /**
     * Injects [EmergencyUpsellActivity] dependencies.
     */
    override fun injectEmergencyUpsellActivity(activity: EmergencyUpsellActivity) {
        // Shared blocks plus signInManager, then upsell fields, ending with a flag check.
        // Thirty-five fields are set before that check runs: nineteen base, twelve shared,
        // signInManager, promoFactory, analyticsHelper and themeHelper.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // The AccountRegistry is resolved now and stored as promoFactory.
        activity.promoFactory = (appComponent.accountRegistryProvider.get() as AccountRegistry)
        // appControllerProvider is resolved and cast to AppController, and stored as
        // analyticsHelper.
        activity.analyticsHelper = (appComponent.appControllerProvider.get() as AppController)
        // analytics comes from AppDependencies.analyticsProvider here, outside appComponent. Every
        // other analytics field in this class is filled from appComponent.
        val analytics = AppDependencies.analyticsProvider.get()
        // The value is cast to KeyedAnalyticsSink before UpsellAnalytics is built. If
        // AppDependencies yields another type, injection stops here with themeHelper and navigator
        // unset.
        activity.themeHelper = UpsellAnalytics(analytics as KeyedAnalyticsSink)
        // Same check-then-store order as in injectWelcomeActivity: if checkExhaustive throws,
        // `navigator` is never assigned.
        val flags = FirebaseFlags
        Parameters.checkExhaustive(flags)
        activity.navigator = flags
    }

    /**
     * Injects [SettingsBehaviorActivity] dependencies.
     */
    override fun injectSettingsBehaviorActivity(activity: SettingsBehaviorActivity) {
        // Shared blocks and signInManager only.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
    }

    /**
     * Injects [PrivateInfoActivity] dependencies.
     */
    override fun inject(activity: PrivateInfoActivity) {
        // Shared blocks plus signInManager, then one ClientSession resolved and cast during
        // injection.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // Resolved from clientSessionProvider during injection.
        activity.presenter = (appComponent.clientSessionProvider.get() as ClientSession)
    }

    /**
     * Injects [SettingsNotificationsActivity] dependencies.
     */
    override fun inject(activity: SettingsNotificationsActivity) {
        // Shared blocks and signInManager only.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
    }

    /**
     * Injects [PttButtonConfigureActivity] dependencies.
     */
    override fun injectPttButtonConfigureActivity(activity: PttButtonConfigureActivity) {
        // Shared blocks plus signInManager, then an analytics Lazy and a button registry resolved
        // during injection.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // Uses Dagger's DoubleCheck.lazy rather than DoubleCheckProvider.lazy. analytics is
        // resolved on this Lazy's first get() and kept there with locking. Other screens resolve
        // analytics eagerly.
        activity.analyticsLazy = DoubleCheck.lazy(appComponent.analytics)
        // The PTT buttons that the screen edits and saves, resolved during injection.
        activity.pttButtons = (appComponent.buttonRegistryProvider.get() as ButtonRegistry)
    }

    /**
     * Injects [LocationActivity] dependencies.
     */
    override fun injectLocationActivity(activity: LocationActivity) {
        // Shared blocks plus signInManager, then eight map and history fields with an m_ prefix.
        // Five are typedLazy wrappers, two are resolved now and one is a raw source.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // typedLazy over contactManager, whose value the base block already resolved into
        // receiverRegistry.
        activity.m_sdkSession = typedLazy(appComponent.contactManager)
        // Deferred over historyStoreProvider.
        activity.m_recentsRepository = typedLazy(appComponent.historyStoreProvider)
        // Deferred over avatarRendererProvider.
        activity.m_profileIconFactory = typedLazy(appComponent.avatarRendererProvider)
        // The message store provider, stored without being wrapped in a Lazy.
        activity.m_historyLoaderFactory = ApplicationComponent.messageStoreSource(appComponent)
        // playServices is resolved during injection. MainActivity defers the same binding with
        // DoubleCheck.lazy.
        activity.m_playServices = appComponent.playServices.get()
        // The same source as strings in the base block, read a second time in this injection.
        activity.m_languageManager = ApplicationComponent.localizedStringsSource(appComponent).get()
        // Both map objects, this one and m_mapEngine below it, are deferred. Building them waits
        // until the screen first asks for them.
        activity.m_mapIconResolver = typedLazy(appComponent.mapContext)
        activity.m_mapEngine = typedLazy(appComponent.mapEngine)
    }

    /**
     * Creates the view model factory for this activity.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
        // getViewModelKeys builds its map anew on every call, so every call here rebuilds the
        // fifty-six-entry map.
        val keys = getViewModelKeys()
        val holder = activityComponent
        val component = appComponent
        // A two-argument builder: unlike fragmentComponentBuilder, self is not passed.
        val builder = ComponentBuilderEntryImpl(component, holder)
        // The key map and builder go to Hilt's generated factory, whose newInstance returns a
        // fresh InternalFactoryFactory on each call.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(keys, builder)
    }

    /**
     * Injects [AddPttButtonActivity] dependencies.
     */
    override fun injectAddPttButtonActivity(activity: AddPttButtonActivity) {
        // Base block only, so activityComponent is never read during this injection.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        // From here on, this activity gets three Lazies instead of the shared
        // callControllerProvider through listener block. scanCoordinatorProvider wraps the same
        // provider that the `audioManager` field holds raw.
        activity.pttInputProvider = DoubleCheckProvider.lazy(appComponent.pttButtonHandlerProvider)
        activity.scanCoordinatorProvider = DoubleCheckProvider.lazy(appComponent.audioManager)
        // The button scanner that the screen starts is the headset SDK connection (a BluetoothController, 32).
        activity.bluetoothScannerProvider = DoubleCheckProvider.lazy(appComponent.receiverManagerProvider)
    }

    /**
     * Injects [CameraPreviewActivity] dependencies.
     */
    override fun inject(activity: CameraPreviewActivity) {
        // Base block plus one Lazy. activityComponent is not read.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        // Deferred over messageStoreProvider, the same provider GalleryActivity stores as
        // imageLoaderProvider.
        activity.serviceProvider = DoubleCheckProvider.lazy(appComponent.messageStoreProvider)
    }

    /**
     * Injects [DiagnosticInfoActivity] dependencies.
     */
    override fun injectDiagnosticInfoActivity(activity: DiagnosticInfoActivity) {
        // Shared blocks plus signInManager, then the diagnostics value.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // diagnostics is resolved during injection.
        activity.diagnosticInfoProvider = appComponent.diagnostics.get()
    }

    /**
     * Injects [ImportUsersActivity] dependencies.
     */
    override fun injectImportUsersActivity(activity: ImportUsersActivity) {
        // Shared blocks plus signInManager, then two javax.inject.Provider lambdas.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // The lambda calls firebaseConfigProvider.get() and casts to ConfigHub on every get(),
        // with no caching. Nothing is resolved during injection, and a wrong type surfaces only
        // when the screen first asks.
        activity.firebaseConfigProvider = javax.inject.Provider { appComponent.firebaseConfigProvider.get() as app.dispatch2.ConfigHub }
        // The same pattern for SignInManager: one app-component get() and one cast per call.
        activity.signInManagerProvider = javax.inject.Provider { appComponent.signInManagerProvider.get() as app.ui.SignInManager }
    }

    /**
     * Injects [HistoryActivity] dependencies.
     */
    override fun inject(activity: HistoryActivity) {
        // Shared blocks plus signInManager, then the localized strings a second time, as
        // languageManager.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // The same source as strings in the base block, read again.
        activity.languageManager = ApplicationComponent.localizedStringsSource(appComponent).get()
    }

    /**
     * Injects [SignupActivity] dependencies.
     */
    override fun inject(activity: SignupActivity) {
        // Shared blocks plus signInManager, the sign-in tail, then customization, analytics and
        // timing fields. Every tail field except loginServerConnectorProvider is resolved during
        // injection, so any of those bindings can stop this method.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // Unchecked cast of ProviderFactory id 1; a non-Navigator2 result aborts injection with
        // ClassCastException.
        activity.dispatcher = provider1.get() as Navigator2
        activity.signInStore = ApplicationComponent.signInManagerSource(appComponent).get()
        activity.accountFactory = (appComponent.accountRegistryProvider.get() as AccountRegistry)
        activity.signInFlow = ApplicationComponent.permissionsManagerSource(appComponent).get()
        // customizationsProvider's result is cast to CustomizationProvider now.
        activity.customizations = (appComponent.customizationsProvider.get() as CustomizationProvider)
        // Resolved from playbackBridgeProvider during injection.
        activity.appSettings = (appComponent.playbackBridgeProvider.get() as PlaybackBridge)
        // keyedAnalyticsSinkProvider is resolved now, while analyticsProvider in the base block
        // holds a Lazy over the same provider.
        activity.analytics = (appComponent.keyedAnalyticsSinkProvider.get() as KeyedAnalyticsSink)
        // cryptoEngineSource is read eagerly. ProxyActivity reads the same source into
        // tokenParser.
        activity.eventBus = ApplicationComponent.cryptoEngineSource(appComponent).get()
        // Deferred over introFlow.
        activity.loginServerConnectorProvider = typedLazy(appComponent.introFlow)
        // A HistoryDependencies built for this activity, over analytics resolved right now.
        activity.galroVanAnalyticsHelper = createHistoryDependencies()
        // The clock that the screen times its visit with, resolved during injection.
        activity.clock = appComponent.clockProvider.get()
    }

    /**
     * Injects [DispatchCallHistoryActivity] dependencies.
     */
    override fun inject(activity: DispatchCallHistoryActivity) {
        // Shared blocks plus signInManager, then the call history fields. Here uiManager is cast
        // to UiManager rather than AppController, and it is assigned twice.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        // Cast to UiManager, the type createMainMenuSupplier also uses for this binding.
        activity.uiManager = (appComponent.appControllerProvider.get() as UiManager)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // createDeepLinkHandler is also called for DynamicLinkActivity, ProxyActivity and
        // MainActivity.
        activity.dynamicLinkHandler = ApplicationComponent.createDeepLinkHandler(appComponent)
        // The second assignment of uiManager in this method, from another get(). The field ends up
        // holding this value, which differs from the first only if appControllerProvider is
        // unscoped.
        activity.uiManager = (appComponent.appControllerProvider.get() as UiManager)
        // The message span formatter (binding 189) that the history panel resolves texts with.
        activity.viewStateTextResolver = appComponent.textFormatterProvider.get() as MessageSpanFormatter
        // Deferred over firebaseConfigProvider.
        activity.firebaseConfig = typedLazy(appComponent.firebaseConfigProvider)
        // typedLazy over activeAccountHolderProvider, the same provider the base block's
        // settingsProvider wraps.
        activity.connectionsSupplier = typedLazy(appComponent.activeAccountHolderProvider)
        // permissionsManagerSource is read eagerly and stored here as callHistoryFormatter.
        activity.callHistoryFormatter = ApplicationComponent.permissionsManagerSource(appComponent).get()
        // An eager AccountRegistry cast.
        activity.accounts = (appComponent.accountRegistryProvider.get() as AccountRegistry)
        // Deferred over historyRetention. MainActivity wraps the same property with
        // DoubleCheck.lazy.
        activity.historyRetentionIntegration = typedLazy(appComponent.historyRetention)
        // alertConfigProvider's result is cast to config.AlertConfig. CarModeActivity casts the
        // same binding's result to ConfigStore, so that object must satisfy both casts for both
        // screens to inject.
        activity.configHub = appComponent.alertConfigProvider.get() as config.AlertConfig
        // A typedLazy over contactNameFormatterProvider, next to ttsActive, which wraps the same
        // provider.
        activity.contactNameFormatter = typedLazy(appComponent.contactNameFormatterProvider)
    }

    /**
     * Injects [DynamicLinkActivity] dependencies.
     */
    override fun injectDynamicLinkActivity(activity: DynamicLinkActivity) {
        // Base block plus the deep link handler. activityComponent is not read.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        // Built by createDeepLinkHandler during injection.
        activity.dynamicLinkHandler = ApplicationComponent.createDeepLinkHandler(appComponent)
    }

    /**
     * Injects [SsoCustomTabsActivity] dependencies.
     */
    override fun inject(activity: SsoCustomTabsActivity) {
        // Base block plus two fields, one of which comes from activityComponent.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        // customTabs comes from the activity-level holder, not from appComponent.
        // CustomTabsSeldezoWorkActivity reads it the same way.
        activity.customTabs = activityComponent.customTabs.get()
        // ssoControllerProvider is resolved now. ProxyActivity stores the same binding as
        // ssoHandler.
        activity.sessionHelper = appComponent.ssoControllerProvider.get()
    }

    /**
     * Injects [AddUsersExistingChannelActivity] dependencies.
     */
    override fun inject(activity: AddUsersExistingChannelActivity) {
        // Shared blocks and signInManager only.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
    }

    /**
     * Injects [ChannelAdminUserListActivity] dependencies.
     */
    override fun injectChannelAdminUserListActivity(activity: ChannelAdminUserListActivity) {
        // Shared blocks plus signInManager, then a client-session Lazy, two eager values and three
        // Lazies.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // Deferred over clientSessionProvider.
        activity.networkProvider = DoubleCheckProvider.lazy(appComponent.clientSessionProvider)
        // Resolved eagerly from the sign-in manager binding.
        activity.settings = ApplicationComponent.signInManagerSource(appComponent).get()
        // contactManager is resolved a second time in this injection. receiverRegistry holds the
        // first result.
        activity.channelRepository = appComponent.contactManager.get()
        // The last three fields wrap configHubProvider, contactNameFormatterProvider and
        // signInManagerProvider with DoubleCheckProvider.lazy. The last two are the same providers
        // behind ttsActive and signInManager above.
        activity.configHubProvider = DoubleCheckProvider.lazy(appComponent.configHubProvider)
        activity.contactNameFormatterProvider = DoubleCheckProvider.lazy(appComponent.contactNameFormatterProvider)
        activity.signInManagerProvider = DoubleCheckProvider.lazy(appComponent.signInManagerProvider)
    }

    /**
     * Injects [PlugInActivity] dependencies.
     */
    override fun injectPlugInActivity(activity: PlugInActivity) {
        // Shared blocks plus signInManager, then the plug-in environment.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // Cast to PlugInEnvironment during injection.
        activity.environment = (appComponent.plugInEnvironmentProvider.get() as PlugInEnvironment)
    }

    /**
     * Injects [IntroActivity] dependencies.
     */
    override fun injectIntroActivity(activity: IntroActivity) {
        // Shared blocks plus signInManager, then onboarding fields built around a flag check.
        // Thirty-four fields are set before that check runs.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // permissionsManagerSource is resolved now.
        activity.permissionsHelper = ApplicationComponent.permissionsManagerSource(appComponent).get()
        // accountSupplierProvider is resolved and cast to AccountSupplier.
        activity.navigationHelper = appComponent.accountSupplierProvider.get() as AccountSupplier
        // Resolved before the flag check and kept only in a local until the use case is built.
        val accounts = (appComponent.accountRegistryProvider.get() as AccountRegistry)
        // checkExhaustive runs before the use case is constructed. If it throws,
        // shouldShowBriraFenScreenOnboardingUseCase and plugInRegistryProvider are left unset.
        val flags = FirebaseFlags
        Parameters.checkExhaustive(flags)
        // A separate eager get() on signInManagerProvider, apart from the Lazy in signInManager.
        val signInState = appComponent.signInManagerProvider.get() as SignInManager
        // accounts, flags and signInState are all resolved during injection, so the use case
        // holds concrete instances, not providers.
        activity.shouldShowBriraFenScreenOnboardingUseCase = DeferredValueSupplier(accounts, flags, signInState)
        // Deferred over plugInHostProvider. MainActivity's field of the same name wraps
        // plugInRegistry instead.
        activity.plugInRegistryProvider = typedLazy(appComponent.plugInHostProvider)
    }

    /**
     * Injects [PickMapActivity] dependencies.
     */
    override fun injectPickMapActivity(activity: PickMapActivity) {
        // Base block only, so no createMainMenuSupplier call runs and activityComponent is not
        // read.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        // This activity receives only the base block and these three dependencies.
        // The history that the picked location is looked up in, deferred until first use.
        activity.historyProvider = typedLazy(appComponent.messageStoreProvider)
        // contactProvider here is a typedLazy over contactNameFormatterProvider, not the provider0
        // Lazy that other screens store under this name.
        activity.contactProvider = typedLazy(appComponent.contactNameFormatterProvider)
    }

    /**
     * Injects [SendLocationActivity] dependencies.
     */
    override fun injectSendLocationActivity(activity: SendLocationActivity) {
        // Shared blocks plus signInManager, then a location requester, a permission checker and a
        // scheduler.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // DoubleCheck.lazy over locationRequester. MainActivity wraps the same property the same
        // way.
        activity.provLocationRequester = DoubleCheck.lazy(appComponent.locationRequester)
        // createSendPermissionChecker is a static factory call made during injection.
        activity.locationChecker = ApplicationComponent.createSendPermissionChecker(appComponent)
        // What the screen posts its delayed tasks to: the playback bridge, resolved on first use.
        activity.provMainThreadScheduler = DoubleCheckProvider.lazy(appComponent.playbackBridgeProvider)
    }

    /**
     * Injects [CarModeActivity] dependencies.
     */
    override fun injectCarModeActivity(activity: CarModeActivity) {
        // Base block, then nine fields: seven resolved or built now and two Lazies.
        // activityComponent is not read.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        // The car mode screen reads its collaborators under these names: the alerts, the contact names, the
        // busy state (a DefaultBusyStateSource, built as the SDK helper's is), the channel
        // navigator, a Lazy over the voice controller and the phone call monitor.
        activity.alerter = appComponent.alertsProvider.get()
        // contactNameFormatterProvider is resolved now.
        activity.displayNames = appComponent.contactNameFormatterProvider.get()
        // Inside DefaultBusyStateSource, the first three constructor arguments are resolved now,
        // while the channel navigator and the emergency handler go in as providers. Those two
        // casts are unchecked generics, so only the Provider type is verified at run time.
        @Suppress("UNCHECKED_CAST")
        activity.onlineStatus = DefaultBusyStateSource(
            appComponent.alertConfigProvider.get() as ConfigStore,
            appComponent.onlineStateManagerProvider.get(),
            appComponent.accountSupplierProvider.get(),
            appComponent.channelNavigatorProvider as app.inject.Provider<ChannelNavigator>,
            appComponent.emergencyHandlerProvider as app.inject.Provider<EmergencyHandler>
        )
        // An eager ChannelNavigator from the same provider that the busy state source keeps
        // unresolved.
        activity.contactSelector = appComponent.channelNavigatorProvider.get() as ChannelNavigator
        // contactManager is resolved again. receiverRegistry holds the earlier result.
        activity.contactManager = appComponent.contactManager.get()
        // typedLazy over voiceControllerProvider.
        activity.messageManagerProvider = typedLazy(appComponent.voiceControllerProvider)
        // callMonitorProvider is resolved now.
        activity.phoneCallStateMonitor = appComponent.callMonitorProvider.get()
        // pttButtonListenerProvider is resolved now and stored as pttAnalytics.
        activity.pttAnalytics = appComponent.pttButtonListenerProvider.get()
        // typedLazy over signInManagerProvider. This screen has no signInManager assignment.
        activity.startLock = typedLazy(appComponent.signInManagerProvider)
    }

    /**
     * Injects [AdhocCreateNewActivity] dependencies.
     */
    override fun injectAdhocCreateNewActivity(activity: AdhocCreateNewActivity) {
        // The same as AdhocUsersActivity, plus one Lazy over apiClient at the end.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.appController = (appComponent.appControllerProvider.get() as AppController)
        activity.accountManager = (appComponent.accountRegistryProvider.get() as AccountRegistry)
        activity.analyticsTracker = appComponent.analytics.get()
        activity.configRef = appComponent.configHubProvider
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        activity.serviceClientProvider = typedLazy(appComponent.serviceClientProvider)
        // typedLazy over apiClient. AdhocAddUsersActivity wraps the same property with
        // DoubleCheckProvider.lazy, which is the same call without the cast.
        activity.adhocServiceProvider = typedLazy(appComponent.apiClient)
    }

    /**
     * Injects [ProfileActivity] dependencies.
     */
    override fun injectProfileActivity(activity: ProfileActivity) {
        // Shared blocks plus signInManager, then profile fields that mix eager values, Lazies and
        // raw providers.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // Resolved from the message store provider during injection.
        activity.profileStore = appComponent.messageStoreProvider.get()
        // notificationCenter is resolved now.
        activity.notificationCenter = appComponent.notificationCenter.get()
        // A Lazy over the unscoped ProfileUpdater factory: its first get() builds one and keeps it.
        activity.profileUpdater = DoubleCheck.lazy(Provider { ApplicationComponent.createProfileUpdater(appComponent) })
        // voiceControllerProvider is stored raw. listener already holds a Lazy over it.
        activity.settings = appComponent.voiceControllerProvider
        // The uncached provider1 itself, so every get() the screen makes asks ProviderFactory id 1
        // again.
        activity.signInFlowProvider = provider1
        // analytics is resolved now.
        activity.analytics = appComponent.analytics.get()
        // channelNavigatorProvider is resolved now, with no cast.
        activity.contacts = appComponent.channelNavigatorProvider.get()
        // DoubleCheck.lazy over contactSourceProvider.
        activity.contactSourceProvider = DoubleCheck.lazy(appComponent.contactSourceProvider)
        // createKeyProfileSelector is called once, during injection.
        activity.profileSelector = ApplicationComponent.createKeyProfileSelector(appComponent)
    }

    /**
     * Injects [AboutActivity] dependencies.
     */
    override fun inject(activity: AboutActivity) {
        // Shared blocks plus signInManager, then the app controller and analytics, both eager.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // appControllerProvider is read again with the AppController cast.
        activity.aboutState = (appComponent.appControllerProvider.get() as AppController)
        activity.analyticsRef = appComponent.analytics.get()
    }

    /**
     * Injects [AdvancedViewModelActivity] dependencies.
     */
    override fun injectAdvancedViewModelActivity(activity: AdvancedViewModelActivity) {
        // Shared blocks and signInManager only.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
    }

    /**
     * Injects [ProxyActivity] dependencies.
     */
    override fun injectProxyActivity(activity: ProxyActivity) {
        // Base block, then link, account, SSO and intent fields. activityComponent is not read.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        // This activity skips the callControllerProvider through listener block and receives link,
        // account, SSO and intent dependencies instead.
        activity.deepLinkRouter = ApplicationComponent.createDeepLinkHandler(appComponent)
        // authFlowProvider is resolved now. CustomTabsSeldezoWorkActivity stores the same binding
        // as controller.
        activity.accountManager = appComponent.authFlowProvider.get()
        // The same ssoControllerProvider that SsoCustomTabsActivity reads.
        activity.ssoHandler = appComponent.ssoControllerProvider.get()
        // The same cryptoEngineSource that SignupActivity reads into eventBus.
        activity.tokenParser = ApplicationComponent.cryptoEngineSource(appComponent).get()
        // The same provider object the base block already put in keyHandler.
        activity.headsetProvider = appComponent.buttonKeyDispatcherProvider
        // Deferred over intentHandler.
        activity.intentHandlerProvider = typedLazy(appComponent.intentHandler)
        // Deferred over callIntents.
        activity.callIntentProvider = typedLazy(appComponent.callIntents)
    }

    /**
     * Injects [AdhocAddUsersActivity] dependencies.
     */
    override fun inject(activity: AdhocAddUsersActivity) {
        // The same as AdhocUsersActivity, plus Lazies over the client session and apiClient.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.appController = (appComponent.appControllerProvider.get() as AppController)
        activity.accountManager = (appComponent.accountRegistryProvider.get() as AccountRegistry)
        activity.analyticsTracker = appComponent.analytics.get()
        activity.configRef = appComponent.configHubProvider
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        activity.serviceClientProvider = typedLazy(appComponent.serviceClientProvider)
        // Deferred over clientSessionProvider.
        activity.contactsProvider = DoubleCheckProvider.lazy(appComponent.clientSessionProvider)
        // Deferred over apiClient.
        activity.apiClientProvider = DoubleCheckProvider.lazy(appComponent.apiClient)
    }

    /**
     * Injects [AddChannelActivity] dependencies.
     */
    override fun inject(activity: AddChannelActivity) {
        // Shared blocks plus signInManager, then one channel analytics Lazy.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // A Lazy over appComponent.analyticsProvider (the HTTP client factory), not over the
        // analytics sink behind the inherited analyticsProvider field.
        activity.channelAnalyticsProvider = DoubleCheckProvider.lazy(appComponent.analyticsProvider)
    }

    /**
     * Injects [ConsumerUpsellActivity] dependencies.
     */
    override fun inject(activity: ConsumerUpsellActivity) {
        // Shared blocks plus signInManager, then resetContext as upsellManagerProvider.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // resetContext is passed raw.
        activity.upsellManagerProvider = appComponent.resetContext
    }

    /**
     * Injects [QRCodeCaptureActivity] dependencies.
     */
    override fun injectQrCodeCaptureActivity(activity: QRCodeCaptureActivity) {
        // Base block plus two fields. activityComponent is not read.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        // The unscoped HTTP client factory (binding 51): each get() hands out a new client.
        activity.httpClientProvider = appComponent.binding51Provider
        // deepLinkParser is read as a property with no get(). MainActivity stores it the same way.
        activity.deepLinkParser = appComponent.deepLinkParser
    }

    /**
     * Injects [GalroVanFlowActivity] dependencies.
     */
    override fun injectActivity(activity: GalroVanFlowActivity) {
        // Shared blocks plus signInManager, then the four-field sign-in tail.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // Unchecked cast of ProviderFactory id 1; a non-Navigator2 result aborts injection with
        // ClassCastException.
        activity.dispatcher = provider1.get() as Navigator2
        activity.signInStore = ApplicationComponent.signInManagerSource(appComponent).get()
        activity.accountFactory = (appComponent.accountRegistryProvider.get() as AccountRegistry)
        activity.signInFlow = ApplicationComponent.permissionsManagerSource(appComponent).get()
        ApplicationComponent.createSignUpScreenTracker(appComponent)
    }

    /**
     * Injects [UserBlockedUsersActivity] dependencies.
     */
    override fun inject(activity: UserBlockedUsersActivity) {
        // Shared blocks plus signInManager, then three typedLazy wrappers.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // flags is a Lazy over accountSupplierProvider.
        activity.flags = typedLazy(appComponent.accountSupplierProvider)
        // Deferred over firebaseConfigProvider.
        activity.decoderReady = typedLazy(appComponent.firebaseConfigProvider)
        // Another typedLazy over signInManagerProvider, next to signInManager.
        activity.startLock = typedLazy(appComponent.signInManagerProvider)
    }

    /**
     * Injects [SeldezoActivityBase] dependencies.
     */
    override fun inject(base: SeldezoActivityBase) {
        // This is the nineteen-field base block; every other inject method starts with exactly
        // these assignments. Activities such as AddPttButtonActivity, CameraPreviewActivity,
        // ProxyActivity and CarModeActivity receive only this block plus their own fields, without
        // the callControllerProvider through listener block.
        base.logger = ApplicationComponent.logSinkSource(appComponent).get()
        // Of these nineteen assignments, nine resolve with get() during injection, six wrap a
        // provider in DoubleCheckProvider.lazy, three pass a property as it stands and one calls
        // AppProviders.
        base.config = appComponent.configStore.get()
        base.mainHandler = appComponent.uiRunner.get()
        base.inactivityTimer = appComponent.inactivityTimer
        base.activityState = AppProviders.provideSettings()
        base.appLifecycle = appComponent.appLifecycle.get()
        base.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        base.audioManager = appComponent.audioManager
        base.keyHandler = appComponent.buttonKeyDispatcherProvider
        base.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        base.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        base.permissionHelper = appComponent.serviceController.get()
        base.accessibilityState = appComponent.accessibilityState.get()
        base.uiManager = (appComponent.appControllerProvider.get() as AppController)
        base.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        base.receiverRegistry = appComponent.contactManager.get()
        base.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        base.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        base.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
    }

    /**
     * Injects [MainActivity] dependencies.
     */
    override fun injectMainActivity(activity: MainActivity) {
        // Shared blocks plus signInManager, then the largest tail here: thirty-one assignments,
        // seventeen of them DoubleCheck.lazy wrappers. contactProvider from the shared block is
        // overwritten partway through.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // mainController is resolved now.
        activity.appLauncher = appComponent.mainController.get()
        // The uncached provider1 stored as it is, so each get() on mainFlag asks ProviderFactory
        // id 1 again.
        activity.mainFlag = provider1
        // A createDeepLinkHandler result built for this injection.
        activity.mainNavigation = ApplicationComponent.createDeepLinkHandler(appComponent)
        // From here on the Lazies use Dagger's DoubleCheck.lazy, which resolves on first get() and
        // keeps the value.
        activity.audioSessionProvider = DoubleCheck.lazy(appComponent.callManager)
        // DoubleCheck.lazy over uiStatus. callControllerProvider in the shared block holds the
        // same uiStatus unwrapped.
        activity.presenceProvider = DoubleCheck.lazy(appComponent.uiStatus)
        // Replaces the provider0 Lazy set by the shared block. this.activity is the Activity
        // passed to this injector's constructor; the MainActivity parameter shadows it under the
        // bare name activity.
        activity.contactProvider = ActivityNavigatorHelper(this.activity)
        // accountStateProvider wraps locationTracker.
        activity.accountStateProvider = DoubleCheck.lazy(appComponent.locationTracker)
        // mainStateProvider wraps emergencyManager.
        activity.mainStateProvider = DoubleCheck.lazy(appComponent.emergencyManager)
        // plugInRegistry is deferred here. IntroActivity fills a field of the same name from
        // plugInHostProvider.
        activity.plugInRegistryProvider = DoubleCheck.lazy(appComponent.plugInRegistry)
        // contactManager again, deferred this time. receiverRegistry already holds an eager value
        // from it.
        activity.contactManagerProvider = DoubleCheck.lazy(appComponent.contactManager)
        // `holder` is the activity-level component. menuState below comes from it, not from the
        // app component.
        val holder = activityComponent
        // A DoubleCheck.lazy over the holder's menuState. createMainMenuSupplier has already
        // called menuState.get() three times during this injection.
        activity.errorReporterProvider2 = DoubleCheck.lazy(holder.menuState)
        // The three factories come from SingleCheck providers, so every get() on this injector
        // returns the same factory objects it built first. The casts to DispatchFactory,
        // ActiveCallFactory and BannerFactory must match what ids 2, 4 and 5 produce, or
        // injection throws ClassCastException. The channel navigator and the account supplier are
        // resolved eagerly here, not deferred.
        activity.sessionHolder = DispatchViewModelFactory(
            lazyProvider2.get() as DispatchFactory,
            lazyProvider4.get() as ActiveCallFactory,
            lazyProvider5.get() as BannerFactory,
            ApplicationComponent.channelNavigatorSource(appComponent).get(),
            appComponent.accountSupplierProvider.get() as AccountSupplier
        )
        // Deferred over contactSourceProvider.
        activity.contactSourceProvider = DoubleCheck.lazy(appComponent.contactSourceProvider)
        // configStore is deferred here, although config in the base block already resolved it.
        activity.configStoreProvider = DoubleCheck.lazy(appComponent.configStore)
        // playServices is deferred. LocationActivity resolves it eagerly.
        activity.playServicesProvider = DoubleCheck.lazy(appComponent.playServices)
        // Deferred over locationRequester, as SendLocationActivity does.
        activity.locationRequesterProvider = DoubleCheck.lazy(appComponent.locationRequester)
        // ScreenTracker receives the analytics provider itself, not a resolved value.
        activity.screenTracker = ScreenTracker(appComponent.analytics)
        // eventTracker is resolved now.
        activity.eventTracker = appComponent.eventTracker.get()
        activity.deepLinkParser = appComponent.deepLinkParser
        // channelNavigatorProvider is resolved again. DispatchViewModelFactory above took its
        // navigator through channelNavigatorSource.
        activity.contacts = appComponent.channelNavigatorProvider.get()
        // A second createErrorReporter call in this injection, after the one for
        // imagePermissionChecker.
        activity.errorReporter = ApplicationComponent.createErrorReporter(appComponent)
        // createLaunchTracker is an instance method on appComponent, called once here.
        activity.launchTracker = appComponent.createLaunchTracker()
        // Deferred over pushNotifications.
        activity.pushNotificationsProvider = DoubleCheck.lazy(appComponent.pushNotifications)
        // accountSupplierProvider is stored raw, after the factory above took a resolved
        // AccountSupplier from it.
        activity.accountSupplier = appComponent.accountSupplierProvider
        // pttButtons is resolved now, unlike PttButtonsActivity, which defers it.
        activity.pttButtons = appComponent.pttButtons.get()
        // The raw serviceController, stored next to the value permissionHelper resolved from it.
        activity.serviceControllerProvider = appComponent.serviceController
        activity.appStateMonitorProvider = DoubleCheck.lazy(appComponent.appStateMonitor)
        activity.loginStateProvider = DoubleCheck.lazy(appComponent.loginState)
        activity.historyRetentionProvider = DoubleCheck.lazy(appComponent.historyRetention)
        activity.apiClientProvider = DoubleCheck.lazy(appComponent.apiClient)
        // The last five fields are all DoubleCheck.lazy wrappers, so none of those bindings is
        // built during injection.
        activity.workManagerProvider = DoubleCheck.lazy(appComponent.workManager)
    }

    /**
     * Injects [AccountsActivity] dependencies.
     */
    override fun injectAccountsActivity(activity: AccountsActivity) {
        // Shared blocks plus signInManager, then a flag object from provider1 and analytics.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // Unchecked cast of ProviderFactory id 1 to SignInFlow; a different type from id
        // 1 fails here with ClassCastException.
        activity.accountsFlags = provider1.get() as SignInFlow
        // analytics is resolved now and stored as analyticsProvider3. It is separate from the base
        // block's analyticsProvider Lazy over keyedAnalyticsSinkProvider.
        activity.analyticsProvider3 = appComponent.analytics.get()
    }

    /**
     * Creates the builder for view model components.
     */
    override fun getViewModelComponentBuilder(): ViewModelComponentBuilder {
        // Builds a ComponentBuilderEntryImpl on every call, from the two components and without
        // self, the same way getHiltInternalFactoryFactory builds its builder.
        val holder = activityComponent
        val component = appComponent
        return ComponentBuilderEntryImpl(component, holder)
    }

    /**
     * Injects [MeshUserProfileActivity] dependencies.
     */
    override fun injectMeshUserProfileActivity(activity: MeshUserProfileActivity) {
        // Shared blocks plus signInManager, then network, account, analytics and profile fields.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // Resolved from clientSessionProvider during injection.
        activity.networkEnvironment = (appComponent.clientSessionProvider.get() as ClientSession)
        // An eager AccountRegistry cast.
        activity.accounts = (appComponent.accountRegistryProvider.get() as AccountRegistry)
        // An eager cast to KeyedAnalyticsSink.
        activity.analyticsController = (appComponent.keyedAnalyticsSinkProvider.get() as KeyedAnalyticsSink)
        // loginState is stored raw under shiftsProvider.
        activity.shiftsProvider = appComponent.loginState
        // Asks the session to send the active account's status (client action 25).
        activity.sendActiveAccountStatusUpdate = app.account3.ResetTaskRunner()
        // A fresh createProfileUpdater result per injection.
        activity.networkProfileUpdater = ApplicationComponent.createProfileUpdater(appComponent)
    }

    // Builds a new MainMenuIntentSupplier on every call; nearly every inject method calls it once
    // to fill mainMenuIntentSupplier. All dependencies are resolved eagerly.
    // `holder.menuState.get()` is called three times and `localizedStrings` and
    // `accountSupplierProvider` twice each; these are the same object only if those providers
    // return a scoped instance. createInAppPurchaseOption and createSettingsBannerItem are invoked
    // afresh for each supplier.
    fun createMainMenuSupplier(): MainMenuIntentSupplier {
        // The constructor makes eleven get() calls and two factory calls. Kotlin evaluates the
        // arguments left to right, so they run in the written order. A throw in any of them leaves
        // the caller's mainMenuIntentSupplier unset.
        val component = appComponent
        val holder = activityComponent
        // appControllerProvider is cast to UiManager here, while the base block casts the same
        // binding to AppController.
        return MainMenuIntentSupplier(
            (component.appControllerProvider.get() as UiManager),
            MainMenuItemsProvider(
                (component.accountSupplierProvider.get() as AccountSupplier),
                ApplicationComponent.localizedStringsSource(component).get(),
                holder.menuState.get(),
                component.configStore.get(),
                ApplicationComponent.signInManagerSource(component).get(),
                component.onlineStateManagerProvider.get()
            ),
            AccountItemsProvider(
                ApplicationComponent.localizedStringsSource(component).get(),
                holder.menuState.get(),
                ApplicationComponent.createInAppPurchaseOption(component),
                ApplicationComponent.createSettingsBannerItem(component)
            ),
            (component.accountSupplierProvider.get() as AccountSupplier),
            holder.menuState.get()
        )
    }

    /**
     * Injects [ShiftCountdownActivity] dependencies.
     */
    override fun injectShiftCountdownActivity(activity: ShiftCountdownActivity) {
        // Base block plus an inflater. activityComponent is not read.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        // A new inflater on every injection, so nothing in it carries over when the activity
        // is recreated.
        activity.localizer = app.ui.LocalizedViewInflater()
    }

    // Returns a new HistoryDependencies (the sign-up analytics helper) on every call, over the
    // eagerly resolved analytics. WelcomeActivity and SignupActivity each get their own instance.
    fun createHistoryDependencies(): HistoryDependencies {
        val component = appComponent
        return HistoryDependencies(component.analytics.get())
    }

    /**
     * Injects [BralaLiaSettingsActivity] dependencies.
     */
    override fun inject(activity: BralaLiaSettingsActivity) {
        // Shared blocks plus signInManager, then strings, an email use case, analytics and a
        // clock, all resolved during injection.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // The strings source is read a second time, after strings in the base block.
        activity.languageManager = ApplicationComponent.localizedStringsSource(appComponent).get()
        // A new email request use case per injection, wrapping the admin console states resolved
        // now.
        activity.switchLambda = app.compose.SwitchLambda(appComponent.adminConsoleStatesProvider.get())
        // analytics is resolved now.
        activity.analytics = appComponent.analytics.get()
        // The clock that the screen times its visit with, resolved during injection.
        activity.time = appComponent.clockProvider.get()
    }

    /**
     * Creates the builder for view components.
     */
    override fun viewComponentBuilder(): ViewComponentBuilder {
        // Builds a ComponentBuilderFactoryImpl, a different class from the
        // ComponentBuilderEntryImpl that the fragment and view-model builder methods return, and
        // passes self to it.
        return ComponentBuilderFactoryImpl(appComponent, activityComponent, self)
    }

    /**
     * Injects [CameraCaptureActivity] dependencies.
     */
    override fun inject(activity: CameraCaptureActivity) {
        // Base block plus one Lazy. activityComponent is not read.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        // Deferred over contactSourceProvider.
        activity.helperProvider = DoubleCheckProvider.lazy(appComponent.contactSourceProvider)
    }

    /**
     * Injects [SeldezoActivity] dependencies.
     */
    override fun injectSeldezoActivity(activity: SeldezoActivity) {
        // The base block, the second shared block and signInManager. Six other inject methods
        // repeat this shape exactly.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        // callControllerProvider through listener is the second shared block; most inject methods
        // copy it right after the base block. Changes here have to be mirrored in each of them.
        activity.callControllerProvider = appComponent.uiStatus
        // Of these twelve, five wrap providers in DoubleCheckProvider.lazy, two resolve with
        // get(), two pass properties as they stand and three call methods: createErrorReporter,
        // createOwnerComponent and createMainMenuSupplier.
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
    }

    /**
     * Injects [ReportProblemActivity] dependencies.
     */
    override fun injectReportProblemActivity(activity: ReportProblemActivity) {
        // Shared blocks plus signInManager, then analytics resolved eagerly.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // analytics is resolved now.
        activity.analytics = appComponent.analytics.get()
    }

    /**
     * Injects [CustomTabsSeldezoWorkActivity] dependencies.
     */
    override fun injectCustomTabsSeldezoWorkActivity(activity: CustomTabsSeldezoWorkActivity) {
        // Base block plus three fields, one of them from activityComponent.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        // customTabs comes from the activity-level holder.
        activity.customTabs = activityComponent.customTabs.get()
        // authFlowProvider is resolved now.
        activity.controller = appComponent.authFlowProvider.get()
        // Filled from logSinkSource, the same source as logger at the top of this method.
        activity.signInState = ApplicationComponent.logSinkSource(appComponent).get()
    }

    /**
     * Injects [SendAlertActivity] dependencies.
     */
    override fun injectSendAlertActivity(activity: SendAlertActivity) {
        // Shared blocks plus signInManager, then two Lazies.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // Both are Lazies, resolved on first use and then cached.
        // The activity sends the alert through the service client and posts through the
        // playback bridge.
        activity.provMessageSender = DoubleCheckProvider.lazy(appComponent.serviceClientProvider)
        activity.provHandler = DoubleCheckProvider.lazy(appComponent.playbackBridgeProvider)
    }

    /**
     * Injects [MainMenuActivity] dependencies.
     */
    override fun inject(activity: MainMenuActivity) {
        // Shared blocks plus signInManager, then settings, session, analytics and an environment
        // Lazy.
        activity.logger = ApplicationComponent.logSinkSource(appComponent).get()
        activity.config = appComponent.configStore.get()
        activity.mainHandler = appComponent.uiRunner.get()
        activity.inactivityTimer = appComponent.inactivityTimer
        activity.activityState = AppProviders.provideSettings()
        activity.appLifecycle = appComponent.appLifecycle.get()
        activity.strings = ApplicationComponent.localizedStringsSource(appComponent).get()
        activity.audioManager = appComponent.audioManager
        activity.keyHandler = appComponent.buttonKeyDispatcherProvider
        activity.settingsProvider = DoubleCheckProvider.lazy(appComponent.activeAccountHolderProvider)
        activity.themeProvider = DoubleCheckProvider.lazy(appComponent.accountRegistryProvider)
        activity.permissionHelper = appComponent.serviceController.get()
        activity.accessibilityState = appComponent.accessibilityState.get()
        activity.uiManager = (appComponent.appControllerProvider.get() as AppController)
        activity.threadPoolProvider = DoubleCheckProvider.lazy(appComponent.pttBusProvider)
        activity.receiverRegistry = appComponent.contactManager.get()
        activity.loaderProvider = DoubleCheckProvider.lazy(appComponent.loaderProvider)
        activity.clockProvider = DoubleCheckProvider.lazy(appComponent.bluetoothManagerProvider)
        activity.analyticsProvider = DoubleCheckProvider.lazy(appComponent.keyedAnalyticsSinkProvider)
        activity.callControllerProvider = appComponent.uiStatus
        activity.sessionProvider = DoubleCheckProvider.lazy(appComponent.lockProvider)
        activity.contactProvider = DoubleCheckProvider.lazy(provider0)
        activity.actionScheduler = (appComponent.actionSchedulerProvider.get() as ActionScheduler)
        activity.phoneVerificationProvider = appComponent.navigator
        activity.imagePermissionChecker = ApplicationComponent.createErrorReporter(appComponent)
        activity.emergencyManager = appComponent.messageEnvironment.get()
        activity.sendPermissionChecker = ApplicationComponent.createOwnerComponent(appComponent)
        activity.mainMenuIntentSupplier = createMainMenuSupplier()
        activity.ttsActive = typedLazy(appComponent.contactNameFormatterProvider)
        activity.messageInfo = DoubleCheckProvider.lazy(appComponent.channelNavigatorProvider)
        activity.listener = DoubleCheckProvider.lazy(appComponent.voiceControllerProvider)
        activity.signInManager = typedLazy(appComponent.signInManagerProvider)
        // A fourth menuState.get() in this injection, after the three inside
        // createMainMenuSupplier.
        activity.settings = activityComponent.menuState.get()
        // appControllerProvider is read and cast to AppController again.
        activity.sessionManager = (appComponent.appControllerProvider.get() as AppController)
        // keyedAnalyticsSinkProvider is resolved now, next to the base block's Lazy over it.
        activity.analytics = (appComponent.keyedAnalyticsSinkProvider.get() as KeyedAnalyticsSink)
        // Deferred until first use and then cached in this Lazy: the same settings environment,
        // which the activity also reads as its MainMenuEnvironment.
        activity.environmentProvider = typedLazy(activityComponent.menuStateProvider)
    }

    /**
     * DoubleCheckProvider.lazy for a field that names the type of its value: the Lazy that lazy
     * returns is raw, so the field's type is given here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> typedLazy(provider: app.di.BindingProvider<*>): le.e_2<T> =
        DoubleCheckProvider.lazy(provider) as le.e_2<T>
}
