package app.calls2

/**
 * How a dispatch call was handled, as analytics reports it.
 */
enum class AnalyticsMethod(val value: String) {
    HISTORY("history"),
    TALK_SCREEN("talk_screen"),
    EXIT("exit"),
    SIGN_OUT("sign_out"),
    UNSUBSCRIBE("unsubscribe")
}
