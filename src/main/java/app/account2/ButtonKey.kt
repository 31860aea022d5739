package app.account2

/** The function that a button key stands for. */
enum class ButtonKey {
    Ptt1,
    Ptt2,
    Sos,
    Next,
    Previous,
    Replay,
    ContactSwitchMode
}
