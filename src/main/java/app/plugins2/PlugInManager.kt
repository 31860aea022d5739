package app.plugins2

import android.view.Menu

/**
 * Owns the loaded plug-ins: adds and finds them, starts and stops them all, and passes the menu
 * to them.
 */
interface PlugInManager {
    fun initialize()

    fun addPlugIn(plugin: PlugIn)

    /** The first plug-in that is an instance of the given class, or null. */
    fun findPlugIn(clazz: Class<*>): Any?

    /** Starts every plug-in; onComplete runs once all of them have finished starting. */
    fun load(onComplete: () -> Unit)

    fun refresh()

    fun stop()

    fun onCreateMenu(menu: Menu)

    /** True when a plug-in handled the selected menu item. */
    fun onMenuItemSelected(itemId: Int): Boolean
}
