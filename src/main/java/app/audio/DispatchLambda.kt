/*
 * Holds many unrelated small reactions behind one integer switch. They cover audio level defaults,
 * copying or opening annotated text, Bluetooth bond updates, onboarding routes, VOX recording,
 * chat input, profile and invite results, and Compose list rows. The three captured values are
 * fixed when the object is built, and each call casts them to whatever its branch expects. Any
 * state a branch changes lives inside those captured objects, not in this class. Any kind above
 * 21, and any negative kind, falls through to the final user-list branch, and every call returns
 * Unit.
 */
package app.audio

import android.bluetooth.BluetoothDevice
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import app.about.AboutActivityViewState
import app.account.Channel
import app.account3.Account2
import app.analytics.MutableEvent
import app.analytics.ProfileSource
import app.analytics.UsernameHasher
import app.analytics2.MappingFunction
import app.analytics2.ProfilePictureAddedEvent
import app.audio2.VoxListener
import app.auth.SignInMethod
import app.bluetooth.BluetoothStateListener
import app.bluetooth.ConnectionState
import app.bus.CodeEventSource
import app.chat.AccountState
import app.chat.ChatItem
import app.clock.IntentUtils
import app.contacts.Contact
import app.core.BluetoothReceiver
import app.deeplink.InviteCallback
import app.deeplink.InviteLinkGenerator
import app.dispatch2.FirebaseFlags
import app.event.MessageDetailMessage
import app.input.SendMessageAction
import app.onboarding.FunctionAdapter
import app.invite3.InviteSendCoroutine
import app.items.ItemModel
import app.items.ItemViewBinder
import app.json.SharedJsonSerializer
import app.kotlin_result.AppUtils
import app.list.IndexGetter
import app.listener2.DialogServices
import app.mainmenu.ListIndexAction
import app.mainmenu.ListItemsContent
import app.messages.ServiceClient
import app.messages.VoiceOutEndEvent
import app.messages.VoiceOutStream
import app.newconversations.ConversationNotifier
import app.notifications.NotificationCoordinator
import onboarding.IntroPagerViewModel
import app.onboarding.IntroScreenModel
import onboarding.NavComposable
import onboarding.OnboardingComposables
import app.selection.ItemContentType
import app.session.ChatSession
import app.session.SessionManager
import app.ui.AppServices
import app.util.StringUtils
import audio.AudioDevice
import contactpicker.ContactPickerStatus
import com.seldezo.client.core.UserCategory
import com.seldezo.invitecoworker.InviteResponse
import com.seldezo.plugininvite.InviteViewModel
import com.seldezo.plugininvite.SeldezoWorkInvitePayload
import com.seldezo.platform.audio.VoxDetector
import com.seldezo.ui.ContactDialogHolder
import com.seldezo.ui.ProfileSaveResult
import com.seldezo.ui.ProgressButton
import com.seldezo.ui.profileupdate.ProfileUpdateViewModel
import com.seldezo.ui.settings.support.AboutActivity
import com.seldezo.ui.shareddevicesplugin.StartShiftProfile

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Single-argument callback whose behaviour is selected by [kind];
 * each kind interprets the three captured values in its own way.
 */
class DispatchLambda(val capture1: Any?, val capture2: Any?, val kind: Int, val capture3: Any?) : app.functions.Callback1 {
	/**
	 * Every cast is unchecked against kind, so building an instance with a kind whose branch
	 * expects other types makes invoke throw ClassCastException on its first call.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun invoke(value: Any?): Any? {
		when (kind) {
			// When value is true, the mediator takes capture2's current value, or maxDb if that is
			// null; when false it takes defaultDb. For example, true with a null source gives
			// maxDb.
			0 -> {
				(capture1 as MediatorLiveData<Int>).value = if (value as Boolean)
					(capture2 as LiveData<Int>).value ?: (capture3 as AudioSettingsViewModel).maxDb
				else
					(capture3 as AudioSettingsViewModel).defaultDb
			}
			1 -> {
				// Using the same offset as start and end asks only for annotations covering that
				// one character, such as a clicked position.
				val tag = (capture1 as AnnotatedString).getStringAnnotations(value as Int, value)
					.firstOrNull()?.takeIf { it.tag == capture2 }
				// The annotation's value is what gets copied, and only when the first annotation's tag
				// equals capture2.
				tag?.let { (capture3 as ClipboardManager).setText(AnnotatedString(it.item)) }
			}
			2 -> {
				// The Bluetooth manager's state is read at call time, not at capture time, so the
				// listener sees the state as it is when the bond changes.
				val bluetoothManager = (capture1 as BluetoothReceiver).manager
				(value as BluetoothStateListener).onBondStateChanged(capture2 as BluetoothDevice, bluetoothManager.state, capture3 as ConnectionState)
			}
			3 -> {
				// Three routes share one view model and differ only by the index 0, 1 or 2 given
				// to NavComposable; the last two routes take their screen models from capture2 and
				// capture3.
				val viewModel = capture1 as IntroPagerViewModel
				(value as NavGraphBuilder).apply {
					composable("initial") { OnboardingComposables.onboardingScreenLambda.invoke(this, it, currentComposer, 0) }
					composable("admin_welcome") { NavComposable(viewModel, 0).invoke(this, it) }
					composable("link_invite") { NavComposable(viewModel, 1).invoke(this, it) }
					composable("console_login") { NavComposable(viewModel, 2).invoke(this, it) }
					composable("permissions_priming", content = FunctionAdapter(capture2 as IntroScreenModel, 1))
					composable("user_categorization", content = FunctionAdapter(capture3 as IntroScreenModel, 2))
				}
			}
			4 -> {
				val country = capture1 as String
				val region = capture2 as String

				(capture3 as Account2).storage().put(
					"user_categorization_survey_retry",
					SharedJsonSerializer.instance.toJson(UserCategory(country, region), UserCategory::class.java)
				)
			}
			5 -> {
				val detector = capture1 as VoxDetector
				val recorder = capture2 as AudioDevice
				val output = capture3 as VoxListener
				// Both outcomes run under the detector's lock so they cannot interleave with other
				// code that holds the same lock. On success the recorder starts before the
				// listener is told, so the listener sees a running recorder.
				synchronized(detector.lock) {
					if (value as Boolean) {
						detector.logger.info("(VOX) Started a message")
						recorder.start()
						output.onVoiceStart(detector)
					} else {
						detector.logger.error("(VOX) Failed to start a message")
						// On failure the source is stopped first, if there is one, and then the
						// detector itself.
						detector.source?.stop()
						detector.stop()
					}
				}
			}
			6 -> {
				val position = value as Int
				val state = capture1 as AboutActivityViewState
				val text = capture2 as AnnotatedString
				val uriHandler = capture3 as UriHandler
				// Nothing opens when mainUrl is null; otherwise mainUrl is used as the annotation
				// tag, and only the first match at the position is opened.
				state.mainUrl?.let {
					text.getStringAnnotations(it, position, position).firstOrNull()?.let { range -> uriHandler.openUri(range.item) }
				}
			}
			7 -> {
				val position = value as Int
				val text = capture1 as AnnotatedString
				val state = capture2 as AboutActivityViewState
				val activity = capture3 as AboutActivity
				text.getStringAnnotations(state.masterAppTitle, position, position).firstOrNull()?.let { range ->
					val context = activity.applicationContext
					val packageName = range.item
					// Targets the first activity whose package starts with the annotated name
					val intent =
						if (StringUtils.isEmpty(packageName)) {
							null
						} else {
							val launchIntent = Intent(Intent.ACTION_MAIN)
							launchIntent.setPackage(packageName)
							IntentUtils.queryActivities(context, launchIntent, 0)
								.find { ri -> ri.activityInfo.packageName.startsWith(packageName) }
								?.let { ri -> launchIntent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name) }
						}
					if (intent != null) {
						activity.startActivity(intent.addFlags(268566528), null)
					}
				}
			}
			8 -> {
				// The stream end is reported to the voice settings first, with the duration
				// widened to Long, and only then is the detail message posted on the event bus.
				val stream = value as VoiceOutStream
				(capture2 as ServiceClient).getVoiceSettings().onStreamEnd(VoiceOutEndEvent(capture3 as Contact, stream.getDuration().toLong(), stream.attachment))
				((capture1 as SessionManager).eventBusProvider.get() as CodeEventSource).post(MessageDetailMessage(stream))
			}
			9 -> {
				val session = (capture1 as ConversationNotifier).job as ChatSession
				// The capture is compared by identity and the id by equality, so a callback that
				// holds a different session object, or an id that no longer matches, does nothing.
				if (capture2 === session.activeSession2 && (capture3 as String) == session.sessionId) {
					session.commitState()
				}
			}
			10 -> {
				val state = value as ChatItem

				// Only account-state items whose sign-in method is ACCOUNT_SWITCH act here; any
				// other item is ignored.
				if (state is AccountState && state.settings?.method == SignInMethod.ACCOUNT_SWITCH) {
					val coordinator = capture1 as NotificationCoordinator
					val account = coordinator.accountsProvider.get().current
					// The contact is selected only if the current account is still the one whose
					// id was captured; a missing account or a missing contact leaves the selection
					// unchanged.
					if (account != null && account.id == capture2 as String) {
						account.contacts().findContact(capture3 as String, 0)
							?.let { coordinator.contactSelectorProvider.get().select(it, false) }
					}
				}
			}
			11 -> {
				val focusManager = capture1 as FocusManager
				val onSendMessage = capture2 as SendMessageAction
				val chatInput = capture3 as MutableState<String>
				// Blank input such as "   " is neither sent nor cleared. Otherwise focus is
				// dropped, the text is sent, and only then is the field reset, so the sender gets
				// the text before it is emptied.
				if (chatInput.value.isNotBlank()) {
					focusManager.clearFocus()
					onSendMessage(chatInput.value)
					chatInput.value = ""
				}
			}
			12 -> {
				// While an update runs, both inputs and the button are disabled and the button
				// shows progress; false reverses all of it.
				val updating = value as Boolean
				(capture1 as TextView).isEnabled = !updating
				(capture2 as Button).isEnabled = !updating
				(capture3 as ProgressButton).apply {
					isEnabled = !updating
					showProgress = updating
				}
			}
			13 -> {
				val updating = value as Boolean
				(capture1 as StartShiftProfile).isEnabled = !updating
				(capture2 as EditText).isEnabled = !updating
				(capture3 as ProgressButton).apply {
					isEnabled = !updating
					showProgress = updating
				}
			}
			14 -> {
				val result = value as ProfileSaveResult
				val viewModel = capture1 as ProfileUpdateViewModel
				val pictureAddedRef = capture2 as Ref.BooleanRef
				val username = capture3 as String
				val environment = viewModel.environment
				// Success posts the success state and records a display_name_added event with a
				// hashed name. It also records a picture event if the captured flag is set, and
				// tells the cache only when the remote flag is on. Failure posts a localized error
				// instead.
				if (result == ProfileSaveResult.SUCCESS) {
					viewModel.successState.postValue(true)
					val pictureAdded = pictureAddedRef.element
					val analytics = environment.getAnalytics()
					val source = ProfileSource.FROM_SIGN_ON_LINK
					val event = MutableEvent("display_name_added", 2)
					event.addAttribute("method", "signon_link")
					val customizations = AppServices.customizationsProvider.get().getCustomization()
					val crypto = AppServices.cryptoProvider.get()
					event.addAttribute("name_id", UsernameHasher.hash(username, customizations, crypto))
					event.addAttribute("action", "add")
					analytics.track(event)
					if (pictureAdded) {
						environment.getAnalytics().track(ProfilePictureAddedEvent(viewModel.navigator, false, source))
					}
					if (FirebaseFlags.current.getRemoteBoolean("enable_new_user_notification")) {
						environment.cache.onDisplayChanged(username)
					}
				} else {
					viewModel.errorInputData.postValue(environment.languageManager.getString("update_profile_error_save"))
				}
				// Loading is cleared after both outcomes, so the spinner stops whether the save
				// worked or not.
				viewModel.isLoadingData.postValue(false)
			}
			15 -> {
				val item = value as ChatItem
				val statusBuilder = capture1 as ContactDialogHolder
				val services = capture2 as DialogServices
				val editText = capture3 as EditText
				val signInManager = services.signInManager
				when (item.type) {
					// For these item types the positive button follows authentication. It is
					// touched only when the holder reports a positive button and its dialog
					// exists.
					21, 22, 23,
					24,
					0,
					1,
					54 -> {
						val isAuthenticated = signInManager.isAuthenticated()
						if (statusBuilder.hasPositiveButton) {
							statusBuilder.alertDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = isAuthenticated
						}
					}
					// Type 100 closes the dialog, hiding the keyboard first, but only once sign-in
					// has completed; every other type is ignored.
					100 -> {
						if (signInManager.isSignedIn()) {
							AppUtils.hideKeyboardFromView(editText)
							statusBuilder.dismissDialog()
						}
					}
				}
			}
			16 -> {
				val response = value as InviteResponse
				val viewModel = capture1 as InviteViewModel
				val identifier = capture2 as String
				val payload = capture3 as SeldezoWorkInvitePayload
				val username = io.valnetra.d_2.w(response.username) as String?
				val isSuccess = username != null && username.length > 0
				val environment = viewModel.environment
				if (isSuccess) {
					viewModel.logInvite(identifier, "invite_page", username)
					environment.security.info("(InviteViewModel) Success")
				} else {
					environment.security.error("(InviteViewModel) Error ${response.code}: ${response.status ?: "unknown"}")
				}
				// The send coroutine starts on the main dispatcher for both outcomes and receives
				// the success flag, so it decides what to show.
				viewModel.viewModelScope.launch(Dispatchers.Main) { InviteSendCoroutine(isSuccess, viewModel, response, payload).send() }
			}
			17 -> {
				val response = value as InviteResponse
				val viewModel = capture1 as InviteViewModel
				val payload = capture2 as SeldezoWorkInvitePayload
				val callback = capture3 as (Any?) -> Any?
				val username = io.valnetra.d_2.w(response.username) as String?
				val environment = viewModel.environment
				// The success test matches kind 16, but the result goes to the caller's callback
				// as a picker status. On failure the message comes from errorFor, or is an empty
				// string when that returns null.
				if (username != null && username.isNotEmpty()) {
					viewModel.logInvite(payload.email, "address_book", username)
					callback(ContactPickerStatus(true, environment.languageManager.getString("invite_sent")))
					viewModel.successState.postValue(true)
				} else {
					environment.security.error("(InviteViewModel) Error ${response.code}: ${response.status ?: "unknown"}")
					callback(ContactPickerStatus(false, viewModel.errorFor(response, payload) ?: ""))
				}
			}
			18 -> {
				val scope = value as LazyListScope
				val options = capture1 as List<*>
				val onSelect = capture2 as Function1<*, *>
				val selectedOption = capture3 as MutableState<*>
				// One composable row lambda is built once and reused for every index, and the list
				// is registered with no item keys.
				val rows = composableLambdaInstance(-1356027218, true, ListItemsContent(2, onSelect, selectedOption, options))
				scope.items(options.size, null, ListIndexAction(options, 3), { index: Int -> rows.invoke(this, index, currentComposer, 0) })
			}
			19 -> {
				(capture1 as InviteLinkGenerator).shortenLink(capture2 as InviteCallback, capture3 as String)
			}
			20 -> {
				val filename = value as String?
				val callback = capture1 as (Any?) -> Any?
				when {
					// A found key (filename) produces the link; capture3 is then ignored.
					filename != null -> callback("https://share.example/k/$filename")
					else -> {
						// The safe cast turns a non-Channel capture into null, so both a missing
						// and a wrong-typed capture give the callback null.
						val contact = capture3 as? Channel
						when {
							contact == null -> callback(null)
							else -> callback("http://web.example/${contact.path}")
						}
					}
				}
			}
			21 -> {
				val binder = capture1 as ItemViewBinder
				val currentModel = capture2 as ItemModel
				val currentView = capture3 as View
				// The captured view is rebound to the captured model each time, whatever argument
				// is passed.
				binder.bind(currentView, currentModel)
			}
			else -> {
				val scope = value as LazyListScope
				val users = capture1 as ArrayList<*>
				val selectedUsers = capture2 as State<*>
				val onClick = capture3 as Function1<*, *>
				// Unlike kind 18, this list supplies both item keys and content types built from
				// the same user list.
				val keyMapper = MappingFunction(26)
				val rows = composableLambdaInstance(-1356027219, true, ListItemsContent(3, selectedUsers, onClick, users))
				scope.items(users.size, IndexGetter(2, keyMapper, users), ItemContentType(users, 1), { index: Int -> rows.invoke(this, index, currentComposer, 0) })
			}
		}
		// Every branch, including those that only start work elsewhere, returns Unit.
		return Unit
	}
}
