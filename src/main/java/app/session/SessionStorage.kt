package app.session

/**
 * The store that a chat session keeps its data in, as its storageProvider hands it out. The
 * service makes it anew when it starts and finds it no longer valid.
 */
interface SessionStorage {
    /** Whether the store is open and can be used. */
    val isValid: Boolean

    /** Opens the store anew; [force] also drops what the old one held. */
    fun recreate(force: Boolean)

    /** The database that the store keeps its data in, with its schema version. */
    fun database(): StorageDatabase
}
