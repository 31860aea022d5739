package app.clock

/**
 * A store of cached files, addressed by name: the picture cache writes, renames, measures and
 * deletes its entries here. The holder android.support.v4.media.n_2 is one: kind 16 keeps the
 * files in a folder, kind 17 keeps them in a KeyValueStore under a name prefix. l() tells the
 * cache to delete files whose names it cannot read, instead of keeping them.
 */
interface MessageRecord {
    /** Whether the store can be used: it exists, or can be made. */
    fun k(): Boolean

    /** Opens the store for the calls that follow. */
    fun open_2()

    /** The names of the files in the store. */
    fun e(): Array<String>

    fun l(): Boolean

    /** Where the store keeps its files; a file's name appended to it gives the file's place. */
    fun getPath(): String

    /** The path of the named file. */
    fun h(name: String): String

    /** The size of the named file, 0 when it is missing. */
    fun b(name: String): Long

    /** Deletes the named file; true when it is gone. */
    fun a(name: String): Boolean

    /** Renames from to to; true on success. */
    fun c(from: String, to: String): Boolean

    /** Writes content as the named file; false when the write fails. */
    fun f(name: String, content: ByteArray): Boolean

    /** Writes the chunks one after the other as the named file; false when the write fails. */
    fun g(name: String, chunks: Array<ByteArray>): Boolean

    /** No file is read or written any more after close. */
    fun close()
}
