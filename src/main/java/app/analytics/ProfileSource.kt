package app.analytics

/**
 * Where a profile change was made, as analytics reports it.
 */
enum class ProfileSource(val analyticsName: String) {
    FROM_SIGN_ON_LINK("signon_link"),
    FROM_PROFILE("profile")
}
