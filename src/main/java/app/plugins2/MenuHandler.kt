/*
 * Optional menu hooks: by default nothing is added and every item is reported as unhandled.
 */
package app.plugins2

import android.view.Menu

interface MenuHandler {
    fun onCreateMenu(menu: Menu) {}

    fun onMenuItemSelected(itemId: Int) = false
}
