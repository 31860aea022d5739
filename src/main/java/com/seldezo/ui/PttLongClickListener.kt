/*
 * Handles long clicks in one of two ways. Mode 0 opens the PTT button configuration screen for the
 * registry's first button and consumes the click. Any other mode treats target as a function of
 * the view and returns its result.
 */
package com.seldezo.ui

import android.content.Intent
import android.view.View
import app.account2.ButtonRegistry
import app.ui.AppServices

class PttLongClickListener(
    private val target: Any,
    private val mode: Int,
) : View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        when (mode) {
            0 -> {
                val activity: SeldezoActivityBase = target as MainActivity
                val intent = Intent(activity, PttButtonConfigureActivity::class.java)
                val ptt = AppServices.pttButtonsProvider.get() as ButtonRegistry
                // Passes the first registered button's id under "buttonId" so the configure screen
                // knows which button to edit.
                intent.putExtra("buttonId", ptt.getFirstButton().id)
                activity.startActivityInternal(intent, null)
                return true
            }

            else -> {
                // Target must be a function taking the view, and its result must be a Boolean, or
                // the casts throw; that Boolean tells Android whether the click was consumed.
                @Suppress("UNCHECKED_CAST")
                return (target as (View?) -> Any?).invoke(view) as Boolean
            }
        }

    }
}
