package app.session

import android.content.Context
import android.database.sqlite.SQLiteDatabase

/**
 * The chat session's store (SessionStorage): one SQLite file, [NAME], in the app's database
 * folder, whose user version is its schema version. A file that is made anew holds no older data,
 * so it starts at the current version (StorageMigrationTask.CURRENT_VERSION); an older file is
 * brought up to it by the migration at sign-in. The store is valid while the file is open.
 */
class SessionDatabase(private val context: Context) : SessionStorage, StorageDatabase {
    @Volatile
    private var database: SQLiteDatabase? = null

    override val isValid: Boolean
        get() = database?.isOpen == true

    /** Closes the file and opens it again; [force] deletes it first, so that it starts empty. */
    @Synchronized
    override fun recreate(force: Boolean) {
        database?.close()
        database = null
        if (force) {
            context.deleteDatabase(NAME)
        }
        open()
    }

    override fun database(): StorageDatabase {
        open()
        return this
    }

    override fun schemaVersion(): Int = open().version

    override fun upgradeTo(version: Int) {
        open().version = version
    }

    /** The open file, opened (and made, at the current version) when it is not open yet. */
    @Synchronized
    private fun open(): SQLiteDatabase {
        database?.takeIf { it.isOpen }?.let { return it }
        val file = context.getDatabasePath(NAME)
        val isNew = !file.exists()
        file.parentFile?.mkdirs()
        val opened = SQLiteDatabase.openOrCreateDatabase(file, null)
        if (isNew) {
            opened.version = StorageMigrationTask.CURRENT_VERSION
        }
        database = opened
        return opened
    }

    companion object {
        /** The name of the store's file. */
        const val NAME = "session.db"
    }
}
