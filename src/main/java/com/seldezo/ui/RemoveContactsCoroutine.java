/*
 * Coroutine body that removes a list of message items from a ContactMessagesViewModel. It acts
 * only while the view model still shows the contact the list was captured for. Each item is taken
 * out of the selection and out of the sorted message list, and the UI state is updated once if any
 * message was actually removed. The create and invoke pair follows the suspend lambda pattern, but
 * this body never suspends.
 */
package com.seldezo.ui;

import java.util.Iterator;
import java.util.List;

import app.contacts.Contact;
import app.dispatch.Continuation2;
import app.history3.MessageItem;
import app.kotlin_result.AppUtils;
import app.core3.ParseUtils;
import coroutines.SuspendLambda;
import functions.ComposableFunction2;
import intrinsics.CoroutineSingletons;
import lang.Unit;

public final class RemoveContactsCoroutine extends SuspendLambda implements ComposableFunction2<Object, Object, Object> {
    public final Contact $contact;
    public final List<MessageItem> $contacts;
    public final ContactMessagesViewModel this$0;

    public RemoveContactsCoroutine(Contact contact, ContactMessagesViewModel contactMessagesViewModel, List<MessageItem> list, Continuation2 continuation) {
        super(2, continuation);
        this.$contact = contact;
        this.this$0 = contactMessagesViewModel;
        this.$contacts = list;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new RemoveContactsCoroutine(this.$contact, this.this$0, this.$contacts, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // A fresh copy is built through create and run directly, so the result is always
        // Unit.INSTANCE.
        RemoveContactsCoroutine coroutine = (RemoveContactsCoroutine) create(obj, (Continuation2) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean z;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils.throwIfFailure(obj);
        // If the view model has switched to another contact, the list is ignored and nothing
        // changes.
        if (this.$contact.equalsContact(this.this$0.contact)) {
            List<MessageItem> list = this.$contacts;
            ContactMessagesViewModel contactMessagesViewModel = this.this$0;
            Iterator<MessageItem> iterator = list.iterator();
            z = false;
            while (iterator.hasNext()) {
                MessageItem messageItem = iterator.next();
                // Removed from the selection for every item, even if it is not in the message
                // list.
                contactMessagesViewModel.selectedMessages.remove(messageItem);
                // A non-null result means the item was found and removed from the sorted messages.
                MessageItem removeSorted = ParseUtils.removeSorted(
                        contactMessagesViewModel.getMessageResolver(),
                        messageItem,
                        contactMessagesViewModel.messages);
                if (removeSorted != null) {
                    z = true;
                }
            }
            // One update after the loop. If none of three items were in the message list, no
            // update runs, even if the selection shrank.
            if (z) {
                this.this$0.updateUiStateIfRequired();
            }
        }
        return Unit.INSTANCE;
    }
}
