package core

import java.io.File

/** A folder that profile images and other files are cached in. */
interface FileStorage {
    fun getDir(): File

    /** Makes sure the folder exists before it is read or written. */
    fun open() {
        getDir().mkdirs()
    }

    /** The names of the files in the folder; none when it can't be read. */
    fun listFiles(): List<String> = getDir().list()?.toList() ?: emptyList()

    /** The size in bytes of the named file, 0 when there is none. */
    fun sizeOf(name: String): Long = File(getDir(), name).length()

    /** Deletes the named file; true when it is gone. */
    fun remove(name: String?): Boolean = name != null && File(getDir(), name).delete()

    /** True when the disk that holds the folder has no room left. */
    fun isFull(): Boolean = getDir().usableSpace <= 0L
}
