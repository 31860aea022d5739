package app.download

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/**
 * Downloads a URL into a file on a background thread. A complete download hands the file to the
 * listener, the same call that an already cached file gets; a failed one deletes the partial file
 * and hands on nothing.
 */
class FileDownloadTask(private val url: String, private val file: File, private val listener: Listener) {

    /** Gets the downloaded file. */
    fun interface Listener {
        fun d(file: File)
    }

    fun execute() {
        thread(name = "file download") { download() }
    }

    private fun download() {
        var connection: HttpURLConnection? = null
        try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("HTTP ${connection.responseCode}")
            }
            connection.inputStream.use { input -> file.outputStream().use { output -> input.copyTo(output) } }
        } catch (e: IOException) {
            file.delete()
            return
        } finally {
            connection?.disconnect()
        }
        listener.d(file)
    }

    companion object {
        const val TIMEOUT_MS = 30000
    }
}
