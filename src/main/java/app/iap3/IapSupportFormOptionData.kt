/*
 * A value-compared pair of a display text and its ProductCategory.
 */
package app.iap3

data class IapSupportFormOptionData(val text: String, val category: ProductCategory)
