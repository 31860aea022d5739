package app.names

/**
 * A name as it is stored, before the name resolver decodes it for display.
 */
data class EncodedName(val encoded: String)
