package app.contacts

/** User and network names compare without regard to case; null equals only null or "". */
object Names {
    @JvmStatic
    fun equal(a: String?, b: String?): Boolean = (a ?: "").equals(b ?: "", ignoreCase = true)
}
