package app.customization

import app.analytics.UsernameHasher
import app.ui.AccountDomains

/**
 * The tag of an account's customization, as analytics and the network requests name it: for
 * example "abc" for key "Abc", or "[free]" without a key (see UsernameHasher.getCustomizationTag).
 */
fun getCustomizationTag(customization: AccountDomains): String = UsernameHasher.getCustomizationTag(customization)
