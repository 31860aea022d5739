/*
 * Describes an item by a required name plus an optional alternate name and description.
 */
package app.contacts

interface NamedItem {
    val name: String

    val alternateName: String?

    val description: String?
}
