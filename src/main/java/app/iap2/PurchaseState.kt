package app.iap2

/**
 * State of a purchase as the upgrade screens switch over it: bought, waiting for payment, or not
 * started yet.
 */
enum class PurchaseState {
    PURCHASED,
    PENDING,
    INITIAL
}
