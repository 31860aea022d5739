package app.licenses

/**
 * State of the account's licence as the upgrade screens switch over it.
 */
enum class LicenseState {
    ACTIVE,
    NONE,
    EXPIRED
}
