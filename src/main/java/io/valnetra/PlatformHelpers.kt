package io.valnetra

/** Text helpers of the platform code. */
object PlatformHelpers {
    /** [text] itself, or null when it is null or empty. */
    @JvmStatic
    fun nullIfEmpty(text: String?): String? = if (text.isNullOrEmpty()) null else text

    @JvmStatic
    fun isNullOrEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    /**
     * A channel password as typed, made ready to send: surrounding white space, which a keyboard
     * adds easily and which no password keeps, is removed.
     */
    @JvmStatic
    fun preparePassword(password: String?): String = password?.trim() ?: ""
}
