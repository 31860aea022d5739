/*
 * A flow collector whose behaviour depends on kind. Kind 0 reacts to a numeric value, kind 1
 * reacts to chat items by their type code, and any other kind reacts to an Integer. Each path
 * refreshes some of the contacts view model's state flows, then restarts observation, asks for a
 * reload, or does nothing.
 */
package com.seldezo.ui;

import app.chat.ChatItem;
import app.chat.ContactsSelection;

public final class SessionStateEmitter implements kotlinx.coroutines.flow.FlowCollector {
    public final int kind;
    public final ContactListViewModel2 session;

    public SessionStateEmitter(ContactListViewModel2 session, int kind) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        ContactListViewModel2 session;
        kotlinx.coroutines.flow.MutableStateFlow usersState;
        ContactsEmptyState emptyState;
        kotlinx.coroutines.flow.MutableStateFlow limitState;
        ContactsLimitState createdLimitState;
        switch (this.kind) {
            case 0:
                ((Number) value).longValue();
                session = this.session;
                // Observation restarts only while an update is pending; otherwise this emission
                // changes nothing.
                if (session.pendingUpdate) {
                    session.startObserving();
                }
                return ug.m0_2.a;
            case 1:
                ChatItem reason = (ChatItem) value;
                session = this.session;
                // The type code picks one of four outcomes: rebuild both limit and empty state
                // then observe, rebuild only empty state then observe, handle a selection, or
                // rebuild empty state then reload.
                switch (reason.getType()) {
                    case 1:
                    case 22:
                    case 23:
                    case 62:
                    case 87:
                    case 141:
                        // Limit state is rebuilt before empty state, and observation restarts only
                        // after both flows hold new values.
                        limitState = session.limitState;
                        createdLimitState = session.createLimitState();
                        limitState.setValue(createdLimitState);
                        emptyState = session.createContactsEmptyState();
                        usersState = session.contactsEmptyState;
                        usersState.setValue(emptyState);
                        session.startObserving();
                        return ug.m0_2.a;
                    // For these two types only the empty state is rebuilt; the limit state keeps
                    // its current value.
                    case 130:
                    case 161:
                        usersState = session.contactsEmptyState;
                        emptyState = session.createContactsEmptyState();
                        usersState.setValue(emptyState);
                        session.startObserving();
                        return ug.m0_2.a;
                    case 7:
                        ContactsSelection selection = null;
                        // Type 7 acts only when the item is a ContactsSelection that is empty. For
                        // example, a non-empty selection, or an item of another class with type 7,
                        // leaves all state unchanged.
                        if (reason instanceof ContactsSelection) {
                            selection = (ContactsSelection) reason;
                        }
                        if (selection != null && selection.isEmpty()) {
                            session.requestReload();
                        }
                        return ug.m0_2.a;
                    case 6:
                    case 41:
                    case 42:
                    case 46:
                    case 69:
                    case 100:
                    case 142:
                    case 166:
                        // These types refresh the empty state but ask for a reload instead of
                        // restarting observation.
                        usersState = session.contactsEmptyState;
                        emptyState = session.createContactsEmptyState();
                        usersState.setValue(emptyState);
                        session.requestReload();
                        return ug.m0_2.a;
                }
                // Any type code not listed leaves the switch with no state change.
                return ug.m0_2.a;
        }
        // Every kind other than 0 and 1 ends here. The value must be an Integer or the cast
        // throws, and only the limit state is rebuilt before observation restarts.
        Integer num = (Integer) value;
        session = this.session;
        limitState = session.limitState;
        createdLimitState = session.createLimitState();
        limitState.setValue(createdLimitState);
        session.startObserving();
        return ug.m0_2.a;
    }
}
