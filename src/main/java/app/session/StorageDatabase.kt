package app.session

/**
 * The database that a session's store keeps its data in (SessionStorage.database). Its schema
 * version tells which layout the data has; StorageMigrationTask brings an older one up to date.
 */
interface StorageDatabase {
    /** The version of the layout that the data is kept in. */
    fun schemaVersion(): Int

    /** Moves the data from the version before [version] to [version], and records that version. */
    fun upgradeTo(version: Int)
}
