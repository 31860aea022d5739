package files

import com.seldezo.ui.Svc

/**
 * Runs on the UI thread when the power controller reports that the service's wake lock with the
 * given id was let go: the service then forgets that it holds one, so the next stay-awake request
 * takes a new lock. A report about an older lock than the one held changes nothing. [kind] tells
 * the service's power events apart; 8 is the wake lock event.
 */
class WakeLockRunnable(private val svc: Svc, private val lockId: Long, private val kind: Int) : Runnable {
    override fun run() {
        if (kind != 8) return
        synchronized(svc.wakeLockState) {
            if (svc.wakeLockState.value == lockId) {
                svc.wakeLockState.value = -1L
            }
        }
    }
}
