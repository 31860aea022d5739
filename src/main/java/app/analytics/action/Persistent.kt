/*
 * BannerPersistence variant wrapping a BannerData, with the same shape as Transient; only the type
 * tells them apart.
 */
package app.analytics.action

data class Persistent(val data: BannerData) : BannerPersistence() {
}
