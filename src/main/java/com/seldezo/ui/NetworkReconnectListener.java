/*
 * Debounce callback for MainAppController connectivity: only the tick whose id matches the pending
 * value clears it, releases the "network" wake lock and queues an AppInitTask of type 4. Example:
 * with a pending value of 42, a tick of 41 is ignored.
 */
package com.seldezo.ui;

import app.ui.PlaybackBridge;
import app.core3.LongBox;

public final class NetworkReconnectListener implements PlaybackBridge.Callback {
    public final MainAppController it;

    public NetworkReconnectListener(MainAppController mainAppController) {
        this.it = mainAppController;
    }

    @Override // app.ui.PlaybackBridge.Callback
    public final void onTick(long id) {
        MainAppController mainAppController = this.it;
        // Only the check and clear happen under the debounce lock, so a later tick with the same
        // id finds 0 and returns.
        synchronized (mainAppController.connectivityDebounce) {
            LongBox longBox = mainAppController.connectivityDebounce;
            if (id != longBox.value) {
                return;
            }
            longBox.value = 0L;
        }
        ((app.ui.PowerManager) this.it.powerManager).releaseWakeLock("network");
        MainAppController mainAppController2 = this.it;
        mainAppController2.powerManager.postNamed(new AppInitTask(mainAppController2, 4), null);
    }
}
