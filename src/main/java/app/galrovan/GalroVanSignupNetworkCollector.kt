/*
 * Pushes values from the signup view model's flows into the network-signup fragment's views. One
 * collector instance is made per flow, and its kind fixes which branch handles every emitted
 * value. Most kinds set a hint, error or text on one widget. Kind 5 records an analytics event and
 * then opens a link. Kind 6 maps a connection state to a dialog, kind 14 toggles the action
 * button's busy state, and two kinds install dropdown choices. The cast in each branch requires
 * that the flow paired with a kind emits that branch's type, or emit throws.
 */
package app.galrovan

import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import com.seldezo.R
import com.seldezo.ui.galroVanFlow.GalroVanSignupNetworkFragment
import app.analytics.AnalyticsEventBuilder
import app.analytics.KeyedAnalyticsSink
import kotlinx.coroutines.flow.FlowCollector
import app.analytics.action.ConnectionState
import signup.EntryPoint

// Applies each collected value to the part of the signup screen selected by kind.
class GalroVanSignupNetworkCollector(private val fragment: GalroVanSignupNetworkFragment, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                fragment.binding.galroVanSignupIndustrySpinner.hint = value as String?
            }
            1 -> {
                fragment.binding.galroVanSignupIndustrySpinner.error = value as String?
            }
            2 -> {
                // Builds a fresh adapter from the emitted list on every emission, so each new list
                // fully replaces the number-of-users choices; nothing is set if the field's
                // editText is not an AutoCompleteTextView.
                val adapter = ArrayAdapter(fragment.requireContext(), R.layout.work_domain_signup_spinner_item, value as List<Any>)
                (fragment.binding.galroVanSignupNumberUsersSpinner.editText as? AutoCompleteTextView)?.setAdapter(adapter)
            }
            3 -> {
                fragment.binding.galroVanSignupNumberUsersSpinner.hint = value as String?
            }
            4 -> {
                fragment.binding.galroVanSignupNumberUsersSpinner.error = value as String?
            }
            5 -> {
                // A non-null URL is required here, unlike the nullable text branches; a null value
                // throws before any analytics is sent.
                val url = value as String
                val viewModel: GalroVanSignupViewModel = fragment.sharedViewModel
                // The network name is read from the live input at emission time, so the event
                // reports whatever the user has typed right then.
                val networkName = fragment.binding.galroVanSignupNetworkName.editText?.text.toString()
                val action = EntryPoint.fromString(viewModel.entryPoint)
                // A missing suggestion is sent as an empty string rather than being left off the
                // event.
                val suggestedNetwork = viewModel.suggestedNetwork ?: ""
                val source = viewModel.analytics.toSource(action)
                val userId = viewModel.analytics.userId()
                val event = AnalyticsEventBuilder("app_network_created")
                event.addProperty("source", source.value)
                event.addProperty("user_id", userId)
                event.addProperty("network", networkName)
                event.addProperty("suggested_network", suggestedNetwork)
                (viewModel.analytics.eventSink as KeyedAnalyticsSink).sendEvent(event)
                // The link opens only after the event has been handed to the sink, so the event is
                // recorded even if opening the URL leaves the screen.
                fragment.dynamicLinkHandler.openExternalUrl(url, null)
            }
            6 -> {
                val state = value as ConnectionState
                // Chooses the dialog by enum position: ordinal 0 uses the "network exists" strings
                // and 1 the "no connection" strings. Any higher ordinal falls to the generic error
                // strings, so adding new states never leaves this branch without a dialog.
                when (state.ordinal) {
                    0 -> GalroVanSignupNetworkFragment.showDialog(fragment, fragment.languageManager.getString("work_domain_upsell_network_exists_dialog_title"), fragment.languageManager.getString("work_domain_upsell_network_exists_dialog_message"), fragment.languageManager.getString("button_ok"))
                    1 -> GalroVanSignupNetworkFragment.showDialog(fragment, fragment.languageManager.getString("work_domain_upsell_no_connection_dialog_title"), fragment.languageManager.getString("work_domain_upsell_no_connection_dialog_message"), fragment.languageManager.getString("button_ok"))
                    else -> GalroVanSignupNetworkFragment.showDialog(fragment, fragment.languageManager.getString("work_domain_upsell_network_error_dialog_title"), fragment.languageManager.getString("work_domain_upsell_network_error_dialog_message"), fragment.languageManager.getString("button_ok"))
                }
            }
            7 -> {
                fragment.binding.galroVanSignupPhone.hint = value as String?
            }
            8 -> {
                fragment.binding.galroVanSignupPhone.error = value as String?
            }
            9 -> {
                fragment.binding.galroVanSignupNetworkName.hint = value as String?
            }
            10 -> {
                fragment.binding.galroVanSignupNetworkName.error = value as String?
            }
            11 -> {
                fragment.binding.galroVanSignupNetworkNameSubtitle.text = value as String?
            }
            12 -> {
                fragment.binding.galroVanSignupConsent.text = value as CharSequence?
            }
            13 -> {
                fragment.binding.galroVanSignupActionButton.text = value as String?
            }
            14 -> {
                // Progress and enablement always flip together. For example, true shows the
                // spinner and disables the button, and false hides it and re-enables the button,
                // so the button cannot be tapped while work is pending.
                val show = value as Boolean
                fragment.binding.galroVanSignupActionButton.showProgress = show
                fragment.binding.galroVanSignupActionButton.isEnabled = !show
            }
            else -> {
                // Every kind outside 0 to 14, for example 15, lands here and installs the emitted
                // list as the industry dropdown's choices.
                val adapter2 = ArrayAdapter(fragment.requireContext(), R.layout.work_domain_signup_spinner_item, value as List<Any>)
                (fragment.binding.galroVanSignupIndustrySpinner.editText as? AutoCompleteTextView)?.setAdapter(adapter2)
            }
        }
    }
}
