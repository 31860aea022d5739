/*
 * Names a channel with a timestamp through NamedTimestamp; the three-argument constructor ignores
 * its flags value.
 */
package app.channel;

import app.core3.NamedTimestamp;

public final class ChannelConversation extends NamedTimestamp {
    public ChannelConversation(String name, long timestamp) {
        super(name, timestamp);
    }

    @Override
    public final String toString() {
        return "channel " + name;
    }

    public ChannelConversation(String name, long timestamp, int flags) {
        super(name, timestamp);
    }
}
