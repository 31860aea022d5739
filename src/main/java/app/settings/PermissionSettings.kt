package app.settings

import android.content.Context
import app.ui.KeyValueStore

/**
 * The permission settings of the permissions manager: each permission that was asked for is
 * recorded in the app's key-value storage, and only such a permission, when it is still missing,
 * may have been refused for good (the first ask goes to Android).
 */
class PermissionSettings(private val context: Context, private val store: KeyValueStore) : ISettings {
    override fun isAllowed(permission: String): Boolean = wasRequested(permission)

    override fun wasRequested(permission: String): Boolean =
        store.getInt(KEY_PREFIX + permission, 0) != 0

    override fun setRequested(permission: String, requested: Boolean) {
        store.putInt(KEY_PREFIX + permission, if (requested) 1 else 0)
    }

    companion object {
        private const val KEY_PREFIX = "permissionRequested_"
    }
}
