package app.kotlin_result;

import kotlin.ResultKt;

/**
 * Coroutine result check under the short name that the compiled lambdas use (see
 * AppUtils.throwIfFailure).
 */
public final class b_2 {

    private b_2() {
    }

    /**
     * Rethrows the exception that a failed coroutine result carries; any other value passes.
     */
    public static void X(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
