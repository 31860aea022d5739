/*
 * Second concrete network core, identical in behaviour to AbstractNetworkCore and distinguished
 * only by type.
 */
package network;

import app.ui.LogSink;

import app.inject.Provider2;

public final class SecondaryNetworkCore extends AbstractNetworkCore {
    public SecondaryNetworkCore(LogSink playbackBridge, Provider2 epp) {
        super(playbackBridge, epp);
    }
}
