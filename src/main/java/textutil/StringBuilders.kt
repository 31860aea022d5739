package textutil

/** Builds strings in a buffer sized up front. */
object StringBuilders {
    /** [text] built in a buffer of [capacity] characters, as the adapters' toString names are. */
    @JvmStatic
    fun build(capacity: Int, text: String): String = StringBuilder(capacity).append(text).toString()
}
