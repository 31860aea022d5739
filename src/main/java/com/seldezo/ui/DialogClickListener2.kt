/*
 * Handles a click on an emergency dialog button: mode 0 marks the owner as sent, reports a send to
 * the emergency handler and dismisses the dialog, while any other mode only dismisses it.
 */
package com.seldezo.ui

import android.view.View
import app.emergency.EmergencyHandler
import core.Dependencies
import emergency.EmergencyAction

internal class DialogClickListener2(
    private val owner: EmergencyDialogController,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                owner.sent = true

                val provider = Dependencies.emergencyProvider

                val helper = provider.get() as EmergencyHandler

                helper.onInitiated(EmergencyAction.SEND)

                owner.dialog?.dismiss()
            }

            else -> owner.dialog?.dismiss()
        }
    }
}
