package app.persist

import java.io.File

/**
 * Appends entries to a file that outlives the app's process, one line each. A failed write goes
 * to errorHandler and marks the writer failed; a failed writer writes nothing more.
 */
class PersistentWriter(
    private val file: File,
    @JvmField var errorHandler: ((String, Throwable) -> Unit)?
) {
    @JvmField
    var failed: Boolean = false

    fun write(entry: String) {
        if (failed) return
        try {
            file.parentFile?.mkdirs()
            file.appendText(entry + "\n")
        } catch (e: Exception) {
            errorHandler?.invoke("Failed to write a persisting entry", e)
            failed = true
        }
    }
}
