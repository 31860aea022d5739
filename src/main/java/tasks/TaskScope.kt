package tasks

/** The scope that a widget's listeners run in until it cancels them. */
typealias TaskScope = kotlinx.coroutines.CoroutineScope
