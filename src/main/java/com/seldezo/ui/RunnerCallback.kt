package com.seldezo.ui

import app.clock.UiRunner

/**
 * Hands a result to a callback on the UI thread. Kind 1 delivers sign-in results.
 */
class RunnerCallback(
    val uiRunner: UiRunner,
    val callback: (Any?) -> Unit,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        uiRunner.post(Runnable { callback.invoke(result) })
    }
}
