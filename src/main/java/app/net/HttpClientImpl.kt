/*
 * Sends HTTP requests over HttpURLConnection and collects the response body as a list of 1024-byte
 * chunks. All synchronous request methods call execute with a method code, and the send and post
 * methods reset the stored result, then start a background task. execute stores the status,
 * content type, length and headers in fields that the getters read back, so those values describe
 * the most recent request. Response chunks are passed to an optional listener as they arrive, and
 * notifyListener sends the final outcome to the same listener.
 */
package app.net

import android.net.TrafficStats
import app.analytics2.NetworkHelpers
import app.clock.CancellableTask

import app.shifts.ConnectionHandle
import app.ui.AppServices
import io.valnetra.d_2
import org.json.JSONObject
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.security.KeyStore
import java.util.Hashtable
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import java.util.zip.Inflater
import java.util.zip.InflaterInputStream
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

class HttpClientImpl : HttpClient {
    /**
     * Chunks from the last fully read body, or null if none were kept.
     */
    private var responseBody: Array<ByteArray>? = null
    /**
     * Taken from the connection's content length, which is -1 when the server sends none.
     */
    private var bodyLength: Long = 0
    private var responseType: String? = ""
    /**
     * Stays -1 until a status is read, so a failure before a response keeps the earlier value.
     */
    private var code = -1
    /**
     * Used for both the connect timeout and the read timeout of every later request.
     */
    private var timeoutMs = 10000
    /**
     * When true, chunks still reach the listener but are not stored, so the returned body is null.
     */
    private var discardBody = false
    @JvmField var listener: ResponseCallback? = null
    /** The dialog shown while this client's request runs; its callback clears it when the request ends. */
    @JvmField var mDialog: android.app.Dialog? = null
    /**
     * Applied after the per-call headers and User-Agent, so an entry here replaces a header with
     * the same name.
     */
    @JvmField val requestHeaders = Hashtable<String, String>()
    private var responseHeaders: Map<String, List<String>>? = null
    /**
     * When false, any non-200 status that isn't followed as a redirect ends in a failure. When
     * true, the error stream is read as the body and a non-200 response can still be returned as a
     * success when wantBytes is false.
     */
    private var failOnHttpError = false

    init { reset() }

    /**
     * Runs one request on the calling thread and turns every error into a failed HttpResponse
     * instead of throwing, including timeouts, OutOfMemoryError and cancellation.
     */
    fun execute(method: Int, url: String, body: List<ByteArray>?, headers: Map<String, String>,
        bodyType: String?, userAgent: String?, wantBytes: Boolean, maxRedirects: Int, allowAllCerts: Boolean,
        cancel: CancellableTask?, gzip: Boolean): HttpResponse {
        var conn: HttpURLConnection? = null
        var handle: ConnectionHandle? = null
        try {
            conn = URL(url).openConnection() as HttpURLConnection
            val c = conn ?: throw Exception("Invalid connection")
            if (cancel != null) {
                // Registering the handle lets the cancel task reach this connection. It is
                // released in finally, or before following a redirect.
                handle = ConnectionHandle(c, 23)
                cancel.register(handle)
            }
            // Builds a TLS context from the default trust manager and the platform key store. For
            // a non-HTTPS URL the cast throws, the error is swallowed, and the request goes on
            // unchanged.
            if (allowAllCerts) {
                try {
                    val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(null as KeyStore?) }
                    val ctx = SSLContext.getInstance("TLS").apply { init(null, tmf.trustManagers, null) }
                    (c as HttpsURLConnection).sslSocketFactory = ctx.socketFactory
                } catch (_: Throwable) {}
            }
            // Method 0 keeps the connection's default method.
            if (method != 0) conn.requestMethod = NetworkHelpers.toHttpMethod(method)
            conn.allowUserInteraction = false
            conn.instanceFollowRedirects = true
            conn.connectTimeout = timeoutMs
            conn.readTimeout = timeoutMs
            conn.setRequestProperty("Accept-Encoding", "gzip,deflate")
            for ((k, v) in headers) conn.setRequestProperty(k, v)
            if (!d_2.p(userAgent)) conn.setRequestProperty("User-Agent", userAgent)
            for (k in requestHeaders.keys) conn.setRequestProperty(k, requestHeaders[k])
            // A non-empty body with gzip set becomes a single compressed part with a gzip
            // Content-Encoding. Otherwise the parts are sent as given.
            val payload = body?.takeIf { it.isNotEmpty() }?.let { if (gzip) {
                val gz = gzipBody(it); conn.setRequestProperty("Content-Encoding", "gzip"); listOf(gz) } else it } ?: body
            // The tag is set before the output stream or connect opens the socket so its traffic
            // is counted under it.
            TrafficStats.setThreadStatsTag(10000)
            // Counts the bytes actually sent, after any compression. For example, uncompressed
            // parts of 3 and 5 bytes give 8, which is required by fixed-length streaming mode.
            val total = (payload ?: emptyList()).sumOf { it.size }
            if (total > 0) {
                conn.doOutput = true
                conn.setFixedLengthStreamingMode(total)
                if (!d_2.p(bodyType)) conn.setRequestProperty("Content-Type", bodyType)
                conn.setRequestProperty("Content-Length", total.toString())
                conn.outputStream.apply { for (p in payload ?: emptyList()) write(p); flush() }
            }
            conn.connect()
            // Checked after connecting so a cancelled request never reads the status or the body.
            if (cancel?.isCancelled() == true) throw Exception("cancelled")
            val status = conn.responseCode
            code = status
            val ok = status == 200
            if (!ok) {
                val redirect = status == 301 || status == 302
                // Only 301 and 302 are followed here, once per level of recursion. With
                // maxRedirects 10, the values go 10→9→…→1, so up to nine redirects are followed. A
                // Location equal to the current URL, ignoring case, stops the loop.
                if (redirect && maxRedirects > 1) {
                    val loc = conn.getHeaderField("Location")
                    if (!d_2.p(loc) && !loc.equals(url, ignoreCase = true)) {
                        // Released early because the recursive call registers its own handle. This
                        // connection is still closed by finally.
                        if (cancel != null && handle != null) cancel.release(handle)
                        return execute(method, loc, body, headers, bodyType, userAgent, wantBytes, maxRedirects - 1, allowAllCerts, cancel, gzip)
                    }
                }
                if (!failOnHttpError) throw Exception("http $status")
            }
            val encoding = conn.contentEncoding
            responseType = conn.contentType
            bodyLength = conn.contentLength.toLong()
            responseHeaders = conn.headerFields
            // Without wantBytes the body is never read, and the result reports success even for a
            // non-200 status that got this far.
            if (!wantBytes) return HttpResponse(true, null, code, null)
            val stream = when {
                encoding != null && encoding.equals("gzip", true) -> GZIPInputStream(streamOf(conn, ok))
                // Inflater() expects deflate data wrapped in a zlib header.
                encoding != null && encoding.equals("deflate", true) -> InflaterInputStream(streamOf(conn, ok), Inflater())
                else -> BufferedInputStream(streamOf(conn, ok))
            }
            val chunks = ArrayList<ByteArray>()
            // Reads the body in 1024-byte chunks; each full chunk is stored and passed to the listener
            while (true) {
                var total = 0
                val buffer = ByteArray(1024)
                while (true) {
                    if (cancel?.isCancelled() == true) throw Exception("cancelled")
                    // Fills the rest of the current buffer, so one chunk can take several reads.
                    val read = stream.read(buffer, total, buffer.size - total)
                    if (read == -1) {
                        if (total > 0) {
                            val chunk = buffer.copyOfRange(0, total)
                            if (!discardBody) chunks.add(chunk)
                            if (ok) listener?.onBytes(chunk)
                        }
                        val result = if (chunks.isEmpty()) null else chunks.toTypedArray()
                        responseBody = result
                        return HttpResponse(ok, result, code, if (ok) null else d_2.j(result))
                    }
                    // A zero-byte read loops back, which also rechecks cancellation.
                    if (read <= 0) continue
                    total += read
                    if (total >= buffer.size) {
                        // The full buffer is stored without copying. A new buffer is allocated on
                        // the next outer pass, so stored chunks are not overwritten.
                        val chunk = buffer
                        if (!discardBody) chunks.add(chunk)
                        if (ok) listener?.onBytes(chunk)
                        break
                    }
                }
            }
        } catch (_: SocketTimeoutException) {
            return HttpResponse(false, null, code, "timeout")
        } catch (_: OutOfMemoryError) {
            return HttpResponse(false, null, code, "no memory")
        } catch (e: Throwable) {
            return HttpResponse(false, null, code, e.message)
        } finally {
            disconnectQuietly(conn)
            if (cancel != null && handle != null) cancel.release(handle)
        }
    }

    /**
     * Clears the stored result of the last request, but not the timeout, headers, listener or
     * flags.
     */
    @kotlin.jvm.Synchronized
    fun reset() {
        responseBody = null
        bodyLength = 0
        responseType = ""
        code = -1
    }

    /**
     * Non-200 responses are read from the error stream, which can be null.
     */
    private fun streamOf(conn: HttpURLConnection, ok: Boolean): InputStream? = if (ok) conn.inputStream else conn.errorStream

    override fun createRequest(url: String, headers: Map<String, String>, bodyType: String, userAgent: String, wantBytes: Boolean, allowAllCerts: Boolean, cancel: CancellableTask?): HttpResponse =
        execute(4, url, null, headers, bodyType, userAgent, wantBytes, 10, allowAllCerts, cancel, false)
    override fun createPostRequest(url: String, body: List<ByteArray>?, headers: Map<String, String>, bodyType: String, userAgent: String, wantBytes: Boolean, maxRedirects: Int, allowAllCerts: Boolean, cancel: CancellableTask?, gzip: Boolean): HttpResponse =
        execute(1, url, body, headers, bodyType, userAgent, wantBytes, maxRedirects, allowAllCerts, cancel, gzip)
    override fun setHeader(name: String, value: String) { requestHeaders.put(name, value) }
    override fun setTimeout(timeoutMs: Int) { this.timeoutMs = timeoutMs }

    override fun sendBytes(url: String, body: ByteArray?, bodyType: String, userAgent: String?, wantBytes: Boolean, allowAllCerts: Boolean, cancel: CancellableTask?) {
        // The body is wrapped in a one-item list before being handed to the task.
        reset(); HttpRequestTask(this, url, body?.let { arrayListOf<Any>(it) }, bodyType, userAgent, wantBytes, allowAllCerts, cancel).start()
    }
    override fun sendForm(url: String, bodyType: String, body: Map<String, String>, userAgent: String, wantBytes: Boolean, allowAllCerts: Boolean, cancel: CancellableTask?) {
        reset(); HttpRequestTask(this, url, body, bodyType, userAgent, wantBytes, allowAllCerts, cancel).start()
    }
    override fun createMultipart(url: String, body: List<ByteArray>?, headers: Map<String, String>, bodyType: String, userAgent: String, wantBytes: Boolean, maxRedirects: Int, allowAllCerts: Boolean, cancel: CancellableTask?): HttpResponse =
        execute(2, url, body, headers, bodyType, userAgent, wantBytes, maxRedirects, allowAllCerts, cancel, false)
    override fun openStream(url: String, userAgent: String?, wantBytes: Boolean, allowAllCerts: Boolean, cancel: CancellableTask?): HttpResponse =
        execute(5, url, null, requestHeaders, "application/json", userAgent, wantBytes, 10, allowAllCerts, cancel, false)
    override fun getContentType(): String? = responseType
    /**
     * Returns the flag set by setCaching, which controls whether non-200 responses fail.
     */
    override fun isOpen(): Boolean = failOnHttpError
    override fun getStatusCode(): Int = code
    override fun getChunks(): Array<ByteArray>? = responseBody
    /**
     * Returns the first value of the named response header, or null when it is absent or has no
     * values.
     */
    override fun getHeader(name: String): String? = responseHeaders?.get(name)?.let { if (it.isEmpty()) null else it[0] }
    /**
     * Unlike the other task starters, it doesn't call reset first, so the previous result stays
     * readable until the task replaces it.
     */
    override fun sendFile(url: String, filePath: String?, wantBytes: Boolean, allowAllCerts: Boolean, cancel: CancellableTask?) { HttpGetTask(this, url, filePath, wantBytes, allowAllCerts, cancel).start() }
    override fun sendJson(url: String, body: JSONObject?, userAgent: String, wantBytes: Boolean, allowAllCerts: Boolean, cancel: CancellableTask?, gzip: Boolean) {
        reset()
        // The JSON text is passed through d_2.D, and the result is sent as one part with the
        // application/json content type.
        val payload = body?.let { d_2.D(it.toString()) }
        HttpPostTask(this, url, payload?.let { listOf(it) }, "application/json", userAgent, wantBytes, allowAllCerts, cancel, gzip).start()
    }
    override fun setListener(listener: ResponseCallback?) { this.listener = listener }
    override fun getContentLength(): Long = bodyLength
    override fun createStream(url: String, body: List<ByteArray>?, headers: Map<String, String>, bodyType: String, userAgent: String, wantBytes: Boolean, maxRedirects: Int, allowAllCerts: Boolean, cancel: CancellableTask?): HttpResponse =
        execute(3, url, body, headers, bodyType, userAgent, wantBytes, maxRedirects, allowAllCerts, cancel, false)
    /**
     * Pausing only stops chunks from being kept. The body is still read, and the listener still
     * gets each chunk.
     */
    override fun setPaused(paused: Boolean) { discardBody = paused }
    override fun postParts(url: String, parts: List<ByteArray>?, bodyType: String, userAgent: String, wantBytes: Boolean, allowAllCerts: Boolean, cancel: CancellableTask?, gzip: Boolean) {
        reset(); HttpPostTask(this, url, parts, bodyType, userAgent, wantBytes, allowAllCerts, cancel, gzip).start()
    }
    override fun postBytes(url: String, body: ByteArray?, bodyType: String, userAgent: String?, wantBytes: Boolean, allowAllCerts: Boolean, cancel: CancellableTask?, gzip: Boolean) {
        reset(); HttpPostTask(this, url, body?.let { listOf(it) }, bodyType, userAgent, wantBytes, allowAllCerts, cancel, gzip).start()
    }
    override fun setCaching(enabled: Boolean) { failOnHttpError = enabled }

    companion object {
        @JvmStatic
        fun notifyListener(c: HttpClientImpl, r: HttpResponse) = c.listener?.let { if (r.success) it.onSuccess(c, r.body) else it.onFailure(c, r.code, r.message, r.body) }
        /**
         * Writes every part into one gzip stream. On any error it logs the error and throws a
         * RuntimeException, which execute's handler turns into a failed response carrying that
         * message.
         */
        fun gzipBody(parts: List<ByteArray>): ByteArray = runCatching { val bos = ByteArrayOutputStream(); GZIPOutputStream(bos).apply { for (p in parts) { write(p); flush() }; close() }.let { bos.close(); bos.toByteArray() } }.getOrElse { AppServices.logger.logError("(HTTPCLIENTIMPL) Compression error", it); throw RuntimeException(it) }
        /**
         * Errors from disconnect are ignored so that cleanup in finally cannot replace the
         * response already chosen.
         */
        fun disconnectQuietly(conn: HttpURLConnection?) { if (conn != null) runCatching { conn.disconnect() } }
    }
}
