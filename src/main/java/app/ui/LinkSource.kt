package app.ui

/** Why adding an account from a link or sign-in parameters failed. */
enum class LinkSource {
    /** Username, password, token or network were missing. */
    PARAMETERS,
    UNKNOWN,
}

/** The failure that sign-in callbacks receive. */
typealias PartRequest = LinkSource
