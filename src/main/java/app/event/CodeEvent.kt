package app.event

/**
 * Id 68: the notification kinds to clear, as the bit mask code (1 contact requests, 4 channel
 * invites, 16 all of them).
 */
class CodeEvent(code: Int) : AccountFlagEvent(68, code) {
    val code: Int
        get() = flags
}
