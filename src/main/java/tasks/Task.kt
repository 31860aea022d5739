package tasks

/** A running or finished background result, as Play services hands it back. */
typealias Task = com.google.android.gms.tasks.Task<Any?>

/** The failure that a [Task] completed with. */
typealias TaskException = com.google.android.gms.tasks.RuntimeExecutionException
