/*
 * Concrete network core with no behaviour beyond AbstractNetworkCore; only its type sets it apart.
 */
package network;

import app.ui.LogSink;

import app.inject.Provider2;

public final class PrimaryNetworkCore extends AbstractNetworkCore {
    public PrimaryNetworkCore(LogSink playbackBridge, Provider2 epp) {
        super(playbackBridge, epp);
    }
}
