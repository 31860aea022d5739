/*
 * Runs one step for an EmergencyManager: kind 0 completes the task queue and then acts on the
 * remaining seconds, while any other kind clears the alert.
 */
package app.emergency2

import app.emergency.InitiateType

class EmergencyRunnable(
    val owner: EmergencyManager,
    val kind: Int,
) : Runnable {


    override fun run() {
        when (kind) {
            0 -> {
                val renderedHtml = owner.taskQueue;
                // complete() runs before the remaining seconds are read.
                renderedHtml.complete();
                var count = owner.remainingSeconds;
                // Zero gives AUTOMATIC_CANCEL when enabled by config and otherwise initiates
                // AUTOMATIC. One alerts once, above one alerts repeatedly, and a negative count
                // does nothing.
                if (count == 0L) {
                    if (owner.enabledByConfig) {
                        owner.onEmergencyResult(InitiateType.AUTOMATIC_CANCEL);
                    } else {
                        owner.onInitiated(InitiateType.AUTOMATIC);
                    }
                } else if (count == 1L) {
                    owner.alerter.alertOnce(renderedHtml);
                } else if (count > 1L) {
                    owner.alerter.alertRepeat(renderedHtml);
                }
            }

            else ->{
                owner.alerter.setAlert(null);
            }
        }
    }

}
