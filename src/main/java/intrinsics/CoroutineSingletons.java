package intrinsics;

/**
 * The markers that a lowered suspending lambda names: COROUTINE_SUSPENDED is what a body returns
 * when it suspended, UNDECIDED and RESUMED are the states of a safe continuation. Kotlin's own
 * marker object is internal to the standard library, so these constants are distinct from it: a
 * body that compares a Kotlin callee's result with COROUTINE_SUSPENDED should compare with
 * kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() instead.
 */
public enum CoroutineSingletons {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
