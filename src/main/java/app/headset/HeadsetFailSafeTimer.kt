/*
 * Guards against a headset key that never reports a release. onKeyPress arms a one-shot timer at
 * timeoutMs plus a 10-second repeating tick, and onKeyRelease and reset call cancelTimers and
 * clear the press state. If the deadline fires, simulateKeyUp posts a MediaKeyTask that releases
 * PTT. All state changes happen while synchronized on this instance, and FailSafeTimerCallback
 * takes the same lock.
 */
package app.headset

import app.account2.ButtonKeyDispatcher
import app.account2.ButtonType
import app.clock.UiRunner
import app.core.ChangeListener
import app.session.BaseContact
import app.ui.CallOptions
import app.ui.LogSink
import app.ui.PlaybackBridge

class HeadsetFailSafeTimer(
   val maxMessageTimeSec: app.dispatch2.ConfigEntry<*>,
   val powerManager: PlaybackBridge,
   val actions: ButtonKeyDispatcher,
   val uiRunner: UiRunner,
   val logger: LogSink?
) : HeadsetKeyListener {
   /**
    * The tick and onKeyPress both check this flag; when it is true, the timeout is recomputed from
    * the config before it is used.
    */
   var pendingRelease = false
   var pendingTimers: Pair<Long, Long>? = null
   var pendingHeadset: BaseContact? = null
   var pressCount = 0
   var timeoutMs: Long = computeTimeoutMs()

   override fun onKeyRelease(headset: BaseContact) {
      logger?.info("(MEDIA KEY) Got key release, cancelling fail safe timer")
      synchronized(this) {
         cancelTimers()
         pressCount = 0
         pendingHeadset = null
      }
   }

   override fun onKeyPress(headset: BaseContact) {
      synchronized(this) {
         if (pendingRelease) {
            timeoutMs = computeTimeoutMs()
            pendingRelease = false
         }

         pressCount = 0
         // Only the Headset2 and Headset3 types arm the timer; other types just clear pressCount.
         if (headset.type == ButtonType.Headset2 || headset.type == ButtonType.Headset3) {
            pendingHeadset = headset
            logger?.info("(MEDIA KEY) Starting fail safe timer for headset. Key up will be simulated after ${timeoutMs} ms")
            scheduleAutoKill(timeoutMs)
         }
      }
   }

   fun computeTimeoutMs(): Long {
      // The config value is read as seconds with a floor of 120, so 60 gives 122000 ms and 300
      // gives 302000 ms.
      val maxSeconds = maxOf(120, (maxMessageTimeSec.value as Number).toInt())
      return maxSeconds * 1000L + 2000L
   }

   fun simulateKeyUp() {
      synchronized(this) {
         logger?.info("(MEDIA KEY) Button press duration exceeded max, simulating key up")
         cancelTimers()
         pressCount = 0
         // Returns without posting when no armed headset is held, so a firing after a release does
         // nothing.
         val headset = pendingHeadset ?: return
         uiRunner.post(MediaKeyTask(0, this, headset))
         pendingHeadset = null
      }
   }

   fun scheduleAutoKill(delay: Long) {
      val callback = FailSafeTimerCallback(this, 0)
      val delayHandle = powerManager.scheduleOnce(delay, callback, "headset auto kill")
      val healthCallback = FailSafeTimerCallback(this, 1)
      val intervalHandle =
         powerManager.scheduleRepeat(10000L, healthCallback, "headset auto kill", CallOptions.UI)
      // cancelTimers later reads these stored handles; each call replaces the previous pair.
      pendingTimers = Pair(delayHandle, intervalHandle)
   }

   fun cancelTimers() {
      val timers = pendingTimers
      if (timers != null) {
         powerManager.hasPending(timers.first)
         powerManager.hasPending(timers.second)
      }
      pendingTimers = null
   }

   override fun reset() {
      logger?.info("(MEDIA KEY) Reset fail safe timer")
      synchronized(this) {
         cancelTimers()
         pressCount = 0
         pendingHeadset = null
      }
   }

   init {
      maxMessageTimeSec.addObserver(ChangeListener(this, 4))
   }
}
