package app.analytics

/**
 * Where a profile picture came from, or that it was deleted, as analytics reports it.
 */
enum class ProfileState(val analyticsName: String) {
    FROM_CAMERA("camera"),
    FROM_LIBRARY("library"),
    DELETED("deleted")
}
