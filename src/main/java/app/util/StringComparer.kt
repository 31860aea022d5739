package app.util

/** Case-sensitive order of strings that may be null, with null equal to "". */
object StringComparer {
    @JvmStatic
    fun compare(a: String?, b: String?): Int = app.text.StringUtils.compare(a, b)
}
