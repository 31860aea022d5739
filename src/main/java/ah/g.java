package ah;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * A continuation (see Continuation), under the short name that the compiled coroutine classes use.
 */
public interface g extends app.dispatch.g {

    /** The given continuation under this name: itself, or a view that hands its results on. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static g of(Continuation completion) {
        if (completion == null || completion instanceof g) {
            return (g) completion;
        }
        return new g() {
            @Override
            public CoroutineContext getContext() {
                return completion.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                completion.resumeWith(result);
            }
        };
    }
}
