package io.grpc;

import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import java.util.List;

import headset.BPHeadsetImpl;

/**
 * A delayed step of the headset's BLE search, posted on the main looper: kind 1 starts the LE scan
 * of the headset's scanner with the given filters and settings, reporting to its scan callback.
 */
public final class x2_2 implements Runnable {
    public final BPHeadsetImpl a;
    public final List<ScanFilter> b;
    public final int c;
    public final ScanSettings d;

    public x2_2(BPHeadsetImpl headset, List<ScanFilter> filters, int kind, ScanSettings settings) {
        this.a = headset;
        this.b = filters;
        this.c = kind;
        this.d = settings;
    }

    @Override
    public void run() {
        BPHeadsetImpl headset = this.a;
        headset.leScanner.startScan(this.b, this.d, headset.scanCallback);
    }
}
