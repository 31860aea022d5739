package app.signup

/** The screens of the sign-up flow, and BACK for a step back. */
enum class SignupType {
    SIGNUP,
    OLD_SIGNUP,
    SIGN_UP_NAME,
    SIGN_UP_NETWORK,
    SIGN_UP_SURVEY,
    UPSELL,
    INVITE_REQUIRED_JOIN_TEAM,
    INVITE_REQUIRED_ACTIVE_TRIAL,
    BACK
}
