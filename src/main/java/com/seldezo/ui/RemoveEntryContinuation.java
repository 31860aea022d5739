/*
 * Coroutine body that removes one message from a ContactMessagesViewModel, but only if the view
 * model still shows the contact the removal was made for. It drops the message from the selection
 * and from the sorted message list. It refreshes the UI state only when removeSorted returns
 * non-null.
 */
package com.seldezo.ui;

import app.core3.ParseUtils;
import app.contacts.Contact;
import app.history3.MessageItem;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class RemoveEntryContinuation extends ch.k implements nh.p_2<Object, Object, Object> {
    /**
     * The contact the removal was requested for, compared with the view model's contact at run
     * time.
     */
    public final Contact store;
    public final ContactMessagesViewModel owner;
    public final MessageItem entry;

    public RemoveEntryContinuation(Contact contact, ContactMessagesViewModel contactMessagesViewModel, MessageItem messageItem, ah.g continuation) {
        super(2, continuation);
        this.store = contact;
        this.owner = contactMessagesViewModel;
        this.entry = messageItem;
    }

    @Override
    public final ah.g create(Object value, ah.g continuation) {
        // Copies all three captured values into the new instance.
        return new RemoveEntryContinuation(this.store, this.owner, this.entry, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RemoveEntryContinuation) create((kotlinx.coroutines.CoroutineScope) scope, (ah.g) continuation)).invokeSuspend(ug.m0_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        ContactMessagesViewModel contactMessagesViewModel = this.owner;
        // The shown contact may have changed before this runs; in that case nothing is touched.
        if (!this.store.isSameContact(contactMessagesViewModel.contact)) {
            return ug.m0_2.a;
        }
        // Dropped from the selection first, even if it later turns out not to be in the list.
        contactMessagesViewModel.selectedMessages.remove(this.entry);
        // removeSorted gets the view model's message resolver along with the entry and the list.
        // Only a non-null result triggers a UI state update.
        if (ParseUtils.removeSorted(contactMessagesViewModel.getMessageResolver(), this.entry, contactMessagesViewModel.messages) != null) {
            contactMessagesViewModel.updateUiStateIfRequired();
        }
        return ug.m0_2.a;
    }
}
