package handle

/**
 * What the fast scroller's handle does when the user grabs it and lets it go.
 */
interface PlanLimits {
    fun onHandleGrabbed()

    fun onHandleReleased()
}
