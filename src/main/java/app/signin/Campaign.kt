package app.signin

/** Where in the app a promotion link was opened; the link's campaign parameter names it. */
enum class Campaign {
    SETTINGS
}
