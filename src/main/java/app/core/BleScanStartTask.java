/*
 * Starts or joins a BLE scan on the controller in one of two modes: start true scans to add a
 * device, and start false is a general scan. Both modes share one scanner. The platform scan is
 * started, and a timeout message posted on the controller's handler, only if neither mode was
 * active before the call.
 */
package app.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.os.Handler;
import android.os.Message;

import app.functions.Callback1;
import app.ui.LogSink;

public final class BleScanStartTask extends CrashSafeTask {
        public final String sourceId;
        public final String sourceTag;
        public final BluetoothController manager;
        public final boolean start;
        public final boolean keepAlive;
        public final Callback1 callback;

        public BleScanStartTask(BluetoothController manager, boolean start, String sourceId, String sourceTag, boolean persistConnection, Callback1 resultCallback) {
            this.manager = manager;
            this.start = start;
            this.sourceId = sourceId;
            this.sourceTag = sourceTag;
            this.keepAlive = persistConnection;
            this.callback = resultCallback;
        }

        @Override
        public final void runSafely() {

            BluetoothController mgr = this.manager;
            boolean isScan = this.start;
            String sourceId_notConsumed = this.sourceId;
            String sourceTag_notConsumed = this.sourceTag;
            boolean persistentConn = this.keepAlive;
            Callback1 persistent = this.callback;
            // Read before either flag changes, so it reflects the state this request found.
            boolean alreadyScanning = mgr.scanning || mgr.pendingScan;
            if (isScan) {
                if (!mgr.scanning) {
                    // Only the first add request of a scan sets ready and the callback and cancels
                    // any queued message 2. A second request while one is pending keeps those
                    // values but replaces pendingAddress and pendingName.
                    if (!mgr.pendingScan) {
                        mgr.pendingScan = true;
                        mgr.ready = persistentConn;
                        mgr.pendingCallback = persistent;
                        mgr.handler.removeMessages(2);
                    }

                    mgr.pendingAddress = sourceId_notConsumed;
                    mgr.pendingName = sourceTag_notConsumed;
                }
            } else {
                // Entering general scanning cancels queued message 1 and calls resetScan; if
                // general scanning was already on, nothing changes.
                if (!mgr.scanning) {
                    mgr.scanning = true;
                    mgr.handler.removeMessages(1);
                    mgr.resetScan();
                }
            }

            // Only start a scan when none was running or pending before this call
            if (!alreadyScanning) {
                synchronized (mgr.queuedRequests) {
                    // Requests queued from an earlier scan are dropped before a new scan starts.
                    mgr.queuedRequests.clear();
                }

                LogSink logger = mgr.logger;
                logger.info("(BLE) Starting scanning");
                BluetoothAdapter adapter = mgr.getAdapter();
                BluetoothLeScanner scanner = null;
                if (adapter != null) {
                    scanner = adapter.getBluetoothLeScanner();
                }

                if (scanner == null) {
                    logger.error("(BLE) Failed to start scanning (no scanner)");
                } else {
                    try {
                        scanner.startScan(mgr.scanFilters, mgr.scanSettings, mgr.scanCallback);
                    } catch (Throwable e) {
                        logger.logError("(BLE) Failed to start scanning", e);
                    }
                }

                Handler internalHandler = mgr.handler;
                // The timeout is queued even when no scanner exists or startScan threw. It is
                // message 2 after 60000 ms for an add scan, or message 1 after 300000 ms for a
                // general scan.
                Message scanningTimeoutMessage = internalHandler.obtainMessage(isScan ? 2 : 1);
                long timeout = isScan ? 60000L : 300000L;
                internalHandler.sendMessageDelayed(scanningTimeoutMessage, timeout);
            }

        }
}
