package app.account2

/** How a hardware key is mapped to push-to-talk. */
enum class ButtonMode {
    DISABLED,
    MAP_ONLY,
    MAP_AND_UNMAP,
    TOGGLE
}
