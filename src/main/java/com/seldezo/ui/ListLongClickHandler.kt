/*
 * Routes a list long press by the int type to one of several screens, casting target to that
 * screen's class; a mismatched pairing throws ClassCastException. Several branches check the row
 * index and item type, dismiss any open popup and show a menu or bottom sheet for the pressed row.
 * The three contact list branches instead publish a ContactsDlgContextMenuState to their view
 * model and restart a job that loads menu items. Every path returns true, consuming the press,
 * except the PTT branch on its last row.
 */
package com.seldezo.ui

import app.core3.Counter
import menu.MenuItem
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.viewModelScope
import common.Strings
import contacts.Channel
import contacts.ChatItem
import app.ui.AppServices
import entities.Contact
import kotlinx.coroutines.launch
import app.chat.ChannelInfo
import app.chat.ProfileInfo
import app.resources.Layouts
import app.resources.ViewIds
import app.session.ChatSession
import app.clock.IntentUtils

/**
 * A long click handler for list views.
 */
class ListLongClickHandler(private val target: Any, private val type: Int) : AdapterView.OnItemLongClickListener {

    /**
     * Rows are looked up by id.toInt() in most branches; the PTT branch reads its item at
     * position, and the find-channel branch checks the parent adapter's item at position but
     * compares id against the history size.
     */
    override fun onItemLongClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long): Boolean {
        val t = target
        when (type) {
            0 -> {
                val adhocUsersView = t as AdhocUsersActivity
                // Without a secondary list there is nothing to index, so the press is consumed
                // with no menu.
                if (adhocUsersView.secondaryList == null) return true
                adhocUsersView.dismissPopupMenu()
                val adapters = adhocUsersView.secondaryList?.let {
                    return@let ListViewAdapters.getRowAdapter(it)
                }
                if (adapters == null) return true
                val index = id.toInt()
                // The index must fall in 0 until count; e.g. with 4 rows, an id of 4 or -1
                // consumes the press with no menu.
                if (index < 0 || index >= adapters.count) return true
                // A menu is only offered while at least one name is selected.
                if (adhocUsersView.selectedNames.isEmpty()) return true

                val resultCode = ArrayList<Counter>()
                // The popup gets a new, empty Counter list and is stored on the activity as
                // popupMenu.
                adhocUsersView.popupMenu = MenuRowAdapter(adhocUsersView, resultCode).show(adhocUsersView, null, Layouts.menu_check)
            }
            1 -> {
                val adminUserListView = t as ChannelAdminUserListActivity
                val rowAdapter = adminUserListView.listView ?: return true
                val msgAdapter = ListViewAdapters.getRowAdapter(rowAdapter)
                val index = id.toInt()
                // A missing adapter or an out-of-range index consumes the press with no menu.
                if (msgAdapter == null) return true
                if (index < 0 || index >= msgAdapter.count) return true

                adminUserListView.dismissPopupMenu()
                val user = msgAdapter.getItem(index)
                // Only ChannelAdminUser rows with member info get a menu; any other row falls
                // through to the final return true.
                if (user is ChannelAdminUser) {
                    val member = user.memberInfo
                    if (member != null) {
                        val account = adminUserListView.accountSupplierProvider.get().invoke()
                        val name0 = account?.username
                        val name = member.name
                        // No menu for a blank member name or for the signed-in account itself;
                        // when no account is supplied, name0 is null and only the blank check can
                        // stop the menu.
                        if (name.isNullOrEmpty() || Contact.namesEqual(name, name0)) return true

                        val rank = member.rank
                        // The menu is built only when none of the bits in 0x83 is set in rank;
                        // e.g. rank 0x04 passes, while rank 0x01 or 0x80 does not.
                        if ((rank and 0x83) == 0) {
                            val menu = ArrayList<MenuItem>()
                            // userListType picks the one item: 1 unblock, 2 remove trust, 3 remove
                            // moderator, 4 remove admin, 5 remove gag, 6 block; any other value
                            // shows the popup with no items.
                            when (adminUserListView.userListType) {
                                1 -> menu.add(MenuItem(ViewIds.menu_unblock_user))
                                2 -> menu.add(MenuItem(ViewIds.menu_rem_trust))
                                3 -> menu.add(MenuItem(ViewIds.menu_rem_moder))
                                4 -> menu.add(MenuItem(ViewIds.menu_rem_admin))
                                5 -> menu.add(MenuItem(ViewIds.menu_rem_gag))
                                6 -> menu.add(MenuItem(ViewIds.menu_block_user))
                                else -> {
                                }
                            }

                            // The member name is passed both to the adapter and as the popup
                            // title.
                            adminUserListView.popupMenu = MultiModeListAdapter(adminUserListView, menu, name, 0).show(adminUserListView, name, Layouts.menu_check)
                        }
                    }
                }
            }
            6 -> {
                val addChannelActivity = t as FindChannelActivity
                val recentSearches = addChannelActivity.recentSearches
                // The recent-search menu needs a non-empty history, a SearchSuggestionItem at
                // position and an id no greater than the history size. While the list is collapsed
                // with more than three searches, only ids 0 to 2 qualify; e.g. five searches
                // collapsed refuses id 3 but accepts id 2. parent is asserted non-null.
                if (recentSearches != null && !recentSearches.isEmpty() &&
                    parent!!.adapter.getItem(position) is SearchSuggestionItem &&
                    id <= recentSearches.size &&
                    (addChannelActivity.recentSearchesExpanded || recentSearches.size <= 3 || id < 3L)
                ) {
                    val searchResults = addChannelActivity.searchResults
                    // The delete-all menu is only offered while search results are null or empty.
                    if (searchResults == null || searchResults.size <= 0) {
                        val menu = ArrayList<Counter>()
                        menu.add(Counter(ViewIds.menu_delete_all_recent_searches))

                        val languageManager = AppServices.languageManager
                        addChannelActivity.popupMenu = ContextMenuBuilder(addChannelActivity, menu, languageManager, 0).show(addChannelActivity, languageManager.getString("add_channel_recent_searches"), Layouts.menu_check)
                    }
                }
            }
            5 -> {
                val chatView = t as TalkScreen
                // activity is cast to a nullable MainActivity, so the null and inactive checks
                // below can consume the press.
                val mActivity = chatView.activity as MainActivity?
                val targetContact = ViewUtils.getAdapterContact(chatView.usersList, id.toInt())
                if (mActivity == null || !mActivity.isActive()) return true
                val contact = chatView.contact
                // The open contact must exist and be initialized, and the pressed row must be a
                // ChatItem.
                if (contact == null || !contact.isInitialized || targetContact !is ChatItem) return true

                val currentName = chatView.currentUserProvider.get().getCurrent().username

                // Pressing the current user's own row shows no sheet.
                if (Contact.namesEqual(targetContact.name, currentName)) return true
                // Any popup already shown is dismissed before the new sheet is built.
                chatView.dismissPopup()

                val sheetListDialog = BottomSheetListDialog(mActivity, IntentUtils.createDialogContext(mActivity))
                sheetListDialog.setTitle(targetContact.getDisplayName())
                val items = ArrayList<Any>()

                val session = chatView.session as ChatSession
                // Users missing from the contact repository may get add-to-contacts; known users
                // get open-talk instead.
                if (session.contactRepository.find(targetContact) == null) {
                    // Add-to-contacts needs a signed-in session that is not connected and the
                    // restrict-add-contacts flag off.
                    if (!session.isConnected() && !chatView.featureFlagsProvider.get().getRestrictAddContacts().value && session.connectionState.isSignedIn()) {
                        items.add(AddToContactsMenuItem.addToContacts)
                    }
                } else {
                    items.add(OpenTalkMenuItem.INSTANCE)
                }

                // Moderation and mute items need a signed-in session.
                if (session.connectionState.isSignedIn()) {
                    val dialogContact = chatView.contact
                    if (dialogContact != null) {
                        val type = dialogContact.type
                        // Moderation items apply only when the session is not connected and the
                        // contact type is 1, which is then cast to Channel.
                        if (!session.isConnected() && type == 1) {
                            val channel = chatView.contact as Channel
                            // Archived channels get moderation items; any other channel gets only
                            // the report item.
                            if (channel.isArchived()) {
                                val username = targetContact.name
                                // The channel's checks by name: isAdminOf the owner's, hasMember the
                                // admins', isOwner the moderators'; a listed member's bits decide.
                                val isOwner = channel.isAdminOf(username) || channel.findMember(username)?.isConnected() == true
                                val isAdmin = channel.hasMember(username)
                                val isModerator = channel.isOwner(username)
                                // Block, gag, kick and trust items are only for users who hold
                                // none of the three roles.
                                if (!isModerator && !isAdmin && !isOwner) {
                                    items.add(BlockUserMenuItem4.instance)
                                    // isBanned chooses between removing and adding a gag.
                                    if (channel.isBanned(targetContact.name)) {
                                        items.add(RemoveGagMenuItem.REMOVE_GAG)
                                    } else {
                                        items.add(AddGagMenuItem)
                                    }

                                    val listMember = channel.findMember(targetContact.name)
                                    // Kick is only offered when the name is a listed member.
                                    if (listMember != null) {
                                        items.add(KickUserMenuItem.INSTANCE)
                                    }

                                    if (channel.isMultiDevice()) {
                                        val member = targetContact.name
                                        val channelMember = channel.findMember(member)
                                        // A listed member's isMuted decides; otherwise memberNames
                                        // is cast to ArrayList and searched case-insensitively
                                        // while holding its monitor, so code locking the same list
                                        // cannot change it mid-search.
                                        val muted = if (channelMember != null) {
                                            channelMember.isMuted()
                                        } else {
                                            synchronized(channel.memberNames) {
                                                Strings.containsSortedIgnoreCase(member, channel.memberNames as ArrayList<String>)
                                            }
                                        }

                                        // True offers remove-trust, false offers add-trust.
                                        if (muted) {
                                            items.add(RemoveTrustMenuItem)
                                        } else {
                                            items.add(AddTrustMenuItem.instance)
                                        }
                                    }
                                }

                                // The moderator toggle skips owners and admins and needs isStale;
                                // isModerator picks remove or add.
                                if (!isOwner && !isAdmin && channel.isStale()) {
                                    items.add(if (isModerator) RemoveModeratorMenuItem.removeModerator else AddModeratorMenuItem.ADD_MODERATOR)
                                }

                                // The admin toggle needs isSynced2 and, unlike the other items, is
                                // offered even to owners and moderators.
                                if (channel.isSynced2()) {
                                    items.add(if (isAdmin) RemoveAdminMenuItem.INSTANCE else AddAdminMenuItem.ADD_ADMIN)
                                }
                            } else {
                                items.add(ReportUserMenuItem.REPORT_USER)
                            }
                        }

                        // Mute items are skipped while the settings hide them. The item shown
                        // depends on whether the account has muted the user (the session's muted
                        // users, which the mute at the server updates and the profile reads).
                        if (dialogContact.isInitialized && !chatView.featureFlagsProvider.get().hideMute().value) {
                            // The mute state is looked up by the pressed user's name.
                            val isMuted = session.muteChecker.get().isMuted(targetContact.name)
                            if (isMuted) {
                                // Both mute items pass the same trailing 50 and differ in id,
                                // label and icon; getMuteMenuText gets false for unmute and true
                                // for mute.
                                val button = SimpleMenuItem(
                                    ViewIds.menu_unmute_user,
                                    null as String?,
                                    ContactRowBinder.getMuteMenuText(targetContact, false),
                                    "ic_speaker_audio",
                                    null as Int?,
                                    null as String?,
                                    50
                                )
                                items.add(button)
                            } else {
                                val button = SimpleMenuItem(
                                    ViewIds.menu_mute_user,
                                    null as String?,
                                    ContactRowBinder.getMuteMenuText(targetContact, true),
                                    "ic_mute_contact",
                                    null as Int?,
                                    null as String?,
                                    50
                                )
                                items.add(button)
                            }
                        }
                    }
                }

                // Items are gathered as Any and filtered to MenuItem2 here, so any entry of
                // another type is dropped from the sheet.
                sheetListDialog.setItems(items.filterIsInstance<MenuItem2>())
                // Clicks go to a MenuSheetClickHandler built with 4, the chat screen and the
                // pressed contact.
                sheetListDialog.itemClickListener = ah.MenuSheetClickHandler(4, chatView, targetContact)
                // The sheet is handed to the screen before it is shown.
                chatView.setDialog(sheetListDialog)
                sheetListDialog.show()
            }
            2 -> {
                val contactsTab = t as ContactsTab
                // parent is asserted non-null; a null entry consumes the press with nothing
                // published.
                val entry = ViewUtils.getAdapterEntry(parent!!, id.toInt())
                val chModel = contactsTab.viewModel
                if (entry != null) {
                    val model = ContactsDlgContextMenuState(chModel.buildMenuItems(entry).filterIsInstance<MenuItem2>(), entry, position)
                    // compareAndSet from the empty state keeps any menu state already pending, so a second
                    // long press does not replace it.
                    chModel.actionsState.value.takeIf { it.hasNoParent }?.let { chModel.actionsState.compareAndSet(it, model) }
                    // Any earlier load is cancelled first, so only the latest press's items are
                    // loaded.
                    chModel.refreshJob?.cancel()
                    // The job runs in viewModelScope, so it is cancelled together with the view
                    // model.
                    chModel.refreshJob = chModel.viewModelScope.launch {
                        chModel.loadMenuItems(entry)
                    }
                }
            }
            3 -> {
                val listTab = t as ContactsListFragment
                val entry = ViewUtils.getAdapterEntry(parent!!, id.toInt())
                // The fragment's view model is cast to RecentsViewModel; another type throws
                // ClassCastException.
                val viewModel = listTab.viewModel as RecentsViewModel
                // Entries that are not MessageListItem, or that have no contact, are consumed
                // silently.
                val contactEntry = entry as? MessageListItem
                if (contactEntry != null) {
                    val contact = contactEntry.contact
                    if (contact != null) {
                        val details = contactEntry.message
                        // Menu items come from both the contact and the message, and are passed on
                        // without the MenuItem2 filter the other tabs use.
                        val model = ContactsDlgContextMenuState(viewModel.buildMenuItems(contact, details), entry, position)
                        // Same pending-state rule as the contacts tab: only an empty state is
                        // replaced.
                        viewModel.actionsState.value.takeIf { it.hasNoParent }?.let { viewModel.actionsState.compareAndSet(it, model) }
                        viewModel.refreshJob?.cancel()
                        // The previous load was cancelled above, so the new job is the only one
                        // left running.
                        viewModel.refreshJob = viewModel.viewModelScope.launch {
                            viewModel.loadMenuItems(contact, details)
                        }
                    }
                }
            }
            4 -> {
                val listTab = t as ContactsListFragment
                val entry = ViewUtils.getAdapterEntry(parent!!, id.toInt())
                // The fragment's view model is cast to ContactListViewModel2 here, unlike the
                // recents branch.
                val viewModel = listTab.viewModel as ContactListViewModel2
                if (entry != null) {
                    val model = ContactsDlgContextMenuState(viewModel.buildMenuItems(entry).filterIsInstance<MenuItem2>(), entry, position)
                    // Publishing and reloading follow the same order as the contacts tab:
                    // compare-and-set, cancel, relaunch.
                    viewModel.actionsState.value.takeIf { it.hasNoParent }?.let { viewModel.actionsState.compareAndSet(it, model) }
                    viewModel.refreshJob?.cancel()
                    viewModel.refreshJob = viewModel.viewModelScope.launch {
                        viewModel.loadMenuItems(entry)
                    }
                }
            }
            7 -> {
                val recentsPanel = t as HistoryPanelController
                val editText = recentsPanel.textingEditText
                // Focus leaves the text field before the pinned state changes.
                editText?.clearFocus()

                val adapter = ListViewAdapters.getRowAdapter(recentsPanel.historyList)
                val adapterRow: Any? = adapter?.getItem(id.toInt())
                val entry = adapterRow as? HistoryListItem
                // Only history item rows are handled. Any other row is consumed silently.
                if (entry == null) return true

                val message = entry.message
                // A row with no message counts as not pinnable; otherwise the panel decides.
                val canPinMessage = message != null && recentsPanel.canPinMessage(message)

                // The view model gets the row and the computed flag together.
                recentsPanel.viewModel.setPinnedState(entry, canPinMessage)
            }
            8 -> {
                val mainLayout = t as NotificationsActivity
                val listView = mainLayout.listView ?: return true
                // The press is consumed when the list view or the current account is missing.
                val account = mainLayout.accountSupplierProvider.get().invoke() ?: return true

                val adapter = ListViewAdapters.getRowAdapter(listView) ?: return true
                val index = id.toInt()
                // Same bounds rule as the other lists: the index must be in 0 until count.
                if (index < 0 || index >= adapter.count) return true

                val identifier = adapter.getItem(index)
                // Only invitation rows get a menu.
                if (identifier !is InvitationListItem) return true

                mainLayout.dismissPopupMenu()
                val notification = identifier.email
                val fields = ArrayList<Counter>()
                // title stays null for any other notification type, which then gets a popup with
                // no title and no items.
                var title: String? = null
                // Channel invitations get accept, decline and block, plus decline-all and
                // block-all when more than one is pending; e.g. pendingCount 2 adds both.
                if (notification is ChannelInfo) {
                    title = notification.label
                    fields.add(Counter(ViewIds.menu_accept))
                    fields.add(Counter(ViewIds.menu_decline))
                    fields.add(Counter(ViewIds.menu_block))
                    if (mainLayout.notificationsHolder.pendingCount > 1) {
                        fields.add(Counter(ViewIds.menu_decline_all))
                        fields.add(Counter(ViewIds.menu_block_all))
                    }
                } else if (notification is ProfileInfo) {
                    title = notification.title
                    fields.add(Counter(ViewIds.menu_accept))
                    fields.add(Counter(ViewIds.menu_decline))
                    if (account.getContacts().getContacts().size > 1) {
                        fields.add(Counter(ViewIds.menu_decline_all))
                    }
                }

                // threadPoolProvider is cast unchecked to a Provider2 of CodeEventSource, so a
                // wrong element type would only fail where it is used.
                mainLayout.popupMenu = NotificationMenuAdapter(
                    fields,
                    notification,
                    mainLayout,
                    mainLayout.threadPoolProvider as app.inject.Provider2<app.bus.CodeEventSource>,
                    mainLayout.mainHandler,
                    mainLayout.signInManagerProvider.get(),
                    mainLayout.receiverRegistry,
                    mainLayout.notificationsHolder
                ).show(mainLayout, title, Layouts.menu_check)
            }
            9 -> {
                val buttonsLayout = t as PttButtonsActivity
                // The last row returns false, reporting the long press as not handled.
                if (position == parent!!.count - 1) return false
                buttonsLayout.dismissPopupMenu()

                // pttButtonsList is asserted non-null and read at position.
                val adapterRow = buttonsLayout.pttButtonsList!!.adapter.getItem(position)
                // Only PttButtonAdapter rows with a non-null item get a menu.
                if (adapterRow is PttButtonAdapter) {
                    val item = adapterRow.item
                    if (item != null) {
                        val resultCode = ArrayList<MenuItem>()
                        val buttonDescription = item.getDisplayName()
                        // The popup gets an empty MenuItem list, the item and 2, with the button's
                        // display name as title.
                        buttonsLayout.popupMenu = MultiModeListAdapter(buttonsLayout, resultCode, item, 2).show(buttonsLayout, buttonDescription, Layouts.menu_check)
                    }
                }
            }
            else -> {
                // Any other type, negatives included, is treated as the user list and passes
                // id.toInt() to onItemRemoved.
                val userListView = t as UserListActivity
                userListView.onItemRemoved(id.toInt())
            }
        }
        // Reached by every branch that does not return early, so the press is consumed.
        return true
    }
}
