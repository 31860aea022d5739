package helpers

import java.io.IOException
import java.io.InputStream

/** Stream and text helpers of the session. */
object Util {
    /**
     * Reads exactly [length] bytes from [stream] into [buffer] at [offset]. False when the stream
     * ends first or cannot be read.
     */
    @JvmStatic
    fun readFully(stream: InputStream, buffer: ByteArray, offset: Int, length: Int): Boolean {
        var done = 0
        try {
            while (done < length) {
                val read = stream.read(buffer, offset + done, length - done)
                if (read < 0) return false
                done += read
            }
        } catch (e: IOException) {
            return false
        }
        return true
    }

    @JvmStatic
    fun isNullOrEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
}
