/*
 * Runs a support action on the page's iapModel for an IapEvent cast to SupportFormBottomSheet,
 * passing the presenter and the sheet's source.
 */
package app.bralalia

import app.iap3.IapEvent
import app.iap3.SupportFormBottomSheet

class VisualEffectAction(private val owner: SubscriptionTiersPage, private val visualEffect: IapEvent, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // Kind 0 returns early on a null presenter, while other kinds track the closure
                // regardless.
                val value = owner.presenter ?: return Unit
                val effect = visualEffect as SupportFormBottomSheet
                owner.iapModel.openSupport(value, effect.source)
            }
            else -> {
                val value = owner.presenter
                val effect = visualEffect as SupportFormBottomSheet
                owner.iapModel.trackSupportClosed(value, effect.source)
            }
        }
        return Unit
    }
}
