package app.dispatch;

/**
 * A coroutine context (see DispatchContext), under the short name that some compiled code uses.
 */
public interface k extends DispatchContext {
}
