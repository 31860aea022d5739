package app.util

import android.content.Context
import android.net.Uri
import java.io.FileInputStream
import java.io.InputStream
import java.util.Comparator

/** String, search and stream helpers of the locale manager and the sound settings. */
object CommonUtils {
    @JvmStatic
    fun isNullOrEmpty(text: CharSequence?): Boolean = text == null || text.length == 0

    /** [text] with every [target] replaced by [replacement]; null text gives "". */
    @JvmStatic
    fun replace(text: String?, target: String, replacement: String): String =
        if (text == null) "" else if (target.isEmpty()) text else text.replace(target, replacement)

    /** The index of the first element of [list] that does not sort before [key]; see [SortedLists.search]. */
    @JvmStatic
    fun lowerBoundIndex(comparator: Comparator<in Any?>, key: Any?, list: List<*>): Int =
        SortedLists.search(comparator, key, list)

    /** Opens [uri] for reading: content and android.resource uris through the resolver, files directly. */
    @JvmStatic
    fun openInputStream(context: Context, uri: Uri): InputStream? {
        if (uri.scheme == null || uri.scheme == "file") {
            return FileInputStream(uri.path ?: return null)
        }
        return context.contentResolver.openInputStream(uri)
    }
}
