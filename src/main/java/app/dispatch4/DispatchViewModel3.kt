/*
 * Holds the dispatch queue state for the selected call channel: its pending calls whose channel
 * name differs from the active account's username, turned into CallModel items, plus the selected
 * index and flags for queue visibility and navigation. refresh rebuilds the list from the
 * channel's call state, keeps the existing models of calls that remain and releases the rest,
 * recomputes apiReady and moves the selection to the current voice message's call or keeps the
 * previous one. selectIndex clamps the index and updates the previous and next flags, and
 * onCleared releases every model still listed.
 */
package app.dispatch4

import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.MutableLiveData
import app.account3.AccountSupplier
import app.audio.SwitchLambda
import app.calls.ChannelLookup
import app.calls2.AnalyticsMethod
import app.calls2.Call
import app.calls2.CallChannel
import app.calls2.CallStatus
import app.calls2.DispatchCallApi
import app.compose.ComposeHelpers
import app.contacts.ChannelNavigator
import app.contacts.ChannelUser
import app.contacts.Contact
import app.context.Destination
import app.localization.LocalizedStrings
import app.messages.VoiceController
import app.messages.VoiceInMessage
import app.ui.LogSink
import app.ui.UiManager
import hk.ScopeUtils
import le.Provider2
import ug.AudioModeOption

class DispatchViewModel3(
    private val activeAccount: AccountSupplier,
    private val itemFactory: CallModelFactory,
    private val languageManager: LocalizedStrings,
    private val contactSelector: ChannelNavigator,
    private val messageManager: Provider2,
    private val alerter: Provider2,
    private val logger: LogSink,
    private val api: DispatchCallApi,
    private val analyticsFactory: ChannelLookup,
    val uiManager: UiManager
) : BaseViewModel(languageManager), app.items.ItemModel {
    val apiReady = MutableLiveData<Boolean>()

    /** The call analytics, looked up per channel. */
    val analytics: ChannelLookup get() = analyticsFactory

    /** The strings that the dispatch errors are read from. */
    val localizer: LocalizedStrings get() = languageManager

    /** The screen to open once a channel's driver has been changed. */
    internal val _changeCurrentDriverEvent = MutableLiveData<Destination>()

    /** The contact of the current talk selection, or null. */
    fun selectedContact(): Contact? = contactSelector.selectionState.getContact()
    /**
     * While true, refresh leaves apiReady as it is; onCallButton sets it.
     */
    private var suppressed = false
    val apiReadyData: MutableLiveData<Boolean>
        get() = apiReady

    /**
     * Built at construction and declared before the flags below, which read items.value during
     * their own initialization.
     */
    private val itemsData: MutableLiveData<List<CallModel>> = MutableLiveData(buildItems())
    /** The calls of the queue, under the name that the queue pages read. */
    val calls: MutableLiveData<List<CallModel>> get() = items
    val items: MutableLiveData<List<CallModel>>
        get() = itemsData

    val canGoPrevious = MutableLiveData(false)
    val canGoPreviousData: MutableLiveData<Boolean>
        get() = canGoPrevious

    /**
     * Despite the name, selectIndex keeps this true only while a page follows the selected one,
     * and it drives the next button; the start value size > 1 matches that for index 0.
     */
    val hasMultipleItems = MutableLiveData((items.value?.size ?: 0) > 1)
    val hasMultipleItemsData: MutableLiveData<Boolean>
        get() = hasMultipleItems

    /**
     * True while the list holds more than one call; refresh updates it and the controller shows
     * the navigation buttons from it.
     */
    val hasMultipleItemsState = MutableLiveData((items.value?.size ?: 0) > 1)
    val multipleItemsData: MutableLiveData<Boolean>
        get() = hasMultipleItemsState

    /**
     * The pair holds the selected index first and whether the user chose it; it starts at index 0.
     */
    val selection = MutableLiveData<AudioModeOption<Int, Boolean>>(AudioModeOption(0, false))
    val selectionPending = MutableLiveData<Any>()
    val selectionPendingData: MutableLiveData<Any>
        get() = selectionPending

    val selectionData: MutableLiveData<AudioModeOption<Int, Boolean>>
        get() = selection

    private val session: CallChannel?
        get() = contactSelector.selectionState.getContact() as? CallChannel

    init {
        // apiReady starts true only when the channel has active calls and at least one of them is
        // a foreign pending call.
        val callState = session?.getCallState()
        apiReady.value = !suppressed && callState != null && callState.hasActiveCalls() &&
            callState.findCall(DispatchFilter(this, 0)) != null
    }

    /**
     * The answer comes from the current voice session's message: it is true only when that
     * message's sequence matches a listed call id.
     */
    override fun handleMessage(message: VoiceInMessage): Boolean {
        val currentMessage = (messageManager.get() as VoiceController?)?.getCurrentSessionOrNull()?.getMessage()
        // No session, no message or no list gives false.
        val sequence = currentMessage?.getSequence() ?: return false
        val list = items.value ?: return false
        
        var index = -1
        for (i in list.indices) {
            if (list[i].call.getId() == sequence) {
                index = i
                break
            }
        }
        
        if (index < 0) {
            return false
        }
        return true
    }

    override fun handleError(channelUser: ChannelUser, analyticsMethod: AnalyticsMethod): Boolean {
        // Admins are not handled here, so false leaves them to the caller.
        if (channelUser.isAdmin) {
            return false
        }
        val channel = session
        if (channel != null) {
            val onComplete = SwitchLambda(this, channelUser, analyticsMethod, channel, 8)
            // Returns true as soon as the request is issued; the result reaches onComplete later.
            api.updateUser(channel, channelUser.name, channelUser.displayName) { onComplete(it) }
            return true
        }
        logger.error(ComposeHelpers.concatThree("(DISPATCH) Attempted to select user ", channelUser.name, " for an invalid channel"))
        return false
    }

    override fun onCallButton(suppressed: Boolean) {
        this.suppressed = suppressed
    }

    override fun refresh() {
        val items = items
        val value = items.value
        // The selected call's id is read before the rebuild so the selection can follow that call;
        // an empty list gives -1.
        val selectedId = value?.getOrNull(selection.value?.first ?: 0)?.call?.getId() ?: -1L
        val currentItems = buildItems()
        // The lists are compared with equals; when they are equal, items is not set again and its
        // observers are not notified.
        if (currentItems != value) {
            value?.forEach { model ->
                // A call that stays keeps its model, which its page is bound to; only the models
                // of calls that left the list are released.
                val kept = currentItems.indexOf(model)
                if (kept >= 0) {
                    currentItems[kept] = model
                    return@forEach
                }
                release(model)
            }
            items.value = currentItems
        }
        val apiReady = apiReady
        val callState = session?.getCallState()
        // While suppressed, the previous value is kept, and a null value becomes false.
        apiReady.value = if (suppressed) {
            apiReady.value ?: false
        } else {
            callState != null && callState.hasActiveCalls() && callState.findCall(DispatchFilter(this, 0)) != null
        }
        hasMultipleItemsState.value = currentItems.size > 1
        val message = (messageManager.get() as VoiceController?)?.getCurrentSessionOrNull()?.getMessage()
        // A current voice message's sequence takes priority over the previously selected call.
        val targetId = message?.getSequence() ?: selectedId
        val newList = items.value
        var targetIndex = -1
        if (newList != null) {
            for (i in newList.indices) {
                if (newList[i].call.getId() == targetId) {
                    targetIndex = i
                    break
                }
            }
        }
        // A target that differs from the old selection counts as user-initiated: with call 5
        // selected and a message for call 7 at index 1, this calls selectIndex(1, true).
        val userInitiated = targetId != selectedId
        if (targetIndex >= 0) {
            selectIndex(targetIndex, userInitiated)
        } else {
            // When the target is no longer listed, the old index is kept and selectIndex clamps it
            // to the new size.
            selectIndex(selection.value?.first ?: 0, false)
        }
    }

    override fun onCleared() {
        super.onCleared()
        items.value?.forEach { model -> release(model) }
    }

    private fun release(model: CallModel) {
        // Releasing clears the handled flag and the current message, frees the profile image and
        // cancels the model's coroutine scope.
        model.isHandled = false
        model.profileImageHelper.release()
        model.disposable?.let { scope ->
            ScopeUtils.cancel(scope as CoroutineScope, null)
        }
        model.disposable = null
        model.currentMessage = null
    }

    private fun buildItems(): ArrayList<CallModel> {
        val result = ArrayList<CallModel>()
        // Without a selected CallChannel the list is empty.
        val channel = session ?: return result
        
        val callState = channel.getCallState()
        val callsList = callState?.filterCalls(DispatchFilter(this, 1))
        
        val models = if (callState != null && callsList != null) {
            // One model is made per foreign pending call, in the order filterCalls returns them.
            callsList.map { itemFactory.create(channel, it) }
        } else {
            emptyList()
        }
        
        result.addAll(models)
        return result
    }

    fun selectIndex(index: Int, userInitiated: Boolean) {
        val listSize = items.value?.size ?: 1
        // Clamps into the list: index 5 on three items gives 2, and an empty or missing list gives
        // 0.
        val newIndex = maxOf(0, minOf(index, listSize - 1))
        
        canGoPrevious.value = newIndex > 0
        // At index 2 of three items, canGoPrevious is true and this next flag becomes false.
        hasMultipleItems.value = newIndex < (items.value?.size ?: 0) - 1
        
        val current = selection.value
        // The selection is posted only when the index changes; a change in userInitiated alone
        // notifies nobody.
        if (current == null || newIndex != current.first) {
            selection.value = AudioModeOption(newIndex, userInitiated)
        }
    }

    fun isForeignPending(call: Call): Boolean {
        if (call.getStatus() == CallStatus.PENDING) {
            val currentAccount = call.getChannelName()
            val account = activeAccount.invoke()
            // A missing channel name or a missing account username is replaced by an empty string
            // before the case-insensitive comparison.
            if ((currentAccount ?: "").compareTo(account?.username ?: "", ignoreCase = true) != 0) {
                return true
            }
        }
        return false
    }
}
