package app.geom

import android.util.Log
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventBuilder
import app.bus.CodeEventSource
import app.event.Event
import app.session.ConnectionRequest
import app.session.SendItem
import app.ui.Address2
import app.ui.AppServices
import app.ui.EventSource
import app.ui.LogSink

/**
 * Shared helpers of the app's tasks.
 *
 * The log helpers join their parts into one line (a StringBuilder part is the start of the line,
 * byte arrays are written as hex) and write it to the LogSink passed as the last part, or to the
 * app's logger when none is passed; a Throwable part is handed to the sink with the line. The
 * code helpers post an event with that code to the bus or session they are given. The factory
 * helpers make the send items of a request for one address.
 */
object DebugLog {
    private const val TAG = "App"

    // Log helpers at info level.
    @JvmStatic fun log(vararg parts: Any?) = write(INFO, parts)
    @JvmStatic fun info(vararg parts: Any?) = write(INFO, parts)
    @JvmStatic fun appendAndLog(vararg parts: Any?) = write(INFO, parts)
    @JvmStatic fun appendPartsAndLog(vararg parts: Any?) = write(INFO, parts)
    @JvmStatic fun concatAndLog(vararg parts: Any?) = write(INFO, parts)
    @JvmStatic fun infoAppended(vararg parts: Any?) = write(INFO, parts)
    @JvmStatic fun infoWrapped(vararg parts: Any?) = write(INFO, parts)
    @JvmStatic fun logAppended(vararg parts: Any?) = write(INFO, parts)
    @JvmStatic fun logEvent(vararg parts: Any?) = write(INFO, parts)
    @JvmStatic fun logInfo(vararg parts: Any?) = write(INFO, parts)
    @JvmStatic fun logJoined(vararg parts: Any?) = write(INFO, parts)
    @JvmStatic fun logMessage(vararg parts: Any?) = write(INFO, parts)
    @JvmStatic fun logPrefixed(vararg parts: Any?) = write(INFO, parts)
    @JvmStatic fun logStateChange(vararg parts: Any?) = write(INFO, parts)
    @JvmStatic fun logSuffix(vararg parts: Any?) = write(INFO, parts)
    @JvmStatic fun logValue(vararg parts: Any?) = write(INFO, parts)
    @JvmStatic fun logWarning(vararg parts: Any?) = write(INFO, parts)
    @JvmStatic fun logWithDetail(vararg parts: Any?) = write(INFO, parts)

    // Log helpers at debug and error level.
    @JvmStatic fun debug(vararg parts: Any?) = write(DEBUG, parts)
    @JvmStatic fun error(vararg parts: Any?) = write(ERROR, parts)
    @JvmStatic fun logError(vararg parts: Any?) = write(ERROR, parts)
    @JvmStatic fun logFailure(vararg parts: Any?) = write(ERROR, parts)
    @JvmStatic fun appendAndLogTo(vararg parts: Any?) = write(ERROR, parts)

    // Code helpers: each posts an event with the code to the target.
    @JvmStatic fun log(code: Int, target: Any?) = post(code, target)
    @JvmStatic fun logEvent(code: Int, target: Any?) = post(code, target)
    @JvmStatic fun dispatchEvent(code: Int, target: Any?) = post(code, target)
    @JvmStatic fun notifyChange(code: Int, target: Any?) = post(code, target)
    @JvmStatic fun postCode(code: Int, target: Any?) = post(code, target)
    @JvmStatic fun record(code: Int, target: Any?) = post(code, target)
    @JvmStatic fun recordCode(code: Int, target: Any?) = post(code, target)
    @JvmStatic fun report(code: Int, target: Any?) = post(code, target)
    @JvmStatic fun trace(code: Int, target: Any?) = post(code, target)
    @JvmStatic fun setDensity(code: Int, target: Any?) = post(code, target)

    // Send items of a request, one for each address (null for the server itself).
    @JvmStatic fun createSendItem(address: Address2?): SendItem = SendItem(address)
    @JvmStatic fun newItem(address: Address2?): SendItem = SendItem(address)
    @JvmStatic fun newSendItem(address: Address2?): SendItem = SendItem(address)
    @JvmStatic fun toSendItem(address: Address2?): SendItem = SendItem(address)
    @JvmStatic fun newRequest(address: Address2?): SendItem = SendItem(address)
    @JvmStatic fun createRequest(address: Address2?): ConnectionRequest = ConnectionRequest(address)
    @JvmStatic fun createConnectionRequest(address: Address2?): ConnectionRequest = ConnectionRequest(address)

    /** An analytics event with its name and one first property. */
    @JvmStatic
    fun createEvent(name: String, key: String, value: Any?): AnalyticsEventBuilder =
        AnalyticsEventBuilder(name).addProperty(key, value)

    @JvmStatic
    fun event(name: String, key: String, value: Any?): AnalyticsEvent = createEvent(name, key, value)

    /**
     * The shape of an image of the given size: 1 square, 2 landscape, 3 portrait (the three drawn
     * with round corners), 4 a strip too long or short to round, and 0 for an empty size.
     */
    @JvmStatic
    fun getShapeType(width: Float, height: Float): Int {
        if (width <= 0f || height <= 0f) return 0
        val ratio = width / height
        return when {
            ratio in 0.75f..(4f / 3f) -> 1
            ratio > 4f / 3f && ratio <= 2f -> 2
            ratio < 0.75f && ratio >= 0.5f -> 3
            else -> 4
        }
    }

    /** getShapeType for a size in pixels. */
    @JvmStatic
    fun getSizeClass(width: Float, height: Float): Int = getShapeType(width, height)

    @JvmStatic
    fun getSizeClass(width: Int, height: Int): Int = getShapeType(width.toFloat(), height.toFloat())

    private const val DEBUG = 0
    private const val INFO = 1
    private const val ERROR = 2

    private fun post(code: Int, target: Any?) {
        val event = Event(code)
        when (target) {
            is CodeEventSource -> target.post(event)
            is EventSource -> target.dispatch(event)
            else -> Log.w(TAG, "No bus to post event $code to: $target")
        }
    }

    private fun write(level: Int, parts: Array<out Any?>) {
        var sink: LogSink? = null
        var error: Throwable? = null
        var count = parts.size
        if (count > 0 && parts[count - 1] is LogSink) {
            sink = parts[count - 1] as LogSink
            count--
        }
        val line = StringBuilder()
        for (i in 0 until count) {
            when (val part = parts[i]) {
                is Throwable -> error = part
                is ByteArray -> part.joinTo(line, " ") { String.format("%02x", it) }
                else -> line.append(part)
            }
        }
        val text = line.toString()
        val target = sink ?: defaultSink()
        if (target == null) {
            when (level) {
                DEBUG -> Log.d(TAG, text, error)
                ERROR -> Log.e(TAG, text, error)
                else -> Log.i(TAG, text, error)
            }
            return
        }
        when {
            error != null -> target.logError(text, error)
            level == DEBUG -> target.debug(text)
            level == ERROR -> target.error(text)
            else -> target.info(text)
        }
    }

    private fun defaultSink(): LogSink? =
        try {
            AppServices.logger
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
}
