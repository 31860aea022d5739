package core

/** The style ids (see app.ui.StyleIds). */
typealias StyleIds = app.ui.StyleIds
