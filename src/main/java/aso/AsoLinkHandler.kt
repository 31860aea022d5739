package aso

/** Signs in with the single sign-on link that an onboarding e-mail confirmation returned. */
interface AsoLinkHandler {
    /**
     * Opens the sign-on of [network] with its [aso] link and [credentials]; [account] is the
     * account to add to, or null for a new one. [callback] is told the result.
     */
    fun handle(network: String?, aso: String?, credentials: String?, account: Any?, callback: Any)
}
