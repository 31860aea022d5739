package eventapi;

import app.channel.Channel;

/** The event that app.event.ChannelNamesAddedEvent is, as its listeners read it. */
public interface NamesAddedEvent {
    Channel getChannel();

    String[] getNames();
}
