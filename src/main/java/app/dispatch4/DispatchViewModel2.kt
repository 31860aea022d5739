/*
 * Provides the dispatch panel's state for the channel currently chosen in contactSelector. Every
 * value is derived from the status of that channel's first call. The initial values are computed
 * at construction, and refresh recomputes all of them together. In init the model registers as an
 * observer of the end-call permission setting and as an image listener, and onCleared removes
 * both. A second set of getters exposes the same LiveData objects under other names.
 */
package app.dispatch4

import androidx.lifecycle.MutableLiveData
import app.calls2.CallChannel
import app.calls2.CallStatus
import app.calls2.DispatchCallApi
import app.clock.ChannelState
import app.clock.UiRunner
import app.compose.SwitchLambda
import app.contacts.ChannelNavigator
import app.contacts.Contact
import app.dispatch2.ConfigStore
import app.imagecache.ResourceNode
import app.localization.LocalizedStrings
import app.core.ChangeListener
import app.profile.AvatarRenderer
import app.profile.ImageListener
import app.resources.AttrRes
import app.resources.DimenRes
import app.ui.ContactNameFormatter
import app.ui.ThemeAttrIds

class DispatchViewModel2(
    private val languageManager: LocalizedStrings,
    private val contactSelector: ChannelNavigator,
    private val config: ConfigStore,
    val uiRunner: UiRunner,
    private val profileImageHelper: AvatarRenderer,
    private val displayNames: ContactNameFormatter,
    private val repository: SwitchLambda,
    private val api: DispatchCallApi
) : DisplayFormatter(languageManager), ImageListener
{
    // Computed with currentValue false. Because initialized is still false here, a pending call
    // starts as ringing.
    private val activeLive: MutableLiveData<Boolean> = MutableLiveData(isRingingOrActive(false))
    private val avatarLive = MutableLiveData<ResourceNode>()
    private val nameLive = MutableLiveData<String>(getDisplayName())
    private val statusLive = MutableLiveData<String>(getStatusText())
    private val statusColorLive = MutableLiveData<Int>(getStatusColor())
    private val statusTextColorLive = MutableLiveData<Int>(getStatusTextColor())
    val callActiveLive = MutableLiveData<Boolean>(isCallActive())
    private val endCallLabelLive: MutableLiveData<String> = MutableLiveData<String>(
        languageManager.getString("dispatch_end_call"))
    private val endCallColorLive: MutableLiveData<Int> = MutableLiveData<Int>(
        getEndCallTextColor()
    )
    val endCallHiddenLive: MutableLiveData<Boolean> = MutableLiveData<Boolean>(
        !isCallActive()
    )
    // Kept in a field so that the same observable that receives settingsObserver in init is the
    // one it is removed from in onCleared.
    private val settingsObservable = config.getAllowNonDispatchUsersToEndDispatchCall()
    private val settingsObserver = ChangeListener(this, 11)
    // Set by onCallButton. Once it is true, refresh skips updates while the panel is not active,
    // and a pending call stays ringing only if it already was.
    private var initialized = false

    init {
        getCallChannel()
            ?.getCallState()
            ?.getFirstCall()
            ?.getStatus()

        settingsObservable.addObserver(settingsObserver)
        // Registration is paired with release() in onCleared.
        profileImageHelper.register(this,
            DimenRes.dispatch_queue_profile_image_size)
    }

    val ringingOrActive: MutableLiveData<Boolean> = activeLive
    val avatar: MutableLiveData<ResourceNode> = avatarLive
    val nameText: MutableLiveData<String> = nameLive
    val statusLabel: MutableLiveData<String> = statusLive
    val textColor: MutableLiveData<Int> = statusTextColorLive
    val backgroundColor: MutableLiveData<Int> = statusColorLive
    val callActive: MutableLiveData<Boolean> = callActiveLive
    val endCallLabel: MutableLiveData<String> = endCallLabelLive
    val endCallColor: MutableLiveData<Int> = endCallColorLive
    val endCallHidden: MutableLiveData<Boolean> = endCallHiddenLive

    // The names that DispatchCallPanel observes the same LiveData by.
    val activeFlagLive: MutableLiveData<Boolean> get() = activeLive
    val avatarLiveAlias: MutableLiveData<ResourceNode> get() = avatarLive
    val nameLiveAlias: MutableLiveData<String> get() = nameLive
    val statusLiveAlias: MutableLiveData<String> get() = statusLive
    val statusColorLiveAlias: MutableLiveData<Int> get() = statusColorLive
    val statusTextColorLiveAlias: MutableLiveData<Int> get() = statusTextColorLive
    val callActiveLiveAlias: MutableLiveData<Boolean> get() = callActiveLive
    val endCallLabelLiveAlias: MutableLiveData<String> get() = endCallLabelLive
    val endCallColorLiveAlias: MutableLiveData<Int> get() = endCallColorLive
    val endCallHiddenLiveAlias: MutableLiveData<Boolean> get() = endCallHiddenLive

    // Only records the flag. Nothing is refreshed here.
    override fun onCallButton(enabled: Boolean)
    {
        initialized = enabled
    }

    // Avatars for any contact other than the one getContact resolves now are ignored.
    override fun onImageReady(image: ResourceNode, contact: Contact) {
        if (!contact.isSameContact(getContact())) {
            return
        }
        avatarLive.value = image
    }

    // Example: with initialized true and activeLive false or null, nothing is updated. Before
    // onCallButton(true), every refresh runs in full.
    override fun refresh() {
        if (initialized && activeLive.value != true) {
            return
        }
        val contact = getContact()
        // The setting's value is cast to ChannelState, and its active flag is passed on to the
        // avatar lookup.
        val isActive = (config.getSettingBinderA().value as ChannelState).isActive()
        avatarLive.value = profileImageHelper.getImage(contact, isActive, true, 0f, 0f)
        getCallChannel()
            ?.getCallState()
            ?.getFirstCall()
            ?.getStatus()
        nameLive.value = getDisplayName()
        statusLive.value = getStatusText()
        statusColorLive.value = getStatusColor()
        getStatusTextColor().also { statusTextColorLive.value = it }
        // The current value is passed in, so after initialization a pending call keeps the ringing
        // state only if it already had it.
        activeLive.value = isRingingOrActive(activeLive.value ?: false)
        isCallActive().also { callActiveLive.value = it }
        endCallLabelLive.value = languageManager.getString("dispatch_end_call")
        getEndCallTextColor().also { endCallColorLive.value = it }

        // Hidden is the negation of the callActive value just set, so the end-call control is
        // hidden exactly when isCallActive returned false.
        callActiveLive.value?.not().also { endCallHiddenLive.value = it }
    }

    // Maps the first call's status to a background color attribute. ENDED and DISCONNECTED share
    // the panel color. The result is null when there is no channel, call or status.
    fun getStatusColor(): Int? {
        return when (getCallChannel()?.getCallState()?.getFirstCall()?.getStatus()) {
            null -> null
            CallStatus.ACTIVE -> AttrRes.dispatchBackgroundActiveColor
            CallStatus.ENDED -> ThemeAttrIds.talkPanelColor
            CallStatus.DISCONNECTED -> ThemeAttrIds.talkPanelColor
            CallStatus.PENDING -> AttrRes.dispatchBackgroundWaitingColor
            else -> null
        }
    }

    // Only DISCONNECTED uses the error text color. Every other known status uses the normal color.
    fun getStatusTextColor(): Int? {
        return when (getCallChannel()?.getCallState()?.getFirstCall()?.getStatus()) {
            null -> null
            CallStatus.ACTIVE -> AttrRes.dispatchTextNormalColor
            CallStatus.ENDED -> AttrRes.dispatchTextNormalColor
            CallStatus.DISCONNECTED -> AttrRes.dispatchTextErrorColor
            CallStatus.PENDING -> AttrRes.dispatchTextNormalColor
            else -> null
        }
    }

    // Returns an end-call text color only for ACTIVE and PENDING calls. Ended, disconnected or
    // missing calls give null.
    fun getEndCallTextColor(): Int? {
        return when (getCallChannel()?.getCallState()?.getFirstCall()?.getStatus()) {
            CallStatus.ACTIVE -> AttrRes.dispatchEndCallTextActiveColor
            CallStatus.PENDING -> AttrRes.dispatchEndCallTextWaitingColor
            else -> null
        }
    }

    // For an ACTIVE call, the name is looked up from the call's channel name, and an empty string
    // is used if that gives null. For ENDED, DISCONNECTED or PENDING calls, the channel's own name
    // is shown instead.
    fun getDisplayName(): String? {
        return when (getCallChannel()?.getCallState()?.getFirstCall()?.getStatus()) {
            null -> null
            CallStatus.ACTIVE -> getCallChannel()
                ?.getCallState()
                ?.getFirstCall()
                ?.getChannelName()
                ?.let { contactId
                    -> displayNames.getNameForId(contactId, null, false)
                } ?: ""
            CallStatus.ENDED, CallStatus.DISCONNECTED, CallStatus.PENDING -> getCallChannel()?.name
            else -> null
        }
    }

    // For an ACTIVE call the channel name goes in the status line, because getDisplayName then
    // shows the caller. Other known statuses show a localized status string.
    fun getStatusText(): String? {
        return when (getCallChannel()?.getCallState()?.getFirstCall()?.getStatus()) {
            null -> null
            CallStatus.ACTIVE -> getCallChannel()?.name
            CallStatus.ENDED -> languageManager.getString("dispatch_call_ended")
            CallStatus.DISCONNECTED -> languageManager.getString("dispatch_call_disconnected")
            CallStatus.PENDING -> languageManager.getString("dispatch_connecting")
            else -> null
        }
    }

    // A PENDING call always counts as active. An ACTIVE call counts only when the end-call setting
    // is true. For example, ACTIVE with the setting false gives false, so refresh hides end call.
    fun isCallActive(): Boolean {
        return when {
            getCallChannel()?.getCallState()?.getFirstCall()?.getStatus() == CallStatus.PENDING -> true
            getCallChannel()?.getCallState()?.getFirstCall()?.getStatus() == CallStatus.ACTIVE
                    && config.getAllowNonDispatchUsersToEndDispatchCall().value as Boolean -> true
            else -> false
        }
    }

    // Returns null when the current selection is not a CallChannel.
    fun getCallChannel(): CallChannel? {
        return contactSelector.selectionState.getContact() as? CallChannel
    }

    // Prefers the first call's channel name and gets or creates its contact. Without that name, it
    // searches the repository for a contact whose name matches the channel's name.
    fun getContact(): Contact? {
        val contactId = getCallChannel()
            ?.getCallState()
            ?.getFirstCall()
            ?.getChannelName()

        return if (!contactId.isNullOrEmpty())
            repository.fetchCurrent().getOrCreateContact(contactId, 0)
        else
            getCallChannel()?.name.let { name -> repository.fetchCurrent().findContact { Contact.namesEqual(it.name, name) } }
    }

    // Undoes both registrations made in init.
    public override fun onCleared() {
        super.onCleared()
        settingsObservable.removeObserver(settingsObserver)
        profileImageHelper.release()
    }

    // Traced cases: no call gives false. PENDING before initialization gives true. PENDING after
    // initialization gives currentValue. ACTIVE, ENDED or DISCONNECTED give true. Any other status
    // gives false.
    fun isRingingOrActive(currentValue: Boolean): Boolean {
        val call = getCallChannel()?.getCallState()?.getFirstCall() ?: return false
        if (call.getStatus() == CallStatus.PENDING && (!initialized || currentValue)) {
            return true
        }
        return when (getCallChannel()?.getCallState()?.getFirstCall()?.getStatus()) {
            CallStatus.ACTIVE, CallStatus.ENDED, CallStatus.DISCONNECTED -> true
            else -> false
        }
    }
}
