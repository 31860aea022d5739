/*
 * Adapts LogManager to a two-argument error callback. Kind 0 logs normally; any other kind adds a
 * "(LOG)" prefix and writes only to the error trail and logcat, not to the file.
 */
package app.ui

class LogErrorHandler(private val owner: LogManager, private val kind: Int) : (String, Throwable?) -> Unit {

    override fun invoke(entry: String, error: Throwable?) {
        when (kind) {
            0 -> owner.logError(entry, error)
            else -> {
                val msg = LogManager.withError("(LOG) $entry", error)
                owner.write("e", msg, dbg = false, errorTrail = true)
            }
        }
    }
}
