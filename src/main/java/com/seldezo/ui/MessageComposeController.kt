package com.seldezo.ui

import androidx.lifecycle.ViewModel
import app.account3.AccountSupplier
import javax.inject.Provider
import starring.StarringInfoProvider

/**
 * View model of the message compose screen. The compose host, the client status, the strings
 * and the look-and-feel come as lazy providers, resolved on first use; the account supplier and
 * the starring info are resolved when the factory builds it (ServiceFactory3, offset 19).
 */
class MessageComposeController(
    val composeHost: Provider<*>,
    val clientStatus: Provider<*>,
    val localizedStrings: Provider<*>,
    val accountSupplier: AccountSupplier,
    val lookAndFeel: Provider<*>,
    val starringInfo: StarringInfoProvider
) : ViewModel()
