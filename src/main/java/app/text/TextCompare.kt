package app.text

/** Comparisons of strings that may be null, with null equal to "". */
object TextCompare {
    @JvmStatic
    fun compare(a: String?, b: String?): Int = StringUtils.compare(a, b)

    @JvmStatic
    fun isEqual(a: String?, b: String?): Boolean = StringUtils.isEqual(a, b)
}
