package client

/** How a sign-in was started; the modes live in app.ui. */
typealias SignInSource = app.ui.SignInMode
