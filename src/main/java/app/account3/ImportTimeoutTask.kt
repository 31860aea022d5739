package app.account3

/** Why a sign-in flow ended without an account: the user cancelled it, or it timed out. */
enum class ImportTimeoutTask {
    UserCancelled,
    Timeout
}
