package app.iap3

/**
 * An option row of the support form: the text shown and the category that picking it selects.
 */
data class SupportFormOptionData(@JvmField val text: String, @JvmField val category: ProductCategory)
