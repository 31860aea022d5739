package app.flow

/** A flow's body as a suspending block: invoking it with a collector emits the flow's values to that collector. */
fun interface SuspendFlowFunction {
    suspend operator fun invoke(collector: FlowCollector<Any?>)
}
