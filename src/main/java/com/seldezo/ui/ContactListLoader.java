/*
 * Coroutine body that rebuilds the contact list of a contact list view model and publishes it to
 * the model's contacts state flow. It reads the current selected item, the sign-in and account
 * flags and the compact layout setting, then fills two lists: a primary list that may open with a
 * history tile and an address book tile, and a secondary list handed to the contact repository's
 * selector. Both lists are sorted with one comparator, the secondary list is appended to the
 * primary, invite-teammate tiles may be added last, and the result is wrapped with the index of
 * the previously selected item. invokeSuspend never returns the suspended marker; it runs to the
 * end in one call.
 */
package com.seldezo.ui;

import app.account.SortComparator;
import app.channel.ChatUser;
import app.chat.ChannelInfo;
import app.chat.ChannelSession;
import app.clock.BoolRef;
import app.clock.ChannelState;
import app.contacts.ContactRepository;
import app.core3.Counter;
import app.core3.ParseUtils;
import queue.ContactList;
import queue.MessageBuffer;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import localization.LanguageManager;

public final class ContactListLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * View model whose state this body reads and writes; create passes it on to each new copy.
     */
    public final ContactListViewModel2 $this_loadContactList;

    public ContactListLoader(ContactListViewModel2 contactMenuViewModel, Continuation continuation) {
        super(2, continuation);
        this.$this_loadContactList = contactMenuViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ContactListLoader(this.$this_loadContactList, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a fresh copy through create and runs its body at once; the returned
        // Unit does not depend on what the body returns.
        ContactListLoader contactListLoader = (ContactListLoader) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        contactListLoader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A coroutine resumed with a failure rethrows it here, before any list is built.
        ResultKt.throwOnFailure(obj);
        // The selection is captured before the rebuild so its position in the new list can be
        // reported.
        ContactListItem selectedItem = ((ContactsDlgListViewState) this.$this_loadContactList.getContactsState().getValue()).getSelectedItem();
        boolean ssoRequired = this.$this_loadContactList.signInManager.isSsoRequired();
        boolean teamAccount = this.$this_loadContactList.accounts.getCurrent().isTeamAccount();
        boolean compact = ((ChannelState) this.$this_loadContactList.config.channelState().getValue()).isCompact();
        final ArrayList arrayList = new ArrayList();
        final ArrayList arrayList2 = new ArrayList();
        String str2 = this.$this_loadContactList.filter;
        // Shortcut tiles appear only when SSO is required, the account is not a team account and
        // no filter is set; any filter text skips them.
        if (ssoRequired && !teamAccount && str2 == null) {
            if ((Boolean) this.$this_loadContactList.config.showContactShortcuts().getValue()) {
                if ((Boolean) this.$this_loadContactList.config.showHistoryShortcut().getValue()) {
                    MessageBuffer messageBuffer = this.$this_loadContactList.limits;
                    ChannelInfo channel;
                    // The pending count and the lookup are done under the buffer's lock object, so
                    // both see one consistent state.
                    synchronized (messageBuffer.lock) {
                        // A single channel is looked up only with exactly one pending entry; with
                        // zero or several, channel stays null.
                        if (messageBuffer.pendingCount == 1) {
                            SortComparator sortComparator = MessageBuffer.sRequestQueue;
                            // The comparator is created once and cached in a static field for
                            // later calls.
                            if (sortComparator == null) {
                                sortComparator = new SortComparator(27);
                                MessageBuffer.sRequestQueue = sortComparator;
                            }
                            Counter counter = new Counter(1);
                            ContactList contactList = messageBuffer.lock;
                            int iLowerBoundIndex = ParseUtils.lowerBoundIndex(sortComparator, counter, contactList);
                            ChannelSession channelSession;
                            // The found entry is accepted only when the index lies inside the list
                            // and its count is 1; any other result means no channel.
                            if (iLowerBoundIndex < 0 || iLowerBoundIndex >= contactList.size() || (channelSession = (ChannelSession) contactList.get(iLowerBoundIndex)).getCount() != 1) {
                                channelSession = null;
                            }
                            channel = (ChannelInfo) channelSession;
                        } else {
                            channel = null;
                        }
                    }
                    int i = this.$this_loadContactList.limits.pendingCount;
                    // A history tile is added for a matched channel, or for several pending
                    // entries even when none matched; for example, with pendingCount 3 and no
                    // channel the tile gets no title and an unread count of 3.
                    if (channel != null || i > 1) {
                        InvitationListItem contactHeaderItemCreateHistoryItem = ContactListItem.createHistoryItem((ChannelSession) channel, compact, true, this.$this_loadContactList.firebaseConfig, this.$this_loadContactList.activeAccount, this.$this_loadContactList.displayNames, this.$this_loadContactList.signInManager);
                        // Without a channel the tile shows an empty placeholder user and the
                        // pending count in place of channel text.
                        if (channel == null) {
                            ChatUser chatUser = new ChatUser(0, null, null);
                            contactHeaderItemCreateHistoryItem.title = null;
                            contactHeaderItemCreateHistoryItem.subtitle = null;
                            contactHeaderItemCreateHistoryItem.contact = chatUser;
                            contactHeaderItemCreateHistoryItem.unreadCount = i;
                        }
                        // The listener is held through a weak reference, so the tile does not keep
                        // the view model alive.
                        contactHeaderItemCreateHistoryItem.setListenerRef(this.$this_loadContactList != null ? new WeakReference(this.$this_loadContactList) : null);
                        contactHeaderItemCreateHistoryItem.expanded = false;
                        arrayList.add(contactHeaderItemCreateHistoryItem);
                    }
                }
                MessageBuffer buffer = this.$this_loadContactList.limits;
                int count;
                // The item count is read under the buffer's own monitor; a null item list counts
                // as zero.
                synchronized (buffer) {
                    ArrayList arrayList3 = buffer.items;
                    if (arrayList3 != null) {
                        count = arrayList3.size();
                    } else {
                        count = 0;
                    }
                }
                // The address book tile shows when there are items or when it has not been
                // dismissed; with 0 items and a dismissed flag it is left out.
                if (count > 0 || !this.$this_loadContactList.settings.isAddressBookDismissed()) {
                    AddressBookContactsItem addressBookContactsItem = new AddressBookContactsItem(this.$this_loadContactList.firebaseConfig, this.$this_loadContactList.activeAccount, this.$this_loadContactList.displayNames, this.$this_loadContactList.signInManager);
                    addressBookContactsItem.listener = null;
                    addressBookContactsItem.count = count;
                    addressBookContactsItem.setContact(null, 1, false, compact);
                    addressBookContactsItem.listener = this.$this_loadContactList != null ? new WeakReference(this.$this_loadContactList) : null;
                    addressBookContactsItem.expanded = false;
                    arrayList.add(addressBookContactsItem);
                }
            }
        }
        BoolRef boolRef = new BoolRef(0);
        ContactRepository contactRepository = this.$this_loadContactList.accounts.getCurrent().getContacts();
        // The selector receives both lists, the filter, the compact flag and the prior selection;
        // the item that collectItems returns is then located in the sorted lists to find its
        // index.
        ContactListItem contactListItem2 = contactRepository.collectItems(null, new ContactSelector(boolRef, str2, compact, this.$this_loadContactList, arrayList2, arrayList, selectedItem, 2));
        boolean sortChannelsByStatus = (Boolean) this.$this_loadContactList.config.getSortChannelsByStatus().getValue();
        // One comparator sorts both lists, and a compare result of 0 identifies the returned item
        // while the secondary list is scanned.
        ContactComparator contactComparator = new ContactComparator(false, true, sortChannelsByStatus, true, this.$this_loadContactList.displayNames);
        int iIndexOfSorted = -1;
        if (!arrayList.isEmpty()) {
            // A comparator that breaks the sort contract makes Collections.sort throw
            // IllegalArgumentException; the error is logged and recorded, and the returned item is
            // dropped, so no selected index is reported.
            try {
                Collections.sort(arrayList, contactComparator);
            } catch (IllegalArgumentException e) {
                this.$this_loadContactList.logger.logError("(CONTACTS) Primary users list sorting error", e);
                this.$this_loadContactList.diagnostics.recordException(e);
                contactListItem2 = null;
            }
            if (contactListItem2 != null) {
                // Binary search is valid because the list was just sorted with the same
                // comparator; a hit stores the index and clears the item so the secondary scan
                // cannot match it again.
                int index = ParseUtils.indexOfSorted(contactComparator, contactListItem2, arrayList);
                if (index >= 0) {
                    iIndexOfSorted = index;
                    contactListItem2 = null;
                }
            }
        }
        if (!arrayList2.isEmpty()) {
            try {
                // A failed secondary sort is only logged; the list is still appended in its
                // current order and the returned item is kept.
                Collections.sort(arrayList2, contactComparator);
            } catch (IllegalArgumentException e2) {
                this.$this_loadContactList.logger.logError("(CONTACTS) Secondary users list sorting error", e2);
                this.$this_loadContactList.diagnostics.recordException(e2);
            }
            for (ContactListItem contactListItem3 : (ArrayList<ContactListItem>) arrayList2) {
                // The index is the position the item takes once appended, which is the primary
                // list's size before the add; with 4 primary items, a match on the first secondary
                // item gets index 4.
                if (contactListItem2 != null && contactComparator.compare(contactListItem3, contactListItem2) == 0) {
                    iIndexOfSorted = arrayList.size();
                    contactListItem2 = null;
                }
                arrayList.add(contactListItem3);
            }
        }
        boolean hasContent;
        // The list has content with two or more items, or with one item that is not an invitation
        // item and has a contact; an empty list or a lone invitation item has none.
        if (!arrayList.isEmpty()) {
            hasContent = arrayList.size() > 1;
            if (!hasContent) {
                ContactListItem first = (ContactListItem) arrayList.get(0);
                if (!(first instanceof InvitationListItem) && first.contact != null) {
                    hasContent = true;
                }
            }
        } else {
            hasContent = false;
        }
        // Invite tiles need the feature flag, a team account that has not dismissed them, online
        // state, loaded contacts and no filter; hasContent is computed before they are added, so
        // the tiles alone never make the list count as non-empty.
        if (this.$this_loadContactList.preferences.isInviteTeammatesEnabled() && this.$this_loadContactList.accounts.getCurrent().isTeamAccount() && !this.$this_loadContactList.remoteConfig.isInviteTeammatesDismissed() && this.$this_loadContactList.accounts.getCurrent().isOnline() && this.$this_loadContactList.accounts.getCurrent().getContacts().isLoaded() && str2 == null) {
            MultiListener multiListener = new MultiListener(this.$this_loadContactList, 4);
            final ContactListViewModel2 contactMenuViewModel2 = this.$this_loadContactList;
            final ArrayList arrayList4 = new ArrayList();
            // Number of teammates already present decides how many invite tiles remain
            int contactCount = contactMenuViewModel2.accounts.getCurrent().getContacts().getContactCount() - 1;
            LanguageManager languageManager = contactMenuViewModel2.languageManager;
            String strO = languageManager.getString("teammate_1");
            String strO2 = languageManager.getString("invite_your_first_teammate");
            ContactListItem inviteTile = new InviteTile(strO, strO2, multiListener, contactMenuViewModel2.firebaseConfig, contactMenuViewModel2.activeAccount, contactMenuViewModel2.displayNames, contactMenuViewModel2.signInManager);
            inviteTile.subtitle = strO;
            inviteTile.setContact(null, 1, false, compact);
            String strO3 = languageManager.getString("teammate_2");
            String strO4 = languageManager.getString("invite_your_second_teammate");
            ContactListItem inviteTile2 = new InviteTile(strO3, strO4, multiListener, contactMenuViewModel2.firebaseConfig, contactMenuViewModel2.activeAccount, contactMenuViewModel2.displayNames, contactMenuViewModel2.signInManager);
            inviteTile2.subtitle = strO3;
            inviteTile2.setContact(null, 1, false, compact);
            String strO5 = languageManager.getString("teammate_3");
            String strO6 = languageManager.getString("invite_your_third_teammate");
            ContactListItem inviteTile3 = new InviteTile(strO5, strO6, multiListener, contactMenuViewModel2.firebaseConfig, contactMenuViewModel2.activeAccount, contactMenuViewModel2.displayNames, contactMenuViewModel2.signInManager);
            inviteTile3.subtitle = strO5;
            inviteTile3.setContact(null, 1, false, compact);
            // contactCount 0 gives all three tiles, 1 gives the second and third, 2 only the
            // third, and any other value none; for example, 3 contacts make contactCount 2 and
            // leave only the third tile.
            if (contactCount == 0) {
                arrayList4.add(inviteTile);
                arrayList4.add(inviteTile2);
                arrayList4.add(inviteTile3);
            } else if (contactCount != 1) {
                if (contactCount == 2) {
                    arrayList4.add(inviteTile3);
                }
            } else {
                arrayList4.add(inviteTile2);
                arrayList4.add(inviteTile3);
            }
            arrayList.addAll(arrayList4);
        }
        kotlinx.coroutines.flow.MutableStateFlow stateFlow = this.$this_loadContactList.getContactsState();
        // Signing-in is reported only while not yet signed in, and empty is set only when there is
        // no content and no filter, so a filter with no matches is not shown as empty.
        boolean signingIn = !this.$this_loadContactList.signInManager.isSignedIn() && this.$this_loadContactList.signInManager.isSigningIn();
        boolean empty = !hasContent && str2 == null;
        ContactsDlgListViewState viewState = new ContactsDlgListViewState(arrayList, contactListItem2, iIndexOfSorted, signingIn, empty);
        // The new state replaces the previous one as a whole.
        stateFlow.setValue(viewState);
        return Unit.INSTANCE;
    }
}
