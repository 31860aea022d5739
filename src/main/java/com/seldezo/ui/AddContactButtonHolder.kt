package com.seldezo.ui

import android.app.Activity
import android.content.Intent
import app.plugins2.PlugInView
import app.ui.AppServices
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds whether a list's add button is shown. kind names the list (2 is the channels tab). The
 * listeners that watch the session write the current answer into holder; target is the same flow,
 * for callers that update it only from its previous value.
 */
class AddContactButtonHolder(val kind: Int) : PlugInView {
    /** Null until the first check ran. */
    val holder = MutableStateFlow<Boolean?>(null)

    val target: MutableStateFlow<Boolean?>
        get() = holder

    /** Adding needs a signed-in session. */
    fun isAddAllowed(): Boolean = kotlin.reflect.d0_2.h != null

    /** As isAddAllowed, and the account may also not be locked by its configuration right now. */
    fun isAddAllowedNow(): Boolean = isAddAllowed() && !AppServices.getConfig().getAccountLockdown().value

    /** The channels tab's button opens the add-channel screen from [activity]. */
    override fun attach(activity: Activity) {
        activity.startActivity(Intent(activity, AddChannelActivity::class.java))
    }

    override val isRunning: Boolean
        get() = holder.value == true

    override val runningFlow: Flow<Boolean?>
        get() = holder

    override val isReady: Boolean
        get() = isAddAllowedNow()

    override val isConnected: Boolean
        get() = isAddAllowed()

    override val text: String?
        get() = AppServices.languageManager.getString("add_channel_title")

    override fun stop() {
        holder.value = null
    }

    override fun hasFab(): Boolean = true
}
