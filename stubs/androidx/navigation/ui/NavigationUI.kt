// Stand-in for AndroidX Navigation UI's NavigationUI (androidx.navigation.ui, not served): a menu
// item of a NavigationView navigates to the destination with the item's id, as a single top
// entry above the graph's start destination, and a drawer around the view closes.
package androidx.navigation.ui

import android.view.MenuItem
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import com.google.android.material.navigation.NavigationView

object NavigationUI {
    @JvmStatic
    fun onNavDestinationSelected(item: MenuItem, navController: NavController): Boolean {
        val options = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setRestoreState(true)
            .setPopUpTo(navController.graph.findStartDestination().id, inclusive = false, saveState = true)
            .build()
        return try {
            navController.navigate(item.itemId, null, options)
            navController.currentDestination?.hierarchy?.any { it.id == item.itemId } == true
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    /** The NavigationView's item listener: navigates, then closes the drawer that holds the view. */
    @JvmStatic
    fun a(navController: NavController, navigationView: NavigationView, item: MenuItem): Boolean {
        val handled = onNavDestinationSelected(item, navController)
        if (handled) {
            (navigationView.parent as? DrawerLayout)?.closeDrawer(navigationView)
        }
        return handled
    }
}
