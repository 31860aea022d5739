/*
 * Delivers one event without an argument to each listener in a ListenerBroadcaster's set, when it
 * runs on that broadcaster's Handler.
 */
package headset;

import java.util.Set;

public final class ListenerNotifier implements Runnable {
    /**
     * 0 connected, 1 stopped, 2 disconnected, 3 ready; any other value, such as the 4 sent by
     * onStarted, calls onStarted.
     */
    public final int opcode;
    public final ListenerBroadcaster dispatcher;

    public ListenerNotifier(ListenerBroadcaster broadcaster, int opcode) {
        this.opcode = opcode;
        this.dispatcher = broadcaster;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                for (HeadsetListener listener : (Set<HeadsetListener>) dispatcher.listeners) {
                    listener.onConnected();
                }
                return;
            case 1:
                for (HeadsetListener listener : (Set<HeadsetListener>) dispatcher.listeners) {
                    listener.onStopped();
                }
                return;
            case 2:
                for (HeadsetListener listener : (Set<HeadsetListener>) dispatcher.listeners) {
                    listener.onDisconnected();
                }
                return;
            case 3:
                for (HeadsetListener listener : (Set<HeadsetListener>) dispatcher.listeners) {
                    listener.onReady();
                }
                return;
            default:
                for (HeadsetListener listener : (Set<HeadsetListener>) dispatcher.listeners) {
                    listener.onStarted();
                }
                return;
        }
    }
}
