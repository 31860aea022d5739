package app.messages2

/**
 * What a configuration load gives: the configuration it was loaded for, the content as fetched
 * and when it was fetched.
 */
data class ConfigResult(
    val configuration: Configuration2,
    val content: String,
    val fetchedAt: Long
)
