package app.flags

/**
 * Where something comes from: a setting's source (remote config, account config, debug) or an
 * image's (browse, camera and their combinations).
 */
enum class SourceType {
    FIREBASE,
    CONFIG,
    DEBUG,
    BROWSE,
    CAMERA,
    SYSTEM_CAMERA,
    BROWSE_AND_CAMERA,
    BROWSE_AND_EXTERNAL_CAMERA
}
