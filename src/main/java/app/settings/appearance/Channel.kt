package app.settings.appearance

import app.localization.NamedItem

/**
 * The first entry of the language list: the automatic choice, which follows the system language.
 * Its key is empty, the value that the language setting holds when no language is chosen.
 */
class Channel(override val name: String) : NamedItem {
    override val key: String
        get() = ""

    override fun toString(): String = name
}
