package verification

import android.app.Activity
import app.account3.Account2

/**
 * Asks the user to verify a phone number before a channel may be joined or spoken in. The app
 * graph may provide none; then no verification is asked for.
 */
interface PhoneVerification {
    /** Whether [account] must verify a phone number first. */
    fun isRequired(account: Account2): Boolean

    /**
     * Shows the prompt to verify, over [activity], for the channel [channelName], with the given
     * title and message. The two callbacks run when the user verifies or dismisses the prompt.
     */
    fun showRequired(
        activity: Activity,
        source: String,
        channelName: String?,
        title: String,
        message: CharSequence,
        onVerify: (() -> Unit)?,
        onDismiss: (() -> Unit)?
    )
}
