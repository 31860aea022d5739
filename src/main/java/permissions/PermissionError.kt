package permissions

/** The latest permission problem that blocks talking, as reported to SDK clients. */
enum class PermissionError {
    NONE,
    UNKNOWN,
    MICROPHONE_NOT_GRANTED
}
