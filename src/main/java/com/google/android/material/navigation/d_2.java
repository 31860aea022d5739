package com.google.android.material.navigation;

import headset.BPHeadsetImpl;

/**
 * Work posted for a headset, under the short name that some compiled code uses; kind picks the
 * work. Kind 4 is the connect that BPHeadsetImpl posts: the headset takes the requested mode (SDK
 * or app), then connects.
 */
public final class d_2 implements Runnable {
    public final Object target;
    public final int value;
    public final int kind;

    public d_2(Object target, int value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            BPHeadsetImpl headset = (BPHeadsetImpl) target;
            headset.mode = value;
            headset.connectBLE();
        }
    }
}
