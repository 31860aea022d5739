package z4

/** Opens the screen that a [NavigationEvent] names (com.seldezo.ui.NavigationHandler). */
interface Navigator {
    fun navigate(event: NavigationEvent)
}
