package utils

/** A folder of files that the app reads and writes by path, which may need opening first. */
interface Storage {
    fun exists(path: String): Boolean

    fun length(path: String): Long

    fun rename(source: String, destination: String): Boolean

    fun close()

    fun list(): Array<String>

    fun writeFile(path: String, data: ByteArray): Boolean

    fun writeFiles(path: String, data: Array<ByteArray>): Boolean

    fun getPath(): String

    fun resolvePath(args: String): String

    /** Told which permissions were granted and denied, so a storage behind one can open. */
    fun onPermissionsResult(granted: Set<*>, denied: Set<*>)

    fun isOpen(): Boolean

    fun isEnabled(): Boolean

    fun open()
}
