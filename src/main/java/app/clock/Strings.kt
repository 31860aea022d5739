/*
 * Static string helpers used as Strings.X from Java and Kotlin: null-tolerant emptiness checks,
 * null-first comparisons, joins, and comparators built on first use. The charset fields all hold
 * the same UTF-8 object under several names, and instance and shared are the object itself.
 * languageManager and logger are read from AppServices on every access, not cached.
 */
package app.clock

import app.localization.LocalizedStrings
import app.ui.LogSink
import app.ui.AppServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.io.ByteArrayOutputStream
import java.nio.charset.Charset

/**
 * Shared string helpers: emptiness checks, joins, the app's string comparators and the UTF-8
 * charset that the text code reads.
 */
object Strings {
    @JvmField val charset: Charset = Charsets.UTF_8
    @JvmField val CHARSET: Charset = Charsets.UTF_8
    @JvmField val DEFAULT_CHARSET: Charset = Charsets.UTF_8
    @JvmField val defaultCharset: Charset = Charsets.UTF_8
    @JvmField val empty: String = ""
    @JvmField val instance: Strings = this
    @JvmField val shared: Strings = this

    /** Case-sensitive order; null sorts first. */
    @JvmField val comparator: Lazy<Comparator<String?>> = lazy { Comparator<String?> { a, b -> compare(a, b) } }

    /** Case-insensitive order; null sorts first. */
    @JvmField val ignoreCaseComparator: Lazy<Comparator<String?>> = lazy {
        // Built on the first read of .value. It uses the same null-first rule as compare but
        // ignores case, so "a" and "A" compare equal.
        Comparator<String?> { a, b ->
            when {
                a == null -> if (b == null) 0 else -1
                b == null -> 1
                else -> a.compareTo(b, ignoreCase = true)
            }
        }
    }

    @JvmStatic val languageManager: LocalizedStrings get() = AppServices.languageManager
    @JvmStatic val logger: LogSink get() = AppServices.logger

    /**
     * A null string and a zero-length string both count as empty; "  " does not.
     */
    @JvmStatic fun isEmpty(text: CharSequence?): Boolean = text == null || text.length == 0
    @JvmStatic fun isNullOrEmpty(text: CharSequence?): Boolean = isEmpty(text)
    @JvmStatic fun nullIfEmpty(text: String?): String? = if (isEmpty(text)) null else text

    /**
     * Null comes before any string: compare(null, "a") is -1, and compare(null, null) is 0.
     */
    @JvmStatic fun compare(a: String?, b: String?): Int = when {
        a == null -> if (b == null) 0 else -1
        b == null -> 1
        else -> a.compareTo(b)
    }

    @JvmStatic fun concat(a: String?, b: String?): String = (a ?: "") + (b ?: "")

    /** The items' strings separated by ", ". */
    @JvmStatic fun join(items: Collection<*>?): String = items?.joinToString(", ") { it.toString() } ?: ""

    @JvmStatic fun joinAddresses(addresses: Collection<*>?): String = join(addresses)

    /**
     * A null collection gives "none" and an empty one gives "[]"; [1, 2] gives "[1, 2]".
     */
    @JvmStatic fun describe(targets: Collection<*>?): String = if (targets == null) "none" else "[" + join(targets) + "]"

    @JvmStatic fun flatten(chunks: List<ByteArray>): ByteArray {
        val out = ByteArrayOutputStream()
        for (chunk in chunks) out.write(chunk)
        return out.toByteArray()
    }

    /** A main-thread scope whose jobs fail independently; cancel it to stop them all. */
    @JvmStatic fun createScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
}
