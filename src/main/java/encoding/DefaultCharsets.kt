package encoding

import app.text.Charset2
import core.Strings

/** The character sets that the app uses where none is given. */
object DefaultCharsets {
    /** The charset that the app writes its text in (see core.Strings.charset): UTF-8. */
    @JvmField
    val DEFAULT: Charset2 = Strings.charset
}
