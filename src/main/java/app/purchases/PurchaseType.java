package app.purchases;

/**
 * Why the user opened the purchase support form: a subscription question, or a general request
 * for help.
 */
public enum PurchaseType {
    SUBSCRIPTION,
    NEED_HELP
}
