/*
 * Runs a delayed check on a block or unblock of several users in one channel. When run, it acts
 * only if the session's call is paused and the session id still equals the stored channel name. It
 * then hands the users to the contact list, which fills a result list; if that list is not empty,
 * it dispatches an event and logs an error naming those users. Mode 0 takes the block path (event
 * 96), and any other mode takes the unblock path (event 75).
 */
package app.session;

import java.util.ArrayList;
import java.util.List;

import app.channel.ContactList;
import app.event.Event;

public final class BlockTimeoutTask implements Runnable {
    public final int mode;
    public final ChatSession client;
    public final String channelName;
    public final ContactList blocker;
    public final List users;

    public BlockTimeoutTask(ChatSession client, String channelName, ContactList blocker, List users, int mode) {
        this.mode = mode;
        this.client = client;
        this.channelName = channelName;
        this.blocker = blocker;
        this.users = users;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                ChatSession client = this.client;
                // If either guard fails the task does nothing, so a timeout that fires after the
                // session id has changed is dropped.
                if (client.connectionState.isCallPaused()) {
                    String channelName = client.getSessionId();
                    if (this.channelName.equals(channelName)) {
                        ArrayList addedToBlockedList = new ArrayList();
                        this.blocker.removeIgnored(this.users, false, addedToBlockedList);
                        // Only a non-empty result list counts as a failure; the empty list built
                        // above is the callee's output.
                        if (!addedToBlockedList.isEmpty()) {
                            client.dispatch(new Event(96));
                            String message = "(SMART) Failed to block " + addedToBlockedList + " (timeout)";
                            client.logger.error(message);
                        }
                    }
                }
                break;
            }
            default: {
                ChatSession client = this.client;
                if (client.connectionState.isCallPaused()) {
                    String channelName = client.getSessionId();
                    if (this.channelName.equals(channelName)) {
                        ArrayList removed = new ArrayList();
                        this.blocker.removeIgnoredFrom(this.users, false, removed);
                        // Same rule as the block path: the callee fills the list, and only users
                        // it returns are reported and logged.
                        if (!removed.isEmpty()) {
                            client.dispatch(new Event(75));
                            String message = "(SMART) Failed to unblock " + removed + " (timeout)";
                            client.logger.error(message);
                        }
                    }
                }
                break;
            }

        }
    }
}
