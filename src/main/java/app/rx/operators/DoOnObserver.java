/*
 * Sits between an upstream source and a downstream observer. One constructor fixes kind 0 for
 * CompletableDoOnCallbacks with a CompletionObserver downstream, and the other takes a
 * ValueObserver and any kind. Upstream calls onSubscribe first: the observer stores upstream's
 * Disposable and hands itself downstream as the Disposable, so dispose and isDisposed forward to
 * upstream. Later signals run the kind's hook and then forward, and every path reads and writes
 * the one upstream field.
 */
package app.rx.operators;

import cloudbridge.DeviceNames;

import disposables.Disposable;

import disposal.DisposeHelper;
import disposal.NoOpDisposable;

import errors.CompositeError;

import functions.Mapper;

import helpers.FunctionHelpers;

import io.reactivex.internal.operators.maybe.MaybePeek;

import plugins.ErrorHooks;

import reactive.CompletionObserver;
import reactive.ValueObserver;

/**
 * The kind selects the operator: 0 runs CompletableDoOnCallbacks hooks, 1 maps a success value,
 * any other kind calls hooks on a MaybePeek source. Setting upstream to DISPOSED marks the terminal
 * state, after which later signals are dropped or go to ErrorHooks.
 */
public final class DoOnObserver implements CompletionObserver, Disposable, ValueObserver {
    /**
     * Fixed at construction. Each callback branches on it, so each instance behaves as one
     * operator for its whole life.
     */
    public final int kind;
    /**
     * Cast at use to CompletableDoOnCallbacks, Mapper or MaybePeek according to kind.
     */
    public final Object source;
    /**
     * A CompletionObserver for kind 0 and a ValueObserver otherwise, cast at each use.
     */
    public final Object downstream;
    /**
     * Set by onSubscribe and dereferenced by dispose and isDisposed, so those need onSubscribe to
     * have run first.
     */
    public Disposable upstream;

    /**
     * Used for kind 1 and the MaybePeek kinds, where downstream is a ValueObserver.
     */
    public DoOnObserver(ValueObserver maybeObserver, Object source, int kind) {
        this.kind = kind;
        this.downstream = maybeObserver;
        this.source = source;
    }

    /**
     * Callers run this only after downstream has had its terminal signal, so a failure here goes
     * to ErrorHooks and cannot reach downstream.
     */
    public void runFinallyAction() {
        try {
            MaybePeek maybeDoFinally = (MaybePeek)source;
            maybeDoFinally.getClass();
        } catch (Throwable ex) {
            DeviceNames.throwIfFatal(ex);
            ErrorHooks.onError(ex);
        }
    }

    /**
     * Default kind: passes the error to the source's onErrorCall hook, terminates downstream, then
     * runs the finally step.
     */
    public void handleError(Throwable throwable) {
        // If the onErrorCall hook throws, downstream gets a CompositeError holding both the
        // original error and the hook's error.
        Throwable t = throwable;
        try {
            MaybePeek maybeDoFinally = (MaybePeek)source;
            maybeDoFinally.onErrorCall.accept(throwable);
        } catch (Throwable ex) {
            DeviceNames.throwIfFatal(ex);
            t = new CompositeError(throwable, ex);
        }
        // Marking the terminal state before signalling makes any later onSuccess, onComplete or
        // onError from upstream be ignored or sent to ErrorHooks.
        this.upstream = DisposeHelper.DISPOSED;
        ((ValueObserver)downstream).onError(t);

        runFinallyAction();
    }

    /**
     * Stores the upstream Disposable and passes this observer downstream as its Disposable.
     */
    @Override // CompletionObserver
    public final void onSubscribe(Disposable disposable) {
        switch (this.kind) {
            case 0:
                CompletionObserver completionObserver = (CompletionObserver) this.downstream;
                try {
                    ((CompletableDoOnCallbacks) this.source).getClass();
                } catch (Throwable ex) {
                    DeviceNames.throwIfFatal(ex);
                    disposable.dispose();
                    this.upstream = DisposeHelper.DISPOSED;
                    // Downstream is given a NoOpDisposable before onError, so it still sees
                    // onSubscribe before any terminal signal.
                    completionObserver.onSubscribe(NoOpDisposable.INSTANCE);
                    completionObserver.onError(ex);
                    return;
                }
                // Kind 0 runs its hook step before validating, while the default kind validates
                // first and runs the hook only for an accepted Disposable.
                if (DisposeHelper.validate(this.upstream, disposable)) {
                    this.upstream = disposable;
                    completionObserver.onSubscribe(this);
                }
                return;
            case 1:
                // Kind 1 has no hook here. It only validates, stores the Disposable and hands this
                // observer downstream.
                if (DisposeHelper.validate(this.upstream, disposable)) {
                    this.upstream = disposable;
                    ((ValueObserver) this.downstream).onSubscribe(this);
                    return;
                }
                return;
            default:
                ValueObserver valueObserver = (ValueObserver) this.downstream;
                if (DisposeHelper.validate(this.upstream, disposable)) {
                    try {
                        ((MaybePeek) this.source).getClass();
                    } catch (Throwable ex2) {
                        DeviceNames.throwIfFatal(ex2);
                        disposable.dispose();
                        this.upstream = DisposeHelper.DISPOSED;
                        valueObserver.onSubscribe(NoOpDisposable.INSTANCE);
                        valueObserver.onError(ex2);
                        return;
                    }
                    this.upstream = disposable;
                    valueObserver.onSubscribe(this);
                }
                return;
        }
    }

    /**
     * Errors from the hook step go to ErrorHooks because dispose has no channel back to
     * downstream.
     */
    @Override // Disposable
    public final void dispose() {
        switch (this.kind) {
            case 0:
                try {
                    ((CompletableDoOnCallbacks) this.source).getClass();
                } catch (Throwable ex) {
                    DeviceNames.throwIfFatal(ex);
                    ErrorHooks.onError(ex);
                }
                this.upstream.dispose();
                return;
            case 1:
                // The captured Disposable is swapped for DISPOSED before it is disposed, so
                // isDisposed reports true from then on.
                Disposable current = this.upstream;
                this.upstream = DisposeHelper.DISPOSED;
                current.dispose();
                return;
            default:
                try {
                    ((MaybePeek) this.source).getClass();
                } catch (Throwable ex2) {
                    DeviceNames.throwIfFatal(ex2);
                    ErrorHooks.onError(ex2);
                }
                this.upstream.dispose();
                // Setting DISPOSED after disposing makes terminal signals that still arrive from
                // upstream be dropped or sent to ErrorHooks.
                this.upstream = DisposeHelper.DISPOSED;
                return;
        }
    }

    /**
     * Every kind delegates to upstream, which after a terminal path is the DISPOSED marker.
     */
    @Override // Disposable
    public final boolean isDisposed() {
        switch (this.kind) {
            case 0:
                return this.upstream.isDisposed();
            case 1:
                return this.upstream.isDisposed();
            default:
                return this.upstream.isDisposed();
        }
    }

    @Override // CompletionObserver
    public final void onComplete() {
        switch (this.kind) {
            case 0:
                CompletionObserver completionObserver = (CompletionObserver) this.downstream;
                CompletableDoOnCallbacks completableDoOnCallbacks = (CompletableDoOnCallbacks) this.source;
                // The check skips the hooks when a failed onSubscribe has already sent downstream
                // an error.
                if (this.upstream != DisposeHelper.DISPOSED) {
                    try {
                        // The Action stored in the onDispose field runs before completion is
                        // forwarded. If it throws, downstream gets onError instead of onComplete.
                        completableDoOnCallbacks.onDispose.run();
                    } catch (Throwable ex) {
                        DeviceNames.throwIfFatal(ex);
                        completionObserver.onError(ex);
                        return;
                    }
                    completionObserver.onComplete();
                    try {
                        completableDoOnCallbacks.getClass();
                    } catch (Throwable ex2) {
                        DeviceNames.throwIfFatal(ex2);
                        ErrorHooks.onError(ex2);
                    }
                }
                return;
            // Kind 1 forwards completion with no state check.
            case 1:
                ((ValueObserver) this.downstream).onComplete();
                return;
            default:
                Disposable current = this.upstream;
                DisposeHelper disposed = DisposeHelper.DISPOSED;
                if (current != disposed) {
                    try {
                        ((MaybePeek) this.source).getClass();
                    } catch (Throwable ex) {
                        DeviceNames.throwIfFatal(ex);
                        handleError(ex);
                        return;
                    }
                    // Upstream becomes DISPOSED before downstream completes and the finally step
                    // runs, so a second onComplete does nothing.
                    this.upstream = disposed;
                    ((ValueObserver) this.downstream).onComplete();
                    runFinallyAction();
                }
                return;
        }
    }

    @Override // CompletionObserver
    public final void onError(Throwable error) {
        switch (this.kind) {
            case 0:
                CompletableDoOnCallbacks completableDoOnCallbacks = (CompletableDoOnCallbacks) this.source;
                // In kind 0, upstream is DISPOSED only after a failed onSubscribe, which has
                // already sent downstream an error, so this error cannot go downstream too.
                if (this.upstream == DisposeHelper.DISPOSED) {
                    ErrorHooks.onError(error);
                    return;
                }
                try {
                    // The Consumer held in the onSubscribe field receives the error. If it throws,
                    // downstream gets a CompositeError of the original error and the hook's error.
                    completableDoOnCallbacks.onSubscribe.accept(error);
                } catch (Throwable ex) {
                    DeviceNames.throwIfFatal(ex);
                    error = new CompositeError(error, ex);
                }
                ((CompletionObserver) this.downstream).onError(error);
                try {
                    completableDoOnCallbacks.getClass();
                    return;
                } catch (Throwable ex2) {
                    DeviceNames.throwIfFatal(ex2);
                    ErrorHooks.onError(ex2);
                    return;
                }
            // Kind 1 passes errors straight through, the same as completion.
            case 1:
                ((ValueObserver) this.downstream).onError(error);
                return;
            default:
                // Before the terminal state, handleError runs the error hook, terminates
                // downstream and runs the finally step; after it, the error goes only to
                // ErrorHooks.
                if (this.upstream != DisposeHelper.DISPOSED) {
                    handleError(error);
                    return;
                } else {
                    ErrorHooks.onError(error);
                    return;
                }
        }
    }

    /**
     * Kind 1 maps the value for downstream, and the other kinds run the success hook before
     * forwarding the value unchanged.
     */
    @Override // ValueObserver
    public void onSuccess(Object value) {
        switch (this.kind) {
            case 1:
                ValueObserver valueObserver = (ValueObserver) this.downstream;
                Object apply;
                // The mapper call and the null check share the try, so a failure from either
                // reaches downstream as onError and onSuccess is skipped.
                try {
                    apply = ((Mapper) this.source).apply(value);
                    FunctionHelpers.requireNonNull(apply, "The mapper returned a null item");
                } catch (Throwable ex) {
                    DeviceNames.throwIfFatal(ex);
                    valueObserver.onError(ex);
                    return;
                }
                valueObserver.onSuccess(apply);
                return;
            default:
                Disposable current = this.upstream;
                DisposeHelper disposed = DisposeHelper.DISPOSED;
                if (current != disposed) {
                    // The onSuccessCall hook sees the value first; if it throws, downstream gets an
                    // error and no success.
                    try {
                        ((MaybePeek) this.source).onSuccessCall.accept(value);
                    } catch (Throwable ex2) {
                        DeviceNames.throwIfFatal(ex2);
                        this.handleError(ex2);
                        return;
                    }
                    // Marking DISPOSED before forwarding makes a second onSuccess return silently
                    // and a later onError go to ErrorHooks.
                    this.upstream = disposed;
                    ((ValueObserver)this.downstream).onSuccess(value);
                    runFinallyAction();
                    return;
                } else {
                    return;
                }
        }
    }

    /**
     * Used by CompletableDoOnCallbacks.subscribeActual, which passes itself as the source so kind
     * 0 can read its hook fields.
     */
    public DoOnObserver(CompletableDoOnCallbacks completableDoOnCallbacks, CompletionObserver observer) {
        this.kind = 0;
        this.source = completableDoOnCallbacks;
        this.downstream = observer;
    }
}
