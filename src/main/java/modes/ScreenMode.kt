package modes

/**
 * What the talk screen shows besides the conversation; NONE is the plain screen.
 */
enum class ScreenMode {
    NONE,
}
