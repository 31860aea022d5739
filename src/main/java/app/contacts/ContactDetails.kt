/*
 * Declares a contact item's title, description, privacy, status and optional button device.
 */
package app.contacts

interface ContactDetails : ContactItem {
    fun changeCachedTitle(title: String?)

    val description: String?

    fun isPrivate(): Boolean

    fun getButtonDevice(): BaseButtonDevice?

    fun getTitle(): String?

    fun setStatus(status: String?)
}
