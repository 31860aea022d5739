/*
 * Passes each value of the owner's parent activeState to a ColorItemClickListener until cancelled.
 */
package com.seldezo.ui

class ErrorCollectorJob(
    val owner: ContactsListFragment
) {

    suspend fun invoke() {
        owner.parent.activeState.collect(ColorItemClickListener(owner, 3))
    }
}
