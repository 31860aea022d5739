/*
 * Builds a Completable from a source and a mapper, with the kind choosing how to subscribe. Kind 0
 * gives downstream a DisposableHolder, then subscribes a CompletableDoOnCallbacks source through a
 * wrapper that shares that holder. Any other kind subscribes a ValueSource through a
 * FlatMapObserver carrying the mapper.
 */
package app.rx.operators;

import disposal.DisposableHolder;

import functions.Mapper;

import mapping.FlatMapObserver;

import observers.wrapper;

import reactive.CompletionObserver;
import reactive.CompletionTask;
import reactive.ValueSource;

public final class CompletableSubscribeWrapper extends CompletionTask {
    public final Object source;
    public final Mapper mapper;
    public final int kind;

    public CompletableSubscribeWrapper(Object source, Mapper mapper, int kind) {
        super();
        this.kind = kind;
        this.source = source;
        this.mapper = mapper;
    }

    @Override // CompletionTask
    public final void subscribeActual(CompletionObserver observer) {
        switch (this.kind) {
            case 0:
                DisposableHolder holder = new DisposableHolder(1);
                // Downstream gets the holder before the source is subscribed, so it can cancel
                // early.
                observer.onSubscribe(holder);
                wrapper w = new wrapper(this, observer, holder);
                ((CompletableDoOnCallbacks) this.source).subscribe(w);
                return;
            default:
                FlatMapObserver flatMapObserver = new FlatMapObserver(1, observer, this.mapper);
                // The same FlatMapObserver serves as both the downstream's Disposable and the
                // upstream observer.
                observer.onSubscribe(flatMapObserver);
                ((ValueSource) this.source).subscribe(flatMapObserver);
        }
    }
}
