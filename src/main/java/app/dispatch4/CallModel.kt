/*
 * Holds the display state of one call as LiveData: the caller's contact, name, avatar image,
 * accept flag and label, elapsed duration, mute flag and timer. Most values are computed once at
 * construction from the call, the localized strings and the contact formatter. DispatchCallback
 * and DispatchTask2 later write currentMessage, acceptLive, muteLive, durationLive and timerLive.
 * Image updates arrive through onImageReady and are kept only for this call's contact. Equality,
 * hash and text form all come from call alone.
 */
package app.dispatch4

import androidx.lifecycle.MutableLiveData
import app.calls2.Call
import app.calls2.CallChannel
import app.calls2.CallEventListener
import app.calls2.DispatchCallApi
import app.clock.Clock
import app.clock.UiRunner
import app.compose.SwitchLambda
import app.contacts.Contact
import app.dispatch2.ConfigStore
import app.imagecache.ResourceNode
import app.localization.LocalizedStrings
import app.messages.MessageItem
import app.profile.AvatarRenderer
import app.profile.ImageListener
import app.ui.ContactNameFormatter
import app.ui.AudioStateMachine
import app.bus.CodeEventSource
import app.di.DelegateProvider

class CallModel(
    val languageManager: LocalizedStrings,
    val displayNames: ContactNameFormatter,
    val events: CodeEventSource,
    val messageManager: DelegateProvider,
    val powerManager: AudioStateMachine,
    val uiRunner: UiRunner,
    val profileImageHelper: AvatarRenderer,
    val config: ConfigStore,
    val dispatch: CallEventListener,
    val api: DispatchCallApi,
    repository: SwitchLambda,
    val channel: CallChannel,
    val call: Call
) : ImageListener
{
    var isHandled : Boolean = false
    // DispatchCallback kind 1 sets this to the playing voice session whose message matches this
    // call, or null. DispatchTask2 kind 1 keeps looping while it is non-null, and kind 2 clears
    // it.
    var currentMessage: MessageItem? = null
    var disposable : Any? = null

    // Resolved once, from the call's channel name. Later changes to the repository do not update
    // this model's contact.
    val contact = repository.fetchCurrent()
        .getOrCreateContact(call.getChannelName(), 0)

    val imageLive: MutableLiveData<ResourceNode> = MutableLiveData<ResourceNode>()
    // Starts true. DispatchTask2 kind 0 sets it back to true after a call error is reported.
    val acceptLive: MutableLiveData<Boolean> = MutableLiveData<Boolean>(true)
    val labelLive: MutableLiveData<String> = MutableLiveData<String>(
        languageManager.getString("accept"))
    // An empty display name counts as missing. So for a call whose display name is "", the label
    // falls back to the formatter's name for the contact.
    val nameLive: MutableLiveData<String> = MutableLiveData<String>(
        call.getDisplayName()
            ?.let { if (it.length == 0) null else it }
            ?: displayNames.getContactName(contact))
    // This is the time elapsed since the call started, formatted once here. DispatchTask2's reset
    // step recomputes it with the same formula.
    val durationLive: MutableLiveData<String> = MutableLiveData<String>(
        languageManager.formatDateTime((Clock.now() - call
            .getStartTime())))
    val muteLive: MutableLiveData<Boolean> = MutableLiveData<Boolean>(false)
    val timerLive: MutableLiveData<Int> = MutableLiveData<Int>(0)

    // These public names return the same LiveData instances as the fields above, so writes through
    // either name reach the same observers.
    val image: MutableLiveData<ResourceNode> = imageLive
    val accept: MutableLiveData<Boolean> = acceptLive
    val duration: MutableLiveData<String> = durationLive
    val mute: MutableLiveData<Boolean> = muteLive
    val timer: MutableLiveData<Int> = timerLive

    // Images for any other contact are dropped, so only this call's contact can change imageLive.
    override fun onImageReady(image: ResourceNode, contact: Contact) {
        if (!contact.isSameContact(this.contact))
            return
        imageLive.value = image
    }

    // Two models are equal exactly when their calls are equal, whatever their channel or LiveData
    // state.
    override fun equals(other: Any?): Boolean {
        return other is CallModel && other.call == this.call
    }

    override fun hashCode(): Int {
        return call.hashCode()
    }

    override fun toString() : String {
        return call.toString()
    }
}
