package plugins

import app.imagecache.StatusColor

/**
 * One item of a plug-in screen's menu: its menu id, the name of its icon, the colour that the
 * icon is tinted with and what a tap runs.
 */
class PlugInMenuItem(
    val id: Int,
    val icon: String,
    val color: StatusColor,
    val onClick: () -> Any?
) {
    /** Runs the item's action. */
    fun click() {
        onClick()
    }
}
