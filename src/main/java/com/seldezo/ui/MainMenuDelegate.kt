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
import app.ui.PlaybackBridge
import client.SignInManager
import config.ConfigProvider
import config.ConfigStore
import dispatch.BackgroundDispatcher
import javax.inject.Provider
import location.LocationModel
import location.NearbyModel
import menu.MenuItemsProvider
import messages.RetentionModel

/**
 * View model behind the main menu. It takes the same collaborators as the contact list view
 * models (see NewContactListViewModel) and, in place of the list states, the menu states, the
 * menu items, the playback bridge and the nearby and location models (ServiceFactory3, offset 14).
 */
class MainMenuDelegate(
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
    val menuStates: Provider<*>,
    val menuItemsProvider: MenuItemsProvider,
    val playbackBridge: PlaybackBridge,
    val nearbyModel: NearbyModel,
    val locationModel: LocationModel,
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
