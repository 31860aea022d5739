package app.dispatch;

/**
 * A continuation (see Continuation), under the short name that some compiled coroutine code uses.
 */
public interface g extends Continuation2 {
}
