package billing

/**
 * The outcome of a purchase flow: the billing response code, and whether it succeeded.
 */
class PurchaseResult(val responseCode: Int, val message: String?) {
    /** True when the billing library answered OK (response code 0). */
    fun isSuccessful(): Boolean = responseCode == 0
}
