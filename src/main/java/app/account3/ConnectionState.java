package app.account3;

import app.account.NameComparator;
import app.clock.Comparator2;

/**
 * Connection state that wraps a name and tracks <code>connected</code>, <code>sentAt</code>, and
 * <code>receivedAt</code> fields and a <code>modified</code> flag that starts out false.
 */
public class ConnectionState {
    public final String name;
    public boolean connected;
    public long sentAt;
    public long receivedAt;
    /**
     * No code in this class sets modified, so it keeps the false default unless assigned from
     * outside.
     */
    public boolean modified;

    public static NameComparator sharedState;

    /**
     * Creates a connection state called {@code name}, with connected flag {@code connected},
     * {@code sentAt}, and {@code receivedAt}.
     */
    public ConnectionState(String name, boolean connected, long sentAt, long receivedAt) {
        this.name = name;
        this.connected = connected;
        this.sentAt = sentAt;
        this.receivedAt = receivedAt;
    }

    /**
     * The comparator is created with argument 19 on the first call, then the same instance is
     * returned on every later call.
     */
    public static final Comparator2 getState() {
        NameComparator state2 = sharedState;
        if (state2 == null) {
            state2 = new NameComparator(19);
            sharedState = state2;
        }
        return state2;
    }

    @Override
    public final String toString() {
        String connectedString;
        // Only the connected flag selects the status word; sentAt, receivedAt and modified do not
        // appear in the text.
        if (this.connected) {
            connectedString = "connected";
        } else {
            connectedString = "disconnected";
        }
        return androidx.fragment.app.e_2.k(new StringBuilder(), this.name, ": ", connectedString);
    }
}
