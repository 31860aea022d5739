/*
 * Reports network state as event type 21: an enabled flag, a status, an action for a listener to
 * run and extra info. connected is worked out once in the constructor, so it reflects status.state
 * as it was then.
 */
package app.event;

import eventapi.NetworkEvent;
import network.NetworkInfo;
import network.NetworkState;
import network.NetworkStatus;

public final class NetworkStatusEvent extends BaseEvent implements NetworkEvent {
    public final boolean enabled;
    public final boolean connected;
    public final NetworkStatus status;
    public final Runnable action;
    public final NetworkInfo info;

    public NetworkStatusEvent(boolean enabled, NetworkStatus status, Runnable action, NetworkInfo info) {
        super(21);
        this.enabled = enabled;
        // A null status counts as not connected. Only the CONNECTED state gives true.
        connected = status != null && status.state == NetworkState.CONNECTED;
        this.status = status;
        this.action = action;
        this.info = info;
    }

    @Override
    public final Runnable getAction() {
        return action;
    }

    @Override
    public final NetworkStatus getStatus() {
        return status;
    }

    @Override
    public final NetworkInfo getInfo() {
        return info;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final boolean isConnected() {
        return connected;
    }
}
