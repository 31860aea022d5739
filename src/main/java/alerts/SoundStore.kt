/*
 * Contract for the folder of alert sound files: listing, importing, scanning, one-time migration
 * and change listeners.
 */
package alerts

import android.net.Uri

interface SoundStore {
    interface FilesListener {
        fun onFilesChanged()
    }

    val soundsPath: String

    fun addListener(filesChanged: FilesListener)

    fun removeListener(filesChanged: FilesListener)

    fun ensureSoundsDir()

    fun scanFile(path: String)

    fun getSoundFiles(): List<SoundFileInfo>

    fun migrateSettings()

    fun importSound(file: Uri?, forSoundName: String)
}
