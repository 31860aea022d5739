package app.context

/** The extras of a navigation are given by its NavigationSource. */
typealias NavExtras = NavigationSource
