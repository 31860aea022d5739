package app.settings

/** The permission policy and the record of which permissions the app has asked for. */
interface ISettings {
    /** False while the app has never asked for the permission: a missing grant is then no refusal. */
    fun isAllowed(permission: String): Boolean
    fun wasRequested(permission: String): Boolean
    fun setRequested(permission: String, requested: Boolean)
}
