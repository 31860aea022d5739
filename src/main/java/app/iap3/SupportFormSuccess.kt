package app.iap3

/**
 * The ticket was created: its case id, whether the account is now throttled, and the support
 * email that answers it.
 */
data class SupportFormSuccess(
    val caseId: String,
    val isThrottled: Boolean,
    val supportEmail: String,
) : SupportFormResult() {
    /** True when the account is throttled from now on, so the next ticket has to wait. */
    val status: Boolean
        get() = isThrottled
}
