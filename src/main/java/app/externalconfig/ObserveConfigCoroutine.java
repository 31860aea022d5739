/*
 * A coroutine body that attaches a permanent observer to a LiveData. Updates are routed through a
 * SwitchLambda2 built with the config store and an observable value, wrapped in a
 * FunctionObserver. invoke builds a new instance through create and runs the body at once. The
 * body registers the observer and returns Unit without suspending.
 */
package app.externalconfig;

import androidx.lifecycle.LiveData;

import app.audio.FunctionObserver;

import app.audio.SwitchLambda2;

import app.flags.ObservableValue;

import app.store.ConfigStore;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ObserveConfigCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final LiveData liveData;

    public final ConfigStore store;

    public final ObservableValue value;

    public ObserveConfigCoroutine(LiveData liveData, ConfigStore configStore, ObservableValue observableValue, Continuation continuation) {
        super(2, continuation);
        this.liveData = liveData;
        this.store = configStore;
        this.value = observableValue;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ObserveConfigCoroutine(this.liveData, this.store, this.value, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is cast but not used, because create does not read it.
        return ((ObserveConfigCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, that failure is rethrown before the
        // observer is registered.
        ResultKt.throwOnFailure(obj);
        // observeForever registers without a lifecycle owner, so updates keep arriving until the
        // observer is removed. LiveData requires this call to be made on the main thread.
        this.liveData.observeForever(new FunctionObserver(new SwitchLambda2(20, this.store, this.value), 8));
        return Unit.INSTANCE;
    }
}
