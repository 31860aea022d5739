/*
 * Coroutine body that rebuilds the contact list state of ContactListViewModel2 in one pass and
 * publishes it to the view model's contactsState flow. It reads the current state and config
 * flags, optionally puts a history entry first, and lets the profile's findContact fill two lists
 * through a ContactSelector. It sorts both lists with one ContactComparator and appends the
 * secondary list to the primary one, tracking where the previous selection lands. Finally it
 * computes the flags and writes a new ContactsDlgListViewState. The body never suspends, so invoke
 * runs it to completion on the caller's thread.
 */
package com.seldezo.ui;

import app.channel.Channel;
import app.chat.ChannelSession;
import app.ui.SignInManager;
import app.dispatch2.ConfigStore;
import app.contacts.Contact;
import app.core3.ParseUtils;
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
import app.clock.BoolRef;
import app.clock.ChannelState;

public final class ContactListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContactListViewModel2 owner;

    public ContactListCoroutine(ContactListViewModel2 viewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ContactListCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        // A fresh instance bound to the same view model runs invokeSuspend directly; its return
        // value is ignored and Unit is returned.
        ContactListCoroutine coroutine = (ContactListCoroutine) create((CoroutineScope) param1, (Continuation) param2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        // A failed previous result is rethrown here before any state is read.
        ResultKt.throwOnFailure(value);

        ContactListViewModel2 vm = this.owner;

        // State snapshots
        ContactsDlgListViewState state = (ContactsDlgListViewState) vm.contactsState.getValue();
        // The selection from the current state goes into the ContactSelector together with both
        // lists, so the rebuild can locate it again.
        ContactListItem selectedBefore = state.selectedItem;

        SignInManager signIn = vm.signInManager;
        boolean isSso = signIn.isSsoRequired();
        boolean isGuest = vm.accounts.getCurrent().isGuest();
        ConfigStore config = vm.config;
        ChannelState channelState = (ChannelState) config.channelState().getValue();
        // This enabled flag from the channel state is passed both to the history item and to the
        // ContactSelector.
        boolean flag = channelState.isEnabled();

        // List holders
        ArrayList opListItems = new ArrayList();
        ArrayList otherListItems = new ArrayList();

        String filter = vm.filter;

        // Optional entry for the last channel session
        if (isSso && !isGuest && filter == null) {
            Object flagRaw = config.showRecentChannel().getValue();
            boolean showLast = (Boolean) flagRaw;
            if (showLast) {
                ChannelSession lastChannelSession = vm.getCurrentProfile().getLastChannelSession();
                int channelCount = vm.getCurrentProfile().getChannelCount();
                // An entry is added when a last session exists or there is more than one channel.
                // For example, a null session with a channel count of 1 adds nothing.
                if (lastChannelSession != null || channelCount > 1) {
                    InvitationListItem historyItem = ContactListItem.createHistoryItem(
                            lastChannelSession, flag, true,
                            vm.itemContext, vm.itemOptions, vm.displayNames, vm.signInManager);

                    // Without a last session the item is reset and given a placeholder Channel as
                    // its contact plus the channel count.
                    if (lastChannelSession == null) {
                        // placeholder channel item
                        Channel dummy = new Channel(null, false, false);
                        historyItem.initialize();
                        historyItem.clear();
                        historyItem.contact = dummy;
                        historyItem.count = channelCount;
                    }

                    // The weak reference lets the item reach the view model without keeping it
                    // alive.
                    historyItem.ownerRef = new WeakReference(vm);
                    historyItem.selectable = false;

                    opListItems.add(historyItem);
                }
            }
        }

        // Collect matching contacts into the primary and secondary lists
        BoolRef foundPollingCard = new BoolRef(0);

        // The returned item is treated below as the selection still to be found in the sorted
        // lists; null means there is nothing to place.
        ContactListItem selectedAfter = vm.getCurrentProfile().findContact(
                null,
                new ContactSelector(foundPollingCard, filter, flag, this.owner, otherListItems, opListItems, selectedBefore, 1)
        );

        Object sortFlagRaw = config.sortByStatus().getValue();
        boolean flagSort = (Boolean) sortFlagRaw;
        Object flagSecondaryRaw = config.sortSecondary().getValue();
        boolean flagSecondary = (Boolean) flagSecondaryRaw;

        // Main sorted list handling
        ContactComparator comparatorNormal = new ContactComparator(
                flagSort, true, flagSecondary, false, vm.displayNames);

        // Stays -1 when the selection is found in neither list.
        int insertIndex = -1; // default insertion marker
        if (!opListItems.isEmpty()) {
            // A comparator that breaks its contract can make Collections.sort throw
            // IllegalArgumentException. The error is logged to both sinks and the selection is
            // dropped, so no index is taken from that order.
            try {
                Collections.sort(opListItems, comparatorNormal);
            } catch (IllegalArgumentException e) {
                vm.logger.logError("(CONTACTS) Primary channel list sorting error", e);
                vm.diagnostics.logError(e);
                selectedAfter = null;
            }
            if (selectedAfter != null) {
                // indexOfSorted searches the sorted primary list with the same comparator. A hit
                // clears the selection, so the secondary pass does not match it again; for
                // example, a selection that sorts third gives insertIndex 2.
                int idx = ParseUtils.indexOfSorted(comparatorNormal, selectedAfter, opListItems);
                if (idx >= 0) {
                    insertIndex = idx;
                    selectedAfter = null;
                }
            }
        }

        // Handle secondary lists
        if (!otherListItems.isEmpty()) {
            try {
                Collections.sort(otherListItems, comparatorNormal);
            } catch (IllegalArgumentException e) {
                vm.logger.logError("(CONTACTS) Secondary channel list sorting error", e);
                vm.diagnostics.logError(e);
            }

            for (Object o : otherListItems) {
                // The index is read before the add, so it is the position the matching item gets.
                // For example, with 4 primary items and the match as the second secondary item,
                // insertIndex becomes 5.
                if (selectedAfter != null && comparatorNormal.compare((ContactListItem) o, selectedAfter) == 0) {
                    // fix selected item index
                    insertIndex = opListItems.size();
                    selectedAfter = null;
                }
                opListItems.add((ContactListItem) o);
            }
        }

        // Determine noResults flag
        boolean noResults;
        // The flag becomes true as soon as one non-invitation item has a contact that is neither
        // callable nor available. An empty list gives false.
        if (!opListItems.isEmpty()) {
            boolean anyUnavailable = false;
            for (Object itemObj : opListItems) {
                ContactListItem item = (ContactListItem) itemObj;
                if (item instanceof InvitationListItem) {
                    continue;
                }
                Contact contact = item.contact;
                if (contact != null && !contact.isCallable()) {
                    contact = item.contact;
                    if (contact != null && !contact.isAvailable()) {
                        anyUnavailable = true;
                        break;
                    }
                }
            }
            noResults = anyUnavailable;
        } else {
            noResults = false;
        }

        // Determine sign-in progress flag
        boolean signInInProgress = !signIn.hasAccounts() && signIn.isBusy();

        // Empty-state flag
        boolean emptyList = !noResults && filter == null;

        // Build new list state
        ContactsDlgListViewState newState = new ContactsDlgListViewState(
                opListItems, selectedAfter, insertIndex, signInInProgress, emptyList);

        // The new state goes to the same contactsState flow whose value was read at the start.
        kotlinx.coroutines.flow.MutableStateFlow stateFlow = vm.contactsState;
        stateFlow.k(null, newState);

        // Unit is returned directly and never COROUTINE_SUSPENDED, since nothing in the body
        // suspends.
        return Unit.INSTANCE;
    }
}
