/*
 * Collects owner.navigationEvents, passed through p1_2.p with 300L, into
 * MainScreenCollector(owner, 0), suspending while collection runs.
 */
package com.seldezo.ui

import app.flow.p1_2

class StateFlowDelayCollector(val owner: ContactListViewModel2) {
    suspend fun collectNavigationEvents() {
        p1_2.p(owner.navigationEvents, 300L)
            .collect(MainScreenCollector(owner, 0))
    }
}
