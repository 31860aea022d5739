package app.dispatch;

import kotlin.coroutines.CoroutineContext;

/**
 * The coroutine context that a flow is collected in; callers pass null for the default.
 */
public interface DispatchContext extends CoroutineContext {
}
