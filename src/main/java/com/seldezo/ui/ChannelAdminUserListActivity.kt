/*
 * Shows one of six per-channel user lists, chosen by the "type" extra (1 to 6), as pages of 50
 * rows with a search field and previous and next buttons. onCreate checks the channel name, the
 * type and a per-type right on the channel, binds the views, then calls loadUsers for the first
 * page. loadUsers stores the pending page and query and starts fetchPage for types 1, 2, 5 and 6
 * or ChannelRoleListTask for types 3 and 4. Results reach dispatchMessage through the WeakHandler:
 * what 4 carries one server page, and what 3 carries a full name list that is paged locally. Both
 * build rows, then refresh the adapter, status bar and empty text and clear the loading flag.
 * handleEvent clears, reloads or patches the list according to the event type.
 */
package com.seldezo.ui

import android.os.Bundle
import android.os.Message
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import app.account3.AccountSupplier
import app.analytics.KeyedAnalyticsSink
import app.channel.ChannelUserImpl
import app.chat.ChatItem
import app.chat.MessageTarget
import app.chat.WeakHandler
import app.clock.IntentUtils
import app.contacts.ChannelRole2
import app.contacts.Contact
import app.contacts.ContactManager
import app.contacts.Group2
import app.core3.ParseUtils
import app.dispatch2.ConfigHub
import app.event.ErrorDetailEvent
import app.imagecache.StatusColor
import app.inject.Provider2
import app.keyboard.KeyboardUtils
import app.log.ErrorLog
import app.lookup.ContactLookup
import app.net.ClientSession
import app.core.UiTask
import app.resources.Layouts
import app.resources.ViewIds
import app.session.ContactEntry
import app.session.GetListRequest
import app.ui.AppServices
import app.ui.ContactNameFormatter
import app.ui.SignInManager
import com.google.android.material.sidesheet.a_2
import dagger.hilt.android.AndroidEntryPoint
import java.text.NumberFormat
import java.util.Collections
import javax.inject.Inject

@AndroidEntryPoint
class ChannelAdminUserListActivity : SeldezoActivity(), MessageTarget {

    companion object {
        /**
         * Index of the first page; pages are zero-based.
         */
        const val DEFAULT_PAGE_INDEX = 0
        /**
         * Rows per page. updatePagination and fetchPage also use a literal 50, so all three must
         * change together.
         */
        private const val PAGE_SIZE = 50
    }

    /**
     * Provider2 is untyped, so each get() result is cast at the point of use, for example to
     * ClientSession in fetchPage.
     */
    @Inject
    lateinit var networkProvider: Provider2<*>
    @Inject
    lateinit var settings: SignInManager
    @Inject
    lateinit var channelRepository: ContactManager
    @Inject
    lateinit var configHubProvider: Provider2<*>
    @Inject
    lateinit var contactNameFormatterProvider: Provider2<*>
    @Inject
    lateinit var signInManagerProvider: Provider2<*>

    /**
     * Created in onCreate before any early finish, so onDestroy can always remove its messages.
     * Messages posted to it come back to dispatchMessage.
     */
    lateinit var handler: WeakHandler
    /**
     * The view fields stay null until onCreate binds them and become null again in onDestroy. Most
     * methods return early while listView is null.
     */
    var emptyText: TextView? = null
    var searchField: ClearButtonEditText? = null
    var searchButton: ImageButton? = null
    var nextButton: ImageButton? = null
    var previousButton: ImageButton? = null
    var statusText: TextView? = null
    var statusWrapper: View? = null
    var listView: ListViewEx? = null
    /**
     * Read from the "channel_name" extra. If it is empty, onCreate finishes before any view is
     * bound.
     */
    var channelName: String = ""
    /**
     * One of 1 to 6, matching the string-key families blocked, trusted, moderators,
     * administrators, gagged and alert. Any other value makes onCreate finish.
     */
    @JvmField var userListType = 0
    /**
     * Query whose results are on screen. A result handler copies it from pendingQuery when the
     * result is applied.
     */
    var searchQuery = ""
    /**
     * Query and page (pendingPage) from the latest loadUsers call. Result handlers and the type-85
     * reload use them.
     */
    var pendingQuery = ""
    /**
     * Rows of the shown page. Null means nothing is loaded or the rows were dropped, which makes
     * loadUsers refetch and updateAdapter build a new adapter.
     */
    var items: ArrayList<ContactListItem>? = null
    @JvmField var pageIndex = 0
    /**
     * Number of users across all pages, as reported by the last result.
     */
    @JvmField var totalCount = 0
    @JvmField var pendingPage = 0
    /**
     * True after a server page request reports that it did not load.
     */
    var error = false
    /**
     * Set when a requested page lies past the end and is clamped. It makes the next updateAdapter
     * call build a fresh adapter, and updateAdapter clears it.
     */
    @JvmField var pageReset = false
    /**
     * Thread id taken in onCreate. setLoading compares against it to detect calls from other
     * threads.
     */
    var uiThreadId = 0L
    /**
     * True from setLoading(true) in loadUsers until a result calls setLoading(false). While set,
     * applySearch and the type-85 reloads do nothing.
     */
    @JvmField var loading = false

    fun updateEmptyState() {
        if (listView == null) return
        // isSsoRequired() serves as the online test here. When it is false, the offline text is
        // shown and search is disabled.
        val online = settings.isSsoRequired()
        val hasItems = online && !error && totalCount > 0
        // True when the total is larger than the number of rows on this page.
        val hasMorePages = hasItems && items?.let { totalCount > it.size } == true
        if (!hasItems) {
            val languageManager = AppServices.languageManager
            // Messages are checked in order: offline, error, active search, then loaded but empty.
            // If nothing has loaded yet, the text is blank. Example: type 1, online, no error,
            // searchQuery "bob", totalCount 0 gives "blocked_channel_users_search_none". Types 3
            // and 4 have no error message.
            val empty = when (userListType) {
                1 -> when {
                    !online -> languageManager.getString("blocked_channel_users_offline")
                    error -> languageManager.getString("blocked_channel_users_error")
                    searchQuery.isNotEmpty() -> languageManager.getString("blocked_channel_users_search_none")
                    items != null -> languageManager.getString("blocked_channel_users_empty")
                    else -> ""
                }
                2 -> when {
                    !online -> languageManager.getString("trusted_channel_users_offline")
                    error -> languageManager.getString("trusted_channel_users_error")
                    searchQuery.isNotEmpty() -> languageManager.getString("trusted_channel_users_search_none")
                    items != null -> languageManager.getString("trusted_channel_users_empty")
                    else -> ""
                }
                3 -> when {
                    !online -> languageManager.getString("channel_moderators_offline")
                    searchQuery.isNotEmpty() -> languageManager.getString("channel_moderators_search_none")
                    items != null -> languageManager.getString("channel_moderators_empty")
                    else -> ""
                }
                4 -> when {
                    !online -> languageManager.getString("channel_administrators_offline")
                    searchQuery.isNotEmpty() -> languageManager.getString("channel_administrators_search_none")
                    items != null -> languageManager.getString("channel_administrators_empty")
                    else -> ""
                }
                5 -> when {
                    !online -> languageManager.getString("gagged_channel_users_offline")
                    error -> languageManager.getString("gagged_channel_users_error")
                    searchQuery.isNotEmpty() -> languageManager.getString("gagged_channel_users_search_none")
                    items != null -> languageManager.getString("gagged_channel_users_empty")
                    else -> ""
                }
                6 -> when {
                    !online -> languageManager.getString("alert_channel_users_offline")
                    error -> languageManager.getString("alert_channel_users_error")
                    searchQuery.isNotEmpty() -> languageManager.getString("alert_channel_users_search_none")
                    items != null -> languageManager.getString("alert_channel_users_empty")
                    else -> ""
                }
                else -> ""
            }
            // The text is only replaced when there are no rows. Otherwise it keeps its old value
            // but is hidden below.
            emptyText!!.text = empty
        }
        // The search field and button are usable only while online.
        searchField!!.isEnabled = online
        searchField!!.isFocusable = online
        searchButton!!.isEnabled = online
        searchButton!!.isFocusable = online
        emptyText!!.visibility = if (hasItems) View.GONE else View.VISIBLE
        listView!!.visibility = if (hasMorePages) View.VISIBLE else View.GONE
        listView!!.visibility = if (hasItems) View.VISIBLE else View.GONE
    }

    fun updatePagination() {
        if (listView == null) {
            return
        }
        // The status bar appears only when the total exceeds the rows on this page, so a single
        // full page hides it.
        val hasPages = !error && items != null && items!!.isNotEmpty() && totalCount > items!!.size
        if (hasPages) {
            val languageManager = AppServices.languageManager
            val status = when (userListType) {
                1 -> languageManager.getString("blocked_channel_users_shown")
                2 -> languageManager.getString("trusted_channel_users_shown")
                3 -> languageManager.getString("channel_moderators_shown")
                4 -> languageManager.getString("channel_administrators_shown")
                5 -> languageManager.getString("gagged_channel_users_shown")
                6 -> languageManager.getString("alert_channel_users_shown")
                else -> ""
            }
            // Example: pageIndex 1 with 50 rows gives "51 - 100". The last page of 137 users has
            // 37 rows and gives "101 - 137". Numbers use the default locale's grouping.
            val range = NumberFormat.getInstance().format(pageIndex * 50L + 1L) + " - " +
                    NumberFormat.getInstance().format(pageIndex * 50L + items!!.size)
            val total = NumberFormat.getInstance().format(totalCount.toLong())
            // The localized template holds %count% and %total% placeholders.
            statusText!!.text = status.replace("%count%", range).replace("%total%", total)
            previousButton!!.isEnabled = pageIndex > DEFAULT_PAGE_INDEX
            // Example: with 137 users, page 1 checks 100 < 137 and can go next, while page 2
            // checks 150 < 137 and cannot.
            val canGoNext = (pageIndex + 1) * PAGE_SIZE < totalCount
            nextButton!!.isEnabled = canGoNext
        }
        statusWrapper!!.visibility = if (hasPages) View.VISIBLE else View.GONE
    }

    override fun refreshUi() {
        if (listView == null) {
            return
        }
        val languageManager = AppServices.languageManager
        var title = ""
        var searchHint = ""
        // Types 3 and 4 set a title but no search hint, so their hint stays empty.
        when (userListType) {
            1 -> {
                title = languageManager.getString("blocked_channel_users")
                searchHint = languageManager.getString("blocked_channel_users_search_hint")
            }
            2 -> {
                title = languageManager.getString("trusted_channel_users")
                searchHint = languageManager.getString("trusted_channel_users_search_hint")
            }
            3 -> title = languageManager.getString("moderators")
            4 -> title = languageManager.getString("administrators")
            5 -> {
                title = languageManager.getString("gagged_channel_users")
                searchHint = languageManager.getString("gagged_channel_users_search_hint")
            }
            6 -> {
                title = languageManager.getString("alert_channel_users")
                searchHint = languageManager.getString("alert_channel_users_search_hint")
            }
        }
        // onPrepareOptionsMenu clears the menu, so the rebuilt menu stays empty.
        supportInvalidateOptionsMenu()
        // The channel name replaces %channel% in the title template.
        setTitle(ParseUtils.replaceAll(title, "%channel%", channelName))
        searchButton!!.contentDescription = languageManager.getString("button_search")
        searchField!!.hint = searchHint
        updatePagination()
        updateEmptyState()
        updateAdapter()
    }

    override fun clearAdapter() {
        if (listView == null) {
            return
        }
        // Detaches the adapter, then reattaches the current rows through updateAdapter and
        // reapplies the divider styling.
        listView!!.adapter = null
        updateAdapter()
        applyDividers()
    }

    override fun postRunnable(runnable: Runnable) {
    }

    override fun dispatchMessage(message: Message) {
        when (message.what) {
            // Reload of the first page. Messages sent from handleEvent carry no obj, so the query
            // becomes null and the search is dropped.
            1 -> {
                loadUsers(0, message.obj as String?)
            }
            3 -> {
                // The whole list of user names arrives at once and is paged here
                val data = message.obj as List<*>
                // Results that arrive while the activity is inactive or its views are gone are
                // ignored.
                if (isActive() && listView != null) {
                    searchQuery = pendingQuery
                    val size = data.size
                    totalCount = size
                    if (size == 0) {
                        pageIndex = 0
                    } else {
                        pageIndex = pendingPage
                        // Clamps a page past the end to the last page. Example: 120 names with
                        // pendingPage 3 gives 150 >= 120, so lastPage is 119 / 50 = 2, and
                        // pageReset forces a new adapter.
                        if (pageIndex * PAGE_SIZE >= size) {
                            val lastPage = (size - 1) / PAGE_SIZE
                            pendingPage = lastPage
                            pageIndex = lastPage
                            pageReset = true
                        }
                    }
                    val pageEntries = ArrayList<ContactListItem>(PAGE_SIZE)
                    // The flag is read once per batch and passed to every row.
                    val alwaysShowMonologueChecks = IntentUtils.alwaysShowMonologueChecks(this)
                    val channel = currentChannel()
                    // Copies the slice from pageIndex * 50 up to the end of the page or of the
                    // list. Example: page 2 of 120 names covers indices 100 to 119.
                    var i = pageIndex * PAGE_SIZE
                    while (i < (pageIndex + 1) * PAGE_SIZE && i < data.size) {
                        val name = data[i] as String
                        // Each row wraps a ContactEntry built only from the name. The provider
                        // values are fetched again for every row.
                        val item: ContactListItem = ContactRoleItem(
                            ContactEntry(name), userListType, channel,
                            configHubProvider.get() as ConfigHub,
                            accountSupplierProvider.get() as AccountSupplier,
                            contactNameFormatterProvider.get() as ContactNameFormatter,
                            signInManagerProvider.get() as SignInManager
                        )
                        // Links the row to whatever ContactLookup finds for this name in the
                        // current account.
                        item.setContact(ContactLookup.find(accountSupplierProvider.get() as AccountSupplier, name), 7, true, alwaysShowMonologueChecks)
                        pageEntries.add(item)
                        i++
                    }
                    items = pageEntries
                    updateAdapter()
                    updatePagination()
                    updateEmptyState()
                    setLoading(false)
                }
            }
            4 -> {
                // One page of users requested from the server
                val response = message.obj as GetListRequest
                if (isActive() && listView != null) {
                    val loaded = response.loaded
                    // The error flag follows the response, so a failed page makes updateEmptyState
                    // show the error text.
                    error = !loaded
                    searchQuery = pendingQuery
                    if (loaded) {
                        val entries = response.entries
                        totalCount = response.total
                        pageIndex = pendingPage
                        val pageEntries = ArrayList<ContactListItem>()
                        // A loaded response with null entries still leaves an empty, non-null
                        // list, so the "empty" text shows rather than a blank.
                        if (entries != null) {
                            pageEntries.ensureCapacity(PAGE_SIZE)
                            val alwaysShowMonologueChecks = IntentUtils.alwaysShowMonologueChecks(this)
                            val channel = currentChannel()
                            var i = 0
                            while (i < entries.size) {
                                val entry = entries[i] as ContactEntry
                                // An entry whose name matches channel.getIcon() has ROLE_OWNER
                                // merged into its rank before its row is built.
                                if (channel != null && Contact.namesEqual(entry.name, channel.getIcon())) {
                                    entry.rank = ChannelUserImpl.mergeRoles(Collections.singletonList(ChannelRole2.ROLE_OWNER), null, entry.rank)
                                }
                                val item: ContactListItem = ContactRoleItem(
                                    entry, userListType, channel,
                                    configHubProvider.get() as ConfigHub,
                                    accountSupplierProvider.get() as AccountSupplier,
                                    contactNameFormatterProvider.get() as ContactNameFormatter,
                                    signInManagerProvider.get() as SignInManager
                                )
                                item.setContact(ContactLookup.find(accountSupplierProvider.get() as AccountSupplier, entry.name), 7, true, alwaysShowMonologueChecks)
                                pageEntries.add(item)
                                i++
                            }
                        }
                        items = pageEntries
                        updateAdapter()
                    } else {
                        // On failure everything is reset. With items null, the next loadUsers
                        // refetches and updateAdapter builds a new adapter.
                        totalCount = 0
                        pageIndex = 0
                        items = null
                        pageReset = false
                    }
                    // Runs on both paths, so the loading flag is always released once a result is
                    // applied.
                    updatePagination()
                    updateEmptyState()
                    setLoading(false)
                }
            }
        }
    }

    override fun handleEvent(event: ChatItem) {
        super.handleEvent(event)
        when (event.type) {
            1 -> {
                // Drops queued reloads and results, remembers the shown query, empties the list,
                // then reloads page 0 with that query. Because items is now null, loadUsers starts
                // a fetch unless a load is already running.
                handler.removeMessages(1)
                handler.removeMessages(3)
                handler.removeMessages(4)
                val query = searchQuery
                error = false
                searchQuery = ""
                items = null
                totalCount = 0
                if (listView != null) {
                    listView!!.adapter = null
                    updatePagination()
                    updateEmptyState()
                    loadUsers(0, query)
                }
            }
            85 -> {
                val contactError = event as ErrorDetailEvent
                // Only error-detail events for this channel count. The codes that matter depend on
                // the list type.
                if (Contact.namesEqual(contactError.title, channelName)) {
                    val code = contactError.code
                    // Moderator codes 5 and 6 and administrator codes 7 and 8 reload the pending
                    // page and query at once, but only when active, idle and online.
                    if (userListType == 3) {
                        if (code == 5 || code == 6) {
                            items = null
                            if (isActive() && !loading && settings.isSsoRequired()) {
                                loadUsers(pendingPage, pendingQuery)
                            }
                        }
                    } else if (userListType == 4) {
                        if (code == 7 || code == 8) {
                            items = null
                            if (isActive() && !loading && settings.isSsoRequired()) {
                                loadUsers(pendingPage, pendingQuery)
                            }
                        }
                    } else if (userListType == 1) {
                        // For the blocked, trusted and gagged lists, a page-0 reload is scheduled
                        // after one second. If several events queue several messages, the first
                        // one to fire calls loadUsers, which removes the rest.
                        if (code == 1 || code == 2) {
                            items = null
                            handler.sendMessageDelayed(handler.obtainMessage(1), 1000L)
                        }
                    } else if (userListType == 2) {
                        if (code == 3 || code == 4) {
                            items = null
                            handler.sendMessageDelayed(handler.obtainMessage(1), 1000L)
                        }
                    } else if (userListType == 5) {
                        if (code == 9 || code == 10) {
                            items = null
                            handler.sendMessageDelayed(handler.obtainMessage(1), 1000L)
                        }
                    } else if (userListType == 6) {
                        // On the alert list, codes 5 to 8 patch a single row's roles in place
                        // without a reload. Example: code 6 removes ROLE_MODER from that user's
                        // rank. Codes 1 and 2 schedule a delayed reload, and any other code does
                        // nothing.
                        if (code != 1 && code != 2) {
                            // An event without a user name matches no row.
                            val userName = contactError.user.orEmpty()
                            if (code == 5) {
                                updateUserRoles(userName, Collections.singletonList(ChannelRole2.ROLE_MODER), null)
                            } else if (code == 7) {
                                updateUserRoles(userName, Collections.singletonList(ChannelRole2.ROLE_ADMIN), null)
                            } else if (code == 6) {
                                updateUserRoles(userName, null, Collections.singletonList(ChannelRole2.ROLE_MODER))
                            } else if (code == 8) {
                                updateUserRoles(userName, null, Collections.singletonList(ChannelRole2.ROLE_ADMIN))
                            }
                        } else {
                            items = null
                            handler.sendMessageDelayed(handler.obtainMessage(1), 1000L)
                        }
                    }
                }
            }
            69 -> {
                // Recycles the current rows, then attaches a new adapter with fresh dividers.
                ContactListItem.recycleListView(listView)
                if (listView != null) {
                    listView!!.adapter = null
                    updateAdapter()
                    applyDividers()
                }
            }
            22, 23 -> {
                // Cancels queued messages and empties the list without starting a new load.
                handler.removeMessages(1)
                handler.removeMessages(3)
                handler.removeMessages(4)
                error = false
                searchQuery = ""
                items = null
                if (listView != null) {
                    listView!!.adapter = null
                    updatePagination()
                    updateEmptyState()
                }
            }
        }
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // setLoading compares against this id to detect calls from other threads.
        this.uiThreadId = Thread.currentThread().id
        // Created before the early finishes below, because onDestroy uses the handler
        // unconditionally.
        this.handler = WeakHandler(this)
        this.channelName = intent.getStringExtra("channel_name") ?: ""
        this.userListType = intent.getIntExtra("type", -1)
        if (channelName.isEmpty()) {
            finish()
            return
        }
        val userListType = this.userListType
        // Any type outside 1 to 6 ends the activity.
        if (userListType != 1 && userListType != 5 && userListType != 2 && userListType != 6 && userListType != 3 && userListType != 4) {
            finish()
            return
        }
        // The activity also finishes when the current account has no channel with this name.
        val channel = currentChannel()
        if (channel == null) {
            finish()
            return
        }
        val allowed = when (userListType) {
            // Blocked, trusted, gagged and alert lists share one permission check. Moderators and
            // administrators each have their own; only the owner sees the administrators.
            1, 2, 5, 6 -> channel.isArchived()
            3 -> channel.isStale()
            4 -> channel.isSynced2()
            else -> false
        }
        if (!allowed) {
            finish()
            return
        }
        try {
            setContentView(Layouts.activity_channel_admin_user_list)
            emptyText = findViewById(ViewIds.empty)
            searchField = findViewById(ViewIds.name_text)
            searchButton = findViewById(ViewIds.search)
            statusWrapper = findViewById(ViewIds.status_wrapper)
            statusText = statusWrapper!!.findViewById(ViewIds.status)
            previousButton = statusWrapper!!.findViewById(ViewIds.previous)
            nextButton = statusWrapper!!.findViewById(ViewIds.next)
            listView = findViewById(ViewIds.list)
            // A missing view is turned into an exception so that the catch below logs it and
            // finishes.
            if (emptyText == null || searchField == null || searchButton == null || statusText == null || statusWrapper == null || listView == null || previousButton == null || nextButton == null) {
                throw UnknownError("can't find a control")
            }
        } catch (ex: Throwable) {
            // The log message names the list, for example "Can't start channel Gagged activity".
            var activityType: String? = null
            val builder = StringBuilder("Can't start channel ")
            when (userListType) {
                1 -> activityType = "Blocked"
                2 -> activityType = "Trusted"
                3 -> activityType = "Moderators"
                4 -> activityType = "Administrators"
                5 -> activityType = "Gagged"
                6 -> activityType = "AlertSubscribers"
            }
            ErrorLog.logError(builder.append(activityType).append(" activity").toString(), ex)
            finish()
            return
        }
        // Sets the search controls and empty text once before the listeners are attached.
        updateEmptyState()
        listView!!.setOnItemLongClickListener(ListLongClickHandler(this, 1))
        listView!!.onItemClickListener = ItemClickDispatcher(this, 3)
        searchField!!.doAfterTextChanged { CallbackDispatcher(this, 12)(it) }
        searchField!!.onFocusChangeListener = FocusLossHandler(this, 1)
        searchField!!.setOnEditorActionListener(ActivityEditorActionListener(this, 2))
        searchField!!.setClearButtonDrawable(a_2.q("ic_clear_text", StatusColor.DEFAULT, 0, 0, true))
        previousButton!!.setOnClickListener(ChannelAdminPagingClickListener(this, 0))
        a_2.V(previousButton, "ic_navigate_previous")
        nextButton!!.setOnClickListener(ChannelAdminPagingClickListener(this, 1))
        a_2.V(nextButton, "ic_navigate_next")
        searchButton!!.setOnClickListener(ChannelAdminPagingClickListener(this, 2))
        a_2.V(searchButton, "ic_search")
        // Disabled here. refreshUi calls updateEmptyState again, which re-enables the button when
        // online.
        searchButton!!.isEnabled = false
        searchButton!!.isFocusable = false
        refreshUi()
        applyDividers()
        // Starts the first load with no filter.
        loadUsers(DEFAULT_PAGE_INDEX, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only reload messages are removed. Result messages 3 and 4 may still arrive, but
        // dispatchMessage ignores them once listView is null.
        handler.removeMessages(1)
        KeyboardUtils.hideKeyboardFromActivity(this)
        if (listView != null) {
            ContactListItem.recycleListView(listView)
            listView!!.setOnItemLongClickListener(null)
            listView!!.onItemClickListener = null
        }
        // With the views null, every update method returns early.
        emptyText = null
        searchField = null
        searchButton = null
        previousButton = null
        nextButton = null
        listView = null
        statusWrapper = null
        statusText = null
    }

    override fun onCreateOptionsMenu(menu : Menu) : Boolean {
        // No menu items are ever added, and onPrepareOptionsMenu clears the menu as well.
        return true
    }

    override fun onOptionsItemSelected(item : MenuItem): Boolean {
        // Only the Up (home) item is handled, and it closes the activity.
        if (item.itemId != android.R.id.home) return false else {
            finish()
            return true
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        return true
    }

    override fun onResume() {
        super.onResume()
        // Reports a per-type analytics key on every resume. Unknown types report nothing.
        var analyticsKey = when (userListType) {
            1 -> "BlockedUsers"
            2 -> "TrustedUsers"
            3 -> "Moderators"
            4 -> "Admins"
            5 -> "MutedUsers"
            6 -> "AlertSubscribers"
            else -> null
        }
        analyticsKey?.let {
            (AppServices.analyticsProvider.get() as KeyedAnalyticsSink).onNameChanged(it)
        }
    }

    /**
     * Handles a role update event.
     */
    fun updateUserRoles(userName: String, addRoles: MutableList<ChannelRole2>?, removeRoles: MutableList<ChannelRole2>?) {
        // With nothing loaded there are no rows to patch. Users who are not on the current page
        // are skipped as well.
        if (items == null) {
            return
        }
        var i = 0
        while (i < items!!.size) {
            // Every row is assumed to be a ContactRoleItem. The search stops at the first name
            // that matches under Contact.namesEqual.
            val userItem = (items!![i] as ContactRoleItem).memberInfo
            if (userItem != null && Contact.namesEqual(userItem.name, userName)) {
                userItem.rank = ChannelUserImpl.mergeRoles(addRoles, removeRoles, userItem.rank)
                updateAdapter()
                return
            }
            i++
        }
    }

    fun applyDividers() {
        if (listView == null) {
            return
        }
        // Divider drawable, height and overscroll all come from uiManager.
        val drawable = uiManager.createListDivider(true, true, false)
        val dividerHeight = uiManager.getListDividerHeight()
        val overscroll = uiManager.getListOverscroll()
        // The first visible row is saved and selected again, so that changing the divider does not
        // move the scroll position.
        val position = listView!!.firstVisiblePosition
        listView!!.divider = drawable
        listView!!.dividerHeight = dividerHeight
        listView!!.setSelection(position)
        listView!!.setBaseTopOverscroll(overscroll)
        listView!!.setBaseBottomOverscroll(overscroll)
    }

    fun currentChannel(): Group2? {
        // Looks the channel up by name in the current account's repository each time, so the
        // result follows account changes. It is null when there is no account or no such channel.
        val account = (accountSupplierProvider.get() as AccountSupplier).invoke()
        return if (account != null) account.contactRepository.findChannel(channelName) else null
    }

    /** The shown channel's name while the current account holds the channel, or null. */
    val channel: String? get() = currentChannel()?.let { channelName }

    /** The channel actions that the list's menu runs on a user. */
    val userAdmin: ContactManager get() = channelRepository

    /**
     * A new Permissions object on each access, and canEdit re-reads the channel on every call.
     */
    val permissions: Permissions get() = Permissions()

    /** The signed-in user's rights over the shown list. */
    inner class Permissions {
        /** The check that onCreate makes for the list type, on the channel as it is now. */
        fun canEdit(): Boolean {
            val channel = currentChannel() ?: return false
            return when (userListType) {
                1, 2, 5, 6 -> channel.isArchived()
                3 -> channel.isStale()
                4 -> channel.isSynced2()
                else -> false
            }
        }
    }

    /**
     * Loads a page of users.
     *
     * @param page
     *      the page to load.
     * @param query
     *      if specified, filters users by the query.
     */
    fun loadUsers(page: Int, query: String?) {
        // Removes queued reloads and results, so a result already posted for an older request is
        // not applied.
        handler.removeMessages(1)
        handler.removeMessages(3)
        handler.removeMessages(4)
        // The pending page and query are stored even when no load starts, because result handlers
        // and type-85 reloads read them.
        pendingQuery = query ?: ""
        pendingPage = page
        if (listView == null) {
            return
        }
        val currentQuery = query ?: ""
        // Queries are compared case-insensitively, so "Bob" and "bob" count as the same.
        val sameQuery = currentQuery.equals(searchQuery, ignoreCase = true)
        // A load starts when not loading and the query differs, an error is set, there are no rows
        // or no adapter is attached. By operator precedence it also starts whenever the page
        // differs, even during a load.
        if (!loading && (!sameQuery || error || items == null || listView!!.adapter == null) || pageIndex != page) {
            setLoading(true)
            KeyboardUtils.hideKeyboardFromActivity(this)
            // Types 3 and 4 pass no page. ChannelRoleListTask is built from the query alone, and
            // case 3 in dispatchMessage pages the names it returns using pendingPage.
            if (userListType != 3 && userListType != 4) {
                fetchPage(page, currentQuery, false)
            } else {
                ChannelRoleListTask(this, currentQuery).start()
            }
        }
    }

    fun updateAdapter() {
        if (listView != null) {
            val adapter = ListViewAdapters.getRowAdapter(listView)
            // A new adapter is built when none exists, when the rows were dropped or after a
            // clamped page. Otherwise the existing adapter gets the new rows and is notified.
            if (adapter == null || items == null || pageReset) {
                val newAdapter = RowAdapter()
                newAdapter.rows = items
                listView!!.adapter = newAdapter
            } else {
                adapter.rows = items
                adapter.notifyDataSetChanged()
            }
        }
        // Always cleared, even when there are no views.
        pageReset = false
    }

    /**
     * Loads a page of users from the server.
     *
     * @param page
     *      the page to load.
     * @param query
     *      if specified, filters users by the query.
     */
    fun fetchPage(page: Int, query: String, overwriteEmpty: Boolean) {
        // The second-to-last argument is the row offset, for example page 2 gives 100.
        val request = GetListRequest(networkProvider.get() as ClientSession, userListType, channelName, page * 50, query)
        request.send(null, ChannelAdminUpdater(this, request, overwriteEmpty, page, query))
    }

    fun applySearch() {
        // Ignored while inactive, during a load or while offline.
        if (!isActive() || loading || !settings.isSsoRequired()) {
            return
        }
        val text: CharSequence? = searchField!!.text
        // Trims whitespace and control characters, anything at or below a space.
        val query = (text ?: "").toString().trim { it <= ' ' }
        // Compared case-sensitively here, while loadUsers compares case-insensitively.
        val sameQuery = query == searchQuery
        // A new query starts at page 0. The same query only reloads the current page when no rows
        // are loaded. Example: searchQuery "ann" with the field holding " ann " and rows present
        // does nothing.
        if (items == null || !sameQuery) {
            loadUsers(if (sameQuery) pageIndex else 0, query)
        }
    }

    fun setLoading(loading: Boolean) {
        // Calls from other threads are handed to runOnUiThread wrapped in a UiTask, and the method
        // returns without changing any state.
        if (uiThreadId != Thread.currentThread().id) {
            runOnUiThread(UiTask(2, loading, this))
            return
        }
        this.loading = loading
        // The list is disabled and the footer is shown while a load runs.
        listView?.isEnabled = loading.not()
        setFooterVisible(loading)
    }
}
