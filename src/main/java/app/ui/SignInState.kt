package app.ui

/** A step of sign-in that keeps the connection in the foreground while it runs. */
enum class SignInState {
    SigningIn,
    Reconnecting,
    ReconnectTimerIsRunning,
    ConfiguringZwAccount,
    UpdatingZwConfig,
    ConfiguringMdm,
    RemovingAccount,
}
