/*
 * Coroutine body run for ChatViewModel that settles the contact's last history entry, refreshes
 * the view model and clears the contact's stored messages, ending with a ResetStateRunnable. When
 * a message store is available it takes the runnable as the callback of clearContactHistory.
 * Otherwise the runnable runs at once on the current thread, so the reset step happens in both
 * paths. The body never suspends.
 */
package com.seldezo.ui;

import app.contacts.ChatMessage;
import app.contacts.Contact;
import app.history.HistoryStore;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.history3.MessageStore;

public final class ContactLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatViewModel owner;

    public ContactLoadCoroutine(ChatViewModel chatViewModel, Continuation continuation2) {
        super(2, continuation2);
        this.owner = chatViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new ContactLoadCoroutine(this.owner, continuation2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Runs the new instance's body on the caller's thread and returns Unit whatever the body
        // produced.
        ContactLoadCoroutine contactLoadCoroutine = (ContactLoadCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        contactLoadCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ChatViewModel chatViewModel = this.owner;
        // The provider can yield null, which decides below whether the runnable is handed to the
        // store or run directly.
        MessageStore messageStore = (MessageStore) chatViewModel.messageStoreProvider.get();
        Contact contact = chatViewModel.contact;
        HistoryStore historyStore = chatViewModel.history;
        ChatMessage findByContact = historyStore.findByContact(contact);
        // Only an entry of type 8 is marked sent, using its formatted time; any other type, or no
        // entry at all, leaves the history as it is.
        if (findByContact != null && findByContact.getType() == 8) {
            String formattedTime = findByContact.getFormattedTime();
            historyStore.markSent(contact, formattedTime);
        }
        // refreshState runs before the history clear is started, so it sees the history after any
        // markSent above.
        chatViewModel.refreshState();
        ResetStateRunnable runnable = new ResetStateRunnable(chatViewModel, 0);
        if (messageStore != null) {
            messageStore.clearContactHistory(contact, runnable);
        } else {
            runnable.run();
        }
        return Unit.INSTANCE;
    }
}
