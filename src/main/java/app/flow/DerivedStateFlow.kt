package app.flow

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi

/** A read-only view of upstream: it shows upstream's values and gives no way to set them. */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
open class DerivedStateFlow(@JvmField val upstream: StateFlow<Any?>) : j1_2<Any?>, a2_2<Any?> {
    override val value: Any?
        get() = upstream.value

    override val replayCache: List<Any?>
        get() = upstream.replayCache

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>): Nothing =
        upstream.collect(collector)
}
