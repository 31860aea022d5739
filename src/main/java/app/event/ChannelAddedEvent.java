package app.event;

import eventapi.ChannelEvent;
import app.channel.Channel;

public final class ChannelAddedEvent extends BaseEvent implements ChannelEvent {
    public final Channel channel;

    public ChannelAddedEvent(Channel channel) {
        super(194);
        this.channel = channel;
    }

    @Override
    public final Channel getChannel() {
        // The stored channel is handed out as it is.
        return channel;
    }
}
