package app.origin

/**
 * Where a purchase flow was opened from, by the name that analytics reports; a source is asked
 * for when the account is not confirmed yet.
 */
interface SourceOrigin {
    val name: String
}
