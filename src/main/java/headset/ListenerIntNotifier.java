/*
 * Delivers one event that carries an int to every listener in a ListenerBroadcaster's set.
 * ListenerBroadcaster builds it with the event's opcode and posts it to its Handler. The set is
 * read when run executes, so a listener added after posting but before running still receives the
 * event.
 */
package headset;

import java.util.Set;

public final class ListenerIntNotifier implements Runnable {
    /**
     * Opcode map: 0 call action, 1 sidetone, 2 mute, 3 volume, 4 status, 5 battery, 6 mode update
     * failure, 7 connect failure. Any other value, such as the 8 sent by onError, reports an
     * error.
     */
    public final int opcode;
    public final ListenerBroadcaster dispatcher;
    /**
     * Passed unchanged to each listener, e.g. a battery level for opcode 5.
     */
    public final int arg;

    public ListenerIntNotifier(ListenerBroadcaster broadcaster, int i, int opcode) {
        this.opcode = opcode;
        this.dispatcher = broadcaster;
        this.arg = i;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                for (HeadsetListener listener : (Set<HeadsetListener>) dispatcher.listeners) {
                    listener.onCallAction(arg);
                }
                return;
            case 1:
                for (HeadsetListener listener : (Set<HeadsetListener>) dispatcher.listeners) {
                    listener.onSidetoneChanged(arg);
                }
                return;
            case 2:
                for (HeadsetListener listener : (Set<HeadsetListener>) dispatcher.listeners) {
                    listener.onMuteChanged(arg);
                }
                return;
            case 3:
                for (HeadsetListener listener : (Set<HeadsetListener>) dispatcher.listeners) {
                    listener.onVolumeChanged(arg);
                }
                return;
            case 4:
                for (HeadsetListener listener : (Set<HeadsetListener>) dispatcher.listeners) {
                    listener.onStatusChanged(arg);
                }
                return;
            case 5:
                for (HeadsetListener listener : (Set<HeadsetListener>) dispatcher.listeners) {
                    listener.onBatteryChanged(arg);
                }
                return;
            case 6:
                for (HeadsetListener listener : (Set<HeadsetListener>) dispatcher.listeners) {
                    listener.onModeUpdateFailure(arg);
                }
                return;
            case 7:
                for (HeadsetListener listener : (Set<HeadsetListener>) dispatcher.listeners) {
                    listener.onConnectFailure(arg);
                }
                return;
            // Catches every unmatched opcode, so an out-of-range value is delivered as onError
            // rather than dropped.
            default:
                for (HeadsetListener listener : (Set<HeadsetListener>) dispatcher.listeners) {
                    listener.onError(arg);
                }
                return;
        }
    }
}
