/*
 * One dialog click listener shared by several screens. Kind decides what the untyped target is
 * cast to and what is done with it: dismissing a dialog or adapter, invoking a callback, recording
 * analytics, or opening a signup screen. The cast happens on click, so a target that does not
 * match its kind throws ClassCastException then.
 */
package app.history2

import android.content.DialogInterface
import com.seldezo.plugininvite.InviteViewModel
import com.seldezo.ui.MultiModeListAdapter
import com.seldezo.ui.ViewActionHandler
import com.seldezo.ui.galroVanFlow.GalroVanUpsellFragment
import signup.SignupType

class GenericDialogClickListener(
    val target: Any,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, which: Int) {
        when (kind) {
            0 -> (target as HistoryDialog).dismissDialog()
            // The result of the function is discarded.
            1 -> (target as Function0<*>).invoke()
            2 -> (target as MultiModeListAdapter).dismiss()
            // Reports the InviteCoworkers screen as hidden before dismissing the dialog through
            // the DialogInterface it was given. If that interface is null, nothing is dismissed.
            3 -> {
                (target as InviteViewModel).subscriptionManagementAnalytics.onScreenHidden("InviteCoworkers")
                di?.dismiss()
            }
            4 -> (target as ViewActionHandler).dismissDialog()
            5 -> (target as ViewActionHandler).dismissDialog()
            else -> {
                (target as GalroVanUpsellFragment).sharedViewModel.logCtaClick((target as GalroVanUpsellFragment).upsellViewModel.elapsedSinceStart(), "Yes")
                (target as GalroVanUpsellFragment).sharedViewModel.showScreen(SignupType.OLD_SIGNUP)
            }
        }
    }
}
