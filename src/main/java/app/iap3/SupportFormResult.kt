package app.iap3

/**
 * Outcome of submitting the support form.
 */
abstract class SupportFormResult : ProductCategory
