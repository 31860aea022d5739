package app.exec

import java.util.concurrent.Executor

/** Runs the session's background tasks. */
interface TaskExecutor : Executor
