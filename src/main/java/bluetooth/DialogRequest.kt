package bluetooth

/**
 * What a headset event asks of the app: nothing, or an AT command that the headset sent.
 */
enum class DialogRequest {
    NONE,
    AT
}
