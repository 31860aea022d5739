/*
 * Changes one boolean flag of a channel when the session is not stopped, isCallPaused() is true
 * and the contact names a channel in the list. On protocol versions above 1 it sets the flag
 * locally, stores a ChannelChange holding the old value as pendingChange, sends an edit packet
 * handled by a SmartFlagUpdater, and schedules a ReadyCallback check 30000 ms later. On older
 * protocols it sets the flag, dispatches a ContactSetEvent, persists the list and syncs account
 * data with no server round trip. While pendingChange is set, the newer path changes nothing.
 */
package app.session;

import app.channel.Channel;
import app.channel.ChannelChange;
import app.channel.ContactList;
import app.contacts.Group2;
import app.event.ContactSetEvent;
import app.net.ClientSession;
import app.sync.ChannelUpdater;
import app.ui.OnlineStateManager;
import app.ui.PlaybackBridge;

/**
 * Changes a channel's ignore-untrusted, images or text-messages flag.
 */

public final class FlagUpdateTask implements Runnable {

    /**
     * Each kind maps to its own ChannelChange kind and callback code: 0 gives 5 and 1, 1 gives 4
     * and 2, and any other kind gives 6 and 0.
     */
    public final int kind; // 0: ignoreUntrusted, 1: allowImages, otherwise: allowTextMessages
    public final ChatSession owner;
    public final Group2 contact;
    /**
     * The wanted value; on the newer path a flag that already has this value sends nothing.
     */
    public final boolean enabled;

    public FlagUpdateTask(ChatSession owner, Group2 contact, boolean enabled, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.contact = contact;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ChatSession session = this.owner;
                if (!session.isStopped()) {
                    OnlineStateManager stateManager = session.connectionState;
                    // Unless isCallPaused() is true the task returns without doing anything and is
                    // not retried.
                    if (stateManager.isCallPaused()) {
                        ContactList contactList = session.getContactRepository();
                        Group2 contact = this.contact;
                        Channel channel = contactList.findChannel(contact.getName());
                        if (channel != null) {
                            ClientSession clientSession = session.sessionProvider.get();
                            int version = clientSession.getServerApi().getProtocolVersion();
                            boolean enabled = this.enabled;
                            ChannelUpdater updater = session.channelUpdater;
                            // The version is read on every run and decides between the
                            // acknowledged server path and the direct local update.
                            if (version > 1) {
                                // Newer protocols change the flag on the server first
                                if (channel.pendingChange == null) {
                                    // pendingChange allows one outstanding change per channel; a
                                    // new request is ignored while any change is pending.
                                    boolean oldValue = channel.ignoreUntrusted;
                                    if (oldValue != enabled) {
                                        ChannelChange change = new ChannelChange(0);
                                        change.kind = 5;
                                        // The old boolean is stored as an empty string for true
                                        // and null for false, e.g. an old value of true stores "".
                                        change.previousValue = oldValue ? "" : null;
                                        // Local state changes before the server replies. Only this
                                        // kind also updates the ChannelUpdater, persists the list
                                        // and syncs account data at this point.
                                        channel.ignoreUntrusted = enabled;
                                        channel.pendingChange = change;
                                        updater.update(channel);
                                        contactList.persist();
                                        session.syncAccountData();
                                        // Type-1 PacketRequest whose cached payload edits the
                                        // channel's ignore_untrusted entry to "true" or "false".
                                        PacketRequest editTagReq = new PacketRequest(clientSession, 1);
                                        editTagReq.cachedPayload = PacketRequest.buildEditBuddyListPacket("channel", channel.name,
                                                "ignore_untrusted", enabled ? "true" : "false");
                                        // This session id goes to both the delayed check and the
                                        // reply handler.
                                        String sessionId = session.getSessionId();
                                        ((PlaybackBridge) session.taskQueueProvider.get()).scheduleOnce(
                                                30000L,
                                                new ReadyCallback(session, sessionId, contactList, contact, 1),
                                                "check async ignore untrusted");
                                        session.logger.info("(SMART) Starting to set ignore untrusted flag for " + channel);
                                        // Reply handler code 1 matches the ReadyCallback code 1
                                        // scheduled above.
                                        SmartFlagUpdater ackCallback = new SmartFlagUpdater(session, editTagReq, sessionId,
                                                contactList, contact, 1);
                                        // The 30000 ms check is scheduled before the request is
                                        // enqueued.
                                        editTagReq.enqueue(session.callbackExecutor, ackCallback);
                                    }
                                }
                            } else {
                                // Protocol 1 or lower uses no pendingChange; the event carries
                                // isThrottled() as it is at this moment.
                                channel.ignoreUntrusted = enabled;
                                updater.update(channel);
                                session.dispatch(new ContactSetEvent(channel, true, false, stateManager.isThrottled()));
                                contactList.persist();
                                session.syncAccountData();
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                ChatSession session = this.owner;
                if (!session.isStopped()) {
                    OnlineStateManager stateManager = session.connectionState;
                    if (stateManager.isCallPaused()) {
                        ContactList contactList = session.getContactRepository();
                        Group2 contact = this.contact;
                        Channel channel = contactList.findChannel(contact.getName());
                        if (channel != null) {
                            ClientSession clientSession = session.sessionProvider.get();
                            int version = clientSession.getServerApi().getProtocolVersion();
                            boolean enabled = this.enabled;
                            if (version > 1) {
                                // Images are read through areImagesEnabled() and written to the
                                // imagesAllowed field.
                                if (channel.pendingChange == null && channel.areImagesEnabled() != enabled) {
                                    ChannelChange change = new ChannelChange(0);
                                    change.kind = 4;
                                    // Kind 4 marks an images change; the old value is stored as ""
                                    // for true and null for false.
                                    change.previousValue = channel.areImagesEnabled() ? "" : null;
                                    // Unlike kind 0, this path neither updates the ChannelUpdater
                                    // nor persists or syncs before the reply.
                                    channel.imagesAllowed = enabled;
                                    channel.pendingChange = change;
                                    PacketRequest editTagReq = new PacketRequest(clientSession, 1);
                                    editTagReq.cachedPayload = PacketRequest.buildEditBuddyListPacket("channel", channel.name,
                                            "images", enabled ? "true" : "false");
                                    // The ReadyCallback and SmartFlagUpdater both use code 2 for
                                    // images.
                                    String sessionId = session.getSessionId();
                                    ((PlaybackBridge) session.taskQueueProvider.get()).scheduleOnce(
                                            30000L,
                                            new ReadyCallback(session, sessionId, contactList, contact, 2),
                                            "check async enable images");
                                    session.logger.info("(SMART) Starting to change images flag for " + channel);
                                    SmartFlagUpdater ackCallback = new SmartFlagUpdater(session, editTagReq, sessionId,
                                            contactList, contact, 2);
                                    editTagReq.enqueue(session.callbackExecutor, ackCallback);
                                }
                            } else {
                                // The older path for images also skips the ChannelUpdater, unlike
                                // kind 0.
                                channel.imagesAllowed = enabled;
                                session.dispatch(new ContactSetEvent(channel, true, false, stateManager.isThrottled()));
                                contactList.persist();
                                session.syncAccountData();
                            }
                        }
                    }
                }
                return;
            }
            default: {
                ChatSession session = this.owner;
                if (!session.isStopped()) {
                    OnlineStateManager stateManager = session.connectionState;
                    if (stateManager.isCallPaused()) {
                        ContactList contactList = session.getContactRepository();
                        Group2 contact = this.contact;
                        Channel channel = contactList.findChannel(contact.getName());
                        if (channel != null) {
                            ClientSession clientSession = session.sessionProvider.get();
                            int version = clientSession.getServerApi().getProtocolVersion();
                            boolean enabled = this.enabled;
                            if (version > 1) {
                                // Same one-pending-change rule as kind 0.
                                if (channel.pendingChange == null) {
                                    boolean oldValue = channel.textAllowed;
                                    if (oldValue != enabled) {
                                        ChannelChange change = new ChannelChange(0);
                                        // Kind 6 marks a text-messages change.
                                        change.kind = 6;
                                        change.previousValue = oldValue ? "" : null;
                                        channel.textAllowed = enabled;
                                        channel.pendingChange = change;
                                        // The payload edits the allow_text_messages entry.
                                        PacketRequest editTagReq = new PacketRequest(clientSession, 1);
                                        editTagReq.cachedPayload = PacketRequest.buildEditBuddyListPacket("channel", channel.name,
                                                "allow_text_messages", enabled ? "true" : "false");
                                        String sessionId = session.getSessionId();
                                        ((PlaybackBridge) session.taskQueueProvider.get()).scheduleOnce(
                                                30000L,
                                                new ReadyCallback(session, sessionId, contactList, contact, 0),
                                                "check async enable texts");
                                        session.logger.info("(SMART) Starting to change texts flag for " + channel);
                                        // Code 0 matches the ReadyCallback scheduled with 0 for
                                        // text messages.
                                        SmartFlagUpdater ackCallback = new SmartFlagUpdater(session, editTagReq, sessionId,
                                                contactList, contact, 0);
                                        editTagReq.enqueue(session.callbackExecutor, ackCallback);
                                    }
                                }
                            } else {
                                // As with images, the ChannelUpdater is not called on the older
                                // path.
                                channel.textAllowed = enabled;
                                session.dispatch(new ContactSetEvent(channel, true, false, stateManager.isThrottled()));
                                contactList.persist();
                                session.syncAccountData();
                            }
                        }
                    }
                }
                return;
            }
        }
    }

}
