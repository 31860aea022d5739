/*
 * Turns each playback clock tick into a ClockTickTask carrying the tick time and hands it to the
 * chat session's postTask.
 */
package app.session;

import app.ui.PlaybackBridge;

public final class ClockCallback implements PlaybackBridge.Callback {
    public final ChatSession manager;
    public final int kind;

    public ClockCallback(int kind, ChatSession manager) {
        this.kind = kind;
        this.manager = manager;
    }
    
    @Override
    public final void onTick(long time) {
        // Kinds 0 and 1 swap: kind 0 posts task kind 1, kind 1 posts task kind 0, and any other
        // kind posts task kind 2.
        switch (this.kind) {
            case 0:
                this.manager.postTask(new ClockTickTask(this.manager, time, 1));
                break;
            case 1:
                this.manager.postTask(new ClockTickTask(this.manager, time, 0));
                break;
            default:
                this.manager.postTask(new ClockTickTask(this.manager, time, 2));
                break;
        }
    }
}
