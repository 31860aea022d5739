/*
 * A coroutine body that reloads a contact list from the contacts JSON and adhoc JSON stored in an
 * account. create copies the captured list and account into a new instance for each run, and
 * invoke builds that instance and runs invokeSuspend at once. The body never suspends, so one call
 * does the whole load and returns Unit.
 */
package app.contacts;

import app.account3.Account2;

import app.channel.ContactList;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ReportSendCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ContactList contactList;

    public final Account2 account;

    public ReportSendCoroutine(ContactList contactList, Account2 account, Continuation continuation) {
        // The arity of 2 matches Function2: a CoroutineScope and the continuation.
        super(2, continuation);
        this.contactList = contactList;
        this.account = account;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReportSendCoroutine(this.contactList, this.account, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is cast but not used, because create does not read it.
        return ((ReportSendCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, that failure is rethrown before any loading
        // starts.
        ResultKt.throwOnFailure(obj);
        Account2 account = this.account;
        // The mode argument is 1 when the account has a server configured and 2 otherwise. Every
        // other optional argument is passed as null.
        this.contactList.loadContactList(account.getContactsJson(), account.getAdhocsJson(), null, account, account.isServerConfigured() ? 1 : 2, null, null, null, null, null, null, null, null);
        return Unit.INSTANCE;
    }
}
