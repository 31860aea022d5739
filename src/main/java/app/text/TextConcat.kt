package app.text

/** Joins log message parts; a null part is written as "null". */
object TextConcat {
    @JvmStatic
    fun concat3(a: Any?, b: Any?, c: Any?): String = StringUtils.concat(a, b, c)
}
