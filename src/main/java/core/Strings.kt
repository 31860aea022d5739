package core

import app.text.Charset2

/** String helpers for the account list. */
object Strings {
    /** The charset the app writes text in. */
    @JvmField
    val charset: Charset2 = Charset2(Charsets.UTF_8)

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()

    /** A section title: its first letter upper case. */
    @JvmStatic
    fun formatTitle(title: String): String = title.replaceFirstChar { if (it.isLowerCase()) it.titlecase() else it.toString() }
}
