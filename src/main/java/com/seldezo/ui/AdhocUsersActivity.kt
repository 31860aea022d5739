/*
 * Two-page user picker held in a ViewFlipper. Page 0 lists the account's users and, on a full
 * rebuild, refills selectedNames, candidateNames and matchCount from a ContactSelector pass over
 * the contact repository. Page 1 lists candidateNames; its unchecked rows are the names in
 * matchedNames. The dirty and refresh flags mark a page for a later rebuild. A page rebuilds at
 * once only while it is the displayed child, and otherwise when showPage switches to it. Search
 * text arrives through a 100 ms delayed message on the WeakHandler. After each state change,
 * buildMenuItems recomputes the app bar. Subclasses supply the texts, the load switch and the
 * create, send and skip actions.
 */
package com.seldezo.ui

import app.account3.AccountManager2
import app.analytics.KeyedAnalyticsSink
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import android.widget.ViewFlipper
import contacts.Contact
import app.contacts.ContactDetails
import app.ui.AppController
import app.ui.AppServices
import dagger.hilt.android.AndroidEntryPoint
import di.LazyProvider
import events.BroadcastEvent
import events.ChatItemEvent
import app.chat.MessageTarget
import app.chat.WeakHandler
import app.log.AppUtils
import app.messages.ServiceClient
import app.channel.ChatUser
import res.R
import app.imagecache.StatusColor
import app.core3.ParseUtils
import app.clock.IntentUtils
import app.clock.Strings
import javax.inject.Inject

/**
 * Chooses the users from a user list.
 */
@AndroidEntryPoint
abstract class AdhocUsersActivity : SeldezoActivity(), SearchableList, MessageTarget {
    var flipper: ViewFlipper? = null
    var primaryList: ListViewEx? = null
    var secondaryList: ListViewEx? = null
    var primaryEmpty: TextView? = null
    var secondaryEmpty: TextView? = null
    /**
     * Read from the current account in onCreate. When true, selectedNamesArray also requires each
     * contact to be ready.
     */
    var seldezoWork = false
    /**
     * Page 0 needs at least a redraw. rebuildPrimary clears it on both its light and its full
     * path.
     */
    var primaryDirty = false
    var secondaryDirty = false
    /**
     * Makes rebuildPrimary reload the users from the repository instead of only redrawing the
     * existing rows.
     */
    var rebuildPending = false
    /**
     * Makes rebuildSecondary build new rows from candidateNames instead of only re-checking the
     * existing ones. It is set when rebuildPrimary finds a changed candidate list.
     */
    var secondaryRefresh = false
    /**
     * Kept sorted by ParseUtils name order, ignoring case, so the sorted contains, add and remove
     * helpers in toggleUser work on it.
     */
    val selectedNames = ArrayList<String>()
    val candidateNames = ArrayList<String>()
    val matchedNames = ArrayList<String>()
    /**
     * The count that reduceContacts returns. More than one shows the search button; above zero
     * with active search text picks the "no matches" empty text.
     */
    var matchCount = 0

    abstract fun getStartButtonText(): String
    abstract fun getTitleText(): String
    abstract fun getLogName(): String
    abstract fun getScreenPath(): String
    abstract fun shouldSkipLoad(): Boolean

    abstract fun isSelectable(contact: Contact): Boolean

    abstract fun onCreatePressed()
    abstract fun onSendPressed()
    abstract fun onSkipPressed()

    /**
     * Marks both pages for a rebuild, rebuilding whichever is displayed, then sets both empty
     * texts, the title for the current page and the menu.
     */
    final override fun onAppBarShown() {
        primaryDirty = true
        // A null flipper yields -1, so it counts as no page showing and nothing is rebuilt.
        if ((flipper?.displayedChild ?: -1) == 0) {
            rebuildPrimary()
        }
        showNoUsersState()
        refreshEmptyText()
        primaryEmpty!!.text = strings.getString("adhoc_no_users")
        secondaryEmpty!!.text = strings.getString("adhoc_no_support_desc")
        val flipperLocal = flipper
        if (flipperLocal != null) {
            if (flipperLocal.displayedChild == 1) {
                setTitle(strings.getString("adhoc_no_support_title"))
            } else {
                setTitle(getTitleText())
            }
        }
        refreshMenu()
    }

    var searchText: String? = null
    var menuItems: ArrayList<AppBarItem>? = null

    lateinit var handler: WeakHandler

    @Inject
    lateinit var appController: AppController

    @Inject
    lateinit var configRef: javax.inject.Provider<app.dispatch2.ConfigHub>

    @Inject
    lateinit var accountManager: AccountManager2

    @Inject
    lateinit var analyticsTracker: KeyedAnalyticsSink

    @Inject
    lateinit var serviceClientProvider: LazyProvider<ServiceClient>

    /**
     * Marks page 1 for a rebuild and rebuilds it at once only if it is displayed.
     */
    fun showNoUsersState() {
        secondaryDirty = true
        if ((flipper?.displayedChild ?: -1) == 1) {
            rebuildSecondary()
        }
    }

    /**
     * For each candidate not in matchedNames, which is each checked row on page 1, sends the alert
     * text to that user. Names with no contact in the current account's repository are skipped.
     */
    fun reportUnsupportedUsers() {
        val body: String = strings.getString("adhoc_no_support_alert")
        for (name in candidateNames) {
            // findFirstEqual returns non-null when the name is present in the sorted matchedNames
            // list.
            if (ParseUtils.findFirstEqual(ParseUtils.nameOrder, name, matchedNames) != null) {
                continue
            }
            val user: ContactDetails? = accountManager.getCurrent().contactRepository.findUserByName(name)
            if (user == null) {
                continue
            }
            serviceClientProvider.get().sendUserAlert(user, body, null, false)
        }
    }

    /**
     * Does nothing without a flipper or when the page is already shown.
     */
    fun showPage(index: Int) {
        val flipperLocal: ViewFlipper = flipper ?: return
        val oldIndex = flipperLocal.displayedChild
        if (oldIndex == index) {
            return
        }

        var inAnimation: Animation? = null
        var outAnimation: Animation? = null
        // Animations are loaded only while resumed. Going forward (0 to 1) uses in-from-right and
        // out-to-left; going back uses the mirror pair.
        if (resumed) {
            try {
                val loadedIn = AnimationUtils.loadAnimation(
                        this,
                        if (index > oldIndex) R.anim.ani_in_from_right else R.anim.ani_in_from_left
                )
                outAnimation = AnimationUtils.loadAnimation(
                        this,
                        if (index > oldIndex) R.anim.ani_out_to_left else R.anim.ani_out_to_right
                )
                val duration: Long = UiHelpers.getAnimationDuration(applicationContext)
                loadedIn.duration = duration
                outAnimation.duration = duration
                loadedIn.interpolator = DecelerateInterpolator()
                outAnimation.interpolator = DecelerateInterpolator()
                inAnimation = loadedIn
            } catch (ignored: Throwable) {
                // If loading fails, inAnimation is still null because it is assigned last, so the
                // page switches without animation.
                outAnimation = null
            }
        }

        if (index == 0) {
            if (primaryDirty || rebuildPending) {
                rebuildPrimary()
            }
        } else {
            // Page 1 has no search, so an open search is closed before it is shown.
            cancelSearch()
            if (secondaryDirty || secondaryRefresh) {
                rebuildSecondary()
            }
        }

        // Null animations make the switch instant.
        flipper!!.inAnimation = inAnimation
        flipper!!.outAnimation = outAnimation
        flipper!!.displayedChild = index
        refreshMenu()
        val titleFlipper = flipper
        if (titleFlipper != null) {
            if (titleFlipper.displayedChild == 1) {
                setTitle(strings.getString("adhoc_no_support_title"))
            } else {
                setTitle(getTitleText())
            }
        }
    }

    /** The long-click menu of page 1 has shown: it is the popup menu that dismissPopupMenu closes. */
    fun onDialogShown(dialog: androidx.appcompat.app.AlertDialog?) {
        popupMenu = dialog
    }

    /**
     * The bar is invalidated only when the newly built item list is not equal to the stored one,
     * which avoids a redraw when nothing changed.
     */
    fun refreshMenu() {
        val newItems = buildMenuItems()
        val oldItems: List<AppBarItem>? = menuItems
        if (oldItems != null && oldItems == newItems) {
            return
        }

        menuItems = newItems
        supportInvalidateOptionsMenu()
    }

    fun refreshEmptyText() {
        // With search text set and at least one user counted, an empty list means the filter
        // matched nothing.
        primaryEmpty!!.text = if ((matchCount > 0) && (searchText != null)) strings.getString("adhoc_no_matches") else strings.getString("adhoc_no_users")
    }

    fun markSecondaryDirty() {
        // Forces a full reload of page 0, done at once only while page 0 is displayed.
        rebuildPending = true
        if ((flipper?.displayedChild ?: -1) == 0) {
            rebuildPrimary()
        }
    }

    final override fun handleBack() {
        // Back first closes an open search, then returns from page 1 to page 0, and only then
        // leaves the screen.
        if (cancelSearch()) {
            return
        }

        if ((flipper?.displayedChild ?: -1) == 1) {
            showPage(0)
            return
        }

        super.handleBack()
    }

    final override fun dispatchMessage(msg: Message) {
        // Message 1 comes from onSearchChanged after its delay; its obj is the search text, or
        // null when the text was empty.
        if (msg.what == 1) {
            val search = headerViews
            if (search != null && search.hasSearch()) {
                searchText = msg.obj as String?
                markSecondaryDirty()
                secondaryRefresh = true
                if ((flipper?.displayedChild ?: -1) == 0) {
                    rebuildSecondary()
                }
                refreshEmptyText()
            }
        }
    }

    final override fun onThemeChanged() {
        // The adapters are dropped so the rebuilds create new ones; with no adapter, both rebuild
        // methods take their full path.
        applyListStyle()
        primaryList!!.adapter = null
        secondaryList!!.adapter = null
        primaryDirty = true
        if ((flipper?.displayedChild ?: -1) == 0) {
            rebuildPrimary()
        }
        showNoUsersState()
    }

    final override fun getLabel(): String {
        return AppServices.languageManager.getString("search_in_users")
    }

    /**
     * Debounces typing: each change removes the pending message and queues a new one 100 ms later,
     * so "a" then "ab" in quick succession delivers only "ab".
     */
    final override fun onSearchChanged(text: String) {
        val search = headerViews
        if (search != null && search.hasSearch()) {
            handler.removeMessages(1)
            val messageHandler: Handler = handler
            messageHandler.sendMessageDelayed(messageHandler.obtainMessage(1, Strings.nullIfEmpty(text)), 100L)
        }
    }

    final override fun onBroadcastEvent(event: BroadcastEvent) {
        super.onBroadcastEvent(event)
        when (event.type) {
            // Type 7 refreshes only for empty chat item events. Type 69 forces a full reload.
            // A change of the contact set (ContactSetEvent) refreshes as well.
            7 -> if ((event as? ChatItemEvent)?.isEmpty() ?: true) {
                // A type 7 event that is not a ChatItemEvent also lands here, because the as? cast
                // yields null and the elvis gives true.
                primaryDirty = true
                if ((flipper?.displayedChild ?: -1) == 0) {
                    rebuildPrimary()
                }
                showNoUsersState()
            }

            69 -> {
                markSecondaryDirty()
                secondaryRefresh = true
                if ((flipper?.displayedChild ?: -1) == 0) {
                    rebuildSecondary()
                }
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The handler is created before anything can fail, so cancelSearch and onSearchChanged can
        // use it.
        handler = WeakHandler(this)
        try {
            setContentView(R.layout.activity_adhoc_users)
            // A missing flipper fails the cast. That failure, like the explicit "broken layout"
            // check, is caught below, logged with the subclass's log name, and the screen
            // finishes.
            val flipperView = findViewById<View>(R.id.flipper) as ViewFlipper
            flipper = flipperView
            val page1: View = flipperView.getChildAt(0)
            val page2: View = flipperView.getChildAt(1)
            primaryList = page1.findViewById<View>(R.id.list) as ListViewEx?
            primaryEmpty = page1.findViewById<View>(R.id.text) as TextView?
            secondaryList = page2.findViewById<View>(R.id.list) as ListViewEx?
            secondaryEmpty = page2.findViewById<View>(R.id.text) as TextView?
            if ((primaryEmpty == null) || (primaryList == null) || (secondaryList == null) || (secondaryEmpty == null)) {
                throw Exception("broken layout")
            }
        } catch (ex: Throwable) {
            AppUtils.logError("Can't start " + getLogName() + " activity", ex)
            finish()
            return
        }

        // Without a ready receiver registry, the screen closes before any list is built.
        if (!receiverRegistry.isReady()) {
            finish()
            return
        }

        seldezoWork = accountManager.getCurrent().isSeldezoWork()
        val clickListener = ItemClickDispatcher(this)
        primaryList!!.onItemClickListener = clickListener
        secondaryList!!.onItemClickListener = clickListener
        // Only the page 1 list gets the long-click handler; onDialogShown stores the menu it
        // shows.
        secondaryList!!.onItemLongClickListener = ListLongClickHandler(this, 0)
        applyListStyle()
        // Runs last, after the listeners and list style are in place, so the first rebuild uses
        // the wired lists.
        onAppBarShown()
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Home follows the same order as back: close the search, go from page 1 to page 0, and
        // otherwise finish.
        if (id == android.R.id.home) {
            if (!cancelSearch()) {
                if ((flipper?.displayedChild ?: -1) == 1) {
                    showPage(0)
                } else {
                    finish()
                }
            }
            return true
        }

        if (id == R.id.menu_next) {
            cancelSearch()
            showPage(1)
            return true
        }

        if (id == R.id.menu_skip) {
            onSkipPressed()
            return true
        }

        if (id == R.id.menu_create) {
            onCreatePressed()
            return true
        }

        if (id == R.id.menu_send) {
            onSendPressed()
            return true
        }

        if (id == R.id.menu_search_user) {
            val search = headerViews
            // setSearch returns true when a search opened; the menu is then rebuilt so the search
            // button goes away.
            if (search != null && search.setSearch(this)) {
                refreshMenu()
            }
            return true
        }

        return false
    }

    public final override fun onPause() {
        super.onPause()
        // Clears the search only when the screen is finishing. cancelSearch then returns before
        // reloading the lists.
        if (isFinishing) {
            cancelSearch()
        }
    }

    final override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The menu is rebuilt from menuItems each time. menu.size() as the order keeps the items
        // in list order.
        menu.clear()
        if (menuItems == null) {
            menuItems = buildMenuItems()
        }
        for (entry in menuItems!!) {
            val menuItem: MenuItem = menu.add(0, entry.itemId, menu.size(), entry.text)
            val mode: Int = entry.mode
            menuItem.setShowAsAction(mode)
            val icon: String? = entry.icon
            if (icon != null) {
                configureActionBarButton(
                        menuItem,
                        ((mode and MenuItem.SHOW_AS_ACTION_WITH_TEXT) != 0),
                        0,
                        true,
                        icon,
                        StatusColor.APPBAR,
                        entry.buttonEvents
                )
            }
            menuItem.isEnabled = entry.enabled
        }
        return true
    }

    public final override fun onResume() {
        super.onResume()
        analyticsTracker.onNameChanged(getScreenPath())
    }

    final override fun getThemeResId(): Int {
        return 64
    }

    fun applyListStyle() {
        // Both lists get the same divider, divider height and overscroll from uiManager.
        val divider: Drawable? = uiManager.createListDivider(false, true, true)
        val dividerHeight: Int = uiManager.getListDividerHeight()
        val overscroll: Int = uiManager.getListOverscroll()
        primaryList!!.divider = divider
        primaryList!!.dividerHeight = dividerHeight
        primaryList!!.setBaseTopOverscroll(overscroll)
        primaryList!!.setBaseBottomOverscroll(overscroll)
        secondaryList!!.divider = divider
        secondaryList!!.dividerHeight = dividerHeight
        secondaryList!!.setBaseTopOverscroll(overscroll)
        secondaryList!!.setBaseBottomOverscroll(overscroll)
    }

    fun buildMenuItems(): ArrayList<AppBarItem> {
        val items = ArrayList<AppBarItem>()
        if (!uiManager.isOffline()) {
            return items
        }

        val search = headerViews
        if ((search == null) || !search.hasSearch()) {
            // Search is offered only on page 0, when no search is open and more than one user was
            // counted.
            if ((flipper != null) && (flipper!!.displayedChild == 0) && (matchCount > 1)) {
                items.add(
                        AppBarItem(
                                R.id.menu_search_user,
                                strings.getString("search_in_users"),
                                MenuItem.SHOW_AS_ACTION_ALWAYS,
                                "ic_search",
                                null,
                                true,
                                0
                        )
                )
            }
        }

        // Next is shown on page 0 when there are candidates, and is enabled only with at least one
        // selected name.
        val showNext = ((flipper != null) && (flipper!!.displayedChild == 0) && (!candidateNames.isEmpty()))
        if (showNext) {
            items.add(
                    AppBarItem(
                            R.id.menu_next,
                            strings.getString("button_next"),
                            MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_WITH_TEXT,
                            "ic_next_step",
                            null,
                            !selectedNames.isEmpty(),
                            0
                    )
            )
        }

        // Skip shows on page 1 and is always enabled.
        val showSkip = ((flipper != null) && (1 == flipper!!.displayedChild))
        if (showSkip) {
            items.add(
                    AppBarItem(
                            R.id.menu_skip,
                            strings.getString("button_skip"),
                            MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_WITH_TEXT,
                            "ic_cancel",
                            null,
                            true,
                            0
                    )
            )
        }

        // On page 0, Create replaces Next when there are no candidates; it is also enabled only
        // with a selection.
        val showCreate = ((flipper != null) && (flipper!!.displayedChild == 0) && (candidateNames.isEmpty()))
        if (showCreate) {
            items.add(
                    AppBarItem(
                            R.id.menu_create,
                            getStartButtonText(),
                            MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_WITH_TEXT,
                            "ic_accept",
                            null,
                            !selectedNames.isEmpty(),
                            0
                    )
            )
        }

        // Send is enabled while at least one candidate is checked. For example, with 3 candidates
        // of which 3 are in matchedNames, 3 < 3 is false and Send is disabled.
        val showSend = ((flipper != null) && (flipper!!.displayedChild == 1))
        if (showSend) {
            items.add(
                    AppBarItem(
                            R.id.menu_send,
                            strings.getString("button_send"),
                            MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_WITH_TEXT,
                            "ic_accept",
                            null,
                            (matchedNames.size < candidateNames.size),
                            0
                    )
            )
        }
        return items
    }

    /** A contact that this screen leaves out of the selectable users (see isSelectable). */
    fun isExcluded(contact: Contact): Boolean = isSelectable(contact)

    /** A user row; one that is not enabled shows dimmed. */
    /** A tap on a user's row selects the user for the conversation, or takes the selection back. */
    fun toggleUser(contact: Contact) {
        // A contact without a name is ignored. Otherwise the name is removed if present and added
        // if not, keeping the list sorted.
        val name = contact.name ?: return
        if (ParseUtils.containsSortedIgnoreCase(name, selectedNames)) ParseUtils.removeSortedIgnoreCase(name, selectedNames)
        else ParseUtils.addSortedIgnoreCase(name, selectedNames)
        // The selection changed, so page 0 is fully reloaded and the menu's enabled states are
        // recomputed.
        rebuildPending = true
        rebuildPrimary()
        refreshMenu()
    }

    fun createItem(contact: Contact, local: Boolean, enabled: Boolean, checked: Boolean): ContactListItem2 =
        createUserItem(contact, local, !enabled, checked)

    fun createUserItem(contact: Contact, local: Boolean, dimmed: Boolean, checked: Boolean): ContactListItem2 {
        val row = ContactListItem2(configRef.get(), accountSupplier.get(), displayNameProvider.get(), signInManager.get())
        row.setContact(contact, 1, true, local)
        row.primary = true
        row.dimmed = dimmed
        row.checked = checked
        return row
    }

    fun cancelSearch(): Boolean {
        val search = headerViews
        // Returns true only when a search was open and the screen is not finishing. Closing the
        // search also drops any pending delayed search message.
        if (search != null && search.hasSearch()) {
            search.setSearch(null)
            handler.removeMessages(1)
            if (isFinishing) {
                return false
            }

            val text = searchText
            // The lists reload only when a filter was in effect; closing an empty search changes
            // no rows.
            if (!Strings.isEmpty(text)) {
                searchText = null
                markSecondaryDirty()
                secondaryRefresh = true
                if ((flipper?.displayedChild ?: -1) == 0) {
                    rebuildSecondary()
                }
                refreshEmptyText()
            }
            refreshMenu()
            return true
        }
        return false
    }

    fun rebuildPrimary() {
        // Does nothing once the screen is inactive or before the list and empty views exist.
        if (!isActive()) {
            return
        }

        val list: ListViewEx = primaryList ?: return
        val empty: TextView = primaryEmpty ?: return
        val adapter: RowAdapter? = ListViews.getContactAdapter(list)
        // Light path: with no reload pending and rows already in place, the rows are only redrawn.
        if (!rebuildPending && adapter != null && adapter.rows != null) {
            primaryDirty = false
            adapter.notifyDataSetChanged()
            return
        }

        // Returning here leaves rebuildPending and primaryDirty set, so a later call still
        // reloads.
        if (shouldSkipLoad()) {
            return
        }

        rebuildPending = false
        primaryDirty = false
        val filter = searchText
        val repo = accountManager.getCurrent().contactRepository
        val matches = ArrayList<ListItem>()
        val others = ArrayList<ContactListItem>()
        val local: Boolean = IntentUtils.isWideLayout(this)
        val selectedFound = ArrayList<String>()
        val candidatesFound = ArrayList<String>()
        // Sorts visible users into the found lists and returns how many were visited
        matchCount = repo.reduceContacts(
                0,
                ContactSelector(this, selectedFound, candidatesFound, filter, matches, local, others)
        ) as Int
        // Sorting both found lists by name order before the swaps keeps selectedNames and
        // candidateNames in the sorted form the ParseUtils lookups expect.
        val nameOrder = ParseUtils.nameOrder
        selectedFound.sortWith(nameOrder)
        ParseUtils.swapContents(selectedNames as ArrayList<Any?>, selectedFound as ArrayList<Any?>)
        candidatesFound.sortWith(nameOrder)
        // candidateNames is replaced only when it differs, and only then is page 1 marked for new
        // rows.
        if (candidateNames != candidatesFound) {
            ParseUtils.swapContents(candidateNames as ArrayList<Any?>, candidatesFound as ArrayList<Any?>)
            secondaryRefresh = true
        }

        // The same comparator, which takes the search filter, orders both the matching rows and
        // the other rows.
        val comparator = ContactComparator(true, false, false, filter, displayNameProvider.get())
        if (!matches.isEmpty()) {
            matches.sortWith(comparator)
        }

        others.sortWith(comparator)
        var headerInserted = false
        // Other contacts that match the filter go after the matching rows, under one section
        // header inserted before the first of them. For example, matches [a, b] and others [c]
        // give a, b, header, c, then the footer.
        for (item in others) {
            val contact: Contact? = item.contact
            if (contact == null || !contact.matchesFilter(filter, null)) {
                continue
            }

            if (!headerInserted) {
                matches.add(
                        SectionItem(
                                strings.getString("adhoc_no_support_divider"),
                                accessibilityState.isEnabled(),
                                local,
                                configRef.get(),
                                accountSupplier.get(),
                                displayNameProvider.get(),
                                signInManager.get()
                        )
                )
                headerInserted = true
            }

            matches.add(item)
        }

        // The footer is added only when the section has rows; its text depends on whether the
        // account is Seldezo Work.
        if (headerInserted) {
            matches.add(
                    FooterTextItem(
                            strings.getString(
                                    if (accountManager.getCurrent().isSeldezoWork())
                                        "adhoc_no_support_footer_zellowork"
                                    else
                                        "adhoc_no_support_footer_consumer"
                            ),
                            null
                    )
            )
        }

        // The existing adapter is reused when present; otherwise a new RowAdapter is attached.
        if (adapter != null) {
            adapter.rows = matches
            adapter.notifyDataSetChanged()
        } else {
            val newAdapter = RowAdapter()
            newAdapter.rows = matches
            primaryList!!.adapter = newAdapter
        }

        // With no rows, the list hides and the empty text shows in its place.
        list.visibility = if (matches.isEmpty()) View.GONE else View.VISIBLE
        empty.visibility = if (matches.isEmpty()) View.VISIBLE else View.GONE
    }

    fun rebuildSecondary() {
        if (!isActive()) {
            return
        }

        val list: ListViewEx = secondaryList ?: return
        val adapter: RowAdapter? = ListViews.getContactAdapter(list)
        val nameOrder = ParseUtils.nameOrder
        // Light path: the existing rows are only re-checked, with a row checked while its name is
        // absent from matchedNames.
        if (!secondaryRefresh && adapter != null) {
            val existingRows = adapter.rows
            if (existingRows != null) {
                secondaryDirty = false
                for (i in existingRows.indices) {
                    // Every row on this list is built as a ContactListItem2 below, which this cast
                    // relies on.
                    val row = existingRows[i] as ContactListItem2
                    row.checked = ParseUtils.findFirstEqual(nameOrder, row.name, matchedNames) == null
                }

                adapter.notifyDataSetChanged()
                return
            }
        }

        secondaryRefresh = false
        secondaryDirty = false
        var rows: ArrayList<ContactListItem2>? = null
        // With no current account, rows stays null and the adapter is given null rows.
        val account = accountSupplier.get().invoke()
        if (account != null) {
            val repo = account.contactRepository
            val local = IntentUtils.isWideLayout(this)
            val found = ArrayList<String>()
            for (name in candidateNames) {
                var user: Contact? = repo.findUserByName(name)
                if (user == null) {
                    // A candidate missing from the repository still gets a row, built from a
                    // ChatUser made from the name.
                    user = ChatUser(name)
                }

                if (rows == null) {
                    rows = ArrayList()
                }

                val row = ContactListItem2(configRef.get(), accountSupplier.get(), displayNameProvider.get(), signInManager.get())
                row.setContact(user, 1, true, local)
                row.primary = true
                val newSelected = (ParseUtils.findFirstEqual(nameOrder, name, matchedNames) == null)
                if (!newSelected) {
                    found.add(name)
                }

                row.checked = newSelected
                rows.add(row)
            }

            found.sortWith(nameOrder)
            // matchedNames keeps only names that are still candidates. For example, matched [bob,
            // zed] with candidates [amy, bob] becomes [bob].
            ParseUtils.swapContents(matchedNames as ArrayList<Any?>, found as ArrayList<Any?>)
            val comparator = ContactComparator(true, false, false, false, displayNameProvider.get())
            if (rows != null) {
                rows.sortWith(comparator)
            }
        }

        // Checked again before the adapter is touched.
        if (isActive()) {
            if (adapter != null) {
                adapter.rows = rows
                adapter.notifyDataSetChanged()
            } else {
                val newAdapter = RowAdapter()
                newAdapter.rows = rows
                secondaryList!!.adapter = newAdapter
            }
        }
    }

    val selectedNamesArray: Array<String>
        get() {
            // Returns an empty array when there is no current account or no selected name passes
            // the filter.
            val account = accountSupplier.get().invoke() ?: return arrayOf()
            val repo = account.contactRepository
            var found: ArrayList<String>? = null
            for (name in selectedNames) {
                val contact: Contact? = repo.findUserByName(name)
                // A name is kept only if its contact is visible and active, is not callable, and,
                // on Seldezo Work, is ready. The name is taken from the contact.
                if ((contact != null) && contact.isVisible && contact.isActive() && !contact.isCallable() && (!seldezoWork || contact.isReady())) {
                    if (found == null) {
                        found = ArrayList()
                    }
                    // The contact's own name is preferred over the stored one, so the returned
                    // spelling is the repository's.
                    found.add(contact.name ?: name)
                }
            }
            return found?.toTypedArray() ?: arrayOf()
        }

    companion object {
        /** Read by ContactSelector as the class is first used; it holds no state. */
        @JvmField
        val classInitToken: Int = 0
    }
}
