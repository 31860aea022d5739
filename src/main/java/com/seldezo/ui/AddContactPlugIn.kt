package com.seldezo.ui

import android.app.Activity
import android.content.Intent
import app.plugins2.PlugInView
import app.ui.AppServices
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Users tab plug-in that lets the user create a contact: its button opens the add-user screen of
 * the activity it is attached to. kind is the tab it serves (3 is the users tab).
 */
class AddContactPlugIn(val kind: Int) : PlugInView {
    private val running = MutableStateFlow<Boolean?>(false)
    private var activity: Activity? = null

    override fun attach(activity: Activity) {
        this.activity = activity
        running.value = true
    }

    override val isRunning: Boolean
        get() = running.value == true

    override val runningFlow: Flow<Boolean?>
        get() = running

    override val isReady: Boolean
        get() = activity != null

    override val isConnected: Boolean
        get() = kotlin.reflect.d0_2.h != null

    override val text: String?
        get() = AppServices.languageManager.getString("add_contact")

    override fun stop() {
        activity = null
        running.value = false
    }

    override fun hasFab(): Boolean = true

    /** The tab's button opens the add-user screen from the attached activity. */
    override fun onFabClick() {
        activity?.startActivity(Intent(activity, AddUserActivity::class.java))
    }
}
