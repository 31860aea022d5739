package app.subscription

/** A subscription product offered for a network, with its store product id and price. */
data class Subscription(
    val productId: String,
    val networkName: String,
    val formattedPrice: String?,
)
