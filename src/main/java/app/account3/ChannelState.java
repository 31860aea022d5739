package app.account3;

/**
 * The connection state that an account keeps for one of its channels: whether it is to be
 * connected, when it last sent and received, and whether it changed since it was saved.
 */
public class ChannelState extends ConnectionState {
    public ChannelState(String name, boolean connected, long sentAt, long receivedAt) {
        super(name, connected, sentAt, receivedAt);
    }
}
