package app.upgrade

import addressbook.AddressBookContact
import androidx.lifecycle.viewModelScope
import app.audio.DispatchLambda
import app.bluetooth2.UnpairDeviceCoroutine
import app.contacts.Contact
import app.contacts.ContactActionController
import app.galrovan.SignUpViewModel
import app.galrovan.ui.EventLauncher
import app.galrovan.ui.UrlType
import app.history3.MessageItem
import app.session.IncomingMessage
import app.speech.SpeechStatus
import app.ui.AppServices
import app.ui.CustomizationProvider
import bluetooth.discovery.UnPairedDevice
import com.seldezo.plugininvite.InviteViewModel
import com.seldezo.plugininvite.SeldezoWorkInvitePayload
import com.seldezo.ui.bluetoothpairing.BluetoothDiscoveryActivity
import kotlinx.coroutines.launch

/**
 * Two-argument callback whose behaviour is selected by [mode]; each mode expects its own [target]
 * and its own two arguments, and a wrong type throws ClassCastException.
 */
class ActionLambda(val target: Any?, val mode: Int) : (Any?, Any?) -> Unit {

	@Suppress("UNCHECKED_CAST")
	override fun invoke(first: Any?, second: Any?) {
		when (mode) {
			3 -> {
				// A visit of the repository on logout: each of the contact's messages goes
				// through the controller's interceptors.
				val contact = first as Contact?
				val message = second as MessageItem?
				if (contact != null && message != null) {
					(target as ContactActionController).filterMessages(contact, listOf(message))
				}
			}
			4 -> {
				// The speech of a message ended, whatever its status: the message stops speaking
				// and the manager moves on to the next one.
				val message = target as IncomingMessage
				val status = first as SpeechStatus
				synchronized(message) {
					message.ttsActive = false
				}
				message.log.info("(MESSAGE) TTS finished ($status) for ${message.getSenderName()}")
				message.manager.onFinished(message)
			}
			6 -> {
				// A tap on an available device starts pairing it in the screen's view model scope.
				val viewModel = (target as BluetoothDiscoveryActivity).viewModel
				val device = first as UnPairedDevice
				viewModel.viewModelScope.launch {
					UnpairDeviceCoroutine(viewModel, device).invoke()
				}
			}
			8 -> {
				// A contact picked from the address book is invited at once; the picker's
				// completion gets the outcome. No contact means the pick was canceled.
				val model = target as InviteViewModel
				val contact = first as AddressBookContact?
				val completion = second as (Any?) -> Any?
				if (contact != null) {
					val environment = model.environment
					val sender = environment.database.getCurrent().username
					val network = environment.packageId ?: ""
					val payload = SeldezoWorkInvitePayload(sender, network, contact.displayName, contact.firstPhone, contact.primaryEmail)
					environment.security.info("(InviteViewModel) Inviting picked contact")
					val onResponse = DispatchLambda(model, payload, 17, completion)
					model.inviter.sendInvite(payload, null) { response -> onResponse.invoke(response) }
				}
			}
			else -> throw IllegalArgumentException("Unknown action mode $mode")
		}
	}

	companion object {
		/**
		 * The links of the sign-up consent text of [model]: tag "p" links the privacy policy and any
		 * other tag the support page, as the other upsell consent texts do.
		 */
		@JvmStatic
		fun consentLinks(model: SignUpViewModel): (Int, String) -> Pair<CharSequence, String>? = { _, tag ->
			val customization = (AppServices.customizationsProvider.get() as CustomizationProvider).getCustomization()
			if (tag == "p") {
				EventLauncher.launchUrlChooser(customization.getPrivacyUrl(), model.languageManager.getString("zw_about_button_licenses"), UrlType.NONE)
			} else {
				EventLauncher.launchUrlChooser(customization.getSupportUrl(), model.languageManager.getString("zw_help"), UrlType.NONE)
			}
		}
	}
}
