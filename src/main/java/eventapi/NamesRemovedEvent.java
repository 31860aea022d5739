package eventapi;

import app.channel.Channel;

/** The event that app.event.ChannelNamesRemovedEvent is, as its listeners read it. */
public interface NamesRemovedEvent {
    Channel getChannel();

    String[] getNames();
}
