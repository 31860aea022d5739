package com.seldezo.ui

import app.ui.AppServices
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds whether a list's add button is shown. kind names the list (2 is the channels tab). The
 * listeners that watch the session write the current answer into holder; target is the same flow,
 * for callers that update it only from its previous value.
 */
class AddContactButtonHolder(val kind: Int) {
    /** Null until the first check ran. */
    val holder = MutableStateFlow<Boolean?>(null)

    val target: MutableStateFlow<Boolean?>
        get() = holder

    /** Adding needs a signed-in session. */
    fun isAddAllowed(): Boolean = kotlin.reflect.d0_2.h != null

    /** As isAddAllowed, and the account may also not be locked by its configuration right now. */
    fun isAddAllowedNow(): Boolean = isAddAllowed() && !AppServices.getConfig().getAccountLockdown().value
}
