package app.shifts

import app.camera2.FocusHandler
import app.clock.LoadRequest
import app.history4.HistoryDetailsPresenter
import app.location.LocationService
import app.net.Worker2
import app.session.IncomingMessage
import com.seldezo.ui.camera.CameraPreviewActivity
import java.net.HttpURLConnection
import network.AbstractNetworkCore

/**
 * A posted or registered piece of work on [target]; the kind selects the work. The kinds used as
 * cancel handles (6 to 9 and 23) stop the request or connection that they were registered for.
 */
class ConnectionHandle(
    private val target: Any?,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            // The audio focus is held, so the message starts playing.
            // The language setting changed: the language manager loads the chosen language.
            2 -> (target as app.contacts.SettingsChangeHandler).reloadLanguage()
            4 -> (target as IncomingMessage).onStart()
            6, 7, 8, 9 -> (target as Worker2).cancel()
            13 -> (target as LoadRequest).signal()
            // Every listener is dropped and the tracker stops with the last one.
            17 -> {
                val service = target as LocationService
                service.listeners.clear()
                service.updateTracking()
            }
            20 -> {
                val presenter = target as HistoryDetailsPresenter
                presenter.updateFromEntry(presenter.configEntry)
                presenter.callbackDispatcher?.invoke(presenter)
            }
            21 -> runNetworkTasks(target as AbstractNetworkCore)
            // An ended dispatch call has left the channel's call list: the channel's listeners hear of it.
            22 -> (target as app.session5.EndCallEvent).getChannel().notifyChanged()
            23 -> (target as HttpURLConnection).disconnect()
            // After a tap focus the regular focus mode comes back.
            26 -> (target as FocusHandler).applyFocusMode()
            // The image view is laid out now, so the caption can be placed over it.
            27 -> (target as CameraPreviewActivity).restoreCaption(false)
            else -> throw IllegalStateException("No work for connection handle kind $kind")
        }
    }

    /**
     * Gives each queued task a pass in turn and waits on the core's timer between rounds, until
     * the queue is empty. A task that has ended leaves the queue; it has closed itself.
     */
    private fun runNetworkTasks(core: AbstractNetworkCore) {
        while (true) {
            val tasks = synchronized(core.timer) {
                if (core.pendingTasks.isEmpty()) return
                ArrayList(core.pendingTasks)
            }
            for (task in tasks) {
                val worker = task as Worker2
                worker.start()
                if (worker.isCancelled()) {
                    synchronized(core.timer) { core.pendingTasks.remove(worker) }
                }
            }
            core.timer.waitFor(core.getQueueSize().toLong())
        }
    }
}
