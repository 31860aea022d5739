/*
 * Flow collector for the contact list view model, whose kind picks how an emission updates it.
 * Depending on the kind and, for chat items, on the item type, it rebuilds the header or channels
 * state, reloads contacts or restarts observation through startObserving. Every branch returns
 * ug.m0_2.a.
 */
package com.seldezo.ui;

import app.chat.ChatItem;
import app.chat.ContactsSelection;

public final class MainScreenCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final int kind;
    public final ContactListViewModel2 screen;

    public MainScreenCollector(ContactListViewModel2 contactListViewModel2, final int kind) {
        this.kind = kind;
        this.screen = contactListViewModel2;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.kind) {
            case 0: {
                ContactListViewModel2 contactListViewModel2 = this.screen;
                // Kind 0 ignores the emitted value and restarts observation only while an update
                // is pending.
                if (contactListViewModel2.pendingUpdate) {
                    contactListViewModel2.startObserving();
                }
                return ug.m0_2.a;
            }
            case 1: {
                ChatItem chatItem = (ChatItem) obj;
                ContactListViewModel2 contactListViewModel22 = this.screen;
                // Chat item types are matched by number; any type not listed below is ignored.
                switch (chatItem.getType()) {
                    // Refresh header and channels, then observe again.
                    case 1:
                    case 22:
                    case 23:
                    case 61:
                    case 62:
                    case 87:
                    case 141: {
                        kotlinx.coroutines.flow.MutableStateFlow headerState = contactListViewModel22.headerState;
                        // The header state is built and published before the channels state, and
                        // observation restarts only after both are set.
                        ContactsTabBadgeState header = contactListViewModel22.createHeaderState();
                        headerState.setValue(header);
                        ChannelsViewState channelsViewState = contactListViewModel22.createChannelsState();
                        kotlinx.coroutines.flow.MutableStateFlow channelsState = contactListViewModel22.channelsState;
                        channelsState.setValue(channelsViewState);
                        contactListViewModel22.startObserving();
                        break;
                    }
                    // Refresh channels and reload contacts.
                    case 6:
                    case 41:
                    case 42:
                    case 46:
                    case 69:
                    case 100:
                    case 142:
                    case 166: {
                        kotlinx.coroutines.flow.MutableStateFlow channelsState = contactListViewModel22.channelsState;
                        ChannelsViewState channelsViewState = contactListViewModel22.createChannelsState();
                        channelsState.setValue(channelsViewState);
                        // This group reloads contacts instead of restarting observation.
                        contactListViewModel22.loadContacts();
                        break;
                    }
                    // Refresh channels, then observe again.
                    case 130:
                    case 161: {
                        kotlinx.coroutines.flow.MutableStateFlow channelsState = contactListViewModel22.channelsState;
                        ChannelsViewState channelsViewState = contactListViewModel22.createChannelsState();
                        channelsState.setValue(channelsViewState);
                        contactListViewModel22.startObserving();
                        break;
                    }
                    case 7: {
                        // Type 7 reloads contacts only for a ContactsSelection that reports
                        // isSelected; other items of that type are ignored.
                        ContactsSelection contactsSelection = chatItem instanceof ContactsSelection ? (ContactsSelection) chatItem : null;
                        if (contactsSelection != null && contactsSelection.isSelected()) {
                            contactListViewModel22.loadContacts();
                        }
                        break;
                    }
                    default:
                        break;
                }
                return ug.m0_2.a;
            }
            case 2: {
                ((Number) obj).intValue();
                // The Number is cast and read but its value is unused, so a non-Number emission
                // fails with ClassCastException; only the header state is rebuilt.
                ContactListViewModel2 contactListViewModel26 = this.screen;
                kotlinx.coroutines.flow.MutableStateFlow headerState = contactListViewModel26.headerState;
                ContactsTabBadgeState header = contactListViewModel26.createHeaderState();
                headerState.setValue(header);
                return ug.m0_2.a;
            }
            default:
                ((Number) obj).intValue();
                // Unlike kind 0, this kind restarts observation without checking pendingUpdate.
                this.screen.startObserving();
                return ug.m0_2.a;
        }
    }
}
