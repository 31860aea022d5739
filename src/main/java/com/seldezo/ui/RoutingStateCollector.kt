/*
 * Calls owner.updateRoutes() for every value that owner.routes.codeFlow() emits.
 */
package com.seldezo.ui

class RoutingStateCollector(@JvmField val owner: ChatViewModel) {

  suspend fun run() {
    val dataFlow = owner.routes.codeFlow()
    dataFlow.collect { owner.updateRoutes() }
  }

}
