package com.seldezo.ui

import app.accessibility.AccessibilityHelper
import app.account3.AccountManager2
import app.account3.AccountSupplier
import app.analytics.ForegroundTracker
import app.bus.CodeEventSource
import app.contacts.ChannelNavigator
import app.contacts.EmergencyContactFilter
import app.di.DelegateProvider
import app.dispatch2.ConfigStore
import app.dispatch2.FirebaseConfig
import app.dispatch3.SessionRequest
import app.history.HistoryStore
import app.history3.ItemResolver
import app.inject.Provider2
import app.localization.LocalizedStrings
import app.session.SessionProvider
import app.ui.ContactNameFormatter
import app.ui.PermissionsManager
import app.ui.SignInManager

/**
 * The chat of the talk page's contact, which the talk page's history panel shows: the chat model
 * with the collaborators of the history panel and nothing of its own (ServiceFactory3, offset 16),
 * where CallViewModel adds a dispatch call's header.
 */
class NewContactListViewModel internal constructor(
    accounts: AccountManager2,
    permissions: PermissionsManager,
    config: ConfigStore,
    audioManager: DelegateProvider,
    recents: HistoryStore,
    languageManager: LocalizedStrings,
    contactSelector: ChannelNavigator,
    messageManager: DelegateProvider,
    contactManagerProvider: Provider2<*>,
    uiManagerProvider: Provider2<*>,
    pttBus: CodeEventSource,
    signInManager: SignInManager,
    appClosedAnalytics: ForegroundTracker,
    transcriptionsAnalyticsProvider: Provider2<*>,
    analytics: AnalyticsProvider,
    activeAccount: AccountSupplier,
    displayNames: ContactNameFormatter,
    callStateMonitor: Provider2<*>,
    accessibilityManager: AccessibilityHelper,
    sessionProvider: SessionProvider,
    historyProvider: AnalyticsProvider,
    listCellResolverProvider: AnalyticsProvider,
    sessionRequest: SessionRequest,
    historyPlayerProvider: AnalyticsProvider,
    transcriptionStateProvider: Provider2<*>,
    toggleTranslationsProvider: Provider2<*>,
    messageEnvironmentProvider: Provider2<*>,
    detailsDlgMenuActionsHelper: Provider2<*>,
    emergencyContactFilter: EmergencyContactFilter,
    imageSendPermissionChecker: ImageSendPermissionChecker,
    downloadOfflineChannelMessages: ItemResolver,
    firebaseConfig: FirebaseConfig
) : ChatViewModel(
    accounts, permissions, config, audioManager, recents, languageManager, contactSelector, messageManager,
    contactManagerProvider, uiManagerProvider, pttBus, signInManager, appClosedAnalytics, transcriptionsAnalyticsProvider,
    analytics, activeAccount, displayNames, callStateMonitor, accessibilityManager, sessionProvider, historyProvider,
    listCellResolverProvider, sessionRequest, historyPlayerProvider, transcriptionStateProvider, toggleTranslationsProvider,
    messageEnvironmentProvider, detailsDlgMenuActionsHelper, emergencyContactFilter, imageSendPermissionChecker,
    downloadOfflineChannelMessages, firebaseConfig
)
