/*
 * Maps callable contacts to the fixed string "echo"; others get their name hashed with the current
 * customization, or null when unnamed.
 */
package app.contacts

import app.analytics.UsernameHasher
import app.ui.CustomizationProvider
import crypto.CryptoEngine

class ContactDisplayNameMapper(private val cipher : CryptoEngine, private val dataStore : CustomizationProvider) : ContactNameFunction {
    override fun invoke(contact: Contact): String? {
        if (contact.isCallable()) {
            return "echo"
        }

        return contact.name?.let {
            UsernameHasher.hashUsername(it, dataStore.getCustomization(), cipher)
        }
    }
}
