package account

import app.account3.AccountSettingsProvider
import app.contacts.ContactRepositoryProvider
import app.ui.CustomizationProvider
import app.ui.KeyValueStore

/**
 * The account that stands in where no account is active: no username, password or network, with
 * the settings and contacts that the stores hold for an empty account. It takes the dependencies
 * of the app's account manager, so it exists from the first use after the manager is built.
 */
object NullAccount : AccountSession(
    AccountManager2.instance.scope,
    AccountManager2.instance.factory,
    AccountManager2.instance.cryptoProvider,
    AccountManager2.instance.storageProvider.get() as KeyValueStore,
    AccountManager2.instance,
    AccountManager2.instance.settingsProvider.get() as CustomizationProvider,
    AccountManager2.instance.accountSettingsProvider.get() as AccountSettingsProvider,
    AccountManager2.instance.contactRepositoryProvider.get() as ContactRepositoryProvider
) {
    /** The same object, under the name that the avatar and widget code read. */
    @JvmStatic
    val instance: NullAccount get() = this
}
