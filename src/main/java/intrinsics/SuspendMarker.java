package intrinsics;

/**
 * The marker that a lowered suspending lambda returns when it suspended (see
 * CoroutineSingletons, whose limits apply here too).
 */
public enum SuspendMarker {
    COROUTINE_SUSPENDED
}
