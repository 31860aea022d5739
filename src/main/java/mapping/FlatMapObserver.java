package mapping;

import java.util.concurrent.atomic.AtomicReference;

import cloudbridge.DeviceNames;

import disposables.Disposable;

import disposal.DisposeHelper;

import functions.Mapper;

import reactive.CompletionObserver;
import reactive.CompletionSource;
import reactive.ValueObserver;

/**
 * Flat-maps the value of a task into a task without a value: the mapper turns the value into a
 * CompletionSource, this observer subscribes to it and passes its end on downstream. An empty
 * source completes downstream at once. The slot holds the current upstream, first the value
 * task and then the mapped one, so disposing this observer reaches whichever runs.
 */
public final class FlatMapObserver extends AtomicReference<Disposable>
        implements ValueObserver, CompletionObserver, Disposable {
    /** The operator variant; 1 is the flat-map into a task without a value. */
    public final int kind;
    public final CompletionObserver downstream;
    public final Mapper mapper;

    public FlatMapObserver(int kind, CompletionObserver downstream, Mapper mapper) {
        this.kind = kind;
        this.downstream = downstream;
        this.mapper = mapper;
    }

    @Override // ValueObserver, CompletionObserver
    public void onSubscribe(Disposable disposable) {
        DisposeHelper.replace(this, disposable);
    }

    @Override // ValueObserver
    public void onSuccess(Object value) {
        CompletionSource source;
        try {
            Object mapped = mapper.apply(value);
            if (mapped == null) {
                throw new NullPointerException("The mapper returned a null CompletableSource");
            }
            source = (CompletionSource) mapped;
        } catch (Throwable ex) {
            DeviceNames.throwIfFatal(ex);
            onError(ex);
            return;
        }
        // Nothing is started once downstream gave up.
        if (!isDisposed()) {
            source.subscribe(this);
        }
    }

    @Override // ValueObserver, CompletionObserver
    public void onError(Throwable error) {
        downstream.onError(error);
    }

    @Override // ValueObserver, CompletionObserver
    public void onComplete() {
        downstream.onComplete();
    }

    @Override // Disposable
    public void dispose() {
        DisposeHelper.dispose(this);
    }

    @Override // Disposable
    public boolean isDisposed() {
        return get() == DisposeHelper.DISPOSED;
    }
}
