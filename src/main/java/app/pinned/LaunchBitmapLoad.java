/*
 * Suspend block that takes a receiver and a continuation. invoke builds a fresh copy through
 * create, runs its invokeSuspend directly with ug.m0_2.a, and returns that same value. The body
 * hands a new LoadBitmapAction, holding the handler, message item and state, to hk.p0_2.q together
 * with the captured scope, so the loading work itself lives in LoadBitmapAction rather than in
 * this block.
 */
package app.pinned;

import androidx.compose.runtime.MutableState;

import app.account2.UiEventHandler;
import app.history3.MessageItem;

public final class LaunchBitmapLoad extends ch.k implements nh.p_2<Object, Object, Object> {

    public final kotlinx.coroutines.CoroutineScope scope;

    public final UiEventHandler handler;

    public final MessageItem item;

    public final MutableState state;

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed incoming result is rethrown here, before any LoadBitmapAction is built.
        kotlin.ResultKt.throwOnFailure(result);
        LoadBitmapAction o = new LoadBitmapAction(handler, item, state, null);
        hk.p0_2.q(scope, null, null, o, 3);
        return ug.m0_2.a;
    }

    @Override
    public final ah.g create(Object value, ah.g continuation) {
        // The value argument is ignored; the copy keeps the scope captured at construction, not
        // the receiver passed in.
        return new LaunchBitmapLoad(scope, handler, item, state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A receiver that is not a CoroutineScope fails this cast with a ClassCastException.
        LaunchBitmapLoad action = (LaunchBitmapLoad) create((kotlinx.coroutines.CoroutineScope) obj, (ah.g) obj2);
        ug.m0_2 unit = ug.m0_2.a;
        // The return value of invokeSuspend is discarded, and invoke always returns ug.m0_2.a.
        action.invokeSuspend(unit);
        return unit;
    }

    public LaunchBitmapLoad(kotlinx.coroutines.CoroutineScope coroutineScope, UiEventHandler binderChanged, MessageItem messageItem, MutableState mutableState, ah.g continuation) {
        super(2, continuation);
        this.scope = coroutineScope;
        this.handler = binderChanged;
        this.item = messageItem;
        this.state = mutableState;
    }
}
