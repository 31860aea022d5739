package display

/** Where a screen's menu item shows: APPBAR puts it on the screen's top app bar as an icon. */
enum class MenuLocation {
    APPBAR
}
