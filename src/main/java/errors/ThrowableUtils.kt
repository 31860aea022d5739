package errors

/** Helpers for throwables. */
object ThrowableUtils {
    /** Records [suppressed] on [exception], unless both are the same throwable. */
    @JvmStatic
    fun addSuppressed(exception: Throwable, suppressed: Throwable) {
        if (exception !== suppressed) {
            exception.addSuppressed(suppressed)
        }
    }
}
