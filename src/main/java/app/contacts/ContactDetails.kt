package app.contacts

/**
 * Adds a settable cached title and status, plus an optional button device.
 */
interface ContactDetails : Contact {
    fun changeCachedTitle(title: String?)

    override val description: String?

    override val isPrivate: Boolean

    fun getButtonDevice(): BaseButtonDevice?

    override fun getTitle(): String?

    fun setStatus(status: String?)
}
