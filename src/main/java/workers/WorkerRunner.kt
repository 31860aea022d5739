package workers

/** Runs work off the main thread: the app's worker runner. */
typealias WorkerRunner = app.threading.WorkerRunner
