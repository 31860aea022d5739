package app.event;

import core.ChannelEntry;
import eventapi.NamesAddedEvent;
import app.channel.Channel;

public final class ChannelNamesAddedEvent extends BaseEvent implements NamesAddedEvent {
    public final ChannelEntry channel;
    public final String[] names;

    /**
     * The names array is stored and returned as passed, without copying or a null check.
     */
    public ChannelNamesAddedEvent(ChannelEntry channel, String[] names) {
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
