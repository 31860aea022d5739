package com.seldezo.ui

import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import core.Services
import emergency.EmergencyEventKind

class EmergencyButtonTouchListener(
    val owner: TalkScreen,
    val container: FrameLayout,
    val activity: MainActivity,
) : View.OnTouchListener {
    override fun onTouch(
        v: View,
        event: MotionEvent,
    ): Boolean {
        val action = event.action
        val view = container
        val parent = activity
        val pm = owner.emergencyManager
        val eventManager = owner.buttonAnimator
        // Holding starts the emergency. Releasing before the emergency is active only shows a
        // hint toast.
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                eventManager.showFrame(view)
                parent.dismissPopupAndCallbacks()
                pm.onEmergencyButtonDown(EmergencyEventKind.SCREEN) { ActivityInitAction(owner, parent, 1).invoke() }
            }

            MotionEvent.ACTION_UP -> {
                eventManager.showFrameWithDrawable(view, owner.clipDrawable)
                // As on the key's release: a press still pending (held too briefly) is cancelled, and the hint shows.
                if (!pm.isOnEmergencyCall()) {
                    parent.showToast(Services.languageManager.getString("emergency_button_click_toast"))
                }
            }

            MotionEvent.ACTION_OUTSIDE, MotionEvent.ACTION_CANCEL -> {
                pm.cancelEmergency()
                eventManager.showFrameWithDrawable(view, owner.clipDrawable)
            }

            // Releasing when the touch leaves the view
            MotionEvent.ACTION_MOVE -> if (event.x < 0f ||
                event.y < 0f ||
                event.x >= v.width ||
                event.y >= v.height
            ) {
                // Coordinates are relative to v, so a value below 0 or at or above the width or
                // height means the finger left the button. The press is released and the emergency
                // cancelled.
                eventManager.showFrameWithDrawable(view, owner.clipDrawable)
                pm.cancelEmergency()
            }

            else -> {
            }
        }
        // Returning false leaves the event to the view's own handling. Later events in the gesture
        // arrive only if something consumes ACTION_DOWN.
        return false
    }
}
