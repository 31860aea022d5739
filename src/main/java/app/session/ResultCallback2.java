/*
 * A PlaybackBridge callback that, on each tick, posts a SmartTimeoutAction for the stored id,
 * contact list and name on the owning ChatSession.
 */
package app.session;

import app.channel.ContactList;
import app.ui.PlaybackBridge;

public final class ResultCallback2 implements PlaybackBridge.Callback {
    public final ChatSession owner;
    public final String id;
    public final String name;
    public final int mode;
    public final ContactList contactList;

    public ResultCallback2(ChatSession owner, String id, ContactList contactList, String name, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.id = id;
        this.contactList = contactList;
        this.name = name;
    }

    @Override
    public void onTick(long now) {
        // Both branches build the same action and differ only in its last argument: 0 for mode 0,
        // 1 for any other mode. The tick time is not used.
        switch (mode) {
            case 0:
                ChatSession connectivity = this.owner;
                connectivity.postTask(new SmartTimeoutAction(connectivity, id, contactList, name, 0));
                break;
            default:
                connectivity = this.owner;
                connectivity.postTask(new SmartTimeoutAction(connectivity, id, contactList, name, 1));

                break;
        }
    }
}
