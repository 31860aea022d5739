/*
 * Exposes one read-only switch for showing the admin banner.
 */
package app.dispatch2

interface AdminBannerFlags {
    val isAdminBannerEnabled: Boolean
}
