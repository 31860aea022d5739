/*
 * Contract for draining values to an Observer: terminal state, enter and leave work gating, and a
 * per-value accept.
 */
package app.reactive;

import io.reactivex.rxjava3.core.Observer;

public interface QueueSubscriptionOps<T, U> {
    Throwable error();

    boolean cancelled();

    int leave(int missed);

    boolean done();

    boolean enter();

    void accept(Observer<? super U> observer, T value);
}
