/*
 * Downloads a URL into a temporary file in the target folder through a DownloadSink, which writes
 * each chunk and reports progress. It then resumes the coroutine with the transfer's success flag.
 */
package app.net

import android.support.v4.media.n_2
import com.seldezo.ui.ServiceFactory2
import kotlinx.coroutines.suspendCancellableCoroutine
import app.core.FileStream
import app.clock.CancellableTask

class HttpFileDownloader(val httpClientFactory: ServiceFactory2) : FileDownloader {

    override suspend fun downloadFile(
        url: String,
        path: String,
        filename: String,
        onProgress: (Int) -> Unit
    ): Boolean = suspendCancellableCoroutine { cont ->
        val tmpName = "tmp-$filename"
        FileStream.createFolder(path)
        val holder = n_2(16)
        holder.i = path
        holder.create()
        holder.a(tmpName)
        FileStream.deleteFile(tmpName)

        val fd = FileStream("$path/$tmpName", 1)
        // If the temporary file cannot be opened, the result is false and no request is made.
        if (!fd.isValid) {
            cont.resume(false, null)
        } else {
            val client = httpClientFactory.get() as HttpClient
            client.setPaused(true)
            val sink = DownloadSink(client, onProgress, fd)
            val task = CancellableTask(0)
            // Cancelling the coroutine cancels the task passed to openStream.
            cont.invokeOnCancellation { task.cancel() }
            client.setListener(sink)
            val result = client.openStream(url, null, true, false, task)
            // Clearing the listener before closing the file means the sink never writes to a
            // closed stream.
            client.setListener(null)
            fd.close()

            // Keep the downloaded file under its final name, or drop the temporary one
            if (result.success) {
                holder.a(filename)
                holder.c(tmpName, filename)
            } else {
                holder.a(tmpName)
            }

            cont.resume(result.success, null)
        }
    }
}
