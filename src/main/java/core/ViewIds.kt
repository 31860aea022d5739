package core

/** The view ids (see app.ui.ViewIds). */
typealias ViewIds = app.ui.ViewIds
