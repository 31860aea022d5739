package app.analytics2

/**
 * What a user info request reports back: whether the phone and the email are verified. The
 * callback receives this response once the info is loaded.
 */
class GetUserInfoResponse(@JvmField val callback: (GetUserInfoResponse) -> Unit) {
    @JvmField var verifiedPhone: Boolean = false
    @JvmField var verifiedEmail: Boolean = false
}
