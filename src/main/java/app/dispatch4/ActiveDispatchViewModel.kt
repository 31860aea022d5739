/*
 * Holds the live data that the active call panel shows: a subtitle, a name, the end-call text, an
 * avatar image and a one-shot details event. refresh() rebuilds these values from two sources: the
 * selected channel, when it is a CallChannel, and the first call in that channel's call state. The
 * contact shown is looked up through the current contact source by that call's channel name.
 * Avatars that arrive later through onImageReady replace the image only if they are for the same
 * contact. onCleared releases the avatar renderer.
 */
package app.dispatch4

import androidx.lifecycle.MutableLiveData
import app.calls2.AnalyticsMethod
import app.calls2.CallChannel
import app.calls2.Call
import app.calls2.DispatchCallApi
import app.compose.SwitchLambda
import app.context.CallHistory
import app.contacts.ChannelNavigator
import app.contacts.ChannelUser
import app.contacts.Contact
import app.dispatch2.ConfigStore
import app.imagecache.ResourceNode
import app.localization.LocalizedStrings
import app.profile.AvatarRenderer
import app.profile.ImageListener
import app.resources.Dimens
import app.ui.ContactNameFormatter
import app.ui.UiManager
import com.seldezo.ui.ListViewAdapters

/** View model for the active call view. */
class ActiveDispatchViewModel(
	private val contactSelector: ChannelNavigator,
	private val contacts: SwitchLambda,
	private val displayNames: ContactNameFormatter,
	private val languageManager: LocalizedStrings,
	private val profileImageHelper: AvatarRenderer,
	private val config: ConfigStore,
	private val uiManager: UiManager,
	val api: DispatchCallApi
) : DispatchViewModel(languageManager), ImageListener {

	private val imageLiveData = MutableLiveData<ResourceNode?>()
	private val nameText = MutableLiveData("")
	/**
	 * Set once at construction. It is null when the current selection is not a CallChannel, and
	 * refresh() recomputes it the same way.
	 */
	private val subtitleText = MutableLiveData(getActiveCall()?.let { call ->
		displayNames.getContactDisplayNameFallback(call)
	})
	private val endCallText = MutableLiveData(languageManager.getString("dispatch_end_call"))
	private val actionLiveData = MutableLiveData<CallHistory?>()

	internal val actionEvent = actionLiveData
	val imageData = imageLiveData
	val nameData = nameText
	val subtitleData = subtitleText
	val endCallData = endCallText

	init {
		// Registers this model as the image listener, with the queue image size, before refresh()
		// asks for any avatar.
		profileImageHelper.setImageSize(this, ListViewAdapters.getDimension(Dimens.dispatch_queue_profile_image_size))
	}


	// Public methods -------------------------------------------------------------------------------------------------

	/** Updates the view model. */
	override fun refresh() {
		subtitleText.value = getActiveCall()?.let { call ->
			displayNames.getContactDisplayNameFallback(call)
		}
		// Uses the call's note unless there is no call, the note is null or the note is empty. In
		// each of those cases it falls back to the contact's display name, so a note of "" gives
		// the fallback name.
		var callNote = getDispatchItem()?.let { call ->
			call.getNote()?.let { note ->
				note.ifEmpty { null } ?: displayNames.getContactDisplayNameFallback(getContact())
			} ?: displayNames.getContactDisplayNameFallback(getContact())
		} ?: displayNames.getContactDisplayNameFallback(getContact())
		// Merges the chosen text with the contact's name, passing "" when the name is null. A null
		// result becomes "", so nameText never holds null.
		callNote = displayNames.getNamedDisplayName(getContact().name ?: "", callNote, false) ?: ""

		nameText.value = callNote
		// This first avatar can later be swapped for a finished image through onImageReady.
		imageLiveData.value = profileImageHelper.createAvatar(getContact(), config.getSettingBinderA().value.isActive(), true, 0.0f, 0.0f)
		endCallText.value = languageManager.getString("dispatch_end_call")
	}

	fun getDispatchItem(): Call? {
		return getActiveCall()?.getCallState()?.getFirstCall()
	}

	fun getActiveCall(): CallChannel? {
		// Returns null when nothing is selected or the selection is not a CallChannel, and every
		// caller handles that null.
		return contactSelector.selectionState.getContact() as? CallChannel
	}

	fun getContact(): Contact {
		val source = contacts.fetchCurrent()
		val channelName = getDispatchItem()?.getChannelName()
		// With no current call, the lookup uses an empty channel name.
		return source.getOrCreateContact(channelName ?: "", 0)
	}

	fun publishDetails() {
		getDispatchItem()?.let {
			// The channel by its name, which the history screen looks it up by; the caller is the
			// call's user.
			actionLiveData.value = CallHistory(
				channelName = getActiveCall()?.name,
				callerName = it.getChannelName(),
				callerDisplayName = it.getNote(),
				callId = it.getId()
			)
			// Clearing right after setting makes this a one-shot event. LiveData delivers the
			// details to observers that are active now, and an observer that attaches later sees
			// null instead of the same details again.
			actionLiveData.value = null
		}
	}


	// DispatchCallbacks interface method implementations -------------------------------------------------------------

	override fun isDispatchActive(): Boolean {
		// Overrides the interface default of false.
		return true
	}

	override fun handleError(channelUser: ChannelUser, analyticsMethod: AnalyticsMethod): Boolean {
		// Shows the dispatcher-in-call toast and reports the error as handled, whatever the user
		// or method.
		uiManager.showToast(languageManager.getString("dispatch_error_dispatcher_in_call"))
		return true
	}


	// ImageListener interface methods --------------------------------------------------------------------------------

	override fun onImageReady(image: ResourceNode, contact: Contact) {
		// Drops images for any other contact, such as a request made before the selection changed.
		if (!contact.equalsContact(getContact())) {
			return
		}
		imageLiveData.value = image
	}


	// ViewModel overrides --------------------------------------------------------------------------------------------

	override fun onCleared() {
		super.onCleared()
		// The renderer is released only after the base class has cleared.
		profileImageHelper.release()
	}
}
