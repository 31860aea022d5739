package app.dispatch.callhistory

import app.settings.appearance.AppearanceViewModel
import app.zenvovo.SsoCredentialsPlugin

/**
 * A call with no argument that kind runs on target: kind 0 runs target, itself such a call (the
 * invite banner's callback), kind 7 asks the SSO plug-in for the
 * credentials again (the no-credentials banner's primary action), kind 17 refreshes the
 * appearance screen's values after the font booster changed, kind 3 gives the PTT button handler's
 * focused contact (its contact selector). A kind that no caller builds throws.
 */
class CallableThunk(@JvmField val target: Any, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> (target as () -> Any?).invoke()
        3 -> (target as app.headset.PttButtonHandler).focusedContactProvider.get()
        7 -> (target as SsoCredentialsPlugin).fetchCredentials()
        17 -> (target as AppearanceViewModel).bindData()
        else -> throw IllegalArgumentException("No call of kind $kind")
    }
}
