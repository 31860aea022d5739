package concurrency

/** A coroutine scope that tasks run in (see app.scope.TaskScope). */
typealias TaskScope = app.scope.TaskScope
