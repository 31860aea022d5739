package com.seldezo.ui

import androidx.annotation.MainThread

/**
 * Interface that represents entity which can schedule an actions.
 */
interface ActionScheduler {

    /**
     * Schedules action to be run.
     *
     * Arguments:
     * - description: description of the action;
     * - action: the operation to be performed, may be `null`.
     */
    @MainThread
    fun enqueueAction(description: String, action: (()->Unit)?)
}
