package app.bralalia

import android.content.Context
import app.core2.LambdaCollector

// Collects the page model's events with a collector bound to the given context
suspend fun refreshContext(owner: SubscriptionTiersPage, context: Context) {
    // Suspends while the flow emits and hands each event to a collector holding the context and
    // owner. Cancel the calling coroutine to stop.
    return owner.iapModel.eventsFlowOut.collect(LambdaCollector(1, context, owner))
}
