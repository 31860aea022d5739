package eventapi;

import network.NetworkInfo;
import network.NetworkStatus;

/** The event that app.event.NetworkStatusEvent is, as its listeners read it. */
public interface NetworkEvent {
    Runnable getAction();

    NetworkStatus getStatus();

    NetworkInfo getInfo();

    boolean isEnabled();

    boolean isConnected();
}
