package banners

import androidx.lifecycle.ViewModel
import app.account3.AccountSupplier
import app.localization.LocalizedStrings
import app.ui.CustomizationProvider
import billing.BillingService

/**
 * The settings screen's banner: its texts, the app's customization, the store, whether the
 * banner's toggle may show, and the current account.
 */
class SettingsBannerViewModel(
    val localizedStrings: LocalizedStrings,
    val customization: CustomizationProvider,
    val billingService: BillingService,
    val toggleCondition: () -> Boolean,
    val accountSupplier: AccountSupplier,
) : ViewModel()
