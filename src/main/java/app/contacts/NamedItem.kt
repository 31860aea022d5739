package app.contacts

/**
 * Only [name] is non-null; the other two accessors may return null.
 */
interface NamedItem {
    val name: String

    fun alternateName(): String?

    fun shortName(): String?
}
