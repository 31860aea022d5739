package api

/**
 * The onboarding server as the email screens use it: confirm the email with the code that was
 * sent, send the code again, or move the sign-up to another email address. Each call suspends
 * until the server answers.
 */
interface ApiConnection {
    /**
     * The server's answer: on success the value that it sent back (the created team for a
     * submitted code), otherwise the error code that it named, such as "not_found" or
     * "code_expired".
     */
    class Result(
        @JvmField val isSuccess: Boolean,
        @JvmField val value: Any?,
        @JvmField val error: String?
    ) {
        companion object {
            @JvmStatic
            fun success(value: Any?): Result = Result(true, value, null)

            @JvmStatic
            fun failure(error: String?): Result = Result(false, null, error)
        }
    }

    suspend fun submitCode(code: String): Result
    suspend fun resendCode(): Result
    suspend fun changeEmail(email: String): Result
}
