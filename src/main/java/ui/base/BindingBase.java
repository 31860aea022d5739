/*
 * Empty abstract base whose only content is implementing ChannelListener.
 */
package ui.base;

import app.listener.ChannelListener;

public abstract class BindingBase
		implements ChannelListener
{
}
