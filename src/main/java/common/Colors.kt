package common

/** The colour resource ids (see app.ui.ResourceIds) under the name the avatar code uses. */
typealias Colors = app.ui.ResourceIds
