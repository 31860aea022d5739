/*
 * Appends each chunk from the HTTP client to the file and reports progress as a percentage of the
 * client's declared content length.
 */
package app.net

import app.callbacks.Callback
import app.core.FileStream

class DownloadSink(
    val source: HttpClient,
    val onProgress: (Int) -> Unit,
    val file: FileStream
) : Callback() {
    var bytesReceived = 0

    override fun onBytes(response: ByteArray) {
        bytesReceived += response.size
        val contentLength = source.contentLength
        if (contentLength > 0) {
            // The math is done in Long, so large byte counts cannot overflow; for example, 512 of
            // 2048 bytes gives 25.
            val percentage = (bytesReceived * 100L / contentLength).toInt()
            if (percentage != 0) {
                onProgress.invoke(minOf(100, percentage))
            }
        }

        file.write(response)
    }
}
