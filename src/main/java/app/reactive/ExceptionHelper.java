/*
 * Keeps errors in an AtomicReference so several threads can report them and one consumer can
 * collect them once. addThrowable and terminate cooperate through the TERMINATED marker: once
 * terminate has run, addThrowable stores nothing and returns false.
 */
package app.reactive;

import java.util.concurrent.atomic.AtomicReference;

import exceptions.CompositeException;

public abstract class ExceptionHelper {
    public static final TerminalException TERMINATED = new TerminalException("No further exceptions");

    // Adds th to the reference, combining it with an earlier error; fails once terminated.
    public static boolean addThrowable(AtomicReference atomicReference, Throwable th) {
        while (true) {
            Throwable th2 = (Throwable) atomicReference.get();
            if (th2 == TERMINATED) {
                return false;
            }
            // Example: a reference holding A, given B, stores CompositeException(A, B); an empty
            // reference stores B alone.
            Throwable compositeThrowable = th2 == null ? th : new CompositeException(th2, th);
            do {
                if (atomicReference.compareAndSet(th2, compositeThrowable)) {
                    return true;
                }
            } while (atomicReference.get() == th2);
        }
    }

    // Swaps in the terminal marker and returns the error held before.
    public static Throwable terminate(AtomicReference atomicReference) {
        Throwable th = (Throwable) atomicReference.get();
        TerminalException terminalException = TERMINATED;
        // Skips the swap when already terminated and returns the marker itself.
        return th != terminalException ? (Throwable) atomicReference.getAndSet(terminalException) : th;
    }

    public static RuntimeException wrapOrThrow(Throwable th) {
        // Errors are rethrown at once; other checked throwables, including TerminalException, come
        // back wrapped in a new RuntimeException.
        if (th instanceof Error) {
            throw ((Error) th);
        } else if (th instanceof RuntimeException) {
            return (RuntimeException) th;
        } else {
            return new RuntimeException(th);
        }
    }
}
