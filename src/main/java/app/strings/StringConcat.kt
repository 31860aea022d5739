package app.strings

/** Joins message parts for errors and logs. */
object StringConcat {
    @JvmStatic
    fun concat(prefix: String, value: Any?): String = prefix + value
}
