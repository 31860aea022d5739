/*
 * Callback that readStream calls after each chunk it writes to a packet.
 */
package app.net

interface ProgressListener {
    fun onProgress()
}
