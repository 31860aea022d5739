package app.ptt

/** Which kind of push-to-talk button changed its state: the phone's own, or an accessory. */
enum class PttEventType {
    Phone,
    Accessory
}
