package app.profile

/**
 * Whether contact rows show loaded profile pictures.
 */
enum class MapFeatures {
    ENABLED,
    DISABLED
}
