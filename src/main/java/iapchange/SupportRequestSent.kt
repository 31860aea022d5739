package iapchange

/**
 * The support request about the subscription was sent; the answer goes to [email].
 */
data class SupportRequestSent(val email: String) : ManageChangeEvent()
