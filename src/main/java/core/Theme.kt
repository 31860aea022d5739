package core

/** The colour theme (see app.theme.Theme). */
typealias Theme = app.theme.Theme
