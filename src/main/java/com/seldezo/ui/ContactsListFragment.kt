/*
 * Runs a single list page that serves two tabs, and the constructor used decides which. The first
 * constructor builds the RECENT tab on RecentsViewModel and sets mode to 0; the second builds the
 * USERS tab on ContactListViewModel2 and sets mode to 1. Both variants store their dependencies in
 * the same untyped Any fields, so every mode-dependent method branches on mode and casts back to
 * the types its constructor stored. Those casts hold only while mode and the fields stay paired.
 * Refreshes go through showRecents or showUsers, which apply a ContactsDlgListViewState to the
 * list adapter and keep scroll position and selection unless the state asks for a reset.
 */
package com.seldezo.ui

import account.AccountManager
import analytics.Origin
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.view.View
import androidx.core.view.children
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.R
import config.AlertConfig
import config.FirebaseConfig
import contacts.ContactManager
import core.DisplayNameProvider
import core.Services
import core.SignInManager
import di.Dependencies
import features.FeatureCheck
import flows.FlowCollectors
import app.imagecache.StatusColor
import javax.inject.Provider
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.localization.LocalizedStrings
import app.plugins2.PlugInNotificationSource
import plugins.PlugInRegistry
import app.plugins2.PlugInView
import ptt.PttBus
import search.SearchChannelPanel
import users.UsersPlugIn

class ContactsListFragment : BaseMenuItem {

    @JvmField var dialog: ChoiceDialog? = null

    /**
     * Gates showRecents and showUsers: while it is false they return at once. Any pass that
     * reaches the adapter step sets it back to false, even when that pass then finds nothing
     * changed, so each true value allows at most one applied update.
     */
    @JvmField var needsRefresh = false

    /**
     * 0 for the RECENT constructor and 1 for USERS. Every when below routes any value other than 0
     * to the USERS branch.
     */
    val mode: Int

    val owner: RecentTabsPage

    val mainActivity: MainActivity

    /**
     * Before any list update, this page is checked for its current screen type and active state.
     * Its activeState also drives collectStates.
     */
    val parent: RecentTabsPage

    // Language manager (recents) or plugin registry provider (users)
    val languageOrPlugins: Any

    // Config (recents) or HTTP client factory (users)
    val configOrHttpClient: Any

    // Sign in manager (recents) or Firebase config provider (users)
    val signInOrFirebase: Any

    @JvmField val displayNames: DisplayNameProvider

    // Contact manager (recents) or accounts provider (users)
    val contactsOrAccounts: Any

    val pttBus: PttBus

    /**
     * Holds a RecentsViewModel in mode 0 and a ContactListViewModel2 otherwise. It comes from the
     * activity's ViewModelProvider, so it is scoped to the activity rather than to this page.
     */
    val viewModel: ViewModel

    /**
     * Lets one update through while this tab is not on screen or not active, and that update
     * clears it. Each constructor and every refresh call sets it to true again.
     */
    var firstLoad = false

    /**
     * Builds the RECENT variant. The recents dependencies go into the shared Any fields in the
     * order that createPlugIn casts them back. firstLoad is set to true here, overriding the
     * field's false initializer, so the first state can fill the list even while another tab is
     * showing.
     */
    constructor(
        owner: RecentTabsPage,
        view: View,
        activity: MainActivity,
        parent: RecentTabsPage,
        languageManager: LocalizedStrings,
        config: AlertConfig,
        pttBus: PttBus,
        signInManager: SignInManager,
        contactManager: ContactManager,
        displayNames: DisplayNameProvider,
    ) : super(RecentTabs.RECENT, view, activity) {
        this.mode = 0
        this.owner = owner
        this.mainActivity = activity
        this.parent = parent
        this.languageOrPlugins = languageManager
        this.configOrHttpClient = config
        this.pttBus = pttBus
        this.signInOrFirebase = signInManager
        this.contactsOrAccounts = contactManager
        this.displayNames = displayNames
        this.viewModel =
            ViewModelProvider(activity)
                .get(RecentsViewModel::class.java)
        firstLoad = true
        this.listView?.setOnItemClickListener(ItemClickDispatcher(this, 5))
        this.listView?.setOnItemLongClickListener(ListLongClickHandler(this, 3))
        // Three view-model flows are collected with DetailsDialogCollector, each with a distinct
        // integer argument from 0 to 2. Two more jobs run in the activity's lifecycleScope, so
        // they live as long as the activity's lifecycle rather than this page.
        FlowCollectors.collectIn(
            activity,
            (viewModel as RecentsViewModel).changes,
            DetailsDialogCollector(this, 0),
        )
        FlowCollectors.collectIn(
            activity,
            (viewModel as RecentsViewModel).listState,
            DetailsDialogCollector(this, 1),
        )
        FlowCollectors.collectIn(activity, (viewModel as RecentsViewModel).events, DetailsDialogCollector(this, 2))
        activity.lifecycleScope.launch(block = RecentsCollectorJob(this))
        activity.lifecycleScope.launch(block = ProfileImageCollector(this))
    }

    /**
     * Builds the USERS variant. Its providers are stored unresolved, and createPlugIn calls get()
     * on them only when the button state is UPGRADE_TO_ENTERPRISE.
     */
    constructor(
        owner: RecentTabsPage,
        view: View,
        activity: MainActivity,
        parent: RecentTabsPage,
        pluginRegistryProvider: Provider<PlugInRegistry>,
        httpClientFactory: HttpClientFactory,
        firebaseConfig: Provider<FirebaseConfig>,
        displayNames: DisplayNameProvider,
        accounts: Provider<AccountManager>,
        pttBus: PttBus,
    ) : super(RecentTabs.USERS, view, activity) {
        this.mode = 1
        this.owner = owner
        this.mainActivity = activity
        this.parent = parent
        this.languageOrPlugins = pluginRegistryProvider
        this.configOrHttpClient = httpClientFactory
        this.signInOrFirebase = firebaseConfig
        this.displayNames = displayNames
        this.contactsOrAccounts = accounts
        this.pttBus = pttBus
        this.viewModel =
            ViewModelProvider(activity)[ContactListViewModel2::class.java]
        firstLoad = true
        this.listView?.setOnItemClickListener(ItemClickDispatcher(this, 6))
        this.listView?.setOnItemLongClickListener(ListLongClickHandler(this, 4))
        // The same pattern as the RECENT variant, but with DialogEventCollector over the sign-in,
        // context-menu and refresh-event flows.
        FlowCollectors.collectIn(
            activity,
            (viewModel as ContactListViewModel2).signInState,
            DialogEventCollector(this, 0),
        )
        FlowCollectors.collectIn(
            activity,
            (viewModel as ContactListViewModel2).contactsDlgContextMenuState,
            DialogEventCollector(this, 2),
        )
        FlowCollectors.collectIn(
            activity,
            (viewModel as ContactListViewModel2).refreshEventFlow,
            DialogEventCollector(this, 1),
        )
        activity.lifecycleScope.launch(block = UsersCollectorJob(this))
        activity.lifecycleScope.launch(block = UsersStateCollectorJob(this))
    }

    /**
     * Builds the plug-in behind the FAB. In mode 0 it is a SearchChannelPanel only while
     * screenState shows the add button, and null otherwise. In the other mode the button state
     * decides: null gives no plug-in, CREATE_USER gives an AddContactPlugIn, and
     * UPGRADE_TO_ENTERPRISE gives either a newly built UsersPlugIn or the registry's own
     * usersPlugIn.
     */
    override fun createPlugIn(): PlugInView? {
        val configOrHttpClient = configOrHttpClient
        val languageOrPlugins = languageOrPlugins
        val signInOrFirebase = signInOrFirebase
        val contactsOrAccounts = contactsOrAccounts
        val viewModel = viewModel
        return when (mode) {
            0 -> {
                var plugIn: PlugInView? = null
                if ((viewModel as RecentsViewModel).screenState().showAddButton) {
                    val origin = Origin.SEARCH_CHANNEL
                    plugIn =
                        SearchChannelPanel(
                            languageOrPlugins as LocalizedStrings,
                            configOrHttpClient as AlertConfig,
                            pttBus,
                            signInOrFirebase as SignInManager,
                            contactsOrAccounts as ContactManager,
                        )
                }
                plugIn
            }

            else -> {
                when ((viewModel as ContactListViewModel2).screenState().buttonState) {
                    null -> null

                    AddContactButtonState.CREATE_USER -> AddContactPlugIn(3)

                    AddContactButtonState.UPGRADE_TO_ENTERPRISE -> {
                        val accountsProvider = contactsOrAccounts as Provider<*>
                        val accounts = accountsProvider.get() as AccountManager
                        val firebaseConfig = (signInOrFirebase as Provider<*>).get() as FirebaseConfig
                        // The same FeatureCheck object both picks the branch and is passed into
                        // UsersPlugIn. The accounts provider is queried again for the constructor
                        // argument.
                        val featureCheck = FeatureCheck(8, accounts, firebaseConfig)
                        val featureEnabled = featureCheck.isEnabled()
                        val pluginRegistryProvider = languageOrPlugins as Provider<*>
                        if (featureEnabled) {
                            // Mixes the stored providers with global Services and Dependencies
                            // lookups. Only configOrHttpClient and pttBus come straight from this
                            // object's fields.
                            UsersPlugIn(
                                featureCheck,
                                Dependencies.environment(),
                                Services.config,
                                Services.languageManager,
                                accountsProvider.get() as AccountManager,
                                Dependencies.reporter(),
                                Services.uiRunnerProvider.get(),
                                pttBus,
                                pluginRegistryProvider.get() as PlugInRegistry,
                                configOrHttpClient as HttpClientFactory,
                                Dependencies.tracker(),
                            )
                        } else {
                            (pluginRegistryProvider.get() as PlugInRegistry).usersPlugIn()
                        }
                    }
                }
            }
        }
    }

    override fun icon(): Drawable? =
        when (mode) {
            0 -> RecentTabsPage.tabIcon(owner, "ic_recents")

            else -> RecentTabsPage.tabIcon(owner, "ic_person")
        }

    /**
     * Returns null in both modes, so the banner that ListPageBase reads through createBanner is
     * always absent for these tabs.
     */
    override fun createTooltipSource(): PlugInNotificationSource? =
        when (mode) {
            0 -> null

            else -> null
        }

    /**
     * Mode 0 uses the view model's complete EmptyState. The other mode wraps only the text as the
     * body, leaving the title and every other field at EmptyState's defaults, and updateEmptyState
     * then shows that default title.
     */
    override fun emptyState(): EmptyState? =
        when (mode) {
            0 -> (viewModel as RecentsViewModel).screenState().emptyState

            else -> EmptyState(bodyText = (viewModel as ContactListViewModel2).screenState().emptyText)
        }

    override fun fabIcon(): Drawable? =
        when (mode) {
            0 ->
                com.google.android.material.sidesheet.a_2.q(
                    "ic_new_adhoc_lg",
                    StatusColor.WHITE,
                    0,
                    0,
                    true,
                )

            else ->
                com.google.android.material.sidesheet.a_2.q(
                    "ic_add_users_lg",
                    StatusColor.WHITE,
                    0,
                    0,
                    true,
                )
        }

    /**
     * Provides the state flow that ListPageBase reads through getStateFlow: tabState for recents
     * and viewHeaderState for users.
     */
    override fun tabStateFlow(): StateFlow<*> =
        when (mode) {
            0 -> (viewModel as RecentsViewModel).tabState

            else -> (viewModel as ContactListViewModel2).viewHeaderState
        }

    override fun title(): String? =
        when (mode) {
            0 -> (viewModel as RecentsViewModel).screenState().title

            else -> (viewModel as ContactListViewModel2).screenState().title
        }

    /** Redraws the list each time the hosting page turns active; runs until cancelled. */
    suspend fun collectStates() {
        // Acts only on true emissions, and each one calls refresh. That refresh still passes
        // through the needsRefresh gate, so an activation alone does not redraw the list.
        parent.activeState.collect { active -> if (active) refresh() }
    }

    /**
     * Reapplies the current list state of whichever view model this mode uses. firstLoad is set
     * first so the update is not dropped for being off screen, but it is still skipped unless
     * needsRefresh is set.
     */
    override fun refresh() {
        when (mode) {
            0 -> {
                firstLoad = true
                val recentsViewModel = viewModel as RecentsViewModel
                showRecents(recentsViewModel.listState.value)
            }

            else -> {
                firstLoad = true
                val contactsViewModel = viewModel as ContactListViewModel2
                showUsers(contactsViewModel.contactsState.value)
            }
        }
    }

    fun showRecents(viewState: ContactsDlgListViewState) {
        // Check if refresh is needed
        if (!needsRefresh) {
            return
        }

        // Check if we are on this tab
        val parent = parent
        // When the tab is off screen or inactive, only a pending firstLoad lets the update
        // through, and that consumes it. For example, right after construction the first state is
        // applied even on another tab, while later states wait for the tab to become current and
        // active.
        if (parent.currentScreen()?.type != tab || !parent.activeState.value) {
            if (!firstLoad) {
                return
            }
            firstLoad = false
        }

        // Get current list adapter
        var adapter = ListViewAdapters.adapterOf(listView)
        val needsAdapterUpdate: Boolean
        // A new RowAdapter is used when none is attached or when the state asks to reset scroll.
        // Assigning listView.adapter resets the list position, while a reused adapter only needs
        // notifyDataSetChanged.
        if (adapter != null && !viewState.resetScroll) {
            needsAdapterUpdate = false
        } else {
            adapter = RowAdapter()
            needsAdapterUpdate = true
        }
        // Cleared before the no-change check, so a pass that finds identical rows still uses up
        // the request.
        needsRefresh = false

        // Check if there are changes to apply
        val currentRows = adapter.rows
        val rowList = viewState.items
        val emptyView = emptyStateView()
        val currentEmptyVisibility = emptyView != null && emptyView.visibility == View.VISIBLE
        val sameRows = currentRows == rowList
        val showEmptyText = viewState.showEmptyText
        // Returns when the rows compare equal and the empty view's visibility already matches. A
        // missing empty view counts as hidden, so with no empty view and showEmptyText false,
        // identical rows return here.
        if (sameRows && currentEmptyVisibility == showEmptyText) {
            return
        }

        // Update list adapter
        adapter.rows = rowList
        listView?.visibility = View.VISIBLE
        // Update empty text
        if (showEmptyText) updateEmptyState()
        emptyStateView()?.apply {
            if (visibility != View.VISIBLE && showEmptyText) {
                visibility = View.VISIBLE
            } else if (visibility != View.GONE && !showEmptyText) {
                visibility = View.GONE
            }
        }
        // Save the scroll state and apply the selection
        val list = listView
        // Scroll state is saved before the adapter is replaced or notified and restored
        // afterwards, so the list keeps its place. The selected index is applied, and the pending
        // selection is set to AdapterView's invalid markers, -1 and Long.MIN_VALUE.
        val savedState: Parcelable? =
            if (!viewState.resetScroll && list != null) {
                val state = list.onSaveInstanceState()
                val selected = viewState.selectedItemIndex
                list.setCheaterSelectedItemPosition(selected)
                // The row index doubles as the selected item id.
                list.setCheaterSelectedItemId(selected.toLong())
                list.pendingSelectedPosition = -1
                list.pendingSelectedId = Long.MIN_VALUE
                state
            } else {
                null
            }

        // Update the list
        if (needsAdapterUpdate) {
            listView?.adapter = adapter
        } else {
            adapter.notifyDataSetChanged()
        }

        // Restore the saved scroll state
        if (savedState != null) {
            listView?.onRestoreInstanceState(savedState)
        }

        // Make sure keyboard selection focuses to list if contacts exist
        listView?.isFocusable = adapter.hasEnabledItems()

        // Refresh images
        val children = listView?.children ?: emptySequence()
        // For each visited row picture that has an image id, the picture's image is detached,
        // stored in the view model's imageCache under that id, and then released. Rows without an
        // id are left untouched.
        for (child in children.filter(ChildViewFilter(this, 17))) {
            val picture = child.findViewById<HistoryImageView>(R.id.picture)
            if (picture != null) {
                val imageId = picture.imageId
                val image = if (imageId.isNullOrEmpty()) null else picture.detachImage(false)
                val recentsViewModel = viewModel as RecentsViewModel
                if (!imageId.isNullOrEmpty() && image != null) {
                    recentsViewModel.imageCache.put(imageId, image)
                    image.release()
                }
            }
        }
    }

    /**
     * Follows the same steps and order as showRecents, with three differences. The selection and
     * scroll save run whenever resetScroll is false, even when listView is null. No row images are
     * cached. The FAB extension is recomputed at the end, because a new row count moves the
     * near-end threshold that updateFabExtension uses.
     */
    fun showUsers(viewState: ContactsDlgListViewState) {
        // Check if refresh is needed
        if (!needsRefresh) {
            return
        }

        // Check if we are on this tab
        val parent = parent
        if (parent.currentScreen()?.type != tab || !parent.activeState.value) {
            if (!firstLoad) {
                return
            }
            firstLoad = false
        }

        // Get current list adapter
        var adapter = ListViewAdapters.adapterOf(listView)
        val needsAdapterUpdate: Boolean
        if (adapter != null && !viewState.resetScroll) {
            needsAdapterUpdate = false
        } else {
            adapter = RowAdapter()
            needsAdapterUpdate = true
        }
        needsRefresh = false

        // Check if there are changes to apply
        val currentRows = adapter.rows
        val rowList = viewState.items
        val emptyView = emptyStateView()
        val currentEmptyVisibility = emptyView != null && emptyView.visibility == View.VISIBLE
        val sameRows = currentRows == rowList
        val showEmptyText = viewState.showEmptyText
        if (sameRows && currentEmptyVisibility == showEmptyText) {
            return
        }

        // Update list adapter
        adapter.rows = rowList
        listView?.visibility = View.VISIBLE
        // Update empty text
        if (showEmptyText) updateEmptyState()
        emptyStateView()?.apply {
            if (visibility != View.VISIBLE && showEmptyText) {
                visibility = View.VISIBLE
            } else if (visibility != View.GONE && !showEmptyText) {
                visibility = View.GONE
            }
        }
        // Save the scroll state and apply the selection
        var savedState: Parcelable? = null
        if (!viewState.resetScroll) {
            savedState = listView?.onSaveInstanceState()
            val selected = viewState.selectedItemIndex
            listView?.setCheaterSelectedItemPosition(selected)
            listView?.setCheaterSelectedItemId(selected.toLong())
            val list = listView
            list?.pendingSelectedPosition = -1
            list?.pendingSelectedId = Long.MIN_VALUE
        }

        // Update the list
        if (needsAdapterUpdate) {
            listView?.adapter = adapter
        } else {
            adapter.notifyDataSetChanged()
        }

        // Restore the saved scroll state
        if (savedState != null) {
            listView?.onRestoreInstanceState(savedState)
        }

        // Make sure keyboard selection focuses to list if contacts exist
        listView?.isFocusable = adapter.hasEnabledItems()

        // Update FAB state
        updateFabExtension()
    }
}
