/*
 * Drives the history panel of a chat screen: the message list, the empty state, the pinned
 * messages bar, the playback and edit toolbars, the seek bar and the texting row. attach() looks
 * up the views and wires their listeners, registers observers on two config entries, and hands
 * each of the view models' state flows to AppHelpers.collectWhenStarted. detach() undoes all of
 * this and drops the view references. In between, the update methods read the current state values
 * from ChatViewModel, ContactMessagesViewModel and ChannelMessagesViewModel and push visibility,
 * enabled flags and text into the views. Every view field is nullable, so these methods do nothing
 * once detach has run. Subclasses supply compact mode, visibility, the current contact, keyboard
 * focus handling and the left texting button's click handlers.
 */
package com.seldezo.ui

import account.AccountRegistry
import account.ActiveAccountHolder
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.core.widget.TextViewCompat
import app.R
import com.google.android.material.sidesheet.a_2
import com.seldezo.ui.history.HistoryAvailabilityHeader
import app.history4.HistoryDetailsPresenter
import com.seldezo.ui.history.HistoryIndicatorView
import com.seldezo.ui.history.HistoryLinkType
import app.history4.ItemMode
import app.history4.AccountAction
import app.history4.HistoryListener
import app.history4.SelectionHolder
import app.history4.SelectionMode
import config.AlertConfig
import config.FirebaseConfig
import app.ui.AppController
import core.DisplayNameProvider
import core.Services
import core.SignInManager
import device.DeviceUtils
import app.imagecache.StatusColor
import java.util.Collections
import kotlin.math.max
import app.util2.AppHelpers
import app.deeplink.DeepLinkHandler
import app.localization.LocalizedStrings
import app.history3.MessageItem
import app.history5.BaseEntry
import app.history5.CacheEntry
import app.history5.HistoryItem
import app.history5.HistoryStatus
import app.account2.ButtonType
import historycleanup.HistoryCleaner
import app.core3.ParseUtils
import strings.StringUtils
import util.TimeFormat
import core.R as CoreR

abstract class HistoryPanelController(
    @JvmField val parentActivity: SeldezoActivity,
    @JvmField val dynamicLinkHandler: DeepLinkHandler,
    @JvmField val viewModel: ChatViewModel,
    @JvmField val messageIndicatorsViewModel: ContactMessagesViewModel,
    @JvmField val pinnedMessagesViewModel: ChannelMessagesViewModel,
    @JvmField val uiManager: AppController,
    @JvmField val textResolver: TextFormatter,
    @JvmField val config: AlertConfig,
    @JvmField val accounts: AccountRegistry,
    @JvmField val historyRetentionIntegration: HistoryCleaner,
    @JvmField val firebaseConfig: FirebaseConfig,
    @JvmField val activeAccount: ActiveAccountHolder,
    @JvmField val displayNames: app.ui.ContactNameFormatter,
    @JvmField val signInManager: SignInManager
) :
    SheetHost,
    FrameLayoutEx.SizeListener,
    HistoryListener {

    @JvmField
    var loadingProgress: ProgressBar? = null

    @JvmField
    var emptyLayout: LinearLayout? = null

    @JvmField
    var emptyText: TextView? = null

    @JvmField
    var emptyDescription: TextView? = null

    @JvmField
    var emptyLink: TextView? = null

    @JvmField
    var playButton: ImageButtonEx? = null

    @JvmField
    var pauseButton: ImageButtonEx? = null

    @JvmField
    var stopButton: ImageButtonEx? = null

    @JvmField
    var previousButton: ImageButtonEx? = null

    @JvmField
    var nextButton: ImageButtonEx? = null

    @JvmField
    var speedButton: ImageButtonEx? = null

    @JvmField
    var editButton: View? = null

    @JvmField
    var deleteButton: Button? = null

    @JvmField
    var deleteCancelButton: Button? = null

    @JvmField
    var toolbar: SlidingFrameLayout? = null

    /**
     * The seek bar of the row most recently bound through onSeekBarBound. Its tag is read as the
     * BaseEntry it plays, and updateSeekBar only writes to it while that entry's id matches the
     * seek bar state's messageId. updateHistoryList and onContactChanged clear it, so a stale row
     * is never written to.
     */
    @JvmField
    var seekBar: SeekBar? = null

    @JvmField
    var seekLabel: TextView? = null

    @JvmField
    var dialogActionController: DialogActionController? = null

    @JvmField
    var bottomSheetListDialog: BottomSheetListDialog? = null

    @JvmField
    var oldMissedMessagesChip: HistoryIndicatorView? = null

    @JvmField
    var newMissedMessagesChip: HistoryIndicatorView? = null

    /**
     * Set by setPanelActive before anything else. While it is false, updateHistoryList returns at
     * once, updateToolbar skips all work, and the push-to-talk animation stays off.
     */
    @JvmField
    var active = false

    /**
     * Built once in attach and set on every seek bar that onSeekBarBound receives, so all rows
     * share one listener.
     */
    @JvmField
    var seekListener: SeekBarProgressListener3? = null

    @JvmField
    var pendingRefresh = false

    @JvmField
    var pendingScroll = false

    /**
     * Listener for the empty-state link, rebuilt by each updateHistoryList from the presenter's
     * link type. When it is null, the link view is hidden and its text cleared.
     */
    @JvmField
    var linkListener: AvailabilityLinkListener? = null

    /**
     * Only while this is true does updateFocus report the texting field's focus to
     * onKeyboardFocusChanged. clearTexting resets it to false.
     */
    @JvmField
    var focusPending = false

    /**
     * Global layout listener that onShown puts on the first child of the activity's content view.
     * stopObservingLayout removes it from that same child and sets this back to null, so at most
     * one listener is registered at a time.
     */
    @JvmField
    var layoutListener: ContentLayoutListener? = null

    /**
     * Set by onContactChanged and consumed by the next updateHistoryList. While it is set, the
     * list counts as scrolled to the bottom, so the new contact's history opens at its newest
     * item.
     */
    @JvmField
    var scrollPending = false

    /**
     * The availability header view created by HistoryAvailabilityHeader. It is kept so later
     * updates pass it back to createView for reuse, and it is inserted into the list's header area
     * only the first time it exists.
     */
    @JvmField
    var availabilityHeader: View? = null

    /**
     * When true, updateBottomEdges hides both bottom edge views whatever the texting state is.
     */
    @JvmField
    var edgesHidden = false

    @JvmField
    var stickyHeaderLayout: StickyHeaderLayout<Any?>? = null

    @JvmField
    var pinnedMessagesView: ComposeView? = null

    @JvmField
    var pinnedMessagesDivider: View? = null

    @JvmField
    var historyList: ListViewEx? = null

    @JvmField
    var textingGroup: View? = null

    @JvmField
    var textingEditText: TextingEditText? = null

    /** Takes the focus from the texting field and hides the soft keyboard that typed into it. */
    fun hideInput() {
        // Without a texting field there is no focus to clear and no keyboard to hide.
        val edit = textingEditText ?: return
        edit.clearFocus()
        keyboard.KeyboardUtils.hideKeyboardFromView(edit)
    }

    @JvmField
    var textingBottomEdge: View? = null

    @JvmField
    var historyBottomEdge: View? = null

    @JvmField
    var leftActionButton: ImageButtonEx? = null

    @JvmField
    var sendButton: ImageButtonEx? = null

    @JvmField
    var pttButton: RoundButton? = null

    @JvmField
    var pttButtonGuide: View? = null

    /**
     * Presenter of the empty state and the availability header. updateHistoryList resets and
     * refills its fields on each emission and keeps its configEntry observer in step with the
     * retention setting. attach sets its callbackDispatcher and detach clears it.
     */
    @JvmField
    val historyDetailsPresenter: HistoryDetailsPresenter =
        HistoryDetailsPresenter(getLanguageManager(), Services.uiRunnerProvider.get() as app.clock.UiRunner)

    /**
     * The pinned-messages flag and the pinned-messages limit, the same two entries
     * isPinningEnabled reads. entryChangeHandler observes both from attach until detach.
     */
    @JvmField
    val historyLoaders: List<AlertConfig.ConfigEntry> = listOf(config.pinnedMessagesEnabled(), accounts.pinnedMessagesLimit())

    @JvmField
    val entryChangeHandler: EntryChangeHandler = EntryChangeHandler(this, 4)

    /**
     * Gates the texting row. updateTexting and updateBottomEdges treat the row as hidden while
     * this is false, whatever the texting state says.
     */
    @JvmField
    var historyEnabledFlag = true

    companion object {
        /**
         * Static so the historyDetailsPresenter field initializer can call it while the instance
         * is still being built. It returns the shared Services.languageManager.
         */
        @JvmStatic
        fun getLanguageManager(): LocalizedStrings {
            return Services.languageManager
        }
    }

    /**
     * Returns the text alone when time is below 1. Otherwise it returns the text, a space and the
     * formatted time, with the space and the time tinted with the theme's tertiary color. Example:
     * text "Alice" and a time formatted as "10:02" give "Alice 10:02", with the span running from
     * 5 (the prefix length) to 5 + 1 + 5 = 11. A null text becomes an empty prefix, so the result
     * then starts with the space.
     */
    fun formatWithTime(time: Long, text: String?): CharSequence? {
        var sequence: CharSequence? = text
        if (time >= 1L) {
            val timeText: CharSequence? = TimeFormat.format(TimeFormat.fromMillis(time))
            // If the attribute lookup throws, the color is null and the text is returned without a
            // span instead of failing.
            val colorStateList: ColorStateList? = try {
                val array = parentActivity.obtainStyledAttributes(intArrayOf(CoreR.attr.tertiaryColor))
                val colors = array.getColorStateList(0)
                // The color is read out of the TypedArray before recycle, because the array must
                // not be used after it is returned to the pool.
                array.recycle()
                colors
            } catch (e: Throwable) {
                null
            }
            val prefix: String = text ?: ""
            val suffix: CharSequence = timeText ?: ""
            val builder = SpannableStringBuilder()
            builder.append(prefix).append(" ").append(suffix)
            val separatorLength = " ".length
            if (colorStateList != null) {
                try {
                    // The span changes only the text color and the link color: the family is
                    // empty, the style is 0 and the size is -1.
                    builder.setSpan(
                        TextAppearanceSpan("", 0, -1, colorStateList, colorStateList),
                        prefix.length,
                        prefix.length + separatorLength + suffix.length,
                        17
                    )
                } catch (e: Throwable) {
                }
            }
            sequence = builder.subSequence(0, builder.length)
        }
        return sequence
    }

    /**
     * Drops every indicator item ordered before lastReadMessage and keeps the rest. Example: with
     * sorted items [a, b, c, d] and the last seen item falling between b and c, the index is 2 and
     * [c, d] remain. This relies on items being sorted by messageResolver, as onContactChanged
     * leaves them. It does nothing without a contact or a last seen item.
     */
    fun trimMessageIndicators() {
        val indicators = messageIndicatorsViewModel
        if (indicators.contact != null) {
            val lastSeen = indicators.lastReadMessage
            if (lastSeen != null) {
                val items = indicators.messages
                val index = ParseUtils.insertionIndex(indicators.messageResolver, lastSeen, items)
                // The items before the last seen one are dropped in place.
                items.subList(0, index).clear()
            }
        }
    }

    /**
     * Only compact mode gets a title here: the view model's titleResolver result for the selected
     * contact, passed through d_2.w and cast to String. In full mode it returns null.
     */
    fun getHeaderTitle(): String? {
        if (!isCompactMode()) {
            return null
        }
        val vm = viewModel
        val contact = vm.contactSelection.getSelection().getContact()
        return io.valnetra.d_2.w(vm.titleResolver.resolveTitle(contact)) as String?
    }

    /**
     * True only when all four checks pass: pinning is enabled (flag on and a nonzero limit), the
     * pinned view model has a selected contact, that contact allows pinning, and the message
     * itself is pinnable.
     */
    fun canPinMessage(message: BaseEntry): Boolean {
        if (isPinningEnabled()) {
            val contact = pinnedMessagesViewModel.selectedContact
            if (contact != null && contact.canPin() && message.isPinnable()) {
                return true
            }
        }
        return false
    }

    /**
     * Scrolls only when the position lies outside the visible range. Example: with rows 10 to 20
     * visible, 25 posts a scroll and 15 does nothing. A negative position never scrolls. Without a
     * list both bounds become -1 and the null-safe post does nothing.
     */
    fun ensurePositionVisible(position: Int) {
        val firstVisiblePosition = historyList?.firstVisiblePosition ?: -1
        val lastVisiblePosition = historyList?.lastVisiblePosition ?: -1
        if (position >= 0 && (firstVisiblePosition > position || position > lastVisiblePosition)) {
            val list = historyList
            // Posting lets the scroll run after any layout that is pending in the current frame.
            list?.post(ScrollToPositionTask(list, position, 0))
        }
    }

    /**
     * Must run before any update method, since those all read the fields filled here. detach()
     * reverses the listener registrations, observer registrations and dispatcher binding made
     * here. Each ActionClickListener3 gets its own number together with this panel, and that
     * number is what tells the clicks apart.
     */
    fun attach(view: View) {
        val layout = view.findViewById<StickyHeaderLayout<Any?>>(R.id.sticky_header_layout)
        stickyHeaderLayout = layout
        layout?.visibleUntilScrollToBottom = true
        stickyHeaderLayout?.headerIdentifier = StickyHeaderAdapter(this)
        stickyHeaderLayout?.headerViewHolder = DateHeaderBinder(3.0f)
        pinnedMessagesView = view.findViewById(R.id.historyPinnedMessagesComposeView)
        pinnedMessagesDivider = view.findViewById(R.id.historyPinnedMessagesBottomDivider)
        // The pinned messages bar (TabBar) draws the view model's pinned items, as ComposeContentLambda3 builds it.
        pinnedMessagesView?.setContent { ComposeContentLambda3(this@HistoryPanelController, 0).invoke(currentComposer, 0) }
        historyList = view.findViewById(R.id.details_history_list)
        textingGroup = view.findViewById(R.id.textingGroup)
        textingEditText = view.findViewById(R.id.textingEditText)
        textingBottomEdge = view.findViewById(R.id.textingBottomEdge)
        historyBottomEdge = view.findViewById(R.id.historyBottomEdge)
        leftActionButton = view.findViewById(R.id.textingLeftActionButton)
        sendButton = view.findViewById(R.id.textingSendButton)
        pttButton = view.findViewById(R.id.textingPttButton)
        pttButtonGuide = view.findViewById(R.id.textingPttButtonGuide)
        loadingProgress = view.findViewById(R.id.details_history_loading)
        val emptyGroup = view.findViewById<LinearLayout>(R.id.details_history_empty_layout)
        emptyLayout = emptyGroup
        emptyText = emptyGroup?.findViewById(R.id.details_history_empty)
        emptyDescription = emptyLayout?.findViewById(R.id.details_history_empty_description)
        emptyLink = emptyLayout?.findViewById(R.id.details_history_empty_link)
        playButton = view.findViewById(R.id.details_history_play)
        pauseButton = view.findViewById(R.id.details_history_pause)
        stopButton = view.findViewById(R.id.details_history_stop)
        previousButton = view.findViewById(R.id.details_history_previous)
        nextButton = view.findViewById(R.id.details_history_next)
        speedButton = view.findViewById(R.id.details_history_speed)
        deleteButton = view.findViewById(R.id.details_history_button_delete)
        deleteCancelButton = view.findViewById(R.id.details_history_button_delete_cancel)
        editButton = view.findViewById(R.id.details_history_edit)
        toolbar = view.findViewById(R.id.details_history_toolbar)
        newMissedMessagesChip = view.findViewById(R.id.details_history_new_missed_messages_chip)
        oldMissedMessagesChip = view.findViewById(R.id.details_history_old_missed_messages_chip)
        // Only these controls are required. The empty layout and its texts, the loading bar, the
        // speed button, the chips, the pinned views, the bottom edges and the push-to-talk guide
        // may be missing, and later code reaches them through null-safe calls.
        if (historyList == null || textingGroup == null || textingEditText == null || leftActionButton == null || sendButton == null || playButton == null || pauseButton == null || stopButton == null || previousButton == null || nextButton == null || deleteButton == null || deleteCancelButton == null || editButton == null || toolbar == null || pttButton == null) {
            throw RuntimeException("can't find a history control")
        }
        pttButton?.setSmallTalkMode(true)
        pttButton?.setButtonType(ButtonType.History)
        // Size changes of the toolbar come back through onViewSizeChanged, which refits the delete
        // button labels.
        toolbar?.setSizeEvents(this)
        // Links in the empty-state text stay off until updateHistoryList sets the link text with a
        // listener.
        TextLinkHelper.setLinksEnabled(emptyLink, false)
        val button = deleteButton
        if (button != null) {
            TextViewCompat.setCompoundDrawablesRelative(button, a_2.o("ic_delete"), null, null, null)
        }
        val button2 = deleteCancelButton
        if (button2 != null) {
            TextViewCompat.setCompoundDrawablesRelative(button2, a_2.o("ic_cancel"), null, null, null)
        }
        a_2.V(editButton, "ic_edit")
        editButton?.setOnClickListener(ActionClickListener3(12, this))
        historyList?.setOnItemClickListener(ItemClickDispatcher(this, 8))
        historyList?.setOnItemLongClickListener(ListLongClickHandler(this, 7))
        historyList?.keepLastItemVisible = true
        // Removed again in detach before the list reference is dropped.
        historyList?.setRecyclerListener(TranslationToggleRecycler())
        val list = historyList
        if (list != null) {
            list.scrollListeners.add(ChatScrollListener(this))
        }
        textingEditText?.setSendListener(MarkerClickListener(this, 0))
        sendButton?.setOnClickListener(ActionClickListener3(9, this))
        textingEditText?.setOnFocusChangeListener(FocusChangeListener(0))
        textingEditText?.addTextChangedListener(MessageTextWatcher(this))
        textingEditText?.setOnClickListener(ActionClickListener3(10, this))
        textingEditText?.setOnKeyListener(EnterKeyListener())
        seekListener = SeekBarProgressListener3(this)
        playButton?.setOnClickListener(ActionClickListener3(11, this))
        a_2.V(playButton, "ic_media_play")
        pauseButton?.setOnClickListener(ActionClickListener3(13, this))
        a_2.V(pauseButton, "ic_media_pause")
        stopButton?.setOnClickListener(ActionClickListener3(14, this))
        a_2.V(stopButton, "ic_media_stop")
        previousButton?.setOnClickListener(ActionClickListener3(0, this))
        a_2.V(previousButton, "ic_media_previous")
        nextButton?.setOnClickListener(ActionClickListener3(1, this))
        a_2.V(nextButton, "ic_media_next")
        speedButton?.setOnClickListener(ActionClickListener3(2, this))
        deleteButton?.setOnClickListener(ActionClickListener3(3, this))
        deleteCancelButton?.setOnClickListener(ActionClickListener3(4, this))
        oldMissedMessagesChip?.setOnCloseIconClickListener(ActionClickListener3(5, this))
        oldMissedMessagesChip?.setOnClickListener(ActionClickListener3(6, this))
        newMissedMessagesChip?.setOnCloseIconClickListener(ActionClickListener3(7, this))
        newMissedMessagesChip?.setOnClickListener(ActionClickListener3(8, this))
        // The list's base bottom overscroll comes from uiManager.
        historyList?.setBaseBottomOverscroll(uiManager.bottomOverscroll())
        // These three calls paint the initial state from the current flow values before any
        // collector delivers its first emission.
        updateDivider()
        updatePlaybackControls()
        updateSpeedButton()
        // Registers entryChangeHandler on both pinned-messages config entries. detach removes it
        // from the same list.
        for (entry in historyLoaders) {
            entry.addObserver(entryChangeHandler)
        }
        val chatViewModel = viewModel
        val activity = parentActivity
        // Each view model flow goes to AppHelpers.collectWhenStarted with the activity and an
        // AppCollector. The AppCollector's index tells the collectors apart, and all of them point
        // back at this panel.
        AppHelpers.collectWhenStarted(activity, chatViewModel.historyListState, AppCollector(0, this))
        AppHelpers.collectWhenStarted(activity, chatViewModel.seekBarState, AppCollector(1, this))
        AppHelpers.collectWhenStarted(activity, chatViewModel.controlsState, AppCollector(2, this))
        AppHelpers.collectWhenStarted(activity, chatViewModel.toolbarState, AppCollector(3, this))
        AppHelpers.collectWhenStarted(activity, chatViewModel.textingState, AppCollector(4, this))
        AppHelpers.collectWhenStarted(activity, chatViewModel.scrollRequests, AppCollector(5, this))
        AppHelpers.collectWhenStarted(activity, chatViewModel.itemChanges, AppCollector(6, this))
        AppHelpers.collectWhenStarted(activity, chatViewModel.dialogRequests, AppCollector(7, this))
        AppHelpers.collectWhenStarted(activity, chatViewModel.messageEvents, AppCollector(8, this))
        AppHelpers.collectWhenStarted(activity, chatViewModel.pendingAlertTextState, AppCollector(9, this))
        AppHelpers.collectWhenStarted(activity, chatViewModel.plusButtonVisible, AppCollector(10, this))
        AppHelpers.collectWhenStarted(activity, messageIndicatorsViewModel.uiState, AppCollector(11, this))
        val pinned = pinnedMessagesViewModel
        AppHelpers.collectWhenStarted(activity, pinned.items, AppCollector(12, this))
        AppHelpers.collectWhenStarted(activity, pinned.highlightedMessageId, AppCollector(13, this))
        AppHelpers.collectWhenStarted(activity, chatViewModel.contactMenuContents, AppCollector(14, this))
        // Set last, after all views and listeners exist. detach clears it before dropping the
        // presenter's config observer.
        historyDetailsPresenter.callbackDispatcher = CallbackDispatcher(this, 24)
    }

    /**
     * The view model is reset first: its view is detached, selection goes back to NONE, loading is
     * cancelled and the history store is cleared. Then the list items are recycled while the list
     * still exists. Only after that are listeners removed and view references dropped, so any
     * later update call finds null fields and does nothing.
     */
    fun detach() {
        val chatViewModel = viewModel
        chatViewModel.detachView()
        chatViewModel.setSelectionMode(SelectionMode.NONE)
        chatViewModel.cancelLoading()
        chatViewModel.historyStore.get()?.clear()
        ContactListItem.recycleListView(historyList)
        toolbar?.setSizeEvents(null)
        toolbar = null
        historyList?.setRecyclerListener(null)
        historyList = null
        textingGroup = null
        textingEditText = null
        leftActionButton = null
        sendButton = null
        pttButton = null
        pttButtonGuide = null
        loadingProgress = null
        emptyLayout = null
        emptyText = null
        emptyDescription = null
        emptyLink = null
        seekBar = null
        seekLabel = null
        deleteButton = null
        deleteCancelButton = null
        editButton = null
        playButton = null
        pauseButton = null
        stopButton = null
        previousButton = null
        nextButton = null
        linkListener = null
        pinnedMessagesView = null
        pinnedMessagesDivider = null
        stopObservingLayout()
        val presenter = historyDetailsPresenter
        presenter.callbackDispatcher = null
        // Removes the retention setting observer that updateHistoryList registers on the
        // presenter.
        presenter.configEntry?.removeObserver(presenter)
        for (entry in historyLoaders) {
            entry.removeObserver(entryChangeHandler)
        }
    }

    /**
     * Rebuilds the list, the empty view and the availability header from one state emission.
     * Nothing happens while the panel is inactive, so setPanelActive must set active before it
     * calls this. When the existing adapter is reused, the item on top before the update is found
     * again so the refresh can keep the user's place, or scroll smoothly from it to the bottom.
     */
    fun updateHistoryList(state: HistoryListState) {
        if (!active) {
            return
        }
        val items = state.items
        if (items != null) {
            // Items that hold a selection, or are selectable, are bound to this panel before the
            // adapter shows them. This happens even when the list view is gone.
            for (item in items) {
                (item as? SelectionHolder)?.attach(this)
                (item as? history.SelectableHistoryItem)?.setSelection(this)
            }
        }
        val list = historyList ?: return
        val adapter = ListViewAdapters.historyAdapter(list)
        val count = adapter?.count ?: 0
        // Example for atBottom: with 50 adapter items, a last visible position of 47 is at most 50
        // - 3, so the list is not at the bottom and auto-scroll is off. A last visible position of
        // 48 counts as at the bottom. With no adapter, no items or scrollPending set, it always
        // counts as at the bottom.
        val lastVisiblePosition = list.lastVisiblePosition
        var anchorTop = 0
        var anchorIndex = -1
        // The list counts as scrolled to the bottom unless the user moved at least three items up
        val atBottom = !(adapter != null && !scrollPending && count >= 1 && lastVisiblePosition <= count - 3)
        // updateReason, allowAutoScroll, the header row and itemRequestedIndex come from the view
        // model's current state. The items and the status come from the state passed in.
        val current = viewModel.historyListState.source.value as HistoryListState
        val adapterItems = adapter?.items
        // When the adapter holds exactly one item more than the new list, and the new list ends
        // with a LoadingItem, the update does not scroll to the bottom.
        val loadingAppended = items != null && items.lastOrNull() is LoadingItem && adapterItems != null && adapterItems.size == items.size + 1
        // An ITEMS_ADDED update always counts as a change at the end. Any other reason compares
        // the ids of the old and new last items. Example: an older page prepended above keeps the
        // last id, so the view stays where the user is.
        val lastChanged = if (current.updateReason != HistoryFilter.ITEMS_ADDED) {
            val oldId = adapterItems?.lastOrNull()?.id
            val newId = items?.lastOrNull()?.id
            oldId != newId
        } else {
            true
        }
        val scrollToBottom = atBottom && lastChanged && current.allowAutoScroll && !loadingAppended
        // Consumed here, so only the first refresh after a contact change is forced to the bottom.
        scrollPending = false
        val newAdapter = adapter ?: SelectableAdapter()
        if (newAdapter == adapter) {
            if (!items.isNullOrEmpty()) {
                val firstVisiblePosition = list.firstVisiblePosition
                if (firstVisiblePosition > -1) {
                    val anchor = newAdapter.getItem(firstVisiblePosition - list.headerViewsCount) as? QuickFragment
                    if (anchor != null) {
                        val childCount = list.childCount
                        if (childCount > 0) {
                            // Estimates where the old top item sits in the new list, assuming the
                            // growth happened above it. Example: 40 old items, 60 new and first
                            // visible 5 give 60 - 40 + 5 = 25, capped at the last index 59.
                            anchorIndex = (items.size - count + firstVisiblePosition).coerceAtMost(items.size - 1)
                            anchorTop = if (firstVisiblePosition >= 0) {
                                val currentFirst = list.firstVisiblePosition
                                val child = if (firstVisiblePosition <= currentFirst) {
                                    list.getChildAt(0)
                                } else {
                                    list.getChildAt(list.headerViewsCount + (firstVisiblePosition - currentFirst))
                                }
                                // The pixel top of the first visible child lets the refresh
                                // restore the exact offset. It is -1 when the child is missing.
                                child?.top ?: -1
                            } else {
                                -1
                            }
                            // Look back a screen for the item that was on top before the update
                            var index = anchorIndex
                            // Example: with an estimate of 25 and 8 children, indices 25 down to
                            // 16 are tried in turn. If none is the same item, the estimate is
                            // kept.
                            val min = max(0, index - (childCount + 1))
                            if (min <= index) {
                                while (true) {
                                    val candidate = items[index]
                                    if (anchor.isSameItem(candidate as? QuickFragment)) {
                                        anchorIndex = index
                                        break
                                    }
                                    if (index == min) {
                                        break
                                    }
                                    index--
                                }
                            }
                        }
                    }
                }
                // Refreshes the images of visible rows whenever the update will not jump to the
                // bottom.
                if (!scrollToBottom) {
                    reloadVisibleImages()
                }
            }
        }
        // The old items are kept so they can be recycled at 629, after the presenter state is
        // decided.
        val oldItems = newAdapter.items
        val retentionSetting = historyRetentionIntegration.retentionSetting
        // A list holding only the loading header row counts as empty. Example: items [LoadingItem]
        // with a header give size 1, which equals headerItems, so hasItems is false.
        val headerItems = if (current.hasHeaderItem) 1 else 0
        val presenter = historyDetailsPresenter
        // All presenter fields are reset on every update, so a title, description or link from an
        // earlier status cannot remain.
        presenter.showHeader = false
        presenter.showEmpty = false
        presenter.title = null
        presenter.description = null
        presenter.linkText = null
        presenter.linkType = null
        // The observer moves only when the retention entry object changes, so one entry is never
        // observed twice.
        if (retentionSetting != presenter.configEntry) {
            presenter.configEntry?.removeObserver(presenter)
            presenter.configEntry = retentionSetting
            retentionSetting?.addObserver(presenter)
        }
        // hasItems is false for a null list as well as for a header-only list.
        val hasItems = items != null && items.size != headerItems
        val activity: SeldezoActivityBase = parentActivity
        if (hasItems) {
            presenter.updateFromEntry(retentionSetting)
        } else {
            val retention = retentionSetting?.value as Int?
            presenter.showEmpty = true
            presenter.showHeader = false
            val strings = presenter.strings
            val status = state.status
            // Empty state by status. OFF shows the error title and the disabled description, with
            // a settings link only when the retention setting is missing or unlocked. UNAVAILABLE
            // shows a permission message when a required permission is missing, and otherwise only
            // the unavailable title. LOADING and ERROR set a title only. Any other status lets the
            // presenter fill itself from the retention entry, unless the retention value is -2,
            // which shows the empty title.
            if (status == HistoryStatus.OFF) {
                presenter.title = strings.getString("details_history_error")
                presenter.description = strings.getString("details_history_disabled_description")
                if (retentionSetting == null || !retentionSetting.isLocked()) {
                    presenter.linkText = strings.getString("details_history_disabled_link")
                    presenter.linkType = AccountAction.SettingsAccount
                }
            } else if (status == HistoryStatus.UNAVAILABLE) {
                val permissions = Services.permissionsProvider.get()
                val permissionMissing = permissions.isPermissionRequired() && !permissions.isPermissionGranted()
                // Picks between a link that opens the app settings and a link that asks for the
                // permission directly.
                val openSettings = permissions.shouldOpenSettings(activity)
                if (permissionMissing) {
                    presenter.title = strings.getString("details_history_error")
                    presenter.description = strings.getString("details_history_unavailable_permission_description")
                    if (openSettings) {
                        presenter.linkText = strings.getString("details_history_unavailable_permission_link")
                        presenter.linkType = AccountAction.SettingsApp
                    } else {
                        presenter.linkText = strings.getString("details_history_grant_permission_link")
                        presenter.linkType = AccountAction.Permission
                    }
                } else {
                    presenter.title = strings.getString("details_history_unavailable")
                }
            } else if (status == HistoryStatus.LOADING) {
                presenter.title = strings.getString("details_history_loading")
            } else if (status == HistoryStatus.ERROR) {
                presenter.title = strings.getString("details_history_error")
            } else if (retention == null || retention != -2) {
                presenter.updateFromEntry(retentionSetting)
            } else {
                presenter.title = strings.getString("details_history_empty")
            }
        }
        // showHeader can only be true here if updateFromEntry set it. The header view is reused
        // when it exists and inserted at index 0 only the first time. If the list has no header
        // layout yet, the view waits in pendingHeaderViews.
        if (presenter.showHeader) {
            val hadHeader = availabilityHeader != null
            val header = HistoryAvailabilityHeader(firebaseConfig, activeAccount, displayNames, signInManager, presenter, this::constructLinkListener)
                .createView(availabilityHeader, list)
            availabilityHeader = header
            if (!hadHeader && header != null) {
                val container = list.headerLayout
                if (container != null) {
                    container.addView(header, 0)
                } else {
                    list.pendingHeaderViews.add(0, header)
                }
            }
        }
        // Animation is allowed only when an adapter with items already existed and the panel is
        // active, shown and in a resumed activity. The first fill of a list is never animated.
        val animate = active && adapter != null && count > 0 && isVisibleToUser() && activity.resumed
        var smoothScroll = scrollToBottom && animate
        // The old items are recycled before the new ones are posted.
        ContactListItem.recycleItems(oldItems)
        val showEmpty = presenter.showEmpty
        val showList = !showEmpty
        val linkType = presenter.linkType
        // Built with the same arguments as constructLinkListener, so both the empty-state link and
        // the header link act alike.
        linkListener = if (linkType == null) null else AvailabilityLinkListener(2, linkType, this)
        emptyText?.text = presenter.title
        emptyDescription?.visibility = if (StringUtils.isEmpty(presenter.description)) View.GONE else View.VISIBLE
        emptyDescription?.text = presenter.description
        emptyLink?.visibility = if (linkListener == null) View.GONE else View.VISIBLE
        val listener = linkListener
        if (listener != null) {
            TextLinkHelper.setLinkText(emptyLink, presenter.linkText.orEmpty(), listener, true)
        } else {
            emptyLink?.text = null
        }
        // Cleared because rows may be rebound. The seek bar is set again when a row calls
        // onSeekBarBound.
        seekBar = null
        seekLabel = null
        // Visibility is animated only while the list is not yet VISIBLE and the panel is
        // active, visible and in the foreground. Otherwise visibility is set directly.
        val fade = active && isVisibleToUser() && activity.resumed && list.visibility != View.VISIBLE
        loadingProgress?.visibility = View.GONE
        // Each of the two views fades only toward being shown. Hiding is always immediate.
        if (fade && !showEmpty) {
            UiHelpers.animateVisibility(list, showList)
        } else {
            list.visibility = if (!showEmpty) View.VISIBLE else View.INVISIBLE
        }
        if (fade && presenter.showEmpty) {
            UiHelpers.animateVisibility(emptyLayout, presenter.showEmpty)
        } else {
            emptyLayout?.visibility = if (presenter.showEmpty) View.VISIBLE else View.INVISIBLE
        }
        // A smooth scroll also needs a found anchor index, the position the scroll starts from.
        smoothScroll = smoothScroll && anchorIndex > -1
        // The posted runnable takes both adapters, the new and old items, the scroll decision and
        // the anchor, and applies them after the current layout pass.
        list.post(ListRefreshRunnable(adapter, list, newAdapter, items, this, oldItems, scrollToBottom, smoothScroll, anchorIndex, anchorTop))
        // A request for more items with a valid requested index posts a second task carrying the
        // current state.
        if (current.updateReason == HistoryFilter.REQUEST_MORE && current.itemRequestedIndex >= 0) {
            list.post(SeldezoUiTask(12, list, current))
        }
        list.isFocusable = newAdapter.hasFocusableItems()
        updateTexting()
    }

    /**
     * Sets scrollPending so the next list update lands at the bottom, then switches the view model
     * to the new contact. The order is: cancel loading, reset the counters and selection, close
     * both players, clear the items and the history store, and only then call loadHistory, so no
     * item of the old contact reaches the new list.
     */
    fun onContactChanged() {
        scrollPending = true
        seekBar = null
        seekLabel = null
        val contact = getCurrentContact()
        val chatViewModel = viewModel
        chatViewModel.contact = contact
        chatViewModel.loadMode = 1
        chatViewModel.cancelLoading()
        chatViewModel.loadMode = 1
        chatViewModel.olderCount = 0
        chatViewModel.newerCount = 0
        chatViewModel.loadState = 3
        chatViewModel.setSelectionMode(SelectionMode.NONE)
        chatViewModel.voicePlayer.close()
        chatViewModel.alertPlayer.close()
        chatViewModel.clearItems()
        chatViewModel.historyStore.get()?.clear()
        chatViewModel.loadHistory()
        chatViewModel.updateTextingState()
        val newContact = getCurrentContact()
        val indicators = messageIndicatorsViewModel
        val previous = indicators.contact
        // The previous contact's indicators are marked seen only when the contact really changes.
        // Reselecting the same contact keeps them.
        if (previous != null && !previous.isSame(newContact)) {
            indicators.markAllSeen()
        }
        indicators.contact = newContact
        val seenIds = indicators.seenMessages
        seenIds.clear()
        indicators.pendingMessages.clear()
        indicators.anchorMessage = null
        indicators.lastReadMessage = null
        val items = indicators.messages
        items.clear()
        seenIds.clear()
        // The indicator list is rebuilt from the new contact's unread items of tracked types only.
        val historyItems = indicators.contact?.historyItems()
        if (historyItems != null) {
            for (item in historyItems) {
                if (item.isUnread() && indicators.isTrackedType(item.getType())) {
                    items.add(item)
                }
            }
        }
        // Kept sorted by messageResolver, the same comparator that trimMessageIndicators and
        // isItemEnabled pass to ParseUtils.
        Collections.sort(items, indicators.messageResolver)
        indicators.updateUiStateIfRequired()
        // The pinned view model follows the contact only while pinning is enabled.
        if (isPinningEnabled()) {
            pinnedMessagesViewModel.setSelectedContact(getCurrentContact())
        }
    }

    /**
     * Ends any selection, drops the focus request and empties the field. A failure while clearing
     * the text is ignored, so the layout listener is still removed.
     */
    fun clearTexting() {
        val chatViewModel = viewModel
        chatViewModel.setSelectionMode(SelectionMode.NONE)
        chatViewModel.textingFocused = false
        try {
            textingEditText?.setText("")
        } catch (e: Throwable) {
        }
        focusPending = false
        stopObservingLayout()
    }

    /**
     * Resets playback and the reply target, restores the draft and refreshes texting and focus. It
     * then watches global layout on the first child of the activity content. stopObservingLayout
     * runs first so a repeated call does not leave two listeners.
     */
    fun onShown() {
        val chatViewModel = viewModel
        chatViewModel.setPlaybackActive(false)
        chatViewModel.restoreDraft()
        chatViewModel.setReplyTarget(null)
        chatViewModel.updateTextingState()
        updateFocus()
        stopObservingLayout()
        val content = parentActivity.findViewById<View>(android.R.id.content) as ViewGroup
        val child = content.getChildAt(0)
        if (child != null) {
            layoutListener = ContentLayoutListener(this, child)
            child.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }
    }

    /**
     * active is stored first because updateHistoryList returns early while it is false. On both
     * transitions the voice player pauses and the playback request is dropped. Deactivating also
     * marks every indicator seen. The list is then rebuilt from the view model's current state.
     */
    fun setPanelActive(active: Boolean) {
        this.active = active
        val chatViewModel = viewModel
        if (active) {
            chatViewModel.setSelectionMode(SelectionMode.NONE)
            chatViewModel.setPlaybackActive(false)
        }
        chatViewModel.setSelectionMode(SelectionMode.NONE)
        chatViewModel.voicePlayer.pause()
        chatViewModel.playbackRequested = false
        if (active) {
            chatViewModel.setReplyTarget(null)
            chatViewModel.updateTextingState()
        }
        chatViewModel.updateControls()
        val indicators = messageIndicatorsViewModel
        indicators.autoScroll = active
        if (!active) {
            indicators.markAllSeen()
        }
        updateToolbar()
        updateHistoryList(chatViewModel.historyListState.source.value as HistoryListState)
        // Push-to-talk animation runs only while the panel is both active and shown.
        pttButton?.setAnimationEnabled(isVisibleToUser() && this.active)
    }

    /**
     * Enabling applies the setting at once and reports the contact flag when a contact is set.
     * Disabling only shows a confirmation dialog, whose positive button is handled by
     * DialogClickListener. That listener casts this panel to TranslationsHost, so a subclass that
     * does not implement it throws here.
     */
    fun setTranslationsEnabled(enabled: Boolean) {
        if (enabled) {
            val chatViewModel = viewModel
            chatViewModel.translationsSetting.get().invoke(true)
            val contact = chatViewModel.contact
            if (contact != null) {
                (chatViewModel.translationTracker.get() as app.analytics.VoiceMessageListener).onContactFlagChanged(contact, true)
            }
            return
        }
        val dialog = AlertDialogHelper(true, true)
        val strings = getLanguageManager()
        dialog.setMessage(strings.getString("translations_switch_message"))
        val title = strings.getString("translations_switch_title")
        val alertDialog = dialog.create(parentActivity, title, null, false)
        trackDialog(alertDialog)
        dialog.setPositiveButton(strings.getString("translations_switch_disable"), DialogClickListener(dialog, this as TranslationsHost))
        dialog.setNegativeButton(strings.getString("button_cancel"), null, DismissListener(dialog, 2))
        dialog.show()
    }

    /**
     * Does nothing while the panel is hidden. With stopInactive, playback is stopped and reset
     * unless something is playing, it belongs to the current contact and a history store exists.
     */
    fun refreshPlayback(stopInactive: Boolean) {
        if (!isVisibleToUser()) {
            return
        }
        if (stopInactive) {
            val chatViewModel = viewModel
            if (!chatViewModel.isPlaying() || !chatViewModel.isCurrentContactPlaying() || chatViewModel.historyStore.get() == null) {
                chatViewModel.setSelectionMode(SelectionMode.NONE)
                chatViewModel.currentPlayer().close()
                chatViewModel.resetPlayback()
            }
        }
        if (getCurrentContact() != null) {
            updateTexting()
        }
    }

    /**
     * Sets the highlight on the entry of the current pinned id and clears it on the entry of the
     * previous id. Both also lose the pressed state. A posted UiTaskRunnable then receives both
     * entries so the rows can be refreshed after layout. Ids that findEntry cannot resolve are
     * skipped.
     */
    fun updatePinnedHighlights() {
        val pinned = pinnedMessagesViewModel
        val highlightedId = pinned.highlightedMessageId.value as String?
        val previousId = pinned.previousHighlightedMessageId.value as String?
        val chatViewModel = viewModel
        val highlighted = if (highlightedId != null) chatViewModel.findEntry(highlightedId) else null
        val previous = if (previousId != null) chatViewModel.findEntry(previousId) else null
        if (highlighted != null) {
            val entry = highlighted.second as ListItem?
            if (entry != null) {
                val highlight = entry.getAccessory()
                if (highlight != null) {
                    highlight.highlighted = true
                    highlight.pressed = false
                }
            }
        }
        if (previous != null) {
            val entry = previous.second as ListItem?
            if (entry != null) {
                val highlight = entry.getAccessory()
                if (highlight != null) {
                    highlight.highlighted = false
                    highlight.pressed = false
                }
            }
        }
        val list = historyList
        list?.post(UiTaskRunnable(list, previous, 3, highlighted))
    }

    /** Lays the pinned message's highlight on the rows of a newly attached adapter. */
    fun onAdapterAttached() = updatePinnedHighlights()

    /**
     * The bar shows only when pinning is enabled and at least one pinned item exists. The divider
     * hides only when the bar is hidden and the panel is in compact mode. In full mode the divider
     * always shows.
     */
    fun updatePinnedMessagesVisibility() {
        val visible = isPinningEnabled() && !(pinnedMessagesViewModel.items.value as Collection<*>).isEmpty()
        pinnedMessagesView?.visibility = if (visible) View.VISIBLE else View.GONE
        pinnedMessagesDivider?.visibility = if (!visible && isCompactMode()) View.GONE else View.VISIBLE
    }

    /** The menu of a long-pressed history row, while it shows. */
    var contextMenu: BottomSheetListDialog? = null

    /**
     * Shows the menu that a history row's long press builds (ListLongClickHandler 7): Pin and Unpin
     * ask first ([showPinDialog]), the copy item copies the message's text, Rate transcription asks
     * how good it was and reports the pick, Delete message deletes it. New items of the shown
     * row render in place; closing the menu clears its state, so the next long press shows it again.
     */
    fun showContextMenu(state: HistoryContextMenuState) {
        // Without a message behind the row there is no menu. An open menu only swaps in the new
        // items. A state with no items opens nothing.
        val message = state.parentItem?.message ?: return
        contextMenu?.takeIf { it.isShowing }?.let { return it.setItems(state.items.filterIsInstance<MenuItem2>()) }
        if (state.items.isEmpty()) return
        val sheet = BottomSheetListDialog(parentActivity, app.clock.IntentUtils.getDialogStyle(parentActivity))
        sheet.setTitle(state.titleText)
        sheet.setItems(state.items.filterIsInstance<MenuItem2>())
        sheet.itemClickListener = { item, _ ->
            if (item == PinMenuItem || item == UnpinMenuItem) viewModel.dialogRequests.tryEmit(message)
            else if (item == MessageMenuItem) ViewUtils.copyToClipboard(parentActivity, message.text)
            else if (item == RateTranscriptionMenuItem.RATE_TRANSCRIPTION) viewModel.rateTranscription(state.parentItem as HistoryListItem)
            else if (item == RateTranscriptionUpMenuItem.rateTranscriptionUp || item == RateTranscriptionDownMenuItem.rateTranscriptionDown)
                viewModel.onTranscriptionRated(state.parentItem as HistoryListItem, item == RateTranscriptionUpMenuItem.rateTranscriptionUp)
            else if (item == DeleteMessageMenuItem.deleteMessage) viewModel.deleteItems(listOf(message))
        }
        sheet.dismissListener = {
            contextMenu = null
            viewModel.contactMenuContents.value = HistoryContextMenuState(null, 0, emptyList(), null)
        }
        contextMenu = sheet
        trackDialog(sheet)
        sheet.show()
    }

    /**
     * Analytics are reported before the dialog opens, whether or not the user confirms. The texts
     * follow the pin state. A pinned message gets the remove texts. An unpinned one gets the add
     * texts below 3 pinned items and the replace texts at 3 or more. Example: with 3 pinned items,
     * a new pin asks to replace one. Both buttons use PinDialogListener, with 0 for the positive
     * button and 1 for the negative one.
     */
    fun showPinDialog(message: MessageItem) {
        val pinned = pinnedMessagesViewModel
        val contact = pinned.contact
        if (contact != null) {
            if (message.isPinned()) {
                pinned.analytics.onRemovePin(message, contact, pinned.hasEnabledFeature())
            } else {
                pinned.analytics.onPinMessage(message, contact, pinned.hasEnabledFeature())
            }
        }
        val titleKey: String
        val messageKey: String
        val positiveKey: String
        if (message.isPinned() || (pinned.items.value as List<*>).size < 3) {
            if (message.isPinned()) {
                titleKey = "pin_remove_message_dialog_title"
                messageKey = "pin_remove_message_dialog_message"
                positiveKey = "pin_remove_message_dialog_positive_button"
            } else {
                titleKey = "pin_add_message_dialog_title"
                messageKey = "pin_add_message_dialog_message"
                positiveKey = "pin_add_message_dialog_positive_button"
            }
        } else {
            titleKey = "pin_replace_message_dialog_title"
            messageKey = "pin_replace_message_dialog_message"
            positiveKey = "pin_replace_message_dialog_positive_button"
        }
        val strings = getLanguageManager()
        val dialog: AlertDialogHelper = AlertDialogHolder(1, this)
        dialog.setMessage(strings.getString(messageKey))
        val title = strings.getString(titleKey)
        val alertDialog = dialog.create(parentActivity, title, null, false)
        trackDialog(alertDialog)
        dialog.setPositiveButton(strings.getString(positiveKey), PinDialogListener(dialog, this, 0, message))
        dialog.setNegativeButton(strings.getString("button_cancel"), null, PinDialogListener(dialog, this, 1, message))
        dialog.show()
    }

    /**
     * Does nothing when no listener is registered. Removal uses the content view's current first
     * child, which must be the child onShown used.
     */
    fun stopObservingLayout() {
        if (layoutListener == null) {
            return
        }
        val content = parentActivity.findViewById<View>(android.R.id.content) as ViewGroup
        val child = content.getChildAt(0)
        if (child != null) {
            val viewTreeObserver = child.viewTreeObserver
            viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        }
        layoutListener = null
    }

    /**
     * Sets the full labels first so the measurement includes them. It then measures toolbar
     * children 0 and 2, and drops both labels when their widths together exceed the toolbar.
     * Example: children of 180 and 150 in a 300 pixel toolbar need 330, so only the icons remain.
     */
    fun updateToolbarLabels(state: DetailsDlgHistoryControlsState) {
        val slidingFrameLayout = toolbar ?: return
        val childAt = slidingFrameLayout.getChildAt(0) ?: return
        val childAt2 = slidingFrameLayout.getChildAt(2) ?: return
        deleteButton?.text = state.finishDeleteText
        deleteCancelButton?.text = state.cancelDeleteText
        UiHelpers.measure(childAt)
        UiHelpers.measure(childAt2)
        // Drop the labels when both button groups don't fit side by side
        if (slidingFrameLayout.width < childAt.measuredWidth + childAt2.measuredWidth) {
            deleteButton?.text = null
            deleteCancelButton?.text = null
        }
        slidingFrameLayout.requestLayout()
    }

    /**
     * Runs only with a list and while the panel is active and shown. Compact mode hides the
     * toolbar entirely after the pinned bar's visibility is updated. Otherwise the toolbar, the
     * edit button, the delete enablement and the labels follow the toolbar state. Every adapter
     * row then gets its checked state and selection mode.
     */
    fun updateToolbar() {
        val list = historyList ?: return
        if (active && isVisibleToUser()) {
            updatePinnedMessagesVisibility()
            if (isCompactMode()) {
                toolbar?.visibility = View.GONE
                return
            }
            val chatViewModel = viewModel
            val state = chatViewModel.toolbarState.source.value as DetailsDlgHistoryControlsState
            val slidingFrameLayout = toolbar
            if (slidingFrameLayout != null) {
                val visible = state.showControls
                // Visibility is written only when it differs from the wanted value. The same
                // pattern is used throughout.
                if (slidingFrameLayout.visibility != View.VISIBLE && visible) {
                    slidingFrameLayout.visibility = View.VISIBLE
                } else if (slidingFrameLayout.visibility != View.GONE && !visible) {
                    slidingFrameLayout.visibility = View.GONE
                }
            }
            val edit = editButton
            if (edit != null) {
                val visible = state.showStartDelete
                if (edit.visibility != View.VISIBLE && visible) {
                    edit.visibility = View.VISIBLE
                } else if (edit.visibility != View.GONE && !visible) {
                    edit.visibility = View.GONE
                }
            }
            editButton?.isEnabled = state.enableStartDelete
            val toolbarState = chatViewModel.toolbarState
            deleteButton?.isEnabled = (toolbarState.source.value as DetailsDlgHistoryControlsState).enableFinishDelete
            updateToolbarLabels(toolbarState.source.value as DetailsDlgHistoryControlsState)
            val adapter = ListViewAdapters.historyAdapter(list)
            val selectionMode = state.editMode
            if (adapter != null) {
                val firstVisiblePosition = list.firstVisiblePosition
                val count = adapter.count
                for (i in 0 until count) {
                    val item = adapter.getItem(i) as? HistoryListItem
                    if (item != null) {
                        // Items off screen give a null child here, and setChecked and
                        // applySelectionMode receive that null.
                        val childAt = list.getChildAt(list.headerViewsCount + (i - firstVisiblePosition))
                        item.setChecked(childAt, item.checked)
                        item.applySelectionMode(selectionMode, childAt)
                    }
                }
            }
            // Animates toolbar child 2 when no selection is active and child 1 while selecting,
            // each time with a HistorySidePanel bound to this panel.
            if (selectionMode == SelectionMode.NONE) {
                toolbar?.animateChildVisibility(2, false, 2, HistorySidePanel(0, this))
            } else {
                toolbar?.animateChildVisibility(1, false, 2, HistorySidePanel(1, this))
            }
        }
    }

    /**
     * When the bound seek bar's entry is not the message in the seek bar state, all rows are
     * invalidated instead, so the right row rebinds through onSeekBarBound. When they match,
     * visibility, progress, label and accessibility are written. Example: with no seek bar bound,
     * the entry id is null, so only a null messageId reaches the writes, which then skip the
     * missing bar.
     */
    fun updateSeekBar() {
        val chatViewModel = viewModel
        val state = chatViewModel.seekBarState.source.value as DetailsDlgHistorySeekbarState
        val messageId = state.messageId
        val tag = seekBar?.tag
        val entry = tag as? BaseEntry
        if (messageId != entry?.id) {
            historyList?.invalidateViews()
            return
        }
        val bar = seekBar
        if (bar != null) {
            val visible = state.visible
            if (bar.visibility != View.VISIBLE && visible) {
                bar.visibility = View.VISIBLE
            } else if (bar.visibility != View.GONE && !visible) {
                bar.visibility = View.GONE
            }
        }
        val progress = state.progress
        val current = seekBar
        // Progress is assigned only when it differs from the bar's current value.
        if (current == null || current.progress != progress) {
            seekBar?.progress = progress
        }
        seekLabel?.text = state.text
        seekLabel?.isSelected = state.selected
        // The accessibility delegate is rebuilt each time around the view model's current player.
        seekBar?.accessibilityDelegate = com.google.android.material.textfield.HistorySeekBarAccessibilityDelegate(chatViewModel.currentPlayer())
    }

    /**
     * The panel counts as active only while the toolbar state's edit mode is not NONE.
     */
    override fun isActive(): Boolean =
        (viewModel.toolbarState.source.value as DetailsDlgHistoryControlsState).editMode != SelectionMode.NONE

    /**
     * Changing the divider can move rows, so the first visible position and its top are saved
     * first and restored afterwards. savedPosition then returns to -1, which marks nothing saved.
     * The divider drawable depends on whether a selection mode is active.
     */
    fun updateDivider() {
        val selecting = (viewModel.toolbarState.source.value as DetailsDlgHistoryControlsState).editMode != SelectionMode.NONE
        val appController = uiManager
        val drawable = appController.createListDivider(true, true, selecting)
        val list = historyList
        if (list != null) {
            val childAt = list.getChildAt(0)
            if (childAt != null) {
                list.savedPosition = list.firstVisiblePosition
                list.savedTop = childAt.top
            }
        }
        historyList?.divider = drawable
        historyList?.dividerHeight = appController.getListDividerHeight()
        val list2 = historyList
        if (list2 != null) {
            val position = list2.savedPosition
            if (position >= 0) {
                list2.setSelectionFromTop(position, list2.savedTop)
                list2.savedPosition = -1
            }
        }
    }

    /**
     * Play, stop and pause follow their visibility flags. Play, pause, previous and next follow
     * their enabled flags, and stop has none. All five get content descriptions from the state's
     * localization, and the seek bar is refreshed last.
     */
    fun updatePlaybackControls() {
        val state = viewModel.controlsState.source.value as DetailsDlgHistoryPlayerState
        val play = playButton
        if (play != null) {
            val visible = state.playVisible
            if (play.visibility != View.VISIBLE && visible) {
                play.visibility = View.VISIBLE
            } else if (play.visibility != View.GONE && !visible) {
                play.visibility = View.GONE
            }
        }
        playButton?.isEnabled = state.playEnabled
        val stop = stopButton
        if (stop != null) {
            val visible = state.stopVisible
            if (stop.visibility != View.VISIBLE && visible) {
                stop.visibility = View.VISIBLE
            } else if (stop.visibility != View.GONE && !visible) {
                stop.visibility = View.GONE
            }
        }
        val pause = pauseButton
        if (pause != null) {
            val visible = state.pauseVisible
            if (pause.visibility != View.VISIBLE && visible) {
                pause.visibility = View.VISIBLE
            } else if (pause.visibility != View.GONE && !visible) {
                pause.visibility = View.GONE
            }
        }
        pauseButton?.isEnabled = state.pauseEnabled
        previousButton?.isEnabled = state.previousEnabled
        nextButton?.isEnabled = state.nextEnabled
        val contentDescriptions = state.localization
        playButton?.contentDescription = contentDescriptions.playContentDescription
        stopButton?.contentDescription = contentDescriptions.stopContentDescription
        pauseButton?.contentDescription = contentDescriptions.pauseContentDescription
        previousButton?.contentDescription = contentDescriptions.previousContentDescription
        nextButton?.contentDescription = contentDescriptions.nextContentDescription
        updateSeekBar()
    }

    /**
     * Maps the speed ordinal to an icon: 1 gives ic_speed_2, 2 gives ic_speed_3, and 0 or any
     * other value gives ic_speed_1.
     */
    fun updateSpeedButton() {
        val ordinal = (viewModel.controlsState.source.value as DetailsDlgHistoryPlayerState).speed.ordinal
        val icon = if (ordinal != 1) (if (ordinal != 2) "ic_speed_1" else "ic_speed_3") else "ic_speed_2"
        a_2.V(speedButton, icon)
    }

    /**
     * Applies the texting state: the row shows only when the state says so and historyEnabledFlag
     * is set. The send and push-to-talk buttons follow their own flags, and the guide follows the
     * push-to-talk flag.
     */
    fun updateTexting() {
        val state = viewModel.textingState.source.value as DetailsDlgHistoryTextingState
        val visible = state.shown && historyEnabledFlag
        val group = textingGroup
        if (group != null) {
            if (group.visibility != View.VISIBLE && visible) {
                group.visibility = View.VISIBLE
            } else if (group.visibility != View.GONE && !visible) {
                group.visibility = View.GONE
            }
        }
        val send = sendButton
        if (send != null) {
            val sendVisible = state.sendButtonShown
            if (send.visibility != View.VISIBLE && sendVisible) {
                send.visibility = View.VISIBLE
            } else if (send.visibility != View.GONE && !sendVisible) {
                send.visibility = View.GONE
            }
        }
        val pttVisible = state.pttButtonShown
        val ptt = pttButton
        if (ptt != null) {
            if (ptt.visibility != View.VISIBLE && pttVisible) {
                ptt.visibility = View.VISIBLE
            } else if (ptt.visibility != View.GONE && !pttVisible) {
                ptt.visibility = View.GONE
            }
        }
        val guide = pttButtonGuide
        if (guide != null) {
            if (guide.visibility != View.VISIBLE && pttVisible) {
                guide.visibility = View.VISIBLE
            } else if (guide.visibility != View.GONE && !pttVisible) {
                guide.visibility = View.GONE
            }
        }
        val sendEnabled = state.sendButtonEnabled
        sendButton?.isEnabled = sendEnabled
        val context: Context = parentActivity
        // The left button's role is chosen in this order: plus, alert, location, image, or
        // nothing. The image case uses the camera icon when the device has a camera, and has click
        // handlers only when the state marks it clickable.
        val icon: String?
        val click: ((View) -> Unit)?
        val longClick: ((View) -> Boolean)?
        if (state.plusButtonShown) {
            // The attach sheet: picture, location and alert, as the view model's attach options allow.
            val sheet = app.account2.UiEventHandler(1, this, HistoryPanelController::class.java, "onPlusButtonClick", "onPlusButtonClick(Landroid/view/View;)V", 0, 11)
            click = { sheet.invoke(it) }
            icon = "ic_add"
            longClick = null
        } else if (state.alertButtonShown) {
            click = this::onAlertButtonClick
            icon = "ic_alert_message"
            longClick = null
        } else if (!state.locationButtonShown) {
            if (state.imageButtonShown) {
                icon = if (DeviceUtils.hasCamera(context.applicationContext)) "ic_camera" else "ic_image"
                if (state.imageButtonClickable) {
                    click = this::onImageButtonClick
                    longClick = this::onImageButtonLongClick
                } else {
                    click = null
                    longClick = null
                }
            } else {
                icon = null
                click = null
                longClick = null
            }
        } else {
            click = this::onLocationButtonClick
            icon = "ic_location"
            longClick = null
        }
        val left = leftActionButton
        if (left != null) {
            left.isClickable = click != null
            left.setOnClickListener(if (click != null) View.OnClickListener { click(it) } else null)
            left.isLongClickable = longClick != null
            left.setOnLongClickListener(if (longClick != null) View.OnLongClickListener { longClick(it) } else null)
            // The left button is hidden when the texting row is hidden or no role applies. Its
            // listeners are cleared whenever no handler was chosen.
            val showLeft = visible && icon != null
            if (left.visibility != View.VISIBLE && showLeft) {
                left.visibility = View.VISIBLE
            } else if (left.visibility != View.GONE && !showLeft) {
                left.visibility = View.GONE
            }
            a_2.V(left, icon)
        }
        updateBottomEdges()
        a_2.W(sendButton, "ic_send", if (sendEnabled) StatusColor.BLUE else StatusColor.DEFAULT, 0)
        sendButton?.setNormalImageAlpha(if (sendEnabled) 255 else UiHelpers.getAttributeInt(context, CoreR.attr.icPrimaryDisabledStateAlpha))
        val currentText = textingEditText?.text?.toString()
        val text = state.text
        // The field is rewritten only when the text differs, because setText fires the attached
        // MessageTextWatcher and resets the cursor.
        if (text != currentText) {
            textingEditText?.setText(text)
        }
        textingEditText?.hint = state.hint
        val editable = state.enabled
        textingEditText?.isFocusable = editable
        val actionHint = state.error
        // A field that is not editable stays clickable and long-clickable while the state carries
        // an error, so taps still reach its listeners.
        textingEditText?.isLongClickable = editable || actionHint != null
        textingEditText?.isClickable = editable || actionHint != null
        textingEditText?.isFocusableInTouchMode = editable
        textingEditText?.imeOptions = 524288
        val editText = textingEditText
        if (editText != null) {
            val contact = getCurrentContact()
            // A contact that supports text gets TEXT mode. No contact, or one without text
            // support, gets ALERT.
            editText.setMode(if (contact != null && contact.supportsText()) MessageType.TEXT else MessageType.ALERT)
        }
    }

    /**
     * Reports focus only while a focus request is pending and the texting field actually holds
     * focus. It then refreshes the activity, its header views when it uses a toolbar, and the
     * toolbar.
     */
    fun updateFocus() {
        val focused = focusPending && textingEditText?.hasFocus() == true
        onKeyboardFocusChanged(focused)
        val activity = parentActivity
        (activity as? RefreshHandler)?.refresh()
        if (activity.usesToolbar()) {
            activity.headerViews?.updateState()
        }
        updateToolbar()
    }

    /**
     * Stores the translation in the history store. It caches it per contact and message id, but
     * only when the contact is found and the id is not null. If the message is an unplayed
     * HistoryItem loaded in the voice or the alert player, that player restarts playback on it.
     */
    final override fun onTranslationChanged(item: MessageItem, translation: String?, manual: Boolean) {
        val chatViewModel = viewModel
        chatViewModel.historyStore.get()?.setTranslation(item, translation)
        val contact = item.findContact(chatViewModel.accountManager.getCurrent().contactList())
        if (contact != null) {
            val messageId = item.getMessageId()
            if (messageId != null) {
                chatViewModel.translationCache.put(contact, messageId, translation)
            }
            (chatViewModel.translationTracker.get() as app.analytics.VoiceMessageListener).onMessageTranslated(item, contact, manual)
        }
        if (item is HistoryItem) {
            if (!item.isPlayed()) {
                val player = chatViewModel.voicePlayer
                if (player.getMessage() == item) {
                    chatViewModel.setPlaybackActive(false)
                    chatViewModel.restartPlayback(player, item, false)
                }
            }
            if (!item.isPlayed()) {
                val player = chatViewModel.alertPlayer
                if (player.getMessage() == item) {
                    chatViewModel.setPlaybackActive(false)
                    chatViewModel.restartPlayback(player, item, false)
                }
            }
        }
    }

    /**
     * Returns None for null or for any message the current player does not hold. For the held
     * message, a paused player gives ActivePlaying. A player that is not paused gives Active when
     * it has not started or the controls state is not playing, and ActivePlaying when it has
     * started and is playing.
     */
    final override fun getItemMode(message: BaseEntry?): ItemMode {
        val chatViewModel = viewModel
        if (message != null) {
            val player = chatViewModel.currentPlayer()
            if (message.isSameMessage(player.getMessage())) {
                return if (!player.isPaused() && (!player.isStarted() || !(chatViewModel.controlsStateFlow.value as DetailsDlgHistoryPlayerState).playing)) {
                    ItemMode.Active
                } else {
                    ItemMode.ActivePlaying
                }
            }
        }
        return ItemMode.None
    }

    /**
     * A limit of 0 disables pinning even when the flag is on.
     */
    fun isPinningEnabled(): Boolean {
        return (config.pinnedMessagesEnabled().getValue() as Boolean) && (accounts.pinnedMessagesLimit().value as Number).toInt() != 0
    }

    /**
     * Keeps one runnable per message in the indicators' messageCache. A null runnable removes the
     * message's entry.
     */
    final override fun showContextMenu(item: MessageItem, runnable: Runnable?) {
        val callbacks = messageIndicatorsViewModel.messageCache
        if (runnable != null) {
            callbacks.put(item, runnable)
        } else {
            callbacks.remove(item)
        }
    }

    /**
     * Web links open through a VIEW intent in a new task. Account links go to the deep link
     * handler with their account. Any other subtype throws.
     */
    final override fun onLinkClicked(type: HistoryLinkType, url: String) {
        val activity: SeldezoActivityBase = parentActivity
        if (type is HistoryLinkType.Web) {
            val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivitySafely(intent, null)
        } else {
            if (type !is HistoryLinkType.Account) {
                throw NoWhenBranchMatchedException()
            }
            val account = type.account
            dynamicLinkHandler.openLink(url, activity, account)
        }
    }

    /**
     * The swipe listener receives the playing index from the controls state at bind time, not when
     * the swipe happens. The seek bar is then synced with the seek bar state.
     */
    final override fun onSeekBarBound(bar: SeekBar?, label: TextView?) {
        seekBar = bar
        seekLabel = label
        bar?.setOnSeekBarChangeListener(seekListener)
        val view = seekBar
        if (view != null) {
            val touchExtent = (viewModel.controlsState.source.value as DetailsDlgHistoryPlayerState).playingIndex
            view.setOnTouchListener(SwipeTouchListener(touchExtent, this))
        }
        updateSeekBar()
    }

    final override val defaultStyle: DetailsDlgHistorySeekbarState
        get() = viewModel.seekBarStateFlow.value as DetailsDlgHistorySeekbarState

    /**
     * Outgoing messages are never missed. Incoming ones are missed if pending (loaded from before
     * the anchor) or found among the sorted indicator items.
     */
    final override fun isItemEnabled(item: MessageItem): Boolean {
        if (!item.isIncoming()) {
            return false
        }
        val indicators = messageIndicatorsViewModel
        return indicators.pendingMessages.contains(item) || ParseUtils.find(indicators.messageResolver, item, indicators.messages) != null
    }

    /**
     * Only size changes of the toolbar matter, and they refit the delete button labels.
     */
    final override fun onViewSizeChanged(view: FrameLayoutEx, width: Int, height: Int) {
        if (view !== toolbar) {
            return
        }
        updateToolbarLabels(viewModel.toolbarState.source.value as DetailsDlgHistoryControlsState)
    }

    /**
     * Unless edgesHidden is set, exactly one edge shows: the texting edge while the texting row is
     * visible, and the history edge otherwise.
     */
    fun updateBottomEdges() {
        val textingVisible = (viewModel.textingState.source.value as DetailsDlgHistoryTextingState).shown && historyEnabledFlag
        val textingEdge = textingBottomEdge
        if (textingEdge != null) {
            val hide = edgesHidden || !textingVisible
            if (textingEdge.visibility != View.GONE && hide) {
                textingEdge.visibility = View.GONE
            } else if (textingEdge.visibility != View.VISIBLE && !hide) {
                textingEdge.visibility = View.VISIBLE
            }
        }
        val historyEdge = historyBottomEdge
        if (historyEdge != null) {
            val hide = edgesHidden || textingVisible
            if (historyEdge.visibility != View.GONE && hide) {
                historyEdge.visibility = View.GONE
            } else if (historyEdge.visibility != View.VISIBLE && !hide) {
                historyEdge.visibility = View.VISIBLE
            }
        }
    }

    /**
     * For each visible row whose message is a CacheEntry with a non-empty image id, it acquires an
     * image request. It hands that request to the history store's updateImage and releases it
     * afterwards. Rows without a picture view or request are skipped.
     */
    fun reloadVisibleImages() {
        val list = historyList ?: return
        val adapter = ListViewAdapters.historyAdapter(list) ?: return
        val firstVisiblePosition = list.firstVisiblePosition
        val childCount = list.childCount
        for (i in 0 until childCount) {
            val item = adapter.getItem(i + firstVisiblePosition) as? HistoryListItem
            if (item != null) {
                val image = item.message as? CacheEntry
                if (image != null) {
                    val childAt = list.getChildAt(list.headerViewsCount + i)
                    if (childAt != null) {
                        val imageView = childAt.findViewById<HistoryImageView>(R.id.picture)
                        if (imageView != null) {
                            val imageId = imageView.imageId
                            if (!StringUtils.isEmpty(imageId)) {
                                val span = imageView.acquireRequest(true)
                                val id = imageId!!
                                if (span != null) {
                                    viewModel.historyStore.get()?.updateImage(id, true, span)
                                    span.release()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The link listener of the availability header, built as the panel's own link listener is.
     */
    fun constructLinkListener(linkType: AccountAction): AvailabilityLinkListener = AvailabilityLinkListener(2, linkType, this)

    /**
     * Receives the focus decision of updateFocus.
     */
    abstract fun onKeyboardFocusChanged(focused: Boolean)

    /**
     * Compact mode controls the header title, hides the toolbar and can hide the pinned messages
     * divider.
     */
    abstract fun isCompactMode(): Boolean

    /** The contact whose history the panel shows. */
    abstract fun getCurrentContact(): app.contacts.Contact?

    /** The screen that holds the panel, and the selection that the attach menu sends to. */
    val activity: SeldezoActivity get() = parentActivity
    /**
     * Delegates to getCurrentContact.
     */
    fun currentContact(): app.contacts.Contact? = getCurrentContact()
    /** The history list, and scrolling it so a row shows, as the row click handlers name them. */
    val listView: ListViewEx? get() = historyList
    /** The pinned messages of the shown contact, which a row's pin opens. */
    val historyModel: ChannelMessagesViewModel get() = pinnedMessagesViewModel
    /**
     * Delegates to ensurePositionVisible, so positions already on screen cause no scroll.
     */
    fun scrollToPosition(position: Int) = ensurePositionVisible(position)
    /**
     * The subchannel of the view model's current contact selection.
     */
    fun currentName(): String? = viewModel.contactSelection.getSelection().getSubchannel()
    /** The selection's data as the message that an image replies to, as the main screen's menu reads it. */
    fun currentChannelUser(): contacts.ContactMessage? = viewModel.contactSelection.getSelection().getData() as? contacts.ContactMessage

    /** True while the screen that holds the panel is shown to the user. */
    abstract fun isVisibleToUser(): Boolean

    /** Hands a dialog that the panel shows to the screen, which dismisses it with its own. */
    abstract fun trackDialog(dialog: android.app.Dialog?)

    /**
     * Called through the UiEventHandler that updateTexting builds when the plus button is shown.
     */
    abstract fun onPlusButtonClick(view: View)

    /**
     * Wired to the left texting button by updateTexting when the alert button is shown.
     */
    abstract fun onAlertButtonClick(view: View)

    /**
     * Wired by updateTexting only while the image button is shown and clickable.
     */
    abstract fun onImageButtonClick(view: View)

    /**
     * Long-click handler for the image button, set and cleared together with onImageButtonClick.
     */
    abstract fun onImageButtonLongClick(view: View): Boolean

    /**
     * Wired by updateTexting when the location button is shown and neither plus nor alert applies.
     */
    abstract fun onLocationButtonClick(view: View)
}

/**
 * Whether the list starts with the loading row that HistoryLoader puts above the history rows
 * while older pages exist.
 */
private val HistoryListState.hasHeaderItem: Boolean
    get() = items?.firstOrNull() is LoadingItem
