package app.network

import kotlinx.coroutines.flow.FlowCollector

/** Reports a failed user count load: null goes to the count flow. */
suspend fun NullCountEmitter(target: FlowCollector<Int?>) {
    target.emit(null)
}

/** Reports a loaded user count; null when the reply held no count. */
suspend fun ValueCountEmitter(target: FlowCollector<Int?>, count: Int?) {
    target.emit(count)
}
