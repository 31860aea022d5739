package app.core

/**
 * The app's permission checks (see app.ui.PermissionsManager), under the name that the session messenger uses.
 */
typealias AppPermissions = app.ui.PermissionsManager
