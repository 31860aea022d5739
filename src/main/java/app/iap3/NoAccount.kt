package app.iap3

/**
 * There is no active account to send a ticket for.
 */
object NoAccount : ProductCategory
