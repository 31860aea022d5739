/*
 * Two-argument callback whose kind selects one of three session reactions. Kind 0 inspects a
 * channel contact with status 0: a non-zero sync count turns the Boolean result true, and a
 * non-empty syncId pushes the channel's sync data into the current account's sync store. Kind 1
 * forwards a connection change to the session. Other kinds react to a contact going online or
 * offline: its pending commands are pulled out under the pendingCommands lock and then resent or
 * dropped, and an unexpected disconnect schedules a reconnect task.
 */
package app.session;

import app.account.SortComparator;
import app.account.TaskRunnable;
import app.channel.Channel;
import app.channel.ChannelEntry;
import app.contacts.ConnectableContact;
import app.contacts.Contact;
import app.functions.ComposableFunction2;
import app.lang.UnitValue;
import app.net.ClientSession;
import app.net.Connection;
import app.text.Texts;
import app.ui.Timers;
import app.util.CoreUtils;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public final class ConnectionCallback implements ComposableFunction2 {
    public final int kind;
    public final app.session.ChatSession session;

    public ConnectionCallback(int kind, app.session.ChatSession session) {
        super();
        this.kind = kind;
        this.session = session;
    }

    @Override  // app.functions.ComposableFunction2
    public Object invoke(Object first, Object second) {
        switch(this.kind) {
            case 0: {
                Contact contact = (Contact) first;
                // The incoming Boolean is returned unchanged unless the channel check below
                // replaces it with TRUE, so a status-0 channel with sync count 3 yields TRUE even
                // when false was passed.
                Boolean result = (Boolean) second;
                ChatSession session = this.session;
                if(contact instanceof ChannelEntry) {
                    Channel channel = (Channel) contact;
                    if(channel.getStatus() == 0) {
                        if(channel.getSyncCount() != 0) {
                            result = Boolean.TRUE;
                        }
                        String syncId = channel.syncId;
                        // Sync data is applied whatever the sync count is, but only when syncId is
                        // non-empty.
                        if(!Texts.isNullOrEmpty(syncId)) {
                            session.accounts.getCurrent().getSyncStore().applySync(syncId, channel.syncData);
                        }
                    }
                }
                return result;
            }
            case 1: {
                boolean connected = (Boolean) first;
                Contact contact = (Contact) second;
                this.session.handleConnectionChange(connected, contact);
                return UnitValue.INSTANCE;
            }
            default: {
                ChatSession session = this.session;
                Contact contact = (Contact) first;
                boolean online = (Boolean) second;
                if(contact != null) {
                    List list;
                    // Only the search and removal happen under the list's lock, and resending and
                    // disconnecting below run after it is released.
                    synchronized(session.pendingCommands) {
                        ArrayList commands = session.pendingCommands;
                        SortComparator comparator = PendingCommand.COMPARATOR;
                        // The shared comparator is created on first use and reused by later calls.
                        if(comparator == null) {
                            comparator = new SortComparator(18);
                            PendingCommand.COMPARATOR = comparator;
                        }
                        // The binary search relies on pendingCommands being ordered by this
                        // comparator, so that commands for one contact sit next to each other, and
                        // a negative index means none are queued for it.
                        int index = CoreUtils.binarySearch(comparator, contact, commands);
                        list = null;
                        if(index >= 0) {
                            // Take out every pending command addressed to this contact.
                            while(index < session.pendingCommands.size()) {
                                PendingCommand command = (PendingCommand) session.pendingCommands.get(index);
                                if(!contact.isSameAs(command.target)) {
                                    break;
                                }
                                // Removing at the same index shifts the next command into place,
                                // so index is not incremented, and each removed command's timer is
                                // cancelled.
                                session.pendingCommands.remove(index);
                                ((Timers) session.timers.get()).cancel(command.timer);
                                if(list == null) {
                                    list = new ArrayList<>();
                                }
                                list.add(command);
                            }
                        }
                    }
                    if(list != null) {
                        for(int i = 0; i < list.size(); i++) {
                            PendingCommand command = (PendingCommand) list.get(i);
                            JSONObject json = command.json;
                            Connection connection = command.connection;
                            String name = json.optString("command");
                            // For an online contact each command is resent on its original
                            // connection with its sender and extra data, while for an offline one
                            // the command is dropped and its connection, if any, is disconnected.
                            if(online) {
                                session.log.info("Resurrecting " + name + " from " + contact);
                                session.resendCommand(command.sender, connection, command.extra, json, true);
                            }
                            else {
                                session.log.info("Cremating " + name + " from " + contact);
                                if(connection != null) {
                                    connection.disconnect();
                                }
                            }
                        }
                    }
                    if(!online && contact instanceof ConnectableContact) {
                        ConnectableContact connectable = (ConnectableContact) contact;
                        // A reconnect is scheduled only when the account is signed in, the contact
                        // wants to reconnect or rejoin, and the server API state is below 2.
                        if(session.accounts.getCurrent().isSignedIn() && (connectable.shouldReconnect() || connectable.shouldRejoin()) && ((ClientSession) session.clientSession.get()).getServerApi().getState() < 2) {
                            ClientSession clientSession = (ClientSession) session.clientSession.get();
                            String sessionId = session.getSessionId();
                            String message = "Unexpected disconnect from " + connectable + "; reconnecting in 5 seconds";
                            session.log.error(message);
                            // The task captures the current session id and client session and is
                            // posted to run 5000 ms later.
                            TaskRunnable task = new TaskRunnable(session, sessionId, connectable, clientSession, 17);
                            session.handler.postDelayed(task, 5000);
                        }
                    }
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
