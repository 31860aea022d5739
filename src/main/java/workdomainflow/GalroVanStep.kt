package workdomainflow

/**
 * The steps of the work domain sign-up flow, in the order that the flow's screens are opened by:
 * FINISH closes the flow and BACK returns to the previous screen.
 */
enum class GalroVanStep {
    WELCOME,
    DOMAIN_ENTRY,
    PLANS,
    CHECKOUT,
    FINISH,
    EMAIL_SENT,
    BACK,
    INVITE,
    EMAIL_VERIFIED,
    COMPLETED
}
