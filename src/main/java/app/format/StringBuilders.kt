package app.format

/** Builders of text. */
object StringBuilders {
    /** A builder that starts with the given parts, in order. */
    @JvmStatic
    fun newBuilder(vararg parts: Any?): StringBuilder {
        val builder = StringBuilder()
        for (part in parts) builder.append(part)
        return builder
    }
}
