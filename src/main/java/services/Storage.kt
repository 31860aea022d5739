package services

import core.Core
import java.io.File

/**
 * The application's private files, read by name: the app config that ConfigSaver writes under
 * "config", and the settings that the application loads at start. A name with no file reads as
 * null.
 */
class Storage private constructor() {

    /** The text of the file [name], or null when there is none. */
    fun read(name: String): String? {
        val file = File(Core.context().filesDir, name)
        return if (file.isFile) file.readText() else null
    }

    /**
     * The app's stored preferences and files as a key-value store, opened on the first call; the
     * settings entries read and write their values there.
     */
    fun keyValues(): app.ui.KeyValueStore = synchronized(this) {
        val store = keyValueStore ?: app.ui.FileAndPreferencesStorage(Core.context(), app.log.Logging.getLogger())
        keyValueStore = store
        store.init()
        store
    }

    private var keyValueStore: app.ui.KeyValueStore? = null

    companion object {
        private val instance = Storage()

        @JvmStatic
        fun get(): Storage = instance
    }
}
