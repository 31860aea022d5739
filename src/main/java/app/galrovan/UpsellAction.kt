/*
 * Runs one of the upsell screen's button actions, chosen by index, through the fragment's shared
 * view model. Indices 0 and 1 log a primary_cta CreateWorkspace submission with the time since the
 * upsell began, then show the name step. Any other index logs a dismiss and shows a confirm dialog
 * built from localized texts.
 */
package app.galrovan

import app.analytics.AnalyticsScreen
import app.history2.GenericDialogClickListener
import app.signup.SignupType
import com.seldezo.ui.AlertDialogHelper
import com.seldezo.ui.DialogClickListener
import com.seldezo.ui.galroVanFlow.GalroVanUpsellFragment

class UpsellAction(
    val receiver: GalroVanUpsellFragment,
    val index: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (index) {
            0 -> {
                // elapsedSinceStart is read at click time, so the logged value is the time up to
                // this click.
                receiver.sharedViewModel.submitWithDetails(
                    AnalyticsScreen.Upsell,
                    "primary_cta",
                    "CreateWorkspace",
                    receiver.upsellViewModel.elapsedSinceStart()
                )
                receiver.sharedViewModel.showScreen(SignupType.SIGN_UP_NAME)
            }
            1 -> {
                receiver.sharedViewModel.submitWithDetails(
                    AnalyticsScreen.Upsell,
                    "primary_cta",
                    "CreateWorkspace",
                    receiver.upsellViewModel.elapsedSinceStart()
                )
                receiver.sharedViewModel.showScreen(SignupType.SIGN_UP_NAME)
            }
            else -> {
                // The dismiss is logged before the dialog appears, so it is recorded whichever
                // dialog button is picked afterward.
                receiver.sharedViewModel.submitWithDetails(
                    AnalyticsScreen.Upsell,
                    "dismiss",
                    null,
                    receiver.upsellViewModel.elapsedSinceStart()
                )
                val title = receiver.languageManager.getString("work_domain_upsell_modal_title")
                val c = receiver.languageManager.getString("work_domain_upsell_modal_content")
                val positive =
                    receiver.languageManager.getString("work_domain_upsell_modal_positive_button")
                val negative =
                    receiver.languageManager.getString("work_domain_upsell_modal_negative_button")
                val dialog = AlertDialogHelper(false, true)
                dialog.setMessage(c)
                dialog.create(receiver.requireActivity(), title, null, false)
                // Positive clicks go to GenericDialogClickListener with code 6. Negative clicks go
                // to DialogClickListener with code 13, which also receives the dialog.
                dialog.addPositiveButton(
                    positive,
                    GenericDialogClickListener(receiver, 6)
                )
                dialog.addNegativeButton(
                    negative,
                    null,
                    DialogClickListener(
                        13,
                        receiver,
                        dialog
                    )
                )
                dialog.show()
            }
        }
        // Every branch ends here and returns Unit.
        return Unit
    }
}
