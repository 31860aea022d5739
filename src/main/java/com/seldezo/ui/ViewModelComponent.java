/*
 * Supplies the view models of one view-model scope and a few use-case objects, drawing every
 * shared dependency from the application component it is built with. The constructor makes one
 * ServiceFactory3 for each index from 0 to 56, and each holds the application component, the
 * component holder and this component. a() files 56 of them under fully qualified class-name
 * strings, and getHiltViewModelMap re-keys that map by class for the view model factory. The
 * create methods and notificationSource build new objects on each call, and the saved state handle
 * is read lazily through savedStateProvider.
 */
package com.seldezo.ui;

import app.account3.AccountManager2;
import app.account3.AccountSupplier;
import app.analytics.KeyedAnalyticsSink;
import app.account.ResultStore;
import components.ViewModelComponentBase;
import app.dispatch2.FirebaseFlags;
import app.crypto.CryptoEngine;
import app.di.BindingProvider;
import di.MapProviderFactory;
import app.di.SingleCheckProvider;
import app.di3.AppProviders;
import entrypoints.ViewModelComponentOwner;
import app.compose.SwitchLambda;
import app.network.NetworkUsersAmountLoader;
import repository.ThrottleRepository;
import app.ui.LogSink;
import store.ConfigStore;
import app.limiter.ThrottleLimiter;
import app.holder.ThrottleCheckUseCase;
import app.clock.TimeSource;
import dagger.internal.Preconditions;

import java.util.Map;

/**
 * Acts as the view-model-scope component for Hilt through the interfaces it implements; the view
 * model factory entry point reads getHiltViewModelMap and getHiltViewModelAssistedMap.
 */
public final class ViewModelComponent implements ViewModelComponentBase, ViewModelComponentOwner,
        dagger.hilt.android.components.ViewModelComponent, dagger.hilt.internal.GeneratedComponent,
        dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    /**
     * Source of every application-wide provider read by the create methods, and handed on to each
     * factory.
     */
    public final ApplicationComponent applicationComponentImpl;
    /**
     * Passed unchanged to each factory; nothing else in this component reads it.
     */
    public final ComponentHolder componentHolder;
    /** The saved state of the view model that this component builds, as its builder hands it over. */
    public androidx.lifecycle.SavedStateHandle savedStateHandle;
    /** The view models' read of the saved state: each get() gives the handle that the builder handed over. */
    public final BindingProvider<androidx.lifecycle.SavedStateHandle> savedStateProvider = () -> this.savedStateHandle;
    /**
     * Each ServiceFactory3 field below is built in the constructor from the same three references
     * plus an index of its own. A field name is tied to a view model only through that index and
     * the key the field gets in a().
     */
    public final ServiceFactory3 fdGProvider;
    public final ServiceFactory3 i0Provider;
    public final ServiceFactory3 zaMProvider;
    public final ServiceFactory3 kaHProvider;
    public final ServiceFactory3 uaHProvider;
    public final ServiceFactory3 xaVProvider;
    public final ServiceFactory3 ecE0Provider;
    public final ServiceFactory3 p7Provider;
    public final ServiceFactory3 o8Provider;
    public final ServiceFactory3 aaProvider;
    public final ServiceFactory3 zaX0Provider;
    public final ServiceFactory3 lbHProvider;
    public final ServiceFactory3 ggProvider;
    public final ServiceFactory3 ubEProvider;
    /**
     * The only factory field typed as BindingProvider: index 15 goes through
     * SingleCheckProvider.provider, and no putPair in a() uses it.
     */
    public final BindingProvider lazyViewModelProvider;
    public final ServiceFactory3 miProvider;
    public final ServiceFactory3 niProvider;
    public final ServiceFactory3 ccF0Provider;
    public final ServiceFactory3 dcDProvider;
    public final ServiceFactory3 gjProvider;
    public final ServiceFactory3 ecL0Provider;
    public final ServiceFactory3 xdTProvider;
    public final ServiceFactory3 inviteViewModelProvider;
    public final ServiceFactory3 hcQProvider;
    public final ServiceFactory3 lcFProvider;
    public final ServiceFactory3 glProvider;
    public final ServiceFactory3 mcB0Provider;
    public final ServiceFactory3 ecG1Provider;
    public final ServiceFactory3 imProvider;
    public final ServiceFactory3 profileUpdateViewModelProvider;
    public final ServiceFactory3 poProvider;
    public final ServiceFactory3 rpProvider;
    public final ServiceFactory3 zcHProvider;
    public final ServiceFactory3 adLProvider;
    public final ServiceFactory3 bdLProvider;
    public final ServiceFactory3 cdUProvider;
    public final ServiceFactory3 ddYProvider;
    public final ServiceFactory3 ddV0Provider;
    public final ServiceFactory3 edPProvider;
    public final ServiceFactory3 wqProvider;
    public final ServiceFactory3 ldGProvider;
    public final ServiceFactory3 crProvider;
    public final ServiceFactory3 xdD0Provider;
    public final ServiceFactory3 startShiftViewModelProvider;
    public final ServiceFactory3 twoFactorViewModelProvider;
    public final ServiceFactory3 ecK2Provider;
    public final ServiceFactory3 luProvider;
    public final ServiceFactory3 xdU0Provider;
    public final ServiceFactory3 xdY0Provider;
    public final ServiceFactory3 xdT1Provider;
    public final ServiceFactory3 xdS2Provider;
    public final ServiceFactory3 xdC3Provider;
    public final ServiceFactory3 ecM2Provider;
    public final ServiceFactory3 iapManageViewModelProvider;
    public final ServiceFactory3 contactInvitationViewModelProvider;
    public final ServiceFactory3 callViewModelProvider;
    public final ServiceFactory3 signupViewModelProvider;

    /**
     * Assigns both references before any factory is made, because every factory receives them
     * along with this component. At that point this component is not fully built, so any of its
     * fields read from inside a factory's constructor may still be null.
     */
    public ViewModelComponent(
        ApplicationComponent applicationComponentImpl,
        ComponentHolder componentHolder) {
        this.applicationComponentImpl = applicationComponentImpl;
        this.componentHolder = componentHolder;

        // For example, index 0 becomes fdGProvider, which a() files under
        // app.about.AboutViewModel.
        this.fdGProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 0);
        this.i0Provider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 1);
        this.zaMProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 2);
        this.kaHProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 3);
        this.uaHProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 4);
        this.xaVProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 5);
        this.ecE0Provider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 6);
        this.p7Provider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 7);
        this.o8Provider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 8);
        this.aaProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 9);
        this.zaX0Provider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 10);
        this.lbHProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 11);
        this.ggProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 12);
        this.ubEProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 13);
        // Provider 15 is cached and is not part of the view model map
        this.lazyViewModelProvider = SingleCheckProvider.provider(new ServiceFactory3(applicationComponentImpl, componentHolder, this, 15));
        // Index 14 is built after 15. Only the index passed in, not the order of these lines,
        // decides which factory a field holds.
        this.miProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 14);
        this.niProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 16);
        this.ccF0Provider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 17);
        this.dcDProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 18);
        this.gjProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 19);
        this.ecL0Provider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 20);
        this.xdTProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 21);
        this.inviteViewModelProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 22);
        this.hcQProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 23);
        this.lcFProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 24);
        this.glProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 25);
        this.mcB0Provider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 26);
        this.ecG1Provider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 27);
        this.imProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 28);
        this.profileUpdateViewModelProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 29);
        this.poProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 30);
        this.rpProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 31);
        this.zcHProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 32);
        this.adLProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 33);
        this.bdLProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 34);
        this.cdUProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 35);
        this.ddYProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 36);
        this.ddV0Provider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 37);
        this.edPProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 38);
        this.wqProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 39);
        this.ldGProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 40);
        this.crProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 41);
        this.xdD0Provider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 42);
        this.startShiftViewModelProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 43);
        this.twoFactorViewModelProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 44);
        this.ecK2Provider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 45);
        this.luProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 46);
        this.xdU0Provider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 47);
        this.xdY0Provider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 48);
        this.xdT1Provider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 49);
        this.xdS2Provider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 50);
        this.xdC3Provider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 51);
        // Indices run 0 to 56 with no gaps, which gives 57 factories. Index 15 is left out of the
        // map, so it has 56 entries.
        this.ecM2Provider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 52);
        this.iapManageViewModelProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 53);
        this.contactInvitationViewModelProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 54);
        this.callViewModelProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 55);
        // The last index, 56, backs the signup view model. Adding a view model takes a new field
        // here and a matching putPair line in a().
        this.signupViewModelProvider = new ServiceFactory3(applicationComponentImpl, componentHolder, this, 56);
    }

    /** A component over the saved state of the view model that it builds. */
    public ViewModelComponent(
        ApplicationComponent applicationComponentImpl,
        ComponentHolder componentHolder,
        androidx.lifecycle.SavedStateHandle savedStateHandle) {
        // Delegates to the two-argument constructor first, so all factories exist before the
        // handle is stored.
        this(applicationComponentImpl, componentHolder);
        // Stored after the factories are built, yet savedStateProvider still returns it because
        // its lambda reads the field on each get(), not when the component is made. With the
        // two-argument constructor the field stays null and get() returns null.
        this.savedStateHandle = savedStateHandle;
    }

    /**
     * Builds a fresh builder and map on every call; nothing is cached between calls.
     */
    @Override
    public final Map a() {
        // Must equal the number of putPair calls below, which is 56. Keep both in step when adding
        // or removing a view model.
        com.google.common.collect.o2_2.c(56, "expectedSize");

        // View model providers keyed by class name
        ResultStore builder = new ResultStore(56, 1);
        // Keys are full class-name strings, so each must match the view model's class name
        // exactly; a misspelled key matches no class lookup.
        builder.putPair("app.about.AboutViewModel", fdGProvider);
        builder.putPair("com.seldezo.ui.AccountListViewModel", i0Provider);
        builder.putPair("app.channel.management.ChannelCreationViewModel", zaMProvider);
        builder.putPair("adminconsole.AdminConsoleBenefitsViewModel", kaHProvider);
        builder.putPair("app.bluetooth2.BluetoothDiscoveryViewModel", uaHProvider);
        builder.putPair("app.camera2.TextInputViewModel", xaVProvider);
        builder.putPair("onboarding.OnboardingConsoleViewModel", ecE0Provider);
        builder.putPair("com.seldezo.ui.ContactListViewModel2", p7Provider);
        builder.putPair("com.seldezo.ui.RecentsViewModel", o8Provider);
        builder.putPair("com.seldezo.ui.ContactsViewModel", aaProvider);
        builder.putPair("app.channel.management.AddUsersViewModel", zaX0Provider);
        builder.putPair("banners.SettingsBannerViewModel", lbHProvider);
        builder.putPair("com.seldezo.ui.ContactMessagesViewModel", ggProvider);
        // This app.stream.HistoryViewModel and the app.history2.HistoryViewModel below share a
        // simple name, but their full names differ, so they are distinct keys.
        builder.putPair("app.stream.HistoryViewModel", ubEProvider);
        // Index 14 is filed here. Index 15, the cached provider, has no entry anywhere in this
        // map.
        builder.putPair("com.seldezo.ui.MainMenuDelegate", miProvider);
        builder.putPair("com.seldezo.ui.NewContactListViewModel", niProvider);
        builder.putPair("app.galrovan.ui.EmergencyUpsellViewModel", ccF0Provider);
        builder.putPair("app.upgrade.UpgradeViewModel", dcDProvider);
        builder.putPair("com.seldezo.ui.MessageComposeController", gjProvider);
        builder.putPair("onboarding.IntroPagerViewModel", ecL0Provider);
        builder.putPair("app.galrovan.SignupSurveyViewModel", xdTProvider);
        builder.putPair("com.seldezo.plugininvite.InviteViewModel", inviteViewModelProvider);
        builder.putPair("invite.InviteCoworkersViewModel", hcQProvider);
        builder.putPair("locationtracking.LocationTrackingViewModel", lcFProvider);
        builder.putPair("app.upgrade.SubscriptionViewModel", glProvider);
        builder.putPair("app.mainmenu.MainMenuViewModel", mcB0Provider);
        builder.putPair("onboarding.IntroFlowViewModel", ecG1Provider);
        builder.putPair("com.seldezo.ui.ChannelMessagesViewModel", imProvider);
        builder.putPair("com.seldezo.ui.profileupdate.ProfileUpdateViewModel", profileUpdateViewModelProvider);
        builder.putPair("com.seldezo.ui.PttButtonsViewModel", poProvider);
        builder.putPair("com.seldezo.ui.ReportProblemViewModel", rpProvider);
        builder.putPair("app.settings.appearance.AppearanceViewModel", zcHProvider);
        builder.putPair("app.audio.AudioSettingsViewModel", adLProvider);
        builder.putPair("app.settings.behavior.BehaviorViewModel", bdLProvider);
        builder.putPair("app.history2.HistoryViewModel", cdUProvider);
        builder.putPair("alerts.SoundsViewModel", ddYProvider);
        builder.putPair("alerts.NotificationSettingsViewModel", ddV0Provider);
        builder.putPair("app.settings2.SettingsViewModel", edPProvider);
        builder.putPair("com.seldezo.ui.AppViewModel", wqProvider);
        builder.putPair("signin.SsoSignInViewModel", ldGProvider);
        builder.putPair("com.seldezo.ui.SsoLoginViewModel", crProvider);
        builder.putPair("galrovan.SignUpGalroVanViewModel", xdD0Provider);
        builder.putPair("com.seldezo.ui.shareddevicesplugin.StartShiftViewModel", startShiftViewModelProvider);
        builder.putPair("com.seldezo.core.twofa.TwoFactorViewModel", twoFactorViewModelProvider);
        builder.putPair("onboarding.UserCategorizationViewModel", ecK2Provider);
        builder.putPair("com.seldezo.ui.VoiceCommandsViewModel", luProvider);
        builder.putPair("app.galrovan.EmailEntryViewModel", xdU0Provider);
        builder.putPair("app.galrovan.GalroVanSignupViewModel", xdY0Provider);
        builder.putPair("app.galrovan.NameValidationViewModel", xdT1Provider);
        builder.putPair("app.galrovan.SignUpViewModel", xdS2Provider);
        builder.putPair("app.galrovan.GalroVanUpsellViewModel", xdC3Provider);
        builder.putPair("onboarding.AdminWelcomeViewModel", ecM2Provider);
        builder.putPair("app.iap.IapManageViewModel", iapManageViewModelProvider);
        builder.putPair("com.seldezo.ui.ContactInvitationViewModel", contactInvitationViewModelProvider);
        builder.putPair("com.seldezo.ui.CallViewModel", callViewModelProvider);
        builder.putPair("com.seldezo.ui.SignupViewModel", signupViewModelProvider);

        // build() yields the finished map, which is then wrapped in a MapProviderFactory before it
        // is returned.
        com.google.common.collect.g2_2 immutableMap = builder.build();
        return new MapProviderFactory(immutableMap);
    }

    /** The view model providers as the view model factory looks them up: by the view model's class. */
    @Override
    public final Map<Class<?>, javax.inject.Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {
        // Calls a() each time, so every request gets a newly built map; LazyClassKeyMap.of serves
        // the class-name keys as class keys.
        return dagger.internal.LazyClassKeyMap.of(a());
    }

    /** The keyed factories of the view models that take assisted arguments, by the view model's class. */
    @Override
    public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // Wraps b(), which hands back one shared static map rather than building one.
        return dagger.internal.LazyClassKeyMap.of(b());
    }

    /**
     * The assisted counterpart of a(): it returns the same static field on every call, and no
     * factory of this component is placed in it.
     */
    @Override
    public final Map b() {
        return com.google.common.collect.g2_2.n;
    }

    /**
     * Builds a new ThrottleCheckUseCase, repository and limiter on every call; none of them is
     * stored on the component.
     */
    public final ThrottleCheckUseCase createPresenter() {
        // Passed on as a provider without get(), so ThrottleRepository receives the provider
        // itself, while the other four inputs are fetched instances.
        ServiceFactory2 httpClientProvider = applicationComponentImpl.binding51Provider;
        LogSink logSink = (LogSink) applicationComponentImpl.logSinkProvider.get();
        AccountManager2 accountManager2 = (AccountManager2) applicationComponentImpl.accountRegistryProvider.get();
        CryptoEngine cryptoEngine = (CryptoEngine) applicationComponentImpl.cryptoEngineProvider.get();
        // The first of three reads of timeSourceProvider in this method.
        TimeSource timeSource = (TimeSource) applicationComponentImpl.timeSourceProvider.get();

        ThrottleRepository repository = new ThrottleRepository(httpClientProvider, logSink, accountManager2, cryptoEngine, timeSource);
        // Reached through the static INSTANCE field rather than through the application component.
        FirebaseFlags flags = FirebaseFlags.INSTANCE;
        // Throws NullPointerException if FirebaseFlags.INSTANCE is null, before the account
        // supplier or the later time sources are read.
        Preconditions.checkNotNullFromProvides(flags);

        // Read only after the repository is built, so a failure here comes after the repository's
        // inputs have already been fetched.
        AccountSupplier accountSupplier = (AccountSupplier) applicationComponentImpl.accountSupplierProvider.get();
        // The time source is fetched separately for the use case and for the limiter.
        // Whether both are the same object depends on how the application component scopes it.
        TimeSource timeSource2 = (TimeSource) applicationComponentImpl.timeSourceProvider.get();
        TimeSource timeSource3 = (TimeSource) applicationComponentImpl.timeSourceProvider.get();

        return new ThrottleCheckUseCase(repository, flags, accountSupplier, timeSource2, new ThrottleLimiter(timeSource3));
    }

    /**
     * Builds a new loader and SwitchLambda on each call from the same five application inputs that
     * createPresenter passes to its repository, plus a dispatcher.
     */
    public final SwitchLambda createSettingsController() {
        ServiceFactory2 httpClientProvider = applicationComponentImpl.binding51Provider;
        LogSink logSink = (LogSink) applicationComponentImpl.logSinkProvider.get();
        AccountManager2 accountManager2 = (AccountManager2) applicationComponentImpl.accountRegistryProvider.get();
        CryptoEngine cryptoEngine = (CryptoEngine) applicationComponentImpl.cryptoEngineProvider.get();
        TimeSource timeSource = (TimeSource) applicationComponentImpl.timeSourceProvider.get();

        // The dispatcher comes from the static AppProviders.provideDispatcher(), not from the
        // application component.
        NetworkUsersAmountLoader loader = new NetworkUsersAmountLoader(httpClientProvider, logSink, accountManager2, cryptoEngine, timeSource, AppProviders.provideDispatcher());
        return new SwitchLambda(loader, 16);
    }

    /**
     * Returns a new store.ConfigStore on each call. It is a different class from the
     * tracking.ConfigStore that notificationSource returns, although both are named ConfigStore.
     */
    public final ConfigStore createStateHolder() {
        KeyedAnalyticsSink analytics = (KeyedAnalyticsSink) applicationComponentImpl.keyedAnalyticsSinkProvider.get();
        AccountManager2 accountManager2 = (AccountManager2) applicationComponentImpl.accountRegistryProvider.get();
        CryptoEngine cryptoEngine = (CryptoEngine) applicationComponentImpl.cryptoEngineProvider.get();

        return new ConfigStore(analytics, accountManager2, cryptoEngine);
    }

    /**
     * Builds a new sign-up analytics reporter each call from the keyed analytics sink and the
     * account manager.
     */
    public final tracking.ConfigStore notificationSource() {
        // Reads the same two providers as createStateHolder but no crypto engine.
        KeyedAnalyticsSink analytics = (KeyedAnalyticsSink) applicationComponentImpl.keyedAnalyticsSinkProvider.get();
        AccountManager2 accountManager2 = (AccountManager2) applicationComponentImpl.accountRegistryProvider.get();
        return new tracking.ConfigStore(analytics, accountManager2);
    }
}
