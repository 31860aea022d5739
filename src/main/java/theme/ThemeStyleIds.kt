package theme

/** The app's style resource ids (see app.resources.StyleIds), under the name that the plug-in dialogs import. */
typealias ThemeStyleIds = app.resources.StyleIds
