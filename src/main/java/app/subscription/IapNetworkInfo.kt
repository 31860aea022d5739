package app.subscription

/** Модель информации об In-App Purchases (IAP) подписке для сети */
data class IapNetworkInfo(
    val enabled: Boolean,
    val maxUsers: Int,
    val canAddUsers: Boolean,
    val packageType: String,
    val iapProductId: String,
    val iapCancelTs: String
) {
    /** Whether the network has room for more users. */
    val hasCapacity: Boolean get() = canAddUsers
}
