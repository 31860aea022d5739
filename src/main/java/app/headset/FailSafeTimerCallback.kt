/*
 * Runs the fail-safe timers' ticks: kind 0 is the one-shot deadline and forces a key up, and any
 * other kind is the repeating tick, counted in owner.pressCount.
 */
package app.headset

import app.ui.PlaybackBridge

class FailSafeTimerCallback(val owner: HeadsetFailSafeTimer, val kind: Int) :
   PlaybackBridge.Callback {
   override fun onTick(time: Long) {
      when (kind) {
         0 -> {
            owner.simulateKeyUp()
         }
         else -> {
            synchronized(owner) {
               ++owner.pressCount
               if (owner.pendingRelease) {
                  owner.pendingRelease = false
                  owner.timeoutMs = owner.computeTimeoutMs()
                  val timeout = owner.timeoutMs
                  val count = owner.pressCount
                  // Each tick counts as 10 s. With timeoutMs 122000 and count 3, elapsed is 30000,
                  // so the deadline is rescheduled for 92000 ms.
                  val elapsed = count.toLong() * 10000L
                  if (elapsed > timeout) {
                     owner.cancelTimers()
                     owner.simulateKeyUp()
                  } else {
                     owner.cancelTimers()
                     owner.scheduleAutoKill(owner.timeoutMs - elapsed)
                  }
               }
            }
         }
      }
   }
}
