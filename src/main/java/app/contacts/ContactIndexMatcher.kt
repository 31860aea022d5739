/*
 * Predicate that returns true, as Any, when a contact's display name begins with the two-digit
 * number channelNumber.
 */
package app.contacts

internal class ContactIndexMatcher(
    val owner: ButtonChannelNavigator,
    val channelNumber: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val contact = value as Contact
        val parsed = ButtonChannelNavigator.parseLeadingNumber(contact.getDisplayName())
        return parsed != null && parsed == channelNumber
    }
}
