/*
 * Announces names added to a channel as event type 193. The channel and the name array are handed
 * out through NamesAddedEvent. The array is shared with the caller, not copied.
 */
package app.event;

import eventapi.NamesAddedEvent;
import app.channel.Channel;

public final class ChannelNamesAddedEvent extends BaseEvent implements NamesAddedEvent {
    public final Channel channel;
    public final String[] names;

    public ChannelNamesAddedEvent(Channel channel, String[] names) {
        super(193);
        this.channel = channel;
        this.names = names;
    }

    @Override
    public final Channel getChannel() {
        return channel;
    }

    @Override
    public final String[] getNames() {
        return names;
    }
}
