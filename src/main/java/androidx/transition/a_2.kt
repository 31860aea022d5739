package androidx.transition

import app.deeplink.InviteCallback
import app.ui.AppServices
import com.google.android.gms.tasks.OnFailureListener

/**
 * The failure side of a short-link request of the invite link generator (kind 7): the error is
 * logged and the callback gets the long deep link instead, so the invite still has a link that
 * works.
 */
class a_2(
    private val callback: InviteCallback,
    private val owner: Any?,
    private val kind: Int,
    private val deepLink: String?
) : OnFailureListener {

    override fun onFailure(e: Exception) {
        AppServices.logger.error("(INVITE) Failed to shorten the link $deepLink: ${e.message}")
        callback.onLinkReady(deepLink)
    }
}
