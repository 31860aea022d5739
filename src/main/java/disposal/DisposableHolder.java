package disposal;

import java.util.concurrent.atomic.AtomicReference;

import disposables.Disposable;

/**
 * A slot that holds what disposing releases: another Disposable (which is disposed with it) or a
 * Runnable (which is run once). Kind 1 is a slot that operators fill later through
 * DisposeHelper.replace; kind 3 holds an action from the start.
 */
public final class DisposableHolder extends AtomicReference<Object> implements Disposable {
    public final int kind;

    public DisposableHolder(int kind) {
        this.kind = kind;
    }

    public DisposableHolder(Object value, int kind) {
        super(value);
        this.kind = kind;
    }

    @Override
    public void dispose() {
        Object current = get();
        if (current == DisposeHelper.DISPOSED) {
            return;
        }
        current = getAndSet(DisposeHelper.DISPOSED);
        if (current == DisposeHelper.DISPOSED || current == null) {
            return;
        }
        if (current instanceof Disposable) {
            ((Disposable) current).dispose();
        } else if (current instanceof Runnable) {
            ((Runnable) current).run();
        }
    }

    @Override
    public boolean isDisposed() {
        return get() == DisposeHelper.DISPOSED;
    }
}
