package app.dispatch;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Coroutine contexts that the app's compiled coroutine code names.
 */
public final class Dispatchers {
    private Dispatchers() {
    }

    /** The empty context: no dispatcher, job or handler of its own. */
    public static final CoroutineContext EMPTY = EmptyCoroutineContext.INSTANCE;
}
