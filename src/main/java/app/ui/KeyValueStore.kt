/*
 * Declares a store of named entries that hold ints, strings and byte data, with a ready state that
 * can be polled or observed as a Flow. The two default methods only forward: exists2 calls exists
 * and put calls putString, so an implementation has to supply only the abstract members.
 */
package app.ui

import kotlinx.coroutines.flow.Flow

interface KeyValueStore {
    fun isReady(): Boolean

    fun observeReady(): Flow<Boolean>

    fun init(): Boolean

    fun contains(key: String?): Boolean

    fun exists(name: String?): Boolean

    fun exists2(name: String?): Boolean = exists(name)

    fun remove(key: String?)

    fun listNames(nameBeginsWith: String?): Array<String>?

    fun getInt(key: String?, defaultValue: Int): Int

    fun putInt(key: String?, data: Int): Boolean

    fun getString(key: String?): String?

    fun putString(key: String?, data: String?): Boolean

    /** The same as putString, under the name that the account store uses. */
    fun put(key: String?, data: String?): Boolean = putString(key, data)

    fun getFileSize(name: String?): Long

    fun renameEntry(name: String?, newName: String?): Boolean

    fun readBytes(name: String?): ByteArray?

    fun getFilePath(name: String?): String

    fun writeBytes(name: String?, data: ByteArray?): Boolean

    fun writeChunks(name: String?, data: Array<ByteArray>?): Boolean

    fun deleteEntry(name: String?): Boolean
}
