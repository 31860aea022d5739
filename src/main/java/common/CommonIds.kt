package common

/** The view ids (see app.ui.ViewIds) under the name the sign-up fragments use. */
typealias CommonIds = app.ui.ViewIds
