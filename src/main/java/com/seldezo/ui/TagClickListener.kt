package com.seldezo.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import app.contacts.ChatMessage
import app.contacts.Contact
import app.ui.AppServices
import app.ui.UiManager

/**
 * One click listener for the buttons of list rows. The row stores what the button acts on in the
 * view's tag, and kind says what it is and what a tap opens: 2 the message's picture, 3 the
 * message's location, 4 and 5 the contact's history (the badge button stands where the history
 * button would), 6 the contact's profile.
 */
class TagClickListener(private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val tag = view.tag ?: return
        val activity = findActivity(view.context) ?: return
        val uiManager = AppServices.uiManagerProvider.get() as UiManager
        when (kind) {
            2 -> uiManager.openGallery(activity, tag as ChatMessage)
            3 -> uiManager.openLocation(activity, tag as ChatMessage)
            4, 5 -> uiManager.showHistoryScreen(tag as Contact)
            6 -> MainActivity.openProfile(activity, tag as Contact)
        }
    }

    private fun findActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) {
                return current
            }
            current = current.baseContext
        }
        return null
    }
}
