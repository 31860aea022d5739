package app.dispatch;

/**
 * A continuation (see Continuation), under the name that most of the app's hand-written coroutine
 * code uses.
 */
public interface Continuation2 extends Continuation {
}
