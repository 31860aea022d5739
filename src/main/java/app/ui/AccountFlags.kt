package app.ui

/** A feature that plug-ins switch on for the account. */
enum class AccountFlags {
    /** The account is shared on a shared device. */
    zwShared,
}
