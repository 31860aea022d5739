/*
 * A coroutine body that adds one message to a contact's message list in the view model. The
 * message is dropped if the view model has moved to another contact, if registerMessageId refuses
 * the message's id, or if the sorted insert does not add it; the UI state is updated only after a
 * successful insert. create builds a fresh copy bound to a new continuation, and invoke creates
 * one and runs it at once. Every path returns Unit.
 */
package com.seldezo.ui;

import app.contacts.Contact;
import core.UnitValue;
import app.dispatch.Continuation2;
import functions.ComposableFunction2;
import helpers.AppUtils;
import app.history3.MessageItem;
import intrinsics.SuspendMarker;
import lambdas.SuspendingLambda;
import kotlinx.coroutines.CoroutineScope;
import app.core3.ParseUtils;

public final class PresenceCheckCoroutine extends SuspendingLambda implements ComposableFunction2<Object, Object, Object> {
    public final Contact contact;
    public final ContactMessagesViewModel viewModel;
    public final MessageItem message;

    public PresenceCheckCoroutine(Contact contact, ContactMessagesViewModel viewModel, MessageItem message, Continuation2 continuation) {
        super(2, continuation);
        this.contact = contact;
        this.viewModel = viewModel;
        this.message = message;
    }

    @Override // lambdas.SuspendingLambda
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        ContactMessagesViewModel viewModel = this.viewModel;
        return new PresenceCheckCoroutine(contact, viewModel, message, continuation);
    }

    @Override // functions.ComposableFunction2
    public final Object invoke(Object scope, Object continuation) {
        return ((PresenceCheckCoroutine) create((CoroutineScope) scope, (Continuation2) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override // lambdas.SuspendingLambda
    public final Object invokeSuspend(Object result) {
        UnitValue unit;
        SuspendMarker marker = SuspendMarker.COROUTINE_SUSPENDED;
        // A failed result is rethrown here before any state is read.
        AppUtils.throwIfFailure(result);
        ContactMessagesViewModel viewModel = this.viewModel;
        Contact current = viewModel.contact;
        // The view model's contact may have changed while this coroutine waited, so a message for
        // another contact is dropped.
        if (!this.contact.equalsContact(current)) {
            unit = UnitValue.INSTANCE;
        } else {
            MessageItem message = this.message;
            // The item's id is text; a numeric one is the id that the list takes, any other counts as 0.
            Long parsedId = message.getId() == null ? null : kotlin.text.StringsKt.toLongOrNull(message.getId());
            long id = parsedId == null ? 0L : parsedId;
            // For example an id of "42" registers 42, while null or "abc" registers 0. A false
            // result ends the work before the list is touched.
            if (!viewModel.registerMessageId(new Long(id))) {
                unit = UnitValue.INSTANCE;
            } else if (!ParseUtils.addSorted(viewModel.getMessageResolver(), message, viewModel.messages)) {
                unit = UnitValue.INSTANCE;
            } else {
                // Reached only when the message was inserted, so an unchanged list never triggers
                // a UI update.
                viewModel.updateUiStateIfRequired();
                unit = UnitValue.INSTANCE;
            }
        }
        return unit;
    }
}
