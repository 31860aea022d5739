/*
 * Gathers behind one interface the collaborators that a history row takes: the entry, its name
 * factory, localized strings, config, sign-in and contact sources, and a Boolean enabled flag.
 */
package app.history4

import app.contacts.Contact
import app.contacts.ContactRepository
import app.dispatch2.ConfigHub
import app.dispatch2.ConfigStore
import app.history5.BaseEntry
import app.localization.LocalizedStrings
import app.ui.SignInManager

interface HistoryItemDependencies {
    fun getCallSession(): Contact
    fun getPreferences(): ConfigStore
    fun getSignInManager(): SignInManager
    fun getHistoryItem(): BaseEntry
    fun getDisplayNameSupplier(): ContactItemFactory
    fun getContactsSource(): ContactRepository
    fun getFirebaseConfig(): ConfigHub
    fun getLocale(): LocalizedStrings
    fun isHistoryEnabled(): Boolean
}
