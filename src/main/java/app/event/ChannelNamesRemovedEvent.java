/*
 * Announces names removed from a channel as event type 195. The channel and the name array are
 * handed out through NamesRemovedEvent. The array is shared with the caller rather than copied.
 */
package app.event;

import eventapi.NamesRemovedEvent;
import app.channel.Channel;

public final class ChannelNamesRemovedEvent extends BaseEvent implements NamesRemovedEvent {
    public final Channel channel;
    public final String[] names;

    public ChannelNamesRemovedEvent(Channel channel, String[] names) {
        super(195);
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
