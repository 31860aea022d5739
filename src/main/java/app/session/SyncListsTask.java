/*
 * Sends queued list changes to the server once the session that queued them is ready. run does
 * nothing unless the session id still equals expectedKey. In background mode it reposts itself
 * after 300 ms; when paused it sends one request per non-empty list, for muted channels, contacts
 * to unblock, blocked channels and the four invite lists, then syncs account state if localUser is
 * loaded. In any other connection state the task ends without sending and is not reposted.
 */
package app.session;

import app.channel.ContactList;
import app.net.ClientSession;

public final class SyncListsTask implements Runnable {
    public final ClientSession client;
    public final java.util.ArrayList channelList;
    public final java.util.ArrayList contactList;
    public final java.util.ArrayList blockedChannels;
    public final java.util.ArrayList inviteList;
    public final java.util.ArrayList outgoingChannelInvites;
    public final java.util.ArrayList incomingContactInvites;
    public final java.util.ArrayList outgoingContactInvites;
    public final String expectedKey;
    public final ChatSession manager;
    public final ContactList localUser;

    public SyncListsTask(ChatSession manager, String expectedKey, java.util.ArrayList channelList,
            ClientSession client, java.util.ArrayList contactList, java.util.ArrayList blockedChannels,
            java.util.ArrayList inviteList, java.util.ArrayList outgoingChannelInvites,
            java.util.ArrayList incomingContactInvites, java.util.ArrayList outgoingContactInvites,
            ContactList localUser) {
        this.manager = manager;
        this.expectedKey = expectedKey;
        this.channelList = channelList;
        this.client = client;
        this.contactList = contactList;
        this.blockedChannels = blockedChannels;
        this.inviteList = inviteList;
        this.outgoingChannelInvites = outgoingChannelInvites;
        this.incomingContactInvites = incomingContactInvites;
        this.outgoingContactInvites = outgoingContactInvites;
        this.localUser = localUser;
    }

    @Override
    public final void run() {
        ChatSession manager = this.manager;
        if (this.expectedKey.equals(manager.getSessionId())) {
            if (this.manager.connectionState.isBackgroundMode()) {
                // Reposting the same instance keeps the same lists, so a later run sends what was
                // queued here; this repeats every 300 ms while background mode lasts.
                this.manager.callbackExecutor.postDelayed(this, 300);
            } else if (this.manager.connectionState.isPaused()) {
                // Empty lists send nothing; each non-empty list becomes its own request, and the
                // requests are sent in this fixed order.
                if (!this.channelList.isEmpty()) {
                    new EditMutedListTask(this.client, null, this.channelList).send(null, null);
                }

                if (!this.contactList.isEmpty()) {
                    new UnblockContactsRequest(this.client, this.contactList).send(null, null);
                }

                if (!this.blockedChannels.isEmpty()) {
                    XmppRequest.create(this.client, "blocked_channels_list", null, this.blockedChannels).send(null, null);
                }

                if (!this.inviteList.isEmpty()) {
                    XmppRequest.create(this.client, "invite_list", null, this.inviteList).send(null, null);
                }

                if (!this.outgoingChannelInvites.isEmpty()) {
                    XmppRequest.create(this.client, "outgoing_channel_invite_list", null, this.outgoingChannelInvites).send(null, null);
                }

                if (!this.incomingContactInvites.isEmpty()) {
                    XmppRequest.create(this.client, "incoming_contact_invite_list", null, this.incomingContactInvites).send(null, null);
                }

                if (!this.outgoingContactInvites.isEmpty()) {
                    XmppRequest.create(this.client, "outgoing_contact_invite_list", null, this.outgoingContactInvites).send(null, null);
                }

                // Account state sync runs last and only once localUser reports it is loaded;
                // otherwise this run skips it with no retry.
                if (this.localUser.isLoaded()) {
                    this.manager.syncAccountState();
                }
            }
        }
    }
}
