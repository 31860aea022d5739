package io.grpc;

import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import java.util.List;

import headset.BPHeadsetImpl;

/**
 * A delayed step of the headset's BLE search, posted on the main looper: kind 1 starts the LE scan
 * of the headset's scanner with the given filters and settings, reporting to its scan callback.
 */
public final class StartLeScanTask implements Runnable {
    public final BPHeadsetImpl headset;
    public final List<ScanFilter> filters;
    public final int kind;
    public final ScanSettings settings;

    public StartLeScanTask(BPHeadsetImpl headset, List<ScanFilter> filters, int kind, ScanSettings settings) {
        this.headset = headset;
        this.filters = filters;
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public void run() {
        BPHeadsetImpl headset = this.headset;
        headset.leScanner.startScan(this.filters, this.settings, headset.scanCallback);
    }
}
