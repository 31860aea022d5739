package purchase

/** What the user chose on the plans screen: to subscribe, or to ask for help with the purchase. */
enum class PurchaseType {
    SUBSCRIPTION,
    NEED_HELP
}
