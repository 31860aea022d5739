package app.signin

/**
 * Where the sign-in or upsell screen was opened from: the options menu, adding an account,
 * the sign-in screen, the work sign-in, or the work toggle.
 */
enum class SignInSource {
    options,
    addAccount,
    signIn,
    seldezoWorkSignIn,
    seldezoWorkToggle;

    companion object {
        @JvmField val FROM_OPTIONS = options
        @JvmField val FROM_ADD_ACCOUNT = addAccount
        @JvmField val FROM_CONSUMER_SIGNIN = signIn
        @JvmField val FROM_SELDEZO_WORK_SIGNIN = seldezoWorkSignIn
    }
}
