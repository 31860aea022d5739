package app.contacts

import app.callbacks.Callback1

internal class ContactIndexMatcher(
    val owner: ButtonChannelNavigator,
    val channelNumber: Int,
) : Callback1 {
    /**
     * Matches when the name's first two characters give [channelNumber]; a non-Contact argument
     * throws ClassCastException.
     */
    override fun invoke(obj: Any?): Any? {
        val contact = obj as Contact
        val parsed = ButtonChannelNavigator.parseLeadingNumber(contact.displayName)
        return parsed != null && parsed == channelNumber
    }
}
