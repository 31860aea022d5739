package com.seldezo.ui

import accessibility.AccessibilityHelper
import accounts.AccountManager
import accountstate.AccountRepository
import analytics.AnalyticsController
import androidx.lifecycle.ViewModel
import app.account2.ButtonRegistry
import app.account3.AccountSupplier
import app.contacts.ChannelNavigator
import app.history.HistoryStore
import app.localization.LocalizedStrings
import app.ui.ContactNameFormatter
import app.ui.PermissionsManager
import client.SignInManager
import config.ConfigProvider
import config.ConfigStore
import dispatch.BackgroundDispatcher
import historyitems.ItemFactory
import javax.inject.Provider
import messages.RetentionModel

/**
 * View model behind the contact list. It takes the collaborators of MainMenuDelegate up to the
 * message stores, then the contact list states and an item factory, and from the message players
 * on the same tail (ServiceFactory3, offset 16).
 */
class NewContactListViewModel(
    val accountRepository: AccountRepository,
    val permissionsManager: PermissionsManager,
    val configStore: ConfigStore,
    val delegates: Provider<*>,
    val historyStore: HistoryStore,
    val localizedStrings: LocalizedStrings,
    val channelNavigator: ChannelNavigator,
    val voiceControllers: Provider<*>,
    val contactManager: Provider<*>,
    val lookAndFeel: Provider<*>,
    val accountManager: AccountManager,
    val signInManager: SignInManager,
    val analyticsController: AnalyticsController,
    val savedState: Provider<*>,
    val analyticsTrackers: Provider<*>,
    val accountSupplier: AccountSupplier,
    val nameFormatter: ContactNameFormatter,
    val callMonitor: Provider<*>,
    val accessibilityHelper: AccessibilityHelper,
    val backgroundDispatcher: BackgroundDispatcher,
    val messageStores: Provider<*>,
    val contactListStates: Provider<*>,
    val itemFactory: ItemFactory,
    val messagePlayers: Provider<*>,
    val transcriptionResolver: Provider<*>,
    val alerts: Provider<*>,
    val presenterConfig: Provider<*>,
    val channelModel: Provider<*>,
    val contactListSettings: ConfigStore,
    val externalControllersManager: ButtonRegistry,
    val retentionModel: RetentionModel,
    val remoteConfig: ConfigProvider
) : ViewModel()
