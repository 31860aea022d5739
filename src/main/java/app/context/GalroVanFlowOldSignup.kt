package app.context

/**
 * User wants to navigate to Work Domain Flow (old signup flow).
 *
 * @property email User email address.
 */
internal data class GalroVanFlowOldSignup(
    val email: String
): Destination()
