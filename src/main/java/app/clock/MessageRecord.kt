package app.clock

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * A folder of cached files, addressed by name: the picture cache writes, renames, measures and
 * deletes its entries here. clearUnknown tells the cache to delete files whose names it cannot
 * read, instead of keeping them.
 */
class MessageRecord(private val folder: File, private val clearUnknown: Boolean) {
    @Volatile private var closed = false

    /** Whether the folder can be used: it exists, or can be made. */
    fun k(): Boolean = !closed && (folder.isDirectory || folder.mkdirs())

    /** Creates the folder if it is missing. */
    fun open_2() {
        folder.mkdirs()
    }

    /** The names of the files in the folder. */
    fun e(): List<String> = folder.list()?.toList() ?: emptyList()

    fun l(): Boolean = clearUnknown

    /** The folder's path, ending with a separator. */
    fun getPath(): String = folder.path + File.separator

    /** The path of the named file. */
    fun h(name: String): String = File(folder, name).path

    /** The size of the named file, 0 when it is missing. */
    fun b(name: String): Long = File(folder, name).length()

    /** Deletes the named file; true when it is gone. */
    fun a(name: String): Boolean {
        val file = File(folder, name)
        return file.delete() || !file.exists()
    }

    /** Renames from to to; true on success. */
    fun c(from: String, to: String): Boolean = File(folder, from).renameTo(File(folder, to))

    /** Writes content as the named file; false when the write fails. */
    fun f(name: String, content: ByteArray): Boolean = g(name, arrayOf(content))

    /** Writes the chunks one after the other as the named file; false when the write fails. */
    fun g(name: String, chunks: Array<ByteArray>): Boolean = try {
        FileOutputStream(File(folder, name)).use { out -> for (chunk in chunks) out.write(chunk) }
        true
    } catch (e: IOException) {
        false
    }

    /** No file is read or written any more after close. */
    fun close() {
        closed = true
    }
}
