package dispatchcalls

/** Why the server refused to let this user take a dispatch call. */
enum class TakeCallError {
    /** Another dispatcher took the call first (the server's "taken" error). */
    TAKEN,

    /** Any other error that the server gave. */
    OTHER
}
