package app.iap3

/**
 * The ticket limit was reached; value is the limit that applies.
 */
data class LimitReached(val value: Int) : ProductCategory
