package client

/** Signs accounts in and reports the sign-in state; the interface lives in app.ui. */
typealias SignInManager = app.ui.SignInManager
