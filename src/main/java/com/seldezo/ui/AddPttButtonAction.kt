package com.seldezo.ui

/**
 * UI work of the add-PTT-button screen. Kind 1 follows a change of the Bluetooth scan state: the
 * waiting text and the switch are brought up to date.
 */
class AddPttButtonAction(val activity: AddPttButtonActivity, val kind: Int) : Runnable {
    override fun run() {
        // A closed screen has no views left to update.
        if (activity.isFinishing) {
            return
        }
        when (kind) {
            1 -> {
                activity.updateDialogText()
                activity.updateAinaSwitch()
            }
            else -> activity.updatePttButtons()
        }
    }
}
