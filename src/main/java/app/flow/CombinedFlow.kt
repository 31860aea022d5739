package app.flow

/**
 * source as one of the app's flows, collected in the given mode of kk.c0_2 (mode 3 passes on the
 * values that are not null).
 */
class CombinedFlow<T>(
    private val source: kotlinx.coroutines.flow.Flow<T>,
    @JvmField val mode: Int
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        @Suppress("UNCHECKED_CAST")
        kk.c0_2(source as kotlinx.coroutines.flow.Flow<Any?>, mode)
            .collect(collector as kotlinx.coroutines.flow.FlowCollector<Any?>)
    }
}
