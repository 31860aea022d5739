/*
 * Builds a Completable whose payload means something different for each kind. Kind 0 concatenates
 * an array of CompletionSource values in order, 1 runs an Action, and 2 calls a Callable and
 * ignores its result. Any other kind subscribes a wrapping observer to a CompletableDoOnCallbacks
 * payload. In kinds 1 and 2 the downstream gets its Disposable before the work runs, and it
 * receives a terminal signal only if that Disposable was not disposed meanwhile.
 */
package app.rx.operators;

import android.support.v4.media.n_2;

import cloudbridge.DeviceNames;

import disposal.DisposableHolder;

import functions.Action;

import helpers.FunctionHelpers;

import reactive.CompletionObserver;
import reactive.CompletionSource;
import reactive.CompletionTask;

import java.util.concurrent.Callable;

public final class CompletableFactory extends CompletionTask {
    /**
     * Each kind casts the payload to its own type, so a payload that does not match the kind fails
     * with ClassCastException on subscribe.
     */
    public final Object payload;
    public final int kind;

    public CompletableFactory(Object obj, int kind) {
        super();
        this.kind = kind;
        this.payload = obj;
    }

    @Override // CompletionTask
    public final void subscribeActual(CompletionObserver observer) {
        switch (this.kind) {
            case 0:
                ConcatCompletableObserver concatCompletableObserver = new ConcatCompletableObserver(observer, (CompletionSource[]) this.payload);
                // The arbiter goes downstream before drain runs, so a dispose made inside
                // onSubscribe stops drain before the first source is subscribed.
                observer.onSubscribe(concatCompletableObserver.arbiter);
                concatCompletableObserver.drain();
                return;
            case 1:
                Runnable noOp = FunctionHelpers.NO_OP;
                DisposableHolder disposable = new DisposableHolder(noOp, 3);
                observer.onSubscribe(disposable);
                try {
                    ((Action) this.payload).run();
                } catch (Throwable ex) {
                    DeviceNames.throwIfFatal(ex);
                    // If the observer disposed while the Action ran, the failure is dropped and no
                    // signal is sent.
                    if (disposable.isDisposed()) {
                        return;
                    }
                    observer.onError(ex);
                    return;
                }
                if (disposable.isDisposed()) {
                    return;
                }
                observer.onComplete();
                return;
            case 2:
                Runnable noOp2 = FunctionHelpers.NO_OP;
                DisposableHolder disposable2 = new DisposableHolder(noOp2, 3);
                observer.onSubscribe(disposable2);
                // The Callable's return value is discarded. Only whether call throws decides
                // between onError and onComplete.
                try {
                    ((Callable<?>) this.payload).call();
                } catch (Throwable ex2) {
                    DeviceNames.throwIfFatal(ex2);
                    if (disposable2.isDisposed()) {
                        return;
                    }
                    observer.onError(ex2);
                    return;
                }
                if (disposable2.isDisposed()) {
                    return;
                }
                observer.onComplete();
                return;
            default:
                n_2 holder = new n_2(11, this, false, observer);
                ((CompletableDoOnCallbacks) this.payload).subscribe(holder);
                return;
        }
    }
}
