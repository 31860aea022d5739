/*
 * Suspend lambda that copies a pair held in a state into two mutable states: the pair's first
 * number goes to the first target and its second to the second, each converted to an Int. invoke
 * creates a copy for the scope and runs the body once, directly; the body never suspends.
 */
package app.history4;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.dispatch.Continuation2;

import app.kotlin_result.AppUtils;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.lambdas.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import app.functions.ComposableFunction2;

import kotlin.Pair;
import kotlin.Unit;

public final class SyncStateCoroutine extends SuspendLambda implements ComposableFunction2 {
    public final State source;
    public final MutableState firstTarget;
    public final MutableState secondTarget;

    public SyncStateCoroutine(State state, MutableState mutableState, MutableState otherMutableState, Continuation2 continuation) {
        super(2, continuation);
        this.source = state;
        this.firstTarget = mutableState;
        this.secondTarget = otherMutableState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils.throwIfFailure(obj);
        // Each part is read as a Number and narrowed with intValue, so a Long or Float component
        // is truncated; for example, 3.7f becomes 3.
        this.firstTarget.setValue(Integer.valueOf(((Number) ((Pair) this.source.getValue()).getFirst()).intValue()));
        // The source is read a second time here, so the second target reflects whatever pair the
        // state holds at this read.
        this.secondTarget.setValue(Integer.valueOf(((Number) ((Pair) this.source.getValue()).getSecond()).intValue()));
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new SyncStateCoroutine(this.source, this.firstTarget, this.secondTarget, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        SyncStateCoroutine syncStateCoroutine = (SyncStateCoroutine) create((CoroutineScope) obj, (Continuation2) continuation);
        Unit unit = Unit.INSTANCE;
        syncStateCoroutine.invokeSuspend(unit);
        return unit;
    }
}
