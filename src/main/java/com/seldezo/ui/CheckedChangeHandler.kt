package com.seldezo.ui

import android.widget.CompoundButton

/**
 * Checked-state listener of sign-in screen switches. Kind 5 is the "at work" switch: the screen
 * switches between the consumer and the work sign-in.
 */
class CheckedChangeHandler(val activity: SigninActivity, val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            // The work network field and the forgot-password link follow the switch.
            5 -> {
                activity.meshEnabled = isChecked
                activity.updateViewVisibility()
            }
            else -> throw IllegalStateException("Unknown switch kind $kind")
        }
    }
}
