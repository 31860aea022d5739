package app.mainmenu

/**
 * The color of a main menu item's text (start) or icon (end): the primary text color, the
 * secondary one, the error color, or the color that the surface gives its content.
 */
enum class MainMenuTint {
    Primary,
    Secondary,
    Error,
    OnSurface
}
