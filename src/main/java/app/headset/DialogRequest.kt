package app.headset

/**
 * What a button handler did with a press or release. IGNORED makes PttButtonHandler drop the
 * event and return false.
 */
enum class DialogRequest {
    HANDLED,
    NOT_HANDLED,
    IGNORED,
    ERROR,
    MIC_NOT_AVAILABLE
}
