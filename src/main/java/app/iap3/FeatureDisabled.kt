package app.iap3

/**
 * The support form is switched off.
 */
object FeatureDisabled : ProductCategory
