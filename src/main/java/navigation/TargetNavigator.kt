package navigation

import app.context.Destination
import app.context.NavExtras

/** Navigates to a destination, handing on the given extras. */
interface TargetNavigator {
    fun navigateTo(destination: Destination, extras: NavExtras?)
}

/** Navigates to a destination with no extras. */
fun TargetNavigator.navigateTo(destination: Destination) = navigateTo(destination, null)
