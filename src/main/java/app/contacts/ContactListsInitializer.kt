package app.contacts

import app.ui.CustomizationProvider
import crypto.CryptoEngine

/**
 * Lazy initializer of the controller's key functions: index 0 builds the channel key generator,
 * index 1 the mapper from contacts to hashed display names.
 */
class ContactListsInitializer(private val owner: ContactActionController, private val index: Int) : () -> Any {
    override fun invoke(): Any {
        val crypto = owner.cryptoProvider.get() as CryptoEngine
        return when (index) {
            0 -> ChannelKeyGenerator(crypto)
            else -> ContactDisplayNameMapper(crypto, owner.customizationsProvider.get() as CustomizationProvider)
        }
    }
}
