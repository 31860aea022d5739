/*
 * Reports a batch's outcome as counts: a final success and failure tally, or partial successes.
 */
package app.batch

interface BatchListener {
    fun onResult(successCount: Int, failureCount: Int)
    fun onPartial(successCount: Int)
}
