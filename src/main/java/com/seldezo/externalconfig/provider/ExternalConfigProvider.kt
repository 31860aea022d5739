/*
 * Exposes the exported configuration values kept in a Room database through a content provider
 * that allows only query and update. onCreate builds the database once under a lock, creates the
 * ConfigStore held in configSource alongside it, and gives each provider instance its DAO. query
 * first copies the current in-app values from configSource into their matching rows, then returns
 * a cursor over all rows. update rebuilds one row from ContentValues and writes it through the
 * same DAO. Both depend on onCreate having set the DAO: without it query returns null and update
 * writes nothing.
 */
package com.seldezo.externalconfig.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri

import androidx.room.Room

import app.config.ConfigStore

import app.externalconfig.ExportedValueDao
import app.externalconfig.StoredExportedValue

import app.logger.Logger

import com.seldezo.externalconfig.storage.ExportedConfigurationDb


class ExternalConfigProvider : ContentProvider() {

    /**
     * Set per instance by onCreate and null until then; query and update use safe calls, so a null
     * DAO means no cursor and no write rather than a crash.
     */
    private var dao: ExportedValueDao? = null

    companion object {

        /**
         * Only the exported_values path on this authority maps to code 1; query rejects every
         * other URI, while update and getType never check the URI.
         */
        private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI("com.seldezo.externalconfig.provider", "exported_values", 1)
        }

        /**
         * Kept in the companion so all provider instances in the process share one database, built
         * by the first successful onCreate and reused after that.
         */
        private var database: ExportedConfigurationDb? = null

        /**
         * Public and assigned only when onCreate builds the database; while it is null, query
         * skips the sync and returns the stored rows as they are.
         */
        var configSource: ConfigStore? = null

        /**
         * Makes onCreate's check-then-build atomic, so two instances cannot each build a database
         * and overwrite configSource.
         */
        private val lock = Any()
    }

    /**
     * Throws instead of returning 0, so a caller trying to delete gets an error rather than a
     * silent no-op.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        throw IllegalAccessError(
            "Deletion from external config is not allowed. Only read and update are permitted"
        )

    override fun insert(uri: Uri, values: ContentValues?): Uri? =
        throw IllegalAccessError(
            "Insert into external config is not allowed. Only read and update are permitted"
        )

    /**
     * Returns false only when no database exists yet and the context is null; a later instance
     * that finds a database takes its DAO without needing the context.
     */
    override fun onCreate(): Boolean {
        Logger.info("(DAEDALUS) Creating content provider")

        synchronized(lock) {
            val localDb = database
            if (localDb == null) {
                val appContext = context
                if (appContext != null) {
                    // With destructive fallback, a schema version change that has no migration
                    // drops and recreates the tables, losing the stored rows.
                    val db = Room.databaseBuilder(
                        appContext, ExportedConfigurationDb::class.java,
                        "exported-configuration-values"
                    ).fallbackToDestructiveMigration().build()
                    configSource = ConfigStore(db)
                    database = db
                    dao = db.getConfigValueDao()
                } else {
                    Logger.error(
                        "(DAEDALUS) Attempted to start content provider in a null context", null
                    )
                    return false
                }
            } else {
                dao = localDb.getConfigValueDao()
            }
        }
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        if (uriMatcher.match(uri) != 1) {
            throw RuntimeException("Unknown URI provided")
        }

        // Sync the stored values with the current in-app values before returning them
        configSource?.let { source ->
            val exportedValues = source.getExportedValues()
            // Read once into a local so the null check still holds for the whole loop.
            val localDao = dao
            if (localDao == null) {
                Logger.error("(DAEDALUS) DAO unavailable", null)
            } else {
                for (exported in exportedValues) {
                    // Sync only updates rows that already exist; a key with no row is logged and
                    // skipped, never inserted.
                    val existing = localDao.findByKey(exported.key)
                    if (existing == null) {
                        Logger.error("(DAEDALUS) Unable to find db entry for ${exported.key}", null)
                        continue
                    }
                    // Compares string forms, so a stored "3" against a current Int 3 gives "3" on
                    // both sides and no write happens.
                    if (existing.valueAsString != exported.valueProvider().invoke().toString()) {
                        existing.valueAsString = exported.valueProvider().invoke().toString()
                        localDao.update(existing)
                    }
                }
            }
        }
        return dao?.getAllCursor()
    }

    /**
     * Ignores uri, selection and selectionArgs and returns the _id from values, not a count of
     * rows; it returns -1 when values is null or when building or writing the row throws.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        if (values == null) return -1

        val idReturn = try {
            val value = storedValue(values)
            // With a null DAO nothing is written, yet the id is still returned as if the update
            // succeeded.
            dao?.update(value)
            value.id
        } catch (ex: Throwable) {
            Logger.error("(DAEDALUS) Failed to perform value update", ex)
            -1
        }
        return idReturn
    }

    override fun getType(uri: Uri): String? = null

    /**
     * The row that the values describe, read by the column names of the exported_values table.
     * A missing key, type, default or id throws, and update then returns -1.
     */
    private fun storedValue(values: ContentValues): StoredExportedValue = StoredExportedValue(
        key = checkNotNull(values.getAsString("configurable_value_key")),
        prettyName = values.getAsString("pretty_name"),
        category = values.getAsInteger("value_category"),
        valueType = checkNotNull(values.getAsInteger("value_type")),
        valueAsString = checkNotNull(values.getAsString("default")),
        externalValueAsString = values.getAsString("external"),
        shouldRestartAppOnChange = values.getAsBoolean("trigger_restart") ?: false,
        id = checkNotNull(values.getAsInteger("_id")),
    )
}
