package androidx.transition

import app.deeplink.InviteCallback
import app.emergency.ShiftEventKind
import app.ui.AppServices
import app.ui.PlaybackBridge
import com.google.android.gms.tasks.OnFailureListener
import l6.EmergencyManager

/**
 * Two callbacks, chosen by kind. Kind 7: the failure side of a short-link request of the invite
 * link generator: the error is logged and the callback gets the long deep link instead, so the
 * invite still has a link that works. Kind 6: the delayed hardware emergency press of the
 * emergency manager, which fires once the button was held long enough.
 */
class a_2 private constructor(
    private val target: Any?,
    private val owner: Any?,
    private val kind: Int,
    private val extra: Any?
) : OnFailureListener, PlaybackBridge.Callback {

    constructor(callback: InviteCallback, owner: Any?, kind: Int, deepLink: String?) :
        this(callback as Any?, owner, kind, deepLink as Any?)

    constructor(manager: EmergencyManager, type: ShiftEventKind, kind: Int, customUiHandler: (() -> Unit)?) :
        this(manager as Any?, type as Any?, kind, customUiHandler as Any?)

    override fun onFailure(e: Exception) {
        val deepLink = extra as String?
        AppServices.logger.error("(INVITE) Failed to shorten the link $deepLink: ${e.message}")
        (target as InviteCallback).onLinkReady(deepLink)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onTick(timestamp: Long) {
        (target as EmergencyManager).onHardwarePress(owner as ShiftEventKind, extra as (() -> Unit)?)
    }
}
