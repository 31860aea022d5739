package app.iap3

/**
 * A support form category, and the statuses that the throttled ticket flow reports for one.
 */
interface ProductCategory : SubmitAction
