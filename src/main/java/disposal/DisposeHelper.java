package disposal;

import java.util.concurrent.atomic.AtomicReference;

import disposables.Disposable;

/**
 * The marker of a disposed slot, and the helpers that fill such slots: a slot that holds DISPOSED
 * disposes every disposable that is put in it afterwards.
 */
public enum DisposeHelper implements Disposable {
    DISPOSED;

    @Override
    public void dispose() {
        // DISPOSED stands for a slot that is already released.
    }

    @Override
    public boolean isDisposed() {
        return true;
    }

    /**
     * True when next may be taken as the only upstream: current must still be unset. Otherwise
     * next is disposed (a second onSubscribe) and false is returned.
     */
    public static boolean validate(Disposable current, Disposable next) {
        if (next == null) {
            throw new NullPointerException("next is null");
        }
        if (current != null) {
            next.dispose();
            return false;
        }
        return true;
    }

    /**
     * Puts next into the slot in place of what it held, without disposing the old value; if the
     * slot was disposed meanwhile, next is disposed and false is returned.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static boolean replace(AtomicReference slot, Disposable next) {
        while (true) {
            Object current = slot.get();
            if (current == DISPOSED) {
                if (next != null) {
                    next.dispose();
                }
                return false;
            }
            if (slot.compareAndSet(current, next)) {
                return true;
            }
        }
    }

    /** Disposes what the slot holds and marks it disposed; false when it was disposed already. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static boolean dispose(AtomicReference slot) {
        Object current = slot.get();
        if (current != DISPOSED) {
            current = slot.getAndSet(DISPOSED);
            if (current != DISPOSED) {
                if (current instanceof Disposable) {
                    ((Disposable) current).dispose();
                }
                return true;
            }
        }
        return false;
    }
}
