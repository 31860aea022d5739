/*
 * Drives the channels tab of the home page. It wires the list's click handlers and the add button,
 * and collects the view model's flows. updateList applies a list state to the list view. It
 * redraws only when needsRefresh is set and either the tab is the current active screen or a first
 * load is pending. The view model's feature checks choose the tab's data source and optional
 * banner, and the data source decides whether the add button shows.
 */
package com.seldezo.ui

import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.bus.CodeEventSource
import app.channel.management.ChannelPttController
import app.dispatch2.ConfigStore
import app.ui.ContactNameFormatter
import app.util2.AppHelpers
import app.imagecache.StatusColor
import app.plugins2.PlugInNotificationSource
import app.plugins2.PlugInView
import kotlinx.coroutines.flow.MutableStateFlow

class ChannelsTab(val navigator: HomeTabsPage,
                  page: View,
                  @JvmField val activity4: MainActivity,
                  @JvmField val parent: HomeTabsPage,
                  val pttBus: CodeEventSource,
                  val config: ConfigStore,
                  @JvmField val displayNames: ContactNameFormatter,
                  val accounts: le.e_2<*>)
    : ListPageBase(
    RecentTabs.CHANNELS,
    page, activity4) {

    @JvmField var listState: BottomSheetListDialog? = null
    /**
     * Fetched from the activity's provider under the channels key, so every request to the
     * activity with that key gets this same instance.
     */
    @JvmField val viewModel: ContactListViewModel2 = ViewModelProvider(activity4)[MainActivity.CHANNELS_MODEL, ContactListViewModel2::class.java]
    /**
     * Gate for updateList: it is cleared there before rows are compared, so a state that changes
     * nothing still uses it up.
     */
    @JvmField var needsRefresh = false
    /** The tab's data source ([createDataSource]), whose main action the tab's button runs. */
    @JvmField var plugIn: PlugInView? = null
    /**
     * Lets one updateList call through while the tab is hidden or inactive; it is set at
     * construction and by refresh, and cleared by that call.
     */
    var firstLoad = false
    /** The page's empty-list view, as the other tab pages find it. */
    val emptyStateView: View? get() = view.findViewById(app.resources.ViewIds.contacts_empty)

    init {
        firstLoad = true
        // If the layout has no fab view, fab stays null and no click handler is attached.
        fab = view.findViewById<View>(app.R.id.fab)?.apply { setOnClickListener(ButtonHandler(this@ChannelsTab, 6)) }
        listView?.onItemClickListener =
            ItemClickDispatcher(
                this,
                4
            )
        listView?.onItemLongClickListener =
            ListLongClickHandler(
                this,
                2
            )
        // The three view-model flows go to the same collector class, told apart by the index
        // passed with each.
        AppHelpers.launchCollectForActivity(activity4, viewModel.signInState, StateCollector(this, 0))
        AppHelpers.launchCollectForActivity(activity4, viewModel.refreshEventFlow, StateCollector(this, 1))
        AppHelpers.launchCollectForActivity(activity4, viewModel.contactsDlgContextMenuState, StateCollector(this, 2))
        hk.p0_2.q(activity4.lifecycleScope, null, null, { LifecycleCollector(this@ChannelsTab).collect() }, 3)
        hk.p0_2.q(activity4.lifecycleScope, null, null, FlowCollectSuspend(this, null), 3)
    }

    fun updateList(state: ContactsDlgListViewState) {
        if (!needsRefresh) {
            return
        }
        // A hidden or inactive tab is skipped unless a first load is pending, which is used up
        // here; activeState's value is cast to Boolean, so any other value type throws.
        if (parent.currentScreen() != this || !((parent.activeState as MutableStateFlow<*>).value as Boolean)) {
            if (!firstLoad) {
                return
            }
            firstLoad = false
        }
        var adapter = ListViewAdapters.getRowAdapter(listView)
        var adapterCreated = false
        // A new adapter is made when none is attached or the state asks for a scroll reset;
        // attaching it below resets the list position.
        if (adapter == null || state.resetScroll) {
            adapter = RowAdapter()
            adapterCreated = true
        }
        needsRefresh = false
        val oldRows = adapter.rows
        val rows = state.items
        val em = emptyStateView
        // wasEmpty is read from the view itself, so any change to the empty view's visibility also
        // counts as a change.
        var wasEmpty = false
        if (em != null && em.visibility == View.VISIBLE) {
            wasEmpty = true
        }
        val isEmpty = state.showEmptyText
        // If nothing has changed, do nothing
        if (oldRows == rows && wasEmpty == isEmpty) {
            // needsRefresh is already false here, so this state is not applied again later.
            return
        }
        adapter.rows = rows
        listView?.visibility = View.VISIBLE
        val emptyView = emptyStateView
        if (emptyView != null) {
            // Visibility is switched only when it differs: an empty state with the view GONE makes
            // it VISIBLE, and a non-empty state hides it.
            if (emptyView.visibility != View.VISIBLE && isEmpty) {
                emptyView.setVisibility(View.VISIBLE)
            } else if (emptyView.visibility != View.GONE && !isEmpty) {
                emptyView.setVisibility(View.GONE)
            }
        }
        // Without a scroll reset, the list's saved state is taken before the data changes and
        // restored after, so the list keeps its position.
        var savedState: Parcelable? = null
        if (!state.resetScroll) { // Update selection.
            if (listView != null) {
                savedState = listView?.onSaveInstanceState()
            }
            // The selected index doubles as the item id: index 3 gives position 3 and id 3L, and
            // the pending values are set to -1 and Long.MIN_VALUE.
            val item = state.selectedItemIndex
            val listEx = listView as? ListViewEx
            listEx?.setCheaterSelectedItemPosition(item)
            listEx?.setCheaterSelectedItemId(item.toLong())
            listEx?.pendingSelectedPosition = -1
            listEx?.pendingSelectedId = Long.MIN_VALUE
        }
        // A fresh adapter is attached; a reused one is told its rows changed.
        if (adapterCreated) {
            listView?.adapter = adapter
        } else {
            adapter.notifyDataSetChanged()
        }
        if (savedState != null) {
            listView?.onRestoreInstanceState(savedState)
        }
        // The list takes focus only when at least one row is enabled.
        listView?.setFocusable(adapter.hasEnabledItems())
        // Re-checks the button, which depends on tab visibility and the data source.
        this.updateFabVisibility()
    }

    /** The button shows while the tab is visible and its data source has a main action. */
    override fun updateFabVisibility() {
        fab?.visibility = if (visible && plugIn?.hasFab() == true) View.VISIBLE else View.GONE
    }

    /**
     * Title and empty text come from updateChannelsState, which is called anew on each read.
     */
    override fun getTitle(): String? {
        return viewModel.updateChannelsState().title
    }

    override fun getEmptyState(): EmptyState? {
        val channelsState = viewModel.updateChannelsState()
        return EmptyState(bodyText = channelsState.emptyText)
    }

    override fun getEmptyIcon(): Drawable? {
        return HomeTabsPage.createTabIcon(navigator, "ic_people")
    }

    override fun getButtonIcon(): Drawable? {
        return com.google.android.material.sidesheet.a_2.q("ic_add_channel_lg", StatusColor.WHITE, 0, 0, true)
    }

    override fun getStateFlow(): kotlinx.coroutines.flow.StateFlow<*>? {
        return viewModel.viewHeaderState
    }

    /**
     * With channels and discovery on, the source is a PTT controller. Otherwise it is an
     * add-contact button holder when a channel can be added, or else null, and a null source
     * leaves updateFabVisibility hiding the button.
     */
    override fun createDataSource(): PlugInView? {
        var pttList: PlugInView? = null
        if (viewModel.channelsAndDiscoveryEnabled.invoke()) {
            val pttController = ChannelPttController(pttBus, config, MenuActionHandler(this, 0))
            pttList = pttController
        } else {
            pttList = if (viewModel.updateChannelsState().canAddChannel) {
                AddContactButtonHolder(
                    2
                )
            } else {
                null
            }
        }
        return pttList
    }

    /**
     * A banner is built only while the view model's voiceManager check returns true; otherwise
     * null.
     */
    override fun createBanner(): PlugInNotificationSource? {
        var banner: PlugInNotificationSource? = null
        if (viewModel.voiceManager.invoke()) {
            banner = com.google.android.material.datepicker.CreateChannelBanner(
                pttBus, config, accounts,
                MenuActionHandler(this, 1)
            )
        }
        return banner
    }

    /**
     * Marks a first load so this updateList call may pass while the tab is hidden, reloads the
     * current profile, then applies the latest sign-in state at once. The list still redraws only
     * if needsRefresh is set.
     */
    override fun refresh() {
        firstLoad = true
        viewModel.getCurrentProfile().refresh()
        updateList(viewModel.signInState.value)
    }

}
