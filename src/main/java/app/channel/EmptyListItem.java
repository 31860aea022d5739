/*
 * Adds nothing to ChannelList; it only gives that base a distinct type.
 */
package app.channel;

import app.core3.ChannelList;

public final class EmptyListItem extends ChannelList {}
