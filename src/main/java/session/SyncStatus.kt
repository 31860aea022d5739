package session

/** How saving the private info to the server ended. */
class SyncStatus(@JvmField val failed: Boolean)
