package app.messages

/**
 * What restricts voice while it applies.
 */
enum class RestrictionMode {
    IN_CALL
}
