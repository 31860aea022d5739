/*
 * Turns a playback timer tick into a queued ChatSession task: each tick builds a ChannelActionTask
 * from the stored session, channel name, list, label and items. The variant fixed at construction
 * only decides the last argument that task receives.
 */
package app.session;

import app.channel.ContactList;
import app.ui.PlaybackBridge;

public final class DelayedChannelAction implements PlaybackBridge.Callback {
    public final int variant;
    public final ChatSession manager;
    public final String name;
    public final ContactList channel;
    public final String label;
    public final java.util.ArrayList items;

    public DelayedChannelAction(ChatSession manager, String channelName, ContactList channel, String label,
            java.util.ArrayList items, int variant) {
        this.variant = variant;
        this.manager = manager;
        this.name = channelName;
        this.channel = channel;
        this.label = label;
        this.items = items;
    }

    @Override
    public final void onTick(long time) {
        // Variant 0 maps to task argument 1, and every other variant, negative ones included, maps
        // to 0; the tick time itself is not used.
        switch (this.variant) {
            case 0:
                this.manager.runTask(new ChannelActionTask(this.manager, this.name, this.channel, this.label, this.items, 1));
                return;
            default:
                this.manager.runTask(new ChannelActionTask(this.manager, this.name, this.channel, this.label, this.items, 0));
                return;
        }
    }
}
