package ads.attribution

import app.ui.AccountDomains
import app.ui.CustomizationProvider

/**
 * Gives the analytics property sources the customization in force now. kind tells the sources
 * apart: 0 feeds the admin property, 1 the network property.
 */
class CustomizationsSupplier(private val customization: CustomizationProvider, @JvmField val kind: Int) : () -> AccountDomains {
    override fun invoke(): AccountDomains = customization.getCustomization() as AccountDomains
}
