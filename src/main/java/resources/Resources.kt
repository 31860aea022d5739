package resources

/** Android's resources of the app, under the name that the plug-in environment uses. */
typealias Resources = android.content.res.Resources
