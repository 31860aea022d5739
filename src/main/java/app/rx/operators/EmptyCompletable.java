/*
 * Completes each subscriber at once and synchronously, with a NoOpDisposable followed by
 * onComplete. It holds no state, so the single EMPTY instance can be shared.
 */
package app.rx.operators;

import disposal.NoOpDisposable;

import reactive.CompletionObserver;
import reactive.CompletionTask;

public final class EmptyCompletable extends CompletionTask {
    public static final EmptyCompletable EMPTY = new EmptyCompletable();

    @Override // CompletionTask
    public final void subscribeActual(CompletionObserver observer) {
        observer.onSubscribe(NoOpDisposable.INSTANCE);
        observer.onComplete();
    }
}
