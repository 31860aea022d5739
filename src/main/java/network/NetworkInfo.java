package network;

/** What is known of the current network: its type and subtype and its name. */
public final class NetworkInfo {
    public final int type;
    public final int subtype;
    public final String name;

    public NetworkInfo(int type, int subtype, String name) {
        this.type = type;
        this.subtype = subtype;
        this.name = name;
    }

    /** Builds the info of the network that Android reports as active, or null without one. */
    public static NetworkInfo from(android.net.NetworkInfo info) {
        return info == null ? null : new NetworkInfo(info.getType(), info.getSubtype(), info.getTypeName());
    }

    @Override
    public String toString() {
        return "NetworkInfo(" + name + ", type=" + type + ", subtype=" + subtype + ")";
    }
}
