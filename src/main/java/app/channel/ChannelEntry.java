package app.channel;

/** Marks the contacts that are channels, so a connection callback can treat them as Channel. */
public interface ChannelEntry {
}
