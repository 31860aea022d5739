/*
 * Single-instance enum that supplies a new empty ArrayList on each call, both as a Callable and as
 * a Function that ignores its argument.
 */
package app.reactive;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import functions.Function;

public enum EmptyListSingleton implements Callable, Function {
    INSTANCE;

    @Override
    public final Object apply(Object obj) {
        return new ArrayList();
    }

    @Override
    public final Object call() {
        return new ArrayList();
    }

    private EmptyListSingleton() {}
}
