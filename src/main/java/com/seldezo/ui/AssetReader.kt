package com.seldezo.ui

import android.content.Context
import java.io.InputStreamReader

/**
 * Reads text files from the app's assets.
 */
object AssetReader {
    /**
     * Returns the UTF-8 text of the asset at path, or at most maxChars characters of it when
     * maxChars is above 0 (0 reads the whole file). A missing or unreadable asset gives null.
     */
    @JvmStatic
    fun readText(context: Context, maxChars: Int, path: String): String? {
        return try {
            context.assets.open(path).use { stream ->
                InputStreamReader(stream, Charsets.UTF_8).use { reader ->
                    if (maxChars <= 0) {
                        reader.readText()
                    } else {
                        val buffer = CharArray(maxChars)
                        var total = 0
                        while (total < maxChars) {
                            val n = reader.read(buffer, total, maxChars - total)
                            if (n < 0) break
                            total += n
                        }
                        String(buffer, 0, total)
                    }
                }
            }
        } catch (e: Exception) {
            null
        }
    }
}
