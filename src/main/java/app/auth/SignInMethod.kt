package app.auth

/**
 * How a sign-in was started; value is what analytics reports.
 */
enum class SignInMethod(val value: String) {
    MANUAL("manual"),
    AUTO("auto"),
    MDM("mdm"),
    SSO("sso"),
    SDK("sdk"),
    LINK("link"),
    COPY_LINK("copy_link"),
    DEEP_LINK("deep_link"),
    QR_DEEP_LINK("qr_deep_link"),
    QR_ASO("qr_aso"),
    INVITE_COWORKERS("invite_coworkers"),
    SEND_INVITE_DEEP_LINK("send_invite_deep_link"),
    ACCOUNT_SWITCH("account_switch"),
    ZW_TAB("zw_tab")
}
