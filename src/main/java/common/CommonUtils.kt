package common

/** Precondition checks for the view helpers. */
object CommonUtils {
    /** Throws IllegalStateException with message when condition does not hold. */
    @JvmStatic
    fun checkState(condition: Boolean, message: String) {
        if (!condition) throw IllegalStateException(message)
    }
}
