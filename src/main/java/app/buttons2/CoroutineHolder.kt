package app.buttons2

import app.core.ConsumerAdapter
import app.health.BitFlagAspect
import app.health.StateHolder
import app.util2.AppHelpers
import hk.m0_2
import app.flow.c0_2
import kotlin.coroutines.CoroutineContext

/**
 * Flag 0x200 (512). Only the flow constructor creates a scope; with the aspect constructor stop
 * does nothing.
 */
class CoroutineHolder : StateHolder {

    private var scope: kotlinx.coroutines.CoroutineScope? = null

    constructor(aspect: BitFlagAspect) : super(aspect)

    constructor(combinedFlow: c0_2, dispatcher: CoroutineContext) :
            super(BitFlagAspect(0x200L, false)) {
        val scope = m0_2.a(dispatcher)
        AppHelpers.collectInScope(combinedFlow,
            scope,
            ConsumerAdapter(this, 11)
        )
        this.scope = scope
    }

    override fun stop() {
        scope?.let { m0_2.c(it, null) }
        // Cleared so a second stop has no scope to act on.
        scope = null
    }
}
