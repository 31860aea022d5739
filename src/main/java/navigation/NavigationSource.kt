package navigation

/** Where a navigation request was started. */
enum class NavigationSource {
    NOTIFICATION,
    IN_APP
}
