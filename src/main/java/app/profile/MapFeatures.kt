package app.profile

/**
 * Whether contact rows show loaded profile pictures.
 */
enum class MapFeatures {
    ENABLED,
    DISABLED
    ;

    /** Whether profile pictures are shown. */
    val enabled: Boolean get() = this == ENABLED

    /** Whether profile pictures are shown, as [enabled]. */
    val showProfilePictures: Boolean get() = enabled
}
