/*
 * A coroutine body that closes the config store's database and then empties the store's in-memory
 * cache. create and invoke make a new instance per run, and the body finishes without suspending.
 */
package app.externalconfig;

import app.store.ConfigStore;

import com.seldezo.externalconfig.storage.ExportedConfigurationDb;

import java.util.HashMap;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ClearCacheCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ConfigStore store;

    public ClearCacheCoroutine(ConfigStore configStore, Continuation continuation) {
        super(2, continuation);
        this.store = configStore;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ClearCacheCoroutine(this.store, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is cast but not used, because create does not read it.
        return ((ClearCacheCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, that failure is rethrown before the
        // database is closed.
        ResultKt.throwOnFailure(obj);
        ((ExportedConfigurationDb) this.store.database).close();
        ConfigStore store = this.store;
        // The lock is taken on the cache map itself, so the clear cannot interleave with other
        // code that synchronizes on the same map.
        synchronized ((HashMap) store.cache) {
            ((HashMap) store.cache).clear();
        }
        return Unit.INSTANCE;
    }
}
