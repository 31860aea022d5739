package menu

import display.MenuLocation

/**
 * An item of a screen's menu: its id (a string or view id), its icon's name, where it shows, and
 * what a click does; the click's result tells whether it was handled.
 */
class MenuItem @JvmOverloads constructor(
    val id: Int,
    val icon: String? = null,
    val location: MenuLocation? = null,
    val onClick: (() -> Boolean)? = null,
) {
    /** Runs the item's action; an item without one does not handle the click. */
    fun click(): Boolean = onClick?.invoke() ?: false
}
