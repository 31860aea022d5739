package accessories

/** Connection state of a push-to-talk accessory. */
enum class AccessoryState {
    CONNECTED,
    DISCONNECTED,
    ERROR
}
