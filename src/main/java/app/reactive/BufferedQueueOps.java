/*
 * Contract for draining values to a Subscriber: demand counts, terminal state, enter and leave
 * work gating, and a per-value accept.
 */
package app.reactive;

import org.reactivestreams.Subscriber;

public interface BufferedQueueOps<T, U> {
    long requested();

    Throwable error();

    boolean cancelled();

    int leave(int missed);

    boolean done();

    boolean enter();

    boolean accept(Subscriber<? super U> subscriber, T value);

    long produced(long n);
}
