package app.event;

import core.ChannelEntry;
import eventapi.ChannelEvent;
import app.channel.Channel;

public final class ChannelAddedEvent extends BaseEvent implements ChannelEvent {
    public final ChannelEntry channel;

    public ChannelAddedEvent(ChannelEntry channel) {
        super(194);
        this.channel = channel;
    }

    @Override
    public final Channel getChannel() {
        // The stored ChannelEntry is handed out through the interface's Channel type.
        return channel;
    }
}
