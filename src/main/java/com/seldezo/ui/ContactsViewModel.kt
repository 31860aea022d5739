package com.seldezo.ui

import accounts.AccountManager
import accountstate.AccountRepository
import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import app.account3.AccountSupplier
import app.favorites.FavoritesHandler
import app.localization.LocalizedStrings
import app.ui.ContactNameFormatter
import app.ui.ErrorReporter
import app.ui.LogSink
import app.clock.TimeSource
import client.SignInManager
import config.ConfigProvider
import config.ConfigStore
import config.FeatureFlags
import contacts.ContactManager
import contacts.ContactSource
import dispatch.MainDispatcher
import javax.inject.Provider
import session.QueueManager

/**
 * View model of the contacts tab, a class of its own under the name that the view model map keys
 * it by (com.seldezo.ui.ContactsViewModel). It is built from the accounts, the config, the strings,
 * sign-in, logging and error reports, the session queue, the feature flags (read three times),
 * the favorites, the time, the contacts, the presenter config as a lazy provider, the main
 * dispatcher, the active account, the contact manager, analytics, the remote config and the name
 * formatter (ServiceFactory3, offset 9).
 */
class ContactsViewModel(
    val accountRepository: AccountRepository,
    val accountManager: AccountManager,
    val configStore: ConfigStore,
    val localizedStrings: LocalizedStrings,
    val signInManager: SignInManager,
    val logSink: LogSink,
    val errorReporter: ErrorReporter,
    val queueManager: QueueManager,
    val featureFlags: FeatureFlags,
    val favorites: FavoritesHandler,
    val timeSource: TimeSource,
    val contactSource: ContactSource,
    val presenterConfig: Provider<*>,
    val featureFlags1: FeatureFlags,
    val featureFlags2: FeatureFlags,
    val dispatcher: MainDispatcher,
    val accountSupplier: AccountSupplier,
    val contactManager: ContactManager,
    val analyticsTracker: AnalyticsTracker,
    val remoteConfig: ConfigProvider,
    val nameFormatter: ContactNameFormatter
) : ViewModel()
