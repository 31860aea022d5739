package core

/** The view ids (see app.ui.ViewIds). */
typealias CoreIds = app.ui.ViewIds
