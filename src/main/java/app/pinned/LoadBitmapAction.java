/*
 * Suspend block that calls the handler with the message item and writes whatever it returns into a
 * Compose MutableState, so readers of that state see the new value. invoke makes a fresh copy
 * through create and runs its body at once; create passes along the handler, item and state but
 * not the receiver.
 */
package app.pinned;

import androidx.compose.runtime.MutableState;

import app.account2.UiEventHandler;
import app.history3.MessageItem;

public final class LoadBitmapAction extends ch.k implements nh.p_2<Object, Object, Object> {

    public final MessageItem item;
    public final UiEventHandler handler;
    public final MutableState state;

    public LoadBitmapAction(UiEventHandler binderChanged, MessageItem messageItem, MutableState mutableState, ah.g continuation) {
        super(2, continuation);
        this.handler = binderChanged;
        this.item = messageItem;
        this.state = mutableState;
    }

    @Override
    public final ah.g create(Object obj, ah.g continuation) {
        UiEventHandler binderChanged = this.handler;
        MessageItem messageItem = this.item;
        LoadBitmapAction action = new LoadBitmapAction(binderChanged, messageItem, this.state, continuation);
        return action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoadBitmapAction action = (LoadBitmapAction) create((kotlinx.coroutines.CoroutineScope) obj, (ah.g) obj2);
        ug.m0_2 unit = ug.m0_2.a;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // If the handler throws, the exception leaves this method and the state keeps its old
        // value.
        Object invoke = this.handler.invoke(this.item);
        // The handler's result is stored as it is, null included, with no check against the
        // previous value.
        this.state.setValue(invoke);
        return ug.m0_2.a;
    }
}
