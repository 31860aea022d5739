package com.seldezo.ui

import core.Core

/**
 * The handler that ErrorHooks hands uncaught errors to: each one is written to the app log with the
 * thread it happened on.
 */
object ErrorLogger : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, error: Throwable) {
        Core.logger().exception("(CRASH) Uncaught exception on thread " + thread.name, error)
    }
}
