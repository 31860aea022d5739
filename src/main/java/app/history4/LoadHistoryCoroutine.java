/*
 * Suspend lambda that fetches the audio data for one message item. Its body gets the message store
 * from the holder's historyList factory. If a store is available, it returns that store's audio
 * data for the request, with false as the second argument; with no store it returns null. invoke
 * creates a copy for the scope and runs the body at once, returning whatever the body yields.
 */
package app.history4;

import app.dispatch.Continuation2;

import app.history3.MessageItem;
import app.history3.MessageStore;

import app.kotlin_result.AppUtils;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.lambdas.SuspendLambda;

import com.seldezo.ui.ServiceFactory2;

import kotlinx.coroutines.CoroutineScope;

import app.functions.ComposableFunction2;

import kotlin.Unit;

public final class LoadHistoryCoroutine extends SuspendLambda implements ComposableFunction2 {
    public final IapSupportFormScreen holder;
    public final MessageItem request;

    public LoadHistoryCoroutine(Continuation2 continuation, MessageItem messageItem, IapSupportFormScreen iapSupportFormScreen) {
        super(2, continuation);
        this.holder = iapSupportFormScreen;
        this.request = messageItem;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils.throwIfFailure(obj);
        MessageStore messageStore = (MessageStore) ((ServiceFactory2) this.holder.historyList).get();
        // A missing store is not treated as an error: the result is simply null.
        if (messageStore != null) {
            return messageStore.getAudioData(this.request, false);
        }
        return null;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new LoadHistoryCoroutine(continuation, this.request, this.holder);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((LoadHistoryCoroutine) create((CoroutineScope) obj, (Continuation2) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
