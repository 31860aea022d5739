/*
 * Manages the folder of alert sound files. It creates and lists the folder, checking each file's
 * size and WAV format. Import and scan work goes to the playback session as posted tasks, and
 * legacy alert files are moved in once. Registered listeners sit in the public listeners set that
 * NotifyRunnable walks.
 */
package alerts

import android.content.Context
import android.database.Cursor
import android.net.Uri
import app.account.DispatchRunnable
import app.clock.UiRunner
import app.core.FileStream
import app.dispatch2.ConfigEntry
import app.dispatch2.ConfigStore
import app.photo.ImageUtils
import app.ui.AppPaths
import app.ui.AppServices
import app.ui.KeyValueStore
import app.ui.PlaybackBridge
import com.seldezo.platform.audio.WaveFileImpl
import com.seldezo.ui.ActionRunnable2
import java.io.File
import java.util.LinkedHashSet
import java.util.Locale

class SoundStoreImpl(
    val uiRunner: UiRunner,
    val appContext: Context,
    val pathsProvider: AppPaths,
    private val powerManager: PlaybackBridge,
    private val persistingStorage: KeyValueStore,
    private val config: ConfigStore
) : SoundStore {
    /**
     * Resolved once at construction, and an unresolvable path becomes an empty string; the methods
     * below re-resolve the path and return early instead.
     */
    override val soundsPath: String = this.pathsProvider.resolvePath("sounds")?:""
    /**
     * Insertion-ordered set, so adding a listener twice keeps one entry and removing an absent one
     * does nothing.
     */
    val listeners = LinkedHashSet<SoundStore.FilesListener>()

    override fun scanFile(path: String) {
        powerManager.session().post(ActionRunnable2(4, path, this))
    }

    override fun ensureSoundsDir() {
        // With no path there is nothing to create, and a swallowed SecurityException means callers
        // cannot tell whether the folder exists afterwards.
        val directory = pathsProvider.resolvePath("sounds") ?: return
        try {
            val sounds = File(directory)
            if (!sounds.exists()) FileStream.createFolder(directory)
        } catch (_: SecurityException) { }
    }

    override fun removeListener(filesChanged: SoundStore.FilesListener) {
        listeners.remove(filesChanged)
    }

    override fun addListener(filesChanged: SoundStore.FilesListener) {
        listeners.add(filesChanged)
    }

    override fun getSoundFiles(): List<SoundFileInfo> {
        val directory = pathsProvider.resolvePath("sounds") ?: return emptyList()
        try {
            // listFiles returns null for a path that is not a readable directory, which yields an
            // empty list, as does any exception thrown while checking files.
            val files = File(directory).listFiles()?.asSequence()
            return files?.map(::toSoundFileInfo)?.toList() ?: emptyList()
        } catch (_: Throwable) { }
        return emptyList()
    }

    // Moves alert sounds from the legacy files directory into the sounds directory, only once
    override fun migrateSettings() {
        // The flag is written only after the loop, so the early returns below leave it unset and a
        // later call retries.
        if (persistingStorage.getInt("migration_performed", 0) == 1) {
            return
        }
        val filesDir = appContext.filesDir
        if (!filesDir.isDirectory() || !filesDir.exists()) {
            AppServices.logger.error("(SETTINGS) Unable to find files dir to migrate user notification settings")
            return
        }
        val configEntries: List<ConfigEntry<*>> = listOf(
            config.getFileCTS(),
            config.getFilePttUp(),
            config.getFileIncoming(),
            config.getFileIncomingOver(),
            config.getFilePttUpOffline(),
            config.getFileUserTextMessage(),
            config.getFileCallAlert(),
            config.getFileDefaultContactSelected(),
            config.getFileError(),
            config.getFileConnectionLost(),
            config.getFileConnectionRestored()
        )
        val soundsPath = pathsProvider.resolvePath("sounds")
        if (soundsPath == null) {
            AppServices.logger.error("(SETTINGS) Unable to access sounds directory")
            return
        }
        val sounds = File(soundsPath)
        for (entry in configEntries) {
            var oldLocation: String? = null
            val baseLocation = appContext.filesDir.path
            // Only synced entries with a non-empty files path get a legacy name. For example, base
            // /data/files and entry name CTS give /data/files/alert-cts.wav, and Locale.US keeps
            // that lowercasing the same under every device locale.
            if (!ImageUtils.isEmpty(baseLocation) && entry.isSynced()) {
                var base = baseLocation
                if (!base.endsWith(File.separator)) {
                    base += File.separator
                }
                oldLocation = base + "alert-" + entry.name?.lowercase(Locale.US) + ".wav"
            }

            val source = if (oldLocation == null) null else File(oldLocation)
            if (source != null && source.exists()) {
                ensureSoundsDir()

                // The target keeps the name's case, as in CTS.wav. A failed rename leaves both the
                // entry and the source file unchanged.
                val target = File(sounds, entry.name + ".wav")
                if (source.renameTo(target)) {
                    (entry as ConfigEntry<String>).value = target.getAbsolutePath()
                }
            }
        }
        // Written even when some renames failed, so those files are not retried.
        persistingStorage.putInt("migration_performed", 1)
    }

    override fun importSound(file: Uri?, forSoundName: String) {
        if (file == null) return
        powerManager.session().post(DispatchRunnable(this, file, 11, forSoundName))
    }

    companion object {
        fun toSoundFileInfo(fileInfo: File): SoundFileInfo {
            // Size is checked first, so a file over 1 MiB is never parsed. At 1,048,577 bytes the
            // result is TOO_LARGE, while exactly 1,048,576 bytes goes on to the WAV check, which
            // yields INVALID if setSource fails.
            val error = if (fileInfo.length() > 1024 * 1024)
                SoundFileError.TOO_LARGE
            else if (!WaveFileImpl(0).setSource(fileInfo.absolutePath)) SoundFileError.INVALID
            else null

            return SoundFileInfo(fileInfo.name, error, fileInfo.absolutePath)
        }

        fun queryDisplayName(uri: Uri): String? {
            var cursor: Cursor? = null
            try {
                // Throws if appContext is null. A null cursor, a missing _display_name column or
                // an empty result all give null, and finally closes the cursor on every path.
                cursor = AppServices.appContext!!.getContentResolver().query(uri, null, null, null, null)
                if (cursor == null) return null
                val columnIndex: Int = cursor.getColumnIndex("_display_name")
                if (columnIndex < 0 || !cursor.moveToFirst()) return null
                return cursor.getString(columnIndex)
            } finally {
                cursor?.close()
            }
        }
    }
}
