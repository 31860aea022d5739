/*
 * Rebuilds the contact list from the view model's recents in one uninterrupted step. Each Adhoc or
 * ChatMessage summary becomes a list item, the items are sorted, and the previous selection is
 * carried over by contact. The list state, the tab badge state and the sign-in state are then
 * published in that order. The view model supplies all inputs and owns the state flows written
 * here, and create gives every launch a fresh instance bound to the same view model.
 */
package com.seldezo.ui;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

import app.clock.ChannelState;
import app.contacts.Adhoc;
import app.contacts.ChatMessage;
import app.contacts.Contact;
import app.contacts.ContactBadge;
import app.contacts.ContactSummary;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.core3.ParseUtils;
import app.ui.SignInManager;
import app.kotlin_result.AppUtils;

public final class ContactsRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContactListViewModel2 viewModel;

    public ContactsRefreshCoroutine(ContactListViewModel2 viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ContactsRefreshCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ContactsRefreshCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils.throwIfFailure(obj);
        ContactListViewModel2 vm = this.viewModel;
        // Read once here and passed to every item, so all items of one refresh see the same
        // channel setting.
        boolean onceForever = ((ChannelState) vm.config.channelState().getValue()).isEnabled();
        ArrayList recent = new ArrayList<>();
        MutableStateFlow flow = vm.listState;
        // Only a selected MessageListItem can be carried over; any other selected item type, or no
        // selection, leaves nothing to match.
        ContactListItem exists = ((ContactsDlgListViewState) flow.getValue()).selectedItem;
        MessageListItem messageListItem;
        if (exists instanceof MessageListItem) {
            messageListItem = (MessageListItem) exists;
        } else {
            messageListItem = null;
        }
        MessageListItem messageListItem2 = null;
        // messageListItem2 takes the first new item whose contact matches the old selection; once
        // it is set, the null checks below skip all later matches.
        for (ContactSummary cMessage : vm.recents.getItems()) {
            MessageListItem item;
            // Adhoc summaries build an item with no chat message, and these items get no listener
            // reference.
            if (cMessage instanceof Adhoc) {
                item = ContactListItem.createCrosslinkItem(null, (Adhoc) cMessage, onceForever, vm.transcriptionStateUseCase, vm.firebaseConfig, vm.activeAccount, vm.displayNames, vm.signInManager);
                item.expanded = true;
                recent.add(item);
                if (messageListItem2 != null || messageListItem == null || !item.isSameContact(messageListItem)) {
                    continue;
                }
            } else {
                if (!(cMessage instanceof ChatMessage)) {
                    continue;
                }
                ChatMessage chatMessage = (ChatMessage) cMessage;
                Contact contact = chatMessage.getContact();
                // Adhoc conversations are listed only when enabled for the current account
                if (contact == null || contact instanceof Adhoc && (!(Boolean) vm.config.adhocEnabled().getValue() || !vm.accounts.getCurrent().getProfile().isSelected())) {
                    continue;
                }
                item = ContactListItem.createCrosslinkItem(chatMessage, null, onceForever, vm.transcriptionStateUseCase, vm.firebaseConfig, vm.activeAccount, vm.displayNames, vm.signInManager);
                // Held weakly, so an item kept elsewhere does not keep the view model alive.
                item.listenerRef = new WeakReference<>(vm);
                item.expanded = true;
                recent.add(item);
                if (messageListItem == null || messageListItem2 != null || !item.isSameContact(messageListItem)) {
                    continue;
                }
            }
            messageListItem2 = item;
        }
        if (!recent.isEmpty()) {
            try {
                // Collections.sort throws IllegalArgumentException when the comparator is
                // inconsistent. The error is then logged and reported, and the selection is
                // dropped so that no index is looked up in a list of undefined order.
                Collections.sort(recent, ContactListItem.getInstance());
            } catch (IllegalArgumentException e) {
                vm.logger.error("(CONTACTS) Recent list sorting error", e);
                vm.diagnostics.report(e);
                messageListItem2 = null;
            }
        }
        int selectedItemIndex = -1;
        if (messageListItem2 != null) {
            // Looks up the selection with the same comparator used for sorting; with no selection
            // the index stays -1.
            selectedItemIndex = ParseUtils.indexOfSorted(ContactListItem.getInstance(), messageListItem2, recent);
        }
        vm.recents.release();
        SignInManager signInManager = vm.signInManager;
        // The fourth flag is true only when there are no accounts and a sign-in is in progress;
        // the last flag is true when no summary produced an item.
        ContactsDlgListViewState value2 = new ContactsDlgListViewState(recent, messageListItem2, selectedItemIndex, !signInManager.hasAccounts() && signInManager.isSignInInProgress(), recent.isEmpty());
        flow.setValue(value2);
        int badgeCount = 0;
        // Sums badge counts over all recents; a null contact or a contact with no badge adds 0, so
        // badges of 2, none and 5 give 7.
        for (ContactSummary contactSummary : vm.recents.getItems()) {
            Contact contact2 = contactSummary.getContact();
            ContactBadge badge;
            int count;
            if (contact2 != null && (badge = contact2.getBadge()) != null) {
                count = badge.count;
            } else {
                count = 0;
            }
            badgeCount += count;
        }
        // The total is paired with the plug-in's showBadgeAlways flag.
        boolean showBadgeAlways = vm.plugInContactsList.showBadgeAlways();
        ContactsTabBadgeState badgeState = new ContactsTabBadgeState(badgeCount, showBadgeAlways);
        MutableStateFlow flowB = vm.badgeState;
        flowB.setValue(badgeState);
        ContactSummary lastMessage = vm.recents.getSnapshot();
        vm.signInState.update(lastMessage);
        return Unit.INSTANCE;
    }
}
