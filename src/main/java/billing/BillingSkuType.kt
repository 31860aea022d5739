package billing

/** The kinds of product that the billing library queries, with the name that it takes. */
enum class BillingSkuType(val value: String) {
    INAPP("inapp"),
    SUBS("subs")
}
