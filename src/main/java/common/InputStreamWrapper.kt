package common

import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream

/**
 * An input stream for the bitmap decoder whose skip keeps reading until it has skipped as many
 * bytes as asked, or the stream ends, instead of stopping at the end of the current buffer.
 */
class InputStreamWrapper(stream: InputStream) : FilterInputStream(stream) {
    @Throws(IOException::class)
    override fun skip(n: Long): Long {
        var skipped = 0L
        while (skipped < n) {
            val step = super.skip(n - skipped)
            if (step == 0L) {
                if (read() < 0) break
                skipped++
            } else {
                skipped += step
            }
        }
        return skipped
    }
}
