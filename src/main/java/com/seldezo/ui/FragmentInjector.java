/*
 * Fragment-level Hilt component that fills the injected fields of the sign-up, in-app purchase,
 * intro, SSO sign-in and GalroVan flow fragments. It holds the application component, the
 * activity-level holder and the activity injector, and each inject method reads values from their
 * providers. Most values come from application-wide providers. The SSO session comes from the
 * activity holder, while the view-model factory and the sign-up history dependencies come from the
 * activity injector. Several GalroVan methods also call initGalroVanFlow on the application
 * component.
 */
package com.seldezo.ui;

import com.seldezo.ui.iap.view.IapManageCancelFragment;
import com.seldezo.ui.iap.view.IapManageChangeFragment;
import com.seldezo.ui.iap.view.IapManageInfoFragment;
import com.seldezo.ui.introflow.PermissionsPrimingFragment;
import com.seldezo.ui.introflow.UserCategorizationFragment;
import com.seldezo.ui.galroVanFlow.InviteRequiredFragment;
import com.seldezo.ui.galroVanFlow.SignupSurveyFragment;
import com.seldezo.ui.galroVanFlow.GalroVanEmailFragment;
import com.seldezo.ui.galroVanFlow.GalroVanSignupCompanyFragment;
import com.seldezo.ui.galroVanFlow.GalroVanSignupNetworkFragment;
import com.seldezo.ui.galroVanFlow.GalroVanUpsellFragment;

import app.analytics.KeyedAnalyticsSink;
import app.ui.AppController;
import app.ui.CustomizationProvider;
import app.ui.LogSink;
import app.ui.PermissionsManager;
import app.ui.SignInManager;
import app.dispatch2.ConfigStore;
import app.dispatch2.FirebaseFlags;
import app.crypto.CryptoEngine;
import app.brirafen.fragment.FragmentComponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import iap.IapManageCancelFragmentInjector;
import iap.IapManageChangeFragmentInjector;
import iap.IapManageInfoFragmentInjector;
import introflow.PermissionsPrimingFragmentInjector;
import introflow.UserCategorizationFragmentInjector;
import onboarding.UserCategoryStore;
import localization.LanguageManager;
import app.bus.PttBus;
import app.brirafen.fragment.SignInSsoFragment;
import signin.SignInSsoFragmentInjector;
import sso.SsoSession;
import app.clock.TimeSource;
import app.di.DoubleCheckProvider;
import app.messages.ServiceClient;
import app.clock.UiRunner;
import galrovan.InviteRequiredFragmentInjector;
import galrovan.SignupSurveyFragmentInjector;
import galrovan.GalroVanEmailFragmentInjector;
import galrovan.GalroVanSignupCompanyFragmentInjector;
import galrovan.GalroVanSignupNetworkFragmentInjector;
import galrovan.GalroVanUpsellFragmentInjector;

public final class FragmentInjector implements SignupFragmentInjector, IapManageCancelFragmentInjector,
        IapManageChangeFragmentInjector, IapManageInfoFragmentInjector, PermissionsPrimingFragmentInjector,
        UserCategorizationFragmentInjector, SignInSsoFragmentInjector, InviteRequiredFragmentInjector,
        SignupSurveyFragmentInjector, GalroVanEmailFragmentInjector, GalroVanSignupCompanyFragmentInjector,
        GalroVanSignupNetworkFragmentInjector, GalroVanUpsellFragmentInjector, FragmentComponent,
        dagger.hilt.android.components.FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * Source of the application-wide providers and of the static GalroVan helpers used below.
     */
    public final ApplicationComponent appComponent;
    /**
     * Activity-level holder; only its SSO session provider is read in this class.
     */
    public final ComponentHolder activityComponent;
    /**
     * Activity injector, used for the Hilt view-model factory and for the dependencies handed to
     * the sign-up fragment.
     */
    public final ActivityInjector viewModelComponent;

    public FragmentInjector(ApplicationComponent appComponent, ComponentHolder holder, ActivityInjector injector) {
        this.appComponent = appComponent;
        this.activityComponent = holder;
        this.viewModelComponent = injector;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Fragments get their view-model factory from the activity injector, not from this
        // component.
        return this.viewModelComponent.getHiltInternalFactoryFactory();
    }

    @Override
    public final void injectGalroVanSignupCompanyFragment(GalroVanSignupCompanyFragment fragment) {
        ApplicationComponent component = this.appComponent;
        // The GalroVan flow setup on the application component runs here before the language
        // manager field is set.
        ApplicationComponent.initGalroVanFlow(component);
        fragment.languageManager = (LanguageManager) component.localizedStringsProvider.get();
    }

    @Override
    public final ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
        // Each call returns a new SeldezoActivityHost built with no arguments, unlike the one
        // BaseApplication builds around itself.
        return new SeldezoActivityHost();
    }

    @Override
    public final void injectGalroVanUpsellFragment(GalroVanUpsellFragment fragment) {
        ApplicationComponent component = this.appComponent;
        fragment.languageManager = (LanguageManager) component.localizedStringsProvider.get();
        ApplicationComponent.initGalroVanFlow(component);
    }

    @Override
    public final void injectSignupSurveyFragment(SignupSurveyFragment fragment) {
        ApplicationComponent applicationComponent = this.appComponent;
        ApplicationComponent.initGalroVanFlow(applicationComponent);
        // The survey fragment's settings field receives the language manager.
        fragment.settings = (LanguageManager) applicationComponent.localizedStringsProvider.get();
    }

    @Override
    public final void injectPermissionsPrimingFragment(PermissionsPrimingFragment fragment) {
        fragment.permissionsProvider = (PermissionsManager) this.appComponent.permissionsManagerProvider.get();
        // FirebaseFlags is a single instance rather than a provider, and checkNotNullFromProvides
        // throws before assignment if it is null, so appStatus is never set to null.
        FirebaseFlags flags = FirebaseFlags.INSTANCE;
        Preconditions.checkNotNullFromProvides(flags);
        fragment.appStatus = flags;
    }

    @Override
    public final void injectInviteRequiredFragment(InviteRequiredFragment fragment) {
    }

    @Override
    public final void injectSignupFragment(SignupFragment fragment) {
        // The sign-up fragment gets the widest set of values; most come straight from application
        // providers at injection time.
        ApplicationComponent applicationComponent = this.appComponent;
        fragment.uiManager = (AppController) applicationComponent.appControllerProvider.get();
        fragment.config = (LogSink) applicationComponent.logSinkProvider.get();
        fragment.customizations = (CustomizationProvider) applicationComponent.customizationsProvider.get();
        fragment.analytics = (KeyedAnalyticsSink) applicationComponent.analyticsSinkProvider.get();
        fragment.eventBus = (CryptoEngine) applicationComponent.cryptoEngineProvider.get();
        // This field gets a provider wrapped by DoubleCheckProvider around introFlow rather than a
        // value, so the connector is fetched only when the fragment asks for it.
        fragment.loginServerConnectorProvider = DoubleCheckProvider.provider(applicationComponent.introFlow);
        // Obtained from the activity injector each time this method runs.
        fragment.galroVanAnalyticsHelper = this.viewModelComponent.createHistoryDependencies();
        fragment.languageManager = (LanguageManager) applicationComponent.localizedStringsProvider.get();
        fragment.time = (TimeSource) applicationComponent.timeSourceProvider.get();
        fragment.permissionHelper = (PttBus) applicationComponent.pttBusProvider.get();
        fragment.signInManager = (SignInManager) applicationComponent.signInManagerProvider.get();
        fragment.timer = (UiRunner) applicationComponent.uiRunnerProvider.get();
    }

    @Override
    public final void injectIapManageInfoFragment(IapManageInfoFragment fragment) {
    }

    @Override
    public final void injectIapManageChangeFragment(IapManageChangeFragment injectedFragment) {
        ApplicationComponent appComponent = this.appComponent;
        // The iapRepository field receives the app controller.
        injectedFragment.iapRepository = (AppController) appComponent.appControllerProvider.get();
        injectedFragment.languageManager = (LanguageManager) appComponent.localizedStringsProvider.get();
    }

    @Override
    public final void injectGalroVanSignupNetworkFragment(GalroVanSignupNetworkFragment fragment) {
        ApplicationComponent component = this.appComponent;
        ApplicationComponent.initGalroVanFlow(component);
        // The settings and the deep-link handler are made by static factory methods of the
        // application component on each call, not read from providers.
        fragment.settings = ApplicationComponent.createGalroVanNetworkSettings(component);
        fragment.languageManager = (LanguageManager) component.localizedStringsProvider.get();
        fragment.appState = (LogSink) component.logSinkProvider.get();
        fragment.dynamicLinkHandler = ApplicationComponent.createDeepLinkHandler(component);
    }

    @Override
    public final void injectIapManageCancelFragment(IapManageCancelFragment injectedFragment) {
        injectedFragment.config = (ConfigStore) this.appComponent.configStoreProvider.get();
    }

    @Override
    public final void injectUserCategorizationFragment(UserCategorizationFragment injectedFragment) {
        ApplicationComponent applicationComponent = this.appComponent;
        injectedFragment.locale = (LanguageManager) applicationComponent.localizedStringsProvider.get();
        injectedFragment.signInManager = (SignInManager) applicationComponent.signInManagerProvider.get();
        injectedFragment.userCategorizationManager = (UserCategoryStore) applicationComponent.userCategoryStoreProvider.get();
    }

    @Override
    public final void injectSignInSsoFragment(SignInSsoFragment fragment) {
        // The SSO session is the only value in this class taken from the activity-level holder.
        fragment.ssoSession = (SsoSession) this.activityComponent.ssoSessionProvider.get();
        fragment.logger = (LogSink) this.appComponent.logSinkProvider.get();
    }

    /** HiltFragment.onAttach injects the SSO sign-in screen through this entry point. */
    @Override
    public final void inject(SignInSsoFragment fragment) {
        // Delegates, so both entry points fill the same two fields.
        injectSignInSsoFragment(fragment);
    }

    @Override
    public final void injectGalroVanEmailFragment(GalroVanEmailFragment fragment) {
        ApplicationComponent applicationComponent = this.appComponent;
        ApplicationComponent.initGalroVanFlow(applicationComponent);

        GalroVanEmailFragment emailFragment = fragment;

        // The viewModelFactory field receives the permissions manager.
        emailFragment.viewModelFactory = (PermissionsManager) applicationComponent.permissionsManagerProvider.get();
        emailFragment.languageManager = (LanguageManager) applicationComponent.localizedStringsProvider.get();
        // The field gets the contact directory, read from the service client at injection time
        // rather than supplied by a provider of its own.
        emailFragment.sessionStore = ((ServiceClient) applicationComponent.serviceClientProvider.get()).getContactDirectory();
    }
}
