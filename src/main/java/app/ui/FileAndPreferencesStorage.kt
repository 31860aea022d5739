/*
 * Keeps key-value settings in the app's private SharedPreferences file "preferences" and named
 * byte files in the app's files directory, behind the KeyValueStorage interface. Preference calls
 * work only after init has succeeded, and init waits until the device user is unlocked. Once it
 * has the preferences it sets readyState, which observeReady exposes. Most methods catch Throwable
 * and return a neutral value (empty string, default, false, null or 0) instead of throwing, and
 * failed preference writes are logged. Byte writes go through writeFileAtomically, which fills a
 * temporary file and then renames it over the target.
 */
package app.ui

import android.content.Context
import android.content.SharedPreferences
import android.os.UserManager
import app.clock.IntentUtils
import java.io.File
import java.io.FilenameFilter
import java.io.RandomAccessFile
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow

class FileAndPreferencesStorage(
    private val context: Context,
    private val logger: LogSink
) : persistence.KeyValueStorage {

    /**
     * Stays null until init succeeds, and every preference method checks it first. Calls made
     * before init therefore do nothing and return their neutral result.
     */
    private var preferences: SharedPreferences? = null
    /**
     * Starts false and is only ever set to true, in init, so observers see a single transition.
     */
    private val readyState = MutableStateFlow(false)

    override fun observeReady(): Flow<Boolean> = readyState

    /**
     * On Android, isUserUnlocked is false during direct boot, before the user first unlocks the
     * device. Credential-protected storage such as SharedPreferences can't be used then.
     */
    override fun isReady(): Boolean {
        val um = context.getSystemService(Context.USER_SERVICE) as UserManager
        return try {
            um.isUserUnlocked
        } catch (ex: Throwable) {
            logger.logError("Failed to check user unlock status", ex)
            // Assume the user is unlocked when the status can't be read.
            true
        }
    }

    /**
     * Can be called repeatedly: it returns true at once if the preferences are already held. It
     * returns false while the user is locked, so the caller can try again later.
     */
    override fun init(): Boolean {
        val prefs = preferences
        if (prefs != null) return true
        if (!isReady()) return false
        val sharedPreferences: SharedPreferences
        try {
            sharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
            readyState.value = true
        } catch (ex: Throwable) {
            logger.logError("Failed to get preferences", ex)
            return false
        }
        preferences = sharedPreferences
        return true
    }

    override fun getString(key: String?): String {
        // A null or empty key and a missing value both give "", so a stored empty string can't be
        // told apart from absence; contains can.
        if (key.isNullOrEmpty()) return ""
        val prefs = preferences ?: return ""
        return try {
            val result = prefs.getString(key, "")
            if (result.isNullOrEmpty()) "" else result
        } catch (t: Throwable) {
            // We must not throw in getString.
            ""
        }
    }

    override fun putString(key: String?, value: String?): Boolean {
        if (key.isNullOrEmpty()) return false
        val prefs = preferences ?: return false
        try {
            val editor = prefs.edit()
            // A null value is stored as "", which getString returns exactly like a missing key.
            editor.putString(key, value ?: "")
            // apply updates memory at once and writes to disk in the background, so true means
            // queued, not persisted.
            editor.apply()
        } catch (ex: Throwable) {
            logger.logError("Failed to put a value of $key", ex)
            return false
        }
        return true
    }

    override fun getInt(key: String?, defaultValue: Int): Int {
        if (key.isNullOrEmpty()) return defaultValue
        val prefs = preferences ?: return defaultValue
        return try {
            // A key stored with another type makes SharedPreferences throw ClassCastException,
            // which falls back to defaultValue.
            prefs.getInt(key, defaultValue)
        } catch (t: Throwable) {
            // See getString.
            defaultValue
        }
    }

    override fun putInt(key: String?, value: Int): Boolean {
        if (key.isNullOrEmpty()) return false
        val prefs = preferences ?: return false
        try {
            val editor = prefs.edit()
            editor.putInt(key, value)
            editor.apply()
        } catch (ex: Throwable) {
            logger.logError("Failed to put a value of $key", ex)
            return false
        }
        return true
    }

    override fun contains(key: String?): Boolean {
        if (key.isNullOrEmpty()) return false
        val prefs = preferences ?: return false
        // Unlike the other preference methods, this call has no try/catch around it.
        return prefs.contains(key)
    }

    override fun remove(key: String?) {
        if (key.isNullOrEmpty()) return
        val prefs = preferences ?: return
        try {
            val editor = prefs.edit()
            editor.remove(key)
            editor.apply()
        } catch (ex: Throwable) {
            logger.logError("Failed to remove a key $key", ex)
            // There's nothing else we can do here.
        }
    }

    override fun deleteEntry(name: String?): Boolean {
        if (name == null) return false
        return try {
            val filesDir = context.filesDir ?: return false
            val file = File(filesDir, name)
            // File.delete returns false for a missing file or a non-empty directory.
            file.delete()
        } catch (t: Throwable) {
            false
        }
    }

    override fun getFileSize(name: String?): Long {
        // "." and ".." are rejected so that directories aren't measured. For a missing file,
        // File.length gives 0.
        if (name.isNullOrEmpty() || name == "." || name == "..") return 0
        val filesDir = context.filesDir ?: return 0
        return try {
            File(filesDir, name).length()
        } catch (t: Throwable) {
            0
        }
    }

    override fun renameEntry(name: String?, newName: String?): Boolean {
        if (name.isNullOrEmpty() || newName.isNullOrEmpty()) return false
        val filesDir = context.filesDir ?: return false
        return try {
            val file = File(filesDir, name)
            val newFile = File(filesDir, newName)
            file.renameTo(newFile)
        } catch (t: Throwable) {
            false
        }
    }

    override fun exists(name: String?): Boolean {
        if (name == null) return false
        return try {
            val filesDir = context.filesDir ?: return false
            val file = File(filesDir, name)
            file.exists()
        } catch (t: Throwable) {
            false
        }
    }

    override fun getFilePath(name: String?): String {
        if (name.isNullOrEmpty()) return ""
        val filesDir = context.filesDir ?: return ""
        // Only builds the path string; the file may not exist.
        return IntentUtils.joinPath(filesDir.absolutePath, name)
    }

    override fun readBytes(name: String?): ByteArray? {
        name ?: return null
        return try {
            val filesDir = context.filesDir ?: return null
            // Reads the whole file in one call and returns null for a missing file, an empty file,
            // a short read or any error.
            RandomAccessFile(File(filesDir, name), "r").use { input ->
                val len = input.length().toInt()
                if (len > 0) {
                    val b = ByteArray(len)
                    // A read that fills less than the buffer gives null rather than partial data.
                    if (len == input.read(b, 0, b.size))
                        return b
                }
                null
            }
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * Passing data with null chunks selects the single-array branch of writeFileAtomically.
     */
    override fun writeBytes(name: String?, data: ByteArray?): Boolean =
        writeFileAtomically(name, data, null)

    override fun writeChunks(name: String?, chunks: Array<ByteArray>?): Boolean =
        writeFileAtomically(name, null, chunks)

    override fun listNames(extension: String?): Array<String>? {
        return try {
            val filesDir = context.filesDir ?: return null
            val filter = FilenameFilter { _, fileName ->
                extension == null || fileName.endsWith(extension)
            }
            // A null extension lists every name; otherwise names are matched by suffix. A null
            // result means the directory couldn't be listed.
            filesDir.list(filter)
        } catch (ex: Throwable) {
            null
        }
    }

    /**
     * Writes either data or chunks to "tmp" in filesDir, then renames it to name. If both are
     * null, an empty file replaces the target.
     */
    private fun writeFileAtomically(
        name: String?,
        data: ByteArray?,
        chunks: Array<ByteArray>?
    ): Boolean {
        if (name.isNullOrEmpty()) return false
        val filesDir = context.filesDir ?: return false
        val tmp = File(filesDir, "tmp")
        val output = try {
            RandomAccessFile(tmp, "rw")
        } catch (t: Throwable) {
            try {
                tmp.delete()
            } catch (t: Throwable) {
                // Don't throw.
            }
            return false
        }
        try {
            output.use { output ->
                output.setLength(0)
                if (data != null) {
                    if (data.isNotEmpty())
                        output.write(data)
                } else if (chunks != null) {
                    // Chunks are written in order and empty ones are skipped; for example, [a,
                    // empty, b] writes a then b.
                    for (c in chunks) {
                        if (c.isEmpty()) continue
                        output.write(c)
                    }
                }
            }
        } catch (t: Throwable) {
            try {
                // Removes the partial temp file so the broken content is never renamed over the
                // target.
                tmp.delete()
            } catch (t: Throwable) {
                // Don't throw.
            }
            return false
        }
        val currentFile = File(filesDir, name)
        try {
            // On failure the target is left as it was and the temp file stays behind.
            return tmp.renameTo(currentFile)
        } catch (t: Throwable) {
        }
        return false
    }
}
