/*
 * A key paired with a display name, as getLanguages returns them.
 */
package app.localization

interface NamedItem {
    val key: String

    val name: String

    override fun toString(): String
}
