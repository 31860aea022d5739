/*
 * Sends one start or end emergency request for a channel, first waiting for the channel to be
 * selected when it is not. start stores the completion callback and either sends at once, or
 * schedules a 5000 ms timer and registers selectionListener, which sends once the channel is
 * selected. stop, the retry limit and finish each end the session, and finish reports the outcome
 * to onDone.
 */
package app.emergency2

import app.contacts.Contact
import app.dispatch3.CallbackAdapter
import app.messages.ServiceClient
import app.net.Worker2
import app.ui.AppServices
import app.ui.PlaybackBridge
import com.seldezo.ui.ActionRunnable2

class EmergencySession(
    val channel: Contact,
    val emergencyId: String,
    val isStart: Boolean
) {
    var retryCount: Int = 0;

    val lock = Any();
    var onDone: ((Boolean) -> Any?)? = null;

    var pendingRequest: Worker2? = null

    /**
     * Id of the channel-wait timer, or -1 when there is none. It is set in start before the
     * listener is added, so an update the listener handles finds it non-negative.
     */
    var timerId: Long = -1L

    /** Hears the channel while the session waits for it to be selected; finish removes it. */
    val selectionListener = EmergencyContactListener(this)

    fun stop() {
        synchronized(lock) {
            cancelTimer()
            if (pendingRequest != null) {
                pendingRequest!!.cancel();
            }
            // past the retry limit, so no further request is sent
            retryCount = 4;
            // stop reports failure to onDone: the request was cancelled.
            finish(false);
        }
    }

    fun finish(success: Boolean) {
        cancelTimer();
        channel.removeListener(selectionListener);
        onDone?.invoke(success);
        // Clearing onDone means a later finish call reports nothing more.
        onDone = null;
    }

    fun start(onDone: (Boolean) -> Any?) {
        synchronized(lock) {
            this.onDone = onDone
            if (channel.isSelected()) {
                sendRequest();
            } else {
                timerId = (AppServices.powerManagerProvider.get() as PlaybackBridge).scheduleOnce(
                    5000L,
                    CallbackAdapter(this, 2),
                    "emergency channel locations diaper"
                )
                channel.addListener(selectionListener);
            }

        }
    }

    fun sendRequest() {
        retryCount++;
        // Counts every attempt: calls one to three post a request and the fourth finishes with
        // failure. After stop sets 4, the next call reaches 5 and also finishes.
        if (retryCount > 3) {
            finish(false);
        } else {
            val item = (AppServices.messageEnvironmentProvider.get() as ServiceClient
                    ).createEmergencyItem(channel, emergencyId, isStart)
            item.post(ActionRunnable2(
                28,
                item,
                this
            ));
            pendingRequest = item;
        }
    }

    fun cancelTimer() {
        if (timerId < 0L) {
            return
        }
        (AppServices.powerManagerProvider.get() as PlaybackBridge).hasPending(timerId)
    }

    override fun toString(): String {
        return if (isStart) "start emergency" else "end emergency";
    }
}
