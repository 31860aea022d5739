package navigation

import app.context.Destination
import app.context.NavExtras

/** Navigates to a destination, handing on the given extras. */
interface TargetNavigator {
    fun navigateTo(destination: Destination, extras: NavExtras?)
}
