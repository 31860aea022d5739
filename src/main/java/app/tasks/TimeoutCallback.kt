package app.tasks

import app.core.BluetoothAudioRouter

/** The SCO timeout: when it fires, the router runs the callbacks that were waiting for the SCO link. */
class TimeoutCallback(
    @JvmField val kind: Int,
    @JvmField val router: BluetoothAudioRouter,
    @JvmField val callbacks: HashMap<Long, Runnable>,
) : Runnable {
    override fun run() {
        router.runPendingCallbacks(callbacks)
    }
}
