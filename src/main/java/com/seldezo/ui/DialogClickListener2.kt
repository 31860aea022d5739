package com.seldezo.ui

import android.view.View
import core.Dependencies
import emergency.EmergencyAction

/**
 * Mode 0 marks the emergency confirmed, sends it and dismisses. Any other mode only dismisses the
 * dialog.
 */
internal class DialogClickListener2(
    private val owner: EmergencyDialogController,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                owner.sent = true

                val provider = Dependencies.emergencyProvider

                val helper = provider.get()

                helper.handle(EmergencyAction.SEND)

                owner.dialog?.dismiss()
            }

            else -> owner.dialog?.dismiss()
        }
    }
}
