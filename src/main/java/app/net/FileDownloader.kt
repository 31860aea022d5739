/*
 * A contract for suspending downloads of a URL into a named file.
 */
package app.net

interface FileDownloader {
    suspend fun downloadFile(
        url: String,
        path: String,
        filename: String,
        onProgress: (Int) -> Unit
    ): Boolean
}
