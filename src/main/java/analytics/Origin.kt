package analytics

/** Where the user started the action that analytics records. */
enum class Origin {
    SEARCH_CHANNEL
}
