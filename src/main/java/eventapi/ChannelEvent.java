package eventapi;

import app.channel.Channel;

/** The event that app.event.ChannelAddedEvent is, as its listeners read it. */
public interface ChannelEvent {
    Channel getChannel();
}
