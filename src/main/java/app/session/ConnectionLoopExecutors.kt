package app.session

import java.util.concurrent.Executor

/**
 * The same as send, for callers that hold an executor rather than a UiRunner: the loop runs as
 * send runs it, and the completion is handed to [next] once the loop ends.
 */
fun AbstractConnectionLoop.send(next: Executor, completion: Runnable) {
    schedule(null, Runnable { next.execute(completion) })
}
