package app.lcd

import app.account.DispatchCallPanel

/**
 * A delayed step of the dispatch panel's LCD: kind 0 clears the shown text by restoring the LCD to
 * its default, any other kind makes sure that the LCD's events stay unregistered after a restore.
 */
class LcdTask(private val panel: DispatchCallPanel, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> panel.resetLcd()
            else -> panel.clear()
        }
    }
}
