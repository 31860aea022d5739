/*
 * Applies values from the e-mail screen's flows to the fragment's views and to the shared flow
 * view model. One instance is built per flow, and its kind picks the handling. Screen text comes
 * from the view state, and errors and the loading flag go to the input field and the continue
 * button. A signup type records the entered text, submits analytics and then moves to the next
 * screen.
 */
package app.galrovan

import android.view.View
import app.analytics.AnalyticsScreen
import app.analytics.action.GalroVanEmailViewState
import app.signup.SignupType
import com.seldezo.ui.galroVanFlow.GalroVanEmailFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Dispatches on kind: 0 takes a GalroVanEmailViewState, 1 a String, 2 a SignupType, 3 and 4 a
 * Boolean, and any other kind the e-mail address that passed validation (a String). A value of the
 * wrong type throws ClassCastException.
 */
class GalroVanEmailCollector(
    private val kind: Int,
    private val fragment: GalroVanEmailFragment
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as GalroVanEmailViewState
                fragment.binding.run {
                    fragmentGalroVanEmailTitle.text = state.emailTitleText
                    fragmentGalroVanEmailInputEmail.hint = state.emailHintText
                    fragmentGalroVanEmailInputEmailSubtitle.text =
                        state.emailSubtitleText

                    // The QR-scan button is hidden whenever the flow view model says the prompt
                    // should be shown. Its label is set from the state only when the button is
                    // visible.
                    fragmentGalroVanEmailScanQrCodeButton.apply {
                        if (fragment.flowViewModel.shouldShowGalroVanPrompt()) {
                            visibility = View.GONE
                        } else {
                            visibility = View.VISIBLE
                            text = state.scanQrCodeButtonText
                        }
                    }
                    fragmentGalroVanEmailContinueButton.text =
                        state.continueButtonText
                }
            }

            1 -> {
                val it = value as String
                fragment.binding.fragmentGalroVanEmailInputEmail.error = it
            }

            2 -> {
                val event2 = value as SignupType
                fragment.flowViewModel.apply {
                    // Stores the trimmed text now in the e-mail field as upsellSource before
                    // analytics and navigation run.
                    upsellSource =
                        fragment.binding.fragmentGalroVanEmailInputEmail.editText?.text.toString()
                            .trim()
                    submitWithDetails(
                        AnalyticsScreen.Email,
                        "primary_cta",
                        "Next",
                        screenTime = fragment.emailViewModel.let { vm -> vm.time.now() - vm.lastEmailTime }
                    )
                    // Navigation to the screen for this signup type happens only after the
                    // analytics submit has been called.
                    showScreen(event2)
                }
            }

            3 -> {
                val isLoading = value as Boolean
                fragment.binding.fragmentGalroVanEmailContinueButton.showProgress = isLoading
            }

            4 -> {
                val isFirstLanch = value as Boolean
                fragment.flowViewModel.isFirstLaunch = isFirstLanch
            }

            else -> {
                // The valid address; its check with the server is started by submitEmail.
                value as String
                fragment.flowViewModel
            }
        }
    }
}
