package webex

/** The error that the Webex sign-in screen shows; NoError while there is none. */
sealed class WebexLoginError {
    object NoError : WebexLoginError()
}
