package io.reactivex.internal.operators.maybe;

import functions.Consumer;

/**
 * The hooks that a peeking value operator runs through its observer (see
 * app.rx.operators.DoOnObserver): onSuccessCall receives each success value before it goes
 * downstream, and onErrorCall each error.
 */
public final class MaybePeek {
    public final Consumer onSuccessCall;
    public final Consumer onErrorCall;

    public MaybePeek(Consumer onSuccess, Consumer onError) {
        this.onSuccessCall = onSuccess;
        this.onErrorCall = onError;
    }
}
