/*
 * Holds a source Completable and two hooks. On each subscribe it wraps the caller's observer in a
 * kind 0 DoOnObserver and subscribes the source with it. That observer reads the public
 * onSubscribe and onDispose fields when the source errors or completes.
 */
package app.rx.operators;

import functions.Action;
import functions.Consumer;

import reactive.CompletionObserver;
import reactive.CompletionTask;

public final class CompletableDoOnCallbacks extends CompletionTask {
    public final CompletionTask source;
    public final Consumer onSubscribe;
    public final Action onDispose;

    public CompletableDoOnCallbacks(CompletionTask source, Consumer onSubscribe, Action onDispose) {
        this.source = source;
        this.onSubscribe = onSubscribe;
        this.onDispose = onDispose;
    }

    @Override // CompletionTask
    public final void subscribeActual(CompletionObserver observer) {
        DoOnObserver doOnObserver = new DoOnObserver(this, observer);
        this.source.subscribe(doOnObserver);
    }
}
