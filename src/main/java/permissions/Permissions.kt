package permissions

/** See app.ui.PermissionsManager. */
typealias Permissions = app.ui.PermissionsManager
