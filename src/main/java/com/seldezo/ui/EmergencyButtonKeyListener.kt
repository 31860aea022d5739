/*
 * Reacts to the centre and Enter keys through the talk screen's button animator and emergency
 * manager, ignoring every other key. On key down it shows the overlay frame, dismisses the
 * activity's popups and reports a screen button press to the emergency manager, passing a callback
 * that runs an ActivityInitAction. On key up it redraws the frame with the screen's clip drawable
 * and, unless an emergency call is active, shows a localized toast.
 */
package com.seldezo.ui

import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import app.ui.AppServices
import app.emergency.ShiftEventKind

class EmergencyButtonKeyListener(
    private val controller: TalkScreen,
    private val overlay: FrameLayout,
    private val activity: MainActivity
) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        val screen = controller
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            val frameLayout = overlay
            val activity = activity
            val emergencyManager = screen.emergencyManager
            val buttonAnimator = screen.buttonAnimator
            // A null event throws for these keys.
            if (event!!.action == KeyEvent.ACTION_DOWN) {
                buttonAnimator.showFrame(frameLayout)
                activity.dismissPopupAndCallbacks()
                emergencyManager.onEmergencyButtonDown(ShiftEventKind.SCREEN) { ActivityInitAction(screen, activity, 0).invoke() }
            }
            if (event.action == KeyEvent.ACTION_UP) {
                buttonAnimator.showFrameWithDrawable(frameLayout, screen.clipDrawable)
                if (!emergencyManager.isOnEmergencyCall()) {
                    val string = AppServices.languageManager
                    activity.showToastDefault(string.getString("emergency_button_click_toast"))
                }
            }
        }
        // Returning false lets other handlers, and the view's own default handling, still process
        // the key.
        return false
    }
}
