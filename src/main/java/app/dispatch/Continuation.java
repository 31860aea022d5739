package app.dispatch;

/**
 * The continuation that a suspending call resumes when it completes: Kotlin's Continuation, under
 * the name that the app's hand-written coroutine code uses.
 */
public interface Continuation extends kotlin.coroutines.Continuation<Object> {
}
