package accounts

/**
 * The customization of the signed-in account's network, as the sign-up screens read it.
 */
interface AccountCustomizations {
    fun getCustomizationId(): String
}
