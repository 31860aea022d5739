package com.seldezo.ui;

import app.contacts.Group2;
import app.session.ChatSession;

/**
 * The kind selects the call and the types expected for target and messageId. A mismatch fails with
 * a ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final Object messageId;
    public final boolean threaded;
    public final boolean toAll;
    public final int kind;
    /** The adhoc form's session, callback, adhoc and users (kind 4) or source (kind 3); null in the other form. */
    public Object session;
    public Object callback;
    public Object adhoc;
    public Object extra;
    /** The history form's entries: updated, removed and added, and the contacts they go to; null in the other forms. */
    public java.util.ArrayList updatedEntries;
    public java.util.ArrayList removedEntries;
    public java.util.ArrayList addedEntries;
    public app.channel.ContactList conversation;

    /**
     * The adhoc requests that AdhocController posts: kind 4 adds users to the adhoc, kind 3 leaves
     * it. target is the controller and messageId the host that the request was made on.
     */
    public DispatchRunnable(app.session.AdhocController target, String messageId, app.net.ClientSession session, app.functions.Callback1 callback, app.contacts.Adhoc adhoc, Object extra, int kind) {
        this(target, messageId, false, false, kind);
        this.session = session;
        this.callback = callback;
        this.adhoc = adhoc;
        this.extra = extra;
    }

    /**
     * The flush of a history batch that HistoryLoader posts (kind 15): target is the loader and
     * messageId the history session that the batch came from.
     */
    public DispatchRunnable(app.session.HistoryLoader target, app.history5.HistoryManager session, java.util.ArrayList updated, java.util.ArrayList removed, java.util.ArrayList added, app.channel.ContactList conversation, int kind) {
        this(target, session, false, false, kind);
        this.updatedEntries = updated;
        this.removedEntries = removed;
        this.addedEntries = added;
        this.conversation = conversation;
    }

    public DispatchRunnable(Object target, Object messageId, boolean threaded, boolean toAll, int kind){
        this.kind = kind;
        this.target = target;
        this.messageId = messageId;
        this.threaded = threaded;
        this.toAll = toAll;
    }

    @Override
    public void run(){
        if (this.session != null) {
            runAdhocRequest();
            return;
        }
        if (this.conversation != null) {
            flushHistory();
            return;
        }
        Object receiver = target;
        boolean isThreaded = threaded;
        boolean isToAll = toAll;
        Object argument = messageId;

        // Kind 0 finishes a gallery approval by String id. Kind 1 disconnects a Group2. Any other
        // kind connects by String name.
        switch(this.kind){
            case 0:
                ((GalleryActivity) receiver).finishApproval((String) argument, isThreaded, isToAll);
                return;
            case 1:
                ((ChatSession) receiver).disconnectChannel((Group2) argument, isThreaded, isToAll);
                return;
            default:
                ((ChatSession) receiver).connectChannel((String) argument, null, isThreaded, isToAll);
                return;
        }
    }

    /**
     * Hands a history batch to the contacts that its entries belong to, while the batch's session is
     * still the loader's active one: added entries join a contact's items, updated ones replace
     * their copy (or join), removed ones leave; then the contact list is refreshed. Either list may
     * be null.
     */
    private void flushHistory() {
        app.session.HistoryLoader loader = (app.session.HistoryLoader) this.target;
        if (this.messageId != loader.owner.activeSession2) {
            return;
        }
        app.channel.ContactList contacts = this.conversation;
        synchronized (contacts.entries) {
            for (int i = 0; i < contacts.entries.size(); i++) {
                app.channel.ChatItem item = contacts.entries.get(i);
                synchronized (item) {
                    if (this.addedEntries != null) {
                        for (Object entry : this.addedEntries) {
                            if (((app.history5.BaseEntry) entry).belongsTo(item)) item.addItem((app.history5.BaseEntry) entry);
                        }
                    }
                    if (this.updatedEntries != null) {
                        for (Object entry : this.updatedEntries) {
                            app.history5.BaseEntry e = (app.history5.BaseEntry) entry;
                            if (e.belongsTo(item) && !item.updateMessage(e)) item.addItem(e);
                        }
                    }
                    if (this.removedEntries != null) {
                        for (Object entry : this.removedEntries) {
                            if (((app.history5.BaseEntry) entry).belongsTo(item)) item.removeItem((app.history5.BaseEntry) entry);
                        }
                    }
                }
            }
        }
        contacts.refreshAll();
    }

    /**
     * Sends the adhoc command while the session is still on the host that the request was made on
     * and its profile is available; otherwise the callback, if any, hears false. The command's
     * completion posts its result task (AddUsersTask, LeaveChatTask) on the controller's runner.
     */
    private void runAdhocRequest() {
        app.session.AdhocController controller = (app.session.AdhocController) this.target;
        String host = (String) this.messageId;
        app.net.ClientSession clientSession = (app.net.ClientSession) this.session;
        app.functions.Callback1 callback1 = (app.functions.Callback1) this.callback;
        app.contacts.Adhoc chat = (app.contacts.Adhoc) this.adhoc;
        if (!host.equals(clientSession.getHost()) || !clientSession.getProfile().isAvailable()) {
            if (callback1 != null) {
                callback1.invoke(Boolean.FALSE);
            }
            return;
        }
        if (this.kind == 4) {
            String[] users = (String[]) this.extra;
            app.session.ConversationCommand command = new app.session.ConversationCommand(clientSession, chat, users);
            command.start(null, new app.session.AddUsersTask(controller, host, clientSession, callback1, command, chat, users, 1));
        } else {
            app.session.LeaveConversationCommand command = new app.session.LeaveConversationCommand(clientSession, chat.getName());
            nh.l leaveCallback = callback1 == null ? null : callback1::invoke;
            command.start(null, new app.session.LeaveChatTask(controller, host, clientSession, leaveCallback, command, chat, 1));
        }
    }
}
