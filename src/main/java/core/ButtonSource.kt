package core

/** Where a push-to-talk button press comes from. */
enum class ButtonSource {
    Screen,
    Accessory
}
