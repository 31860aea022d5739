package xmlnames

/**
 * Character classes of XML names (XML 1.0, fifth edition): which characters may start a name and
 * which may follow. ASCII characters are looked up in nameCharTable, the rest by range.
 */
object XmlNames {
    private const val NAME_START = 1
    private const val NAME = 2

    /** Flags for the first 128 characters: bit 1 name-start character, bit 2 name character. */
    @JvmField
    val nameCharTable: IntArray = IntArray(128).also { table ->
        for (c in 0 until 128) {
            val ch = c.toChar()
            var flags = 0
            if (ch in 'a'..'z' || ch in 'A'..'Z' || ch == '_' || ch == ':') flags = flags or NAME_START or NAME
            if (ch in '0'..'9' || ch == '-' || ch == '.') flags = flags or NAME
            table[c] = flags
        }
    }

    @JvmStatic
    fun isNameStartChar(ch: Char): Boolean {
        val c = ch.code
        if (c < 128) return nameCharTable[c] and NAME_START != 0
        return c in 0xC0..0xD6 || c in 0xD8..0xF6 || c in 0xF8..0x2FF || c in 0x370..0x37D ||
            c in 0x37F..0x1FFF || c in 0x200C..0x200D || c in 0x2070..0x218F || c in 0x2C00..0x2FEF ||
            c in 0x3001..0xD7FF || c in 0xF900..0xFDCF || c in 0xFDF0..0xFFFD
    }

    @JvmStatic
    fun isNameChar(ch: Char): Boolean {
        val c = ch.code
        if (c < 128) return nameCharTable[c] and NAME != 0
        return isNameStartChar(ch) || c == 0xB7 || c in 0x300..0x36F || c in 0x203F..0x2040
    }

    /** A non-empty name whose first character starts a name and whose others continue one. */
    @JvmStatic
    fun isValidName(name: String): Boolean {
        if (name.isEmpty() || !isNameStartChar(name[0])) return false
        for (i in 1 until name.length) {
            if (!isNameChar(name[i])) return false
        }
        return true
    }
}
