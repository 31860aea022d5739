package app.core;

/**
 * Runs a tick of the controller's BLE extras timer on its handler: while extras are requested and
 * the tick belongs to the current timer, the signal strengths are read again and the timer is set
 * PERIODIC_TASK_DELAY ahead. Ticks of a timer that was replaced or dropped do nothing.
 */
public final class BleTimerTask extends CrashSafeTask {
    public final BluetoothController manager;
    public final long timerId;
    public final int kind;

    public BleTimerTask(BluetoothController manager, long timerId, int kind) {
        this.manager = manager;
        this.timerId = timerId;
        this.kind = kind;
    }

    @Override
    public final void runSafely() {
        BluetoothController controller = this.manager;
        synchronized (controller.extrasRequests) {
            if (this.timerId != controller.extrasTimerId || controller.extrasRequests.isEmpty()) {
                return;
            }
        }
        controller.readAllRssi();
        controller.extrasTimerId = controller.scheduler.scheduleOnce(
                BluetoothController.PERIODIC_TASK_DELAY, controller, "ble extras timer");
    }
}
