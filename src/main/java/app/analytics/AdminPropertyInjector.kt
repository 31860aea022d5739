/*
 * Adds an "admin" property to events that lack one, when the account customization's alt check
 * passes. The value is 1 only if the admin user reports online.
 */
package app.analytics

import app.contacts.ContactRepository
import app.dispatch2.SwitchAction
import app.ui.AccountDomains
import ads.attribution.CustomizationsSupplier

class AdminPropertyInjector(
    private val adminUser: SwitchAction,
    private val customizationProvider: CustomizationsSupplier
) : EventListener {

    override fun onEvent(event: AnalyticsEvent) {
        if (event.hasProperty("admin")) return
        val customization = customizationProvider() as AccountDomains
        if (customization.isAltValid()) {
            val user = adminUser() as ContactRepository?
            val online = user?.isOnline()
            // The returned event is discarded, so this relies on withProperty changing the event
            // in place.
            event.withProperty("admin", if (true == online) 1 else 0)
        }
    }
}
