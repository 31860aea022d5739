/*
 * BannerPersistence variant wrapping a BannerData, structurally identical to Persistent; the
 * subtype alone separates them.
 */
package app.analytics.action

data class Transient(val data: BannerData) : BannerPersistence() {

}
