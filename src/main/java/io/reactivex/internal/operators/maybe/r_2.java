package io.reactivex.internal.operators.maybe;

import functions.Consumer;

/**
 * The hooks that a peeking value operator runs through its observer (see
 * app.rx.operators.DoOnObserver): i receives each success value before it goes downstream, and j
 * each error.
 */
public final class r_2 {
    public final Consumer i;
    public final Consumer j;

    public r_2(Consumer onSuccess, Consumer onError) {
        this.i = onSuccess;
        this.j = onError;
    }
}
