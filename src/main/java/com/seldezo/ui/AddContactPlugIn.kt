package com.seldezo.ui

import android.app.Activity
import android.content.Intent
import app.plugins2.PlugInView
import app.ui.AppServices
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Users tab plug-in that lets the user create a contact: its button opens the add-user screen.
 * kind is the tab it serves (3 is the users tab).
 */
class AddContactPlugIn(val kind: Int) : PlugInView {
    private val running = MutableStateFlow<Boolean?>(true)

    /** The tab's button opens the add-user screen from [activity]. */
    override fun attach(activity: Activity) {
        activity.startActivity(Intent(activity, AddUserActivity::class.java))
    }

    override val isRunning: Boolean
        get() = running.value == true

    override val runningFlow: Flow<Boolean?>
        get() = running

    override val isReady: Boolean
        get() = running.value == true

    override val isConnected: Boolean
        get() = kotlin.reflect.d0_2.h != null

    override val text: String?
        get() = AppServices.languageManager.getString("add_contact")

    override fun stop() {
        running.value = false
    }

    override fun hasFab(): Boolean = true
}
