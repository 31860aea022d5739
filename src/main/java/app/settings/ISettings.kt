package app.settings

/** The permission policy and the record of which permissions the app has asked for. */
interface ISettings {
    /** False when a policy forbids asking for the permission. */
    fun isAllowed(permission: String): Boolean
    fun wasRequested(permission: String): Boolean
    fun setRequested(permission: String, requested: Boolean)
}
