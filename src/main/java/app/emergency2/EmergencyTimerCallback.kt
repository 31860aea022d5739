package app.emergency2

import app.ui.PlaybackBridge

class EmergencyTimerCallback(
    val owner: EmergencyManager,
    val kind: Int,
) : PlaybackBridge.Callback {

    override fun onTick(timerId: Long) {
        when (kind) {
            // kind 0 and every kind other than 1 forward the id to onTaskFired.
            0 -> {
                owner.onTaskFired(timerId)
            }

            1 -> {
                synchronized(owner.lock) {
                    val timerId2 = owner.countdownTasks;
                    // A tick counts only for the current repeating countdown timer (second)
                    // while the countdown is active; other ids are ignored.
                    if (timerId2 != null && (timerId2.second as Number).toLong() == timerId) {
                        if (owner.countdownActive) {
                            owner.tickCountdown();
                        }
                    }
                }
            }


            else -> {
                owner.onTaskFired(timerId);
            }

        }
    }
}
