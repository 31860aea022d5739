package navigation

import androidx.navigation.NavController

/** Opens flow screens on a navigation controller by their routes. */
object Navigation {
    @JvmStatic
    fun navigate(navController: NavController, screen: Screen) {
        navController.navigate(screen.route)
    }
}
