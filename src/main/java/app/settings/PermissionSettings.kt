package app.settings

import android.content.Context
import android.content.pm.PackageManager
import app.ui.KeyValueStore

/**
 * The permission settings of the permissions manager: a permission may be asked for when the
 * app's manifest declares it (the system refuses any other at once), and each permission that
 * was asked for is recorded in the app's key-value storage.
 */
class PermissionSettings(private val context: Context, private val store: KeyValueStore) : ISettings {
    override fun isAllowed(permission: String): Boolean {
        val requested = try {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        return requested?.contains(permission) ?: false
    }

    override fun wasRequested(permission: String): Boolean =
        store.getInt(KEY_PREFIX + permission, 0) != 0

    override fun setRequested(permission: String, requested: Boolean) {
        store.putInt(KEY_PREFIX + permission, if (requested) 1 else 0)
    }

    companion object {
        private const val KEY_PREFIX = "permissionRequested_"
    }
}
