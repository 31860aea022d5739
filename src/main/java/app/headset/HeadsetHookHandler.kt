/*
 * Turns headset hook events into press, release or no-change actions. It uses a 1-second lockout
 * against repeated events, the recent press history for Headset3, and a 1.5-second double-click
 * rule for Headset2. HeadsetFailSafeTimer is told of every press and release made here. pressed
 * holds the down state between calls.
 */
package app.headset

import android.os.SystemClock
import app.account2.ButtonAction
import app.account2.ButtonType
import app.buttons.UsbButtonDevice
import app.ui.LogSink

class HeadsetHookHandler(
   val logger: LogSink?,
   val backStack: PressHistory,
   val failSafeTimer: HeadsetFailSafeTimer,
   val keyCode: Int
) {
   var pressed = false
   /**
    * Elapsed-realtime ms up to which events are dropped; -1 means no lockout.
    */
   var lockoutUntil = -1L
   var lastClickTime = -1L

   fun onHeadsetHook(
      button: UsbButtonDevice,
   ): ButtonAction {
      val now = SystemClock.elapsedRealtime()
      val diff = now - lockoutUntil
      val logger = logger

      // Handle lockout period for duplicate events
      if (diff <= 0L) {
         logger?.info("(MEDIA KEY) Got another event before lockout expired, restarting lockout")
         // Each event inside the window extends it another second from now, so a steady stream of
         // events keeps being dropped.
         lockoutUntil = SystemClock.elapsedRealtime() + 1000L
         return ButtonAction.UNCHANGED
      }
      
      lockoutUntil = -1L
      
      // Count recent hook presses
      var hookCount = 0
      var lastAction: Int? = null
      val iterator = backStack.getPressesForKey(keyCode).iterator()

      while (iterator.hasNext()) {
         val item: KeyEventData = iterator.next()
         // Counts action-0 entries, the first entry, and any entry that does not follow an action
         // 0: actions 0,1,0,1 give 2, and actions 1,1 give 2.
         if (item.action == 0 || lastAction == null || lastAction != 0) {
            ++hookCount
         }

         lastAction = item.action
      }

      // Handle headset type 3 logic
      if (button.type == ButtonType.Headset3 && (hookCount >= 1 || pressed)) {
         // A Headset3 with press history that is not down yields UNCHANGED; with no history and
         // not down, it falls through to a new press.
         if (!pressed) {
            return ButtonAction.UNCHANGED
         } else {
            onHeadsetHookUp(button)
            return ButtonAction.RELEASED
         }
      } else if (button.type == ButtonType.Headset2 && pressed) {
         // A headset 2 that is already down gets released
         onHeadsetHookUp(button)
         return ButtonAction.RELEASED
      } else {
         // Check for double-click pattern
         if (button.type == ButtonType.Headset2) {
            val currentTime = SystemClock.elapsedRealtime()
            val timeSinceLastClick = currentTime - lastClickTime
            lastClickTime = currentTime
            
            // lastClickTime starts at -1, so the first click never qualifies. Clicks at 10000 and
            // 11000 ms are 1000 ms apart, so the second releases and locks out until 12000.
            if (timeSinceLastClick < 1500L) {
               logger?.info("(MEDIA KEY) Got double click for legacy headset within ${timeSinceLastClick} ms, starting lockout")
               lockoutUntil = SystemClock.elapsedRealtime() + 1000L
               onHeadsetHookUp(button)
               return ButtonAction.RELEASED
            }
         }
         
         // Start press
         logger?.info("(MEDIA KEY) Headset hook down")
         pressed = true
         failSafeTimer.onKeyPress(button)
         return ButtonAction.PRESSED
      }
   }

   fun onHeadsetHookUp(
      button: UsbButtonDevice,
   ) {
      logger?.info("(MEDIA KEY) Headset hook up")
      pressed = false
      failSafeTimer.onKeyRelease(button)
      ButtonAction.PRESSED
   }

   fun reset() {
      pressed = false
      lockoutUntil = -1L
      lastClickTime = -1L
      failSafeTimer.reset()
   }
}
