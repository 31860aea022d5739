/*
 * Banner content where text is required and icon must be passed explicitly, though it may be null.
 */
package app.analytics.action

data class BannerData(val text: String,val description: String? = null, val link: String? = null, val icon: String?)
