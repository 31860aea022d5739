package persistence

import app.ui.KeyValueStore

/** The key-value store under the file names that the recents list uses. */
interface KeyValueStorage : KeyValueStore {
    /** The names that begin with [prefix], or null. */
    fun listFiles(prefix: String?): Array<String>? = listNames(prefix)

    fun deleteFile(name: String?): Boolean = deleteEntry(name)
}
