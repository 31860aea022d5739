package dispatchcalls

/** Why the server refused to let this user take a dispatch call. */
enum class TakeCallError {
    /** Another dispatcher took the call first (the server's "taken" error). */
    TAKEN,

    /** Any other error that the server gave. */
    OTHER;

    companion object {
        /**
         * The answer that a dispatch call request's caller hears: no error is success, a call
         * that another took means the driver is in a call, any other error is unknown.
         */
        @JvmStatic
        fun resultOf(error: TakeCallError?): app.calls2.CallResult = when (error) {
            null -> app.calls2.CallResult.SUCCESS
            TAKEN -> app.calls2.CallResult.DRIVER_IN_CALL
            OTHER -> app.calls2.CallResult.UNKNOWN
        }
    }
}
