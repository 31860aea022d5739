/*
 * Flow collector that rebuilds a RecentsViewModel's context-menu items for one contact and message
 * when a chat item of certain types arrives. Types 0, 1, 21 to 24, 54, 55 and 100 trigger a
 * rebuild, and any other type is ignored.
 */
package com.seldezo.ui;

import app.chat.ChatItem;
import app.contacts.ChatMessage;
import app.contacts.Contact;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class StateTypeCollector implements FlowCollector {

    public final Contact contact;

    public final RecentsViewModel viewModel;

    public final ChatMessage channel;

    public StateTypeCollector(RecentsViewModel recentsViewModel, Contact contact, ChatMessage chatMessage) {
        this.viewModel = recentsViewModel;
        this.contact = contact;
        this.channel = chatMessage;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int type = ((ChatItem) obj).getType();
        if (type != 0 && type != 1 && type != 54 && type != 55 && type != 100) {
            switch (type) {
                case 21:
                case 22:
                case 23:
                case 24:
                    break;
                default:
                    return Unit.INSTANCE;
            }
        }
        RecentsViewModel recentsViewModel = this.viewModel;
        MutableStateFlow menuState = recentsViewModel.menuState;
        // The new state comes from the current value through copyWithItems, using items built
        // fresh from the stored contact and message.
        menuState.setValue(ContactsDlgContextMenuState.copyWithItems((ContactsDlgContextMenuState) menuState.getValue(), recentsViewModel.buildMenuItems(this.contact, this.channel)));
        return Unit.INSTANCE;
    }
}
