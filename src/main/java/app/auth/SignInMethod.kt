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
    ZW_TAB("zw_tab");

    /**
     * Whether an invited user who signed in this way is shown the profile update screen: sign-ins
     * that came by an invite or sign-on link or code, where the user has set up no profile yet.
     */
    fun isProfileUpdateRequired(): Boolean = when (this) {
        LINK, COPY_LINK, DEEP_LINK, QR_DEEP_LINK, QR_ASO, INVITE_COWORKERS, SEND_INVITE_DEEP_LINK -> true
        else -> false
    }
}
