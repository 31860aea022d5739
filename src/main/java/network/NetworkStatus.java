package network;

/** The state of the network connection at one moment, with the network type that carries it. */
public final class NetworkStatus {
    /** One of the state constants of {@link NetworkState}. */
    public final int state;
    public final int networkType;

    public NetworkStatus(int state, int networkType) {
        this.state = state;
        this.networkType = networkType;
    }

    public boolean isConnected() {
        return state == NetworkState.CONNECTED;
    }

    @Override
    public String toString() {
        return "NetworkStatus(state=" + state + ", networkType=" + networkType + ")";
    }
}
