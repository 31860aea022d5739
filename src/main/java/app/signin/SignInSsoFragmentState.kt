package app.signin

/** What the single sign-on fragment shows or does next. */
enum class SignInSsoFragmentState {
    SHOW_FIRST,
    SHOW_SECOND,
    PROCEED,
    FINISH
}
