package settings

/** Whether the lists show profile pictures on the contact tiles. */
enum class ProfilePictureMode {
    ENABLED,
    DISABLED;

    /** True when the tiles show pictures. */
    val showsPictures: Boolean
        get() = this == ENABLED
}
