/*
 * Collects owner.recentsFlow, passed through p1_2.p with 300L, into StateEmitter(owner, 2).
 */
package com.seldezo.ui

import app.flow.p1_2

class SecondaryFlowDelayCollector(val owner: RecentsViewModel) {
    suspend fun collectRecentsState() {
        p1_2.p(owner.recentsFlow, 300L)
            .collect(StateEmitter(owner, 2))
    }
}
