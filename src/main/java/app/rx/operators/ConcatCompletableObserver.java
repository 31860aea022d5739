/*
 * Subscribes to an array of CompletionSource values one after another and completes downstream
 * once the last one completes. An error from any source goes straight downstream and stops the
 * chain. The AtomicInteger it extends counts pending drain requests, so sources that complete
 * synchronously are handled in a loop instead of through recursion.
 */
package app.rx.operators;

import disposables.Disposable;

import disposal.DisposableHolder;
import disposal.DisposeHelper;

import java.util.concurrent.atomic.AtomicInteger;

import reactive.CompletionObserver;
import reactive.CompletionSource;

public final class ConcatCompletableObserver extends AtomicInteger implements CompletionObserver {
    public final DisposableHolder arbiter;
    public final CompletionObserver downstream;
    /**
     * Changed only inside the drain loop, which the counter lets a single caller run at a time.
     */
    public int index;
    public final CompletionSource[] sources;

    public ConcatCompletableObserver(CompletionObserver downstream, CompletionSource[] sources) {
        this.downstream = downstream;
        this.sources = sources;
        this.arbiter = new DisposableHolder(1);
    }

    public final void drain() {
        boolean isDisposed;
        if (this.arbiter.isDisposed()) {
            return;
        }
        // A nonzero previous count means a drain is already running, and the increment makes it
        // loop once more. For example, source 0 completing inside subscribe raises the count to 2
        // and returns; the outer loop's decrementAndGet then yields 1, so it subscribes source 1.
        if (getAndIncrement() != 0) {
            return;
        }
        do {
            isDisposed = this.arbiter.isDisposed();
            if (isDisposed) {
                return;
            }
            int current = this.index;
            this.index = current + 1;
            CompletionSource[] sources = this.sources;
            // The index runs one past the last source. With 2 sources, the third pass sees current
            // 2 equal to the length and completes. An empty array completes on the first pass.
            if (current == sources.length) {
                this.downstream.onComplete();
                return;
            }
            sources[current].subscribe(this);
        } while (decrementAndGet() != 0);
    }

    @Override // CompletionObserver
    public final void onSubscribe(Disposable disposable) {
        // Each source's Disposable replaces the previous one in the arbiter, so disposing the
        // arbiter that downstream holds cancels whichever source is active.
        DisposeHelper.replace(this.arbiter, disposable);
    }

    @Override // CompletionObserver
    public final void onComplete() {
        drain();
    }

    @Override // CompletionObserver
    public final void onError(Throwable th) {
        this.downstream.onError(th);
    }
}
