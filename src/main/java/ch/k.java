package ch;

import ah.g;
import kotlin.coroutines.Continuation;

/**
 * The base of a compiled suspending lambda of the given arity, under the short name that some
 * compiled code uses. Subclasses build a fresh instance for each call in
 * {@link #create(Object, g)} and run their body in invokeSuspend.
 */
public abstract class k extends kotlin.coroutines.jvm.internal.SuspendLambda implements g {
    protected k(int arity, g completion) {
        super(arity, completion);
    }

    public abstract g create(Object value, g completion);

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Continuations that the coroutine library hands in are seen under the short name.
        return create(value, g.of(completion));
    }
}
