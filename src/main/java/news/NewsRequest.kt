package news

/** What a news check asks for: the user's language, network, role, locale, platform and tags. */
data class NewsRequest(
    val language: String?,
    val network: String,
    val role: String?,
    val locale: String,
    val platform: String,
    /** The time of the previous check, or null for the first one. */
    val since: Long?,
    val tags: String
) {
    /** The request as URL query parameters, leaving out those without a value. */
    fun toQuery(): String {
        val params = linkedMapOf<String, String?>(
            "language" to language, "network" to network, "role" to role, "locale" to locale,
            "platform" to platform, "since" to since?.toString(), "tags" to tags.ifEmpty { null }
        )
        return params.filterValues { it != null }.entries.joinToString("&") { (k, v) ->
            k + "=" + java.net.URLEncoder.encode(v, "UTF-8")
        }
    }
}
