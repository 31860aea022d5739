/*
 * Turns one upstream flow, or an array of flows, into a single Flow whose collect branches on the
 * integer kind. Each branch casts upstream and transform to the types that branch needs and wraps
 * the downstream collector to match. A kind paired with the wrong upstream or transform types
 * therefore fails with a ClassCastException when collected, not when constructed. The file
 * suppresses the visibility checks so it can use the coroutines library's internal combineInternal
 * and AbortFlowException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.history3

import app.accounts.AccountsCollector
import app.account3.AccountsFlowHolder
import app.core2.LambdaCollector
import app.health.HealthMonitor
import app.buttons2.ActiveHealthMonitor
import app.prompts.DeferredValueSupplier
import app.viewmodel.ViewModelState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.combineInternal

/**
 * A flow that collects [upstream] through a collector chosen by [kind], built with [transform].
 */
class FlowTransform(val kind: Int, val upstream: Any?, val transform: Any?) : Flow<Any?> {

    /**
     * Always kind 4: upstream is the array of flows, and transform receives four values at a time.
     */
    constructor(flows: Array<Flow<Any?>>, transform: suspend (Any?, Any?, Any?, Any?) -> Any?) : this(4, flows, transform)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (this.kind) {
            0 -> {
                (this.upstream as Flow<Any?>).collect(
                        LambdaCollector(2, collector, this.transform as DeferredValueSupplier)
                )
            }

            1 -> {
                val whileCollector = kk.k0_2(this.transform as suspend (Any?) -> Any?, collector)
                try {
                    (this.upstream as Flow<Any?>).collect(whileCollector)
                } catch (abort: AbortFlowException) {
                    // Only an abort raised by this collector ends the flow quietly
                    if (abort.owner !== whileCollector) {
                        // Rethrowing means an abort raised by any other collector still
                        // propagates, rather than being swallowed here.
                        throw abort
                    }
                }
            }

            // Passes the same two values as kind 1, but in reverse order and with no abort
            // handling.
            2 -> {
                (this.upstream as Flow<Any?>).collect(
                        kk.k0_2(collector, this.transform as suspend (Any?) -> Any?)
                )
            }

            // Kinds 3 and 4 need upstream to be an Array of flows; every other kind casts it to a
            // single Flow.
            3 -> {
                collector.combineInternal(
                        this.upstream as Array<Flow<Any?>>,
                        kk.f1.h,
                        kk.Combine3Transform(null, this.transform as suspend (Any?, Any?, Any?) -> Any?)
                )
            }

            4 -> {
                collector.combineInternal(
                        this.upstream as Array<Flow<Any?>>,
                        kk.f1.h,
                        kk.Combine4Transform(null, this.transform as suspend (Any?, Any?, Any?, Any?) -> Any?)
                )
            }

            // Kinds 5 to 8 all use LambdaCollector, told apart by its first argument (11 to 14)
            // and by the type of transform.
            5 -> {
                (this.upstream as Flow<Any?>).collect(
                        LambdaCollector(11, collector, this.transform as HealthMonitor)
                )
            }

            6 -> {
                (this.upstream as Flow<Any?>).collect(
                        LambdaCollector(12, collector, this.transform as ActiveHealthMonitor)
                )
            }

            7 -> {
                (this.upstream as Flow<Any?>).collect(
                        LambdaCollector(13, collector, this.transform as IntArray)
                )
            }

            8 -> {
                (this.upstream as Flow<Any?>).collect(
                        LambdaCollector(14, collector, this.transform as ViewModelState)
                )
            }

            // The last argument is 0 here, while the else branch passes 1 and also requires
            // upstream to be another FlowTransform.
            9 -> {
                (this.upstream as Flow<Any?>).collect(
                        AccountsCollector(collector, this.transform as AccountsFlowHolder, 0)
                )
            }

            else -> {
                (this.upstream as FlowTransform).collect(
                        AccountsCollector(collector, this.transform as AccountsFlowHolder, 1)
                )
            }
        }
    }
}
