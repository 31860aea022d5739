/*
 * Performs one of two deferred jobs for a ChatSession. Both jobs compare the session id captured
 * at construction with the session's current id and stop when they differ. Mode 1 takes the
 * outcome of a supernode reconnect. On success it may request a refresh and attaches the new
 * socket, then either starts a new SnConnection when the address list differs from the session's
 * pending list or finishes locally; on failure it logs and requests a refresh. Mode 0 applies a
 * received, viewed or error status to a message found in the service client's message store or the
 * account history store, then reports the change. The constructor used fixes the mode and the
 * concrete types that run casts the untyped fields back to.
 */
package client;

import app.session.BaseRequest;
import app.session.ChatSession;
import app.session.ReconnectRequest;
import app.session.RemovePictureRequest;
import app.session.SnConnection;
import android.os.SystemClock;

import com.seldezo.ui.SupernodeCallback;

import java.text.DateFormat;
import java.util.List;

import app.account3.ConnectionState;
import app.channel.ChatItem;
import app.channel.ContactList;
import app.geom.DebugLog;
import app.event.ContactSetEvent;
import app.compose.ComposeHelpers;
import app.history5.BaseEntry;
import app.history5.HistoryItem2;
import app.history5.LocationHistoryItem;
import app.history5.TextMessage;
import app.inject.Provider2;
import app.history3.MessageItem;
import app.history3.MessageStore;
import app.contacts.ChatMessage;
import app.contacts.Contact;
import app.net.ClientSession;
import app.net.Connection2;
import app.net.ConnectionManager2;
import app.net.Transport;
import app.messages.ServiceClient;
import app.ui.Address2;
import app.ui.LogSink;
import app.ui.OnlineStateManager;
import app.ui.SignInState;
import app.history.HistoryStore;
import app.account.DispatchRunnable;
import app.account.SortComparator;
import app.clock.BoolRef;
import app.clock.Clock;
import app.clock.Comparator2;
import net.Client;
import net.DeliveryState;
import net.DeliveryStates;

/**
 * Runs one of two deferred jobs on behalf of a ChatSession; which constructor was used fixes the
 * mode and how the untyped fields are read.
 */
public final class SessionRunnable implements Runnable {
    /**
     * Session id at construction time; run compares it with the owner's current id, so a job
     * created for an earlier session does nothing further.
     */
    public final String sessionId;
    public final Object target;
    public final Object argument;
    public final Object payload;
    public final Object extra;
    /**
     * In mode 1 this is an elapsedRealtime reading from which the reconnect duration is measured;
     * in mode 0 it is a lower bound for the time recorded with a status change.
     */
    public final long startTime;
    public final ChatSession owner;
    public final int mode;

    /**
     * Mode 0 field roles: target is the chat item whose contact is resolved, argument is the
     * message kind switched on in run, payload is the server message id, and extra is the status
     * text such as received or viewed.
     */
    public SessionRunnable(ChatSession owner, String sessionId, ChatItem target, String argument, String payload, long startTime, String extra) {
        this.mode = 0;
        this.owner = owner;
        this.sessionId = sessionId;
        this.target = target;
        this.argument = argument;
        this.payload = payload;
        this.startTime = startTime;
        this.extra = extra;
    }

    /**
     * Mode 1 field roles: argument is the client session that reconnected, payload is the
     * reconnect result, extra is a flag that requests a ContactSetEvent, and target is the contact
     * list whose timestamps are compared.
     */
    public SessionRunnable(ChatSession owner, String sessionId, ClientSession argument, ReconnectRequest payload, BoolRef extra, ContactList target, long startTime) {
        this.mode = 1;
        this.owner = owner;
        this.sessionId = sessionId;
        this.argument = argument;
        this.payload = payload;
        this.extra = extra;
        this.target = target;
        this.startTime = startTime;
    }

    // Mode 0 applies a delivery status to a sent message, mode 1 handles the result of a supernode reconnect.
    @Override
    public final void run() {
        if (this.mode != 0) {
            Transport config;
            ChatSession client = this.owner;
            LogSink logs = client.logger;
            String currentSessionId = client.getSessionId();
            String str = this.sessionId;
            boolean z = str.equals(currentSessionId);
            OnlineStateManager onlineStateManager = client.connectionState;
            // A job from an earlier session still clears the Reconnecting foreground request but
            // touches nothing else.
            if (!z) {
                onlineStateManager.removeForegroundRequest(SignInState.Reconnecting);
                return;
            }
            ClientSession connection = ((ClientSession) this.argument);
            ConnectionManager2 preferences = connection.getPreferences();
            ReconnectRequest state = ((ReconnectRequest) this.payload);
            Connection2 session = state.session;
            // Success needs both a non-null session and a clear failure flag; anything else takes
            // the failure path at the end of this branch.
            if (session != null && !state.failed) {
                if (((BoolRef) this.extra).value) {
                    client.dispatch(new ContactSetEvent(true, true, true, onlineStateManager.isThrottled()));
                }
                // Contact timestamps are compared only when the server API count is above 1;
                // otherwise -1 disables the check. For example, a count of 1 gives -1, so only a
                // changed conversations timestamp can trigger the refresh.
                long fetchContacts = connection.getServerApi().getCount() > 1 ? state.clts : -1L;
                ContactList contactList = ((ContactList) this.target);
                // A negative server timestamp means no comparison. A non-negative one that differs
                // from the local list's timestamp marks the list as out of date.
                boolean sync = fetchContacts >= 0 && fetchContacts != contactList.clientTimestamp;
                long classStart = state.cts;
                boolean isChannelUpdate = classStart >= 0 && classStart != contactList.conversationsTimestamp;
                if (sync || isChannelUpdate) {
                    client.requestRefresh();
                }
                String network = preferences.getNetwork();
                DateFormat settings = Clock.dateFormat;
                // Duration since startTime, narrowed to int; for example, a start at 10000 and a
                // reading of 10250 logs 250 ms and passes 250 to attachSocket.
                int elapsed = (int) (SystemClock.elapsedRealtime() - this.startTime);
                logs.info(ComposeHelpers.builderThree("Reconnected to the nearest supernode [", network, "] at ").append(preferences.getCurrentAddress()).append(" in ").append(elapsed).append(" ms").toString());
                config = connection.getConfig();
                config.attachSocket(session, elapsed);
                client.sessionInfo.update();
                // The transport's address list is compared with the session's pending list to
                // decide whether locations moved.
                List<Address2> newList = config.getAddresses();
                List previousList = client.pendingList;
                // A null list counts as empty, so null against an empty list is unchanged and the
                // element loop is skipped.
                int newCount = newList != null ? newList.size() : 0;
                int pendingCount = previousList != null ? previousList.size() : 0;
                boolean changed = newCount != pendingCount;
                // Elements are compared in order only when the counts match. For example, new [A,
                // B] against pending [A, C] differs at index 1 and sets changed; the same members
                // in another order also count as changed.
                if (!changed && newCount > 0) {
                    for (int index = 0; index < newList.size(); index++) {
                        Comparator2 comparator = Address2.getComparator();
                        Object newAddress = newList.get(index);
                        Object oldAddress = previousList.get(index);
                        // Address2's comparator is used through SortComparator, and any nonzero
                        // result stops the loop at the first differing position.
                        if (((SortComparator) comparator).compare(newAddress, oldAddress) != 0) {
                            changed = true;
                            break;
                        }
                    }
                }
                if (changed) {
                    logs.info("Locations have changed");
                    // The new list becomes the pending list before the request starts, so a later
                    // reconnect compares against it.
                    client.pendingList = newList;
                    List<ConnectionState> states = client.accountManager.getCurrent().getSettings().copyChannels();
                    // This path hands off to an SnConnection request whose SupernodeCallback
                    // receives the session id, request, connection, transport and a copy of the
                    // channels. The method returns here without clearing the Reconnecting request
                    // or channelsLoading.
                    BaseRequest me = new SnConnection(connection, client.getUsername2(), client.getClientId(), newList, false);
                    me.execute(client.callbackExecutor, new SupernodeCallback(client, str, me, connection, config, states, 12));
                    return;
                }
                // With unchanged locations the reconnect finishes here: loading is cleared and the
                // current address is added to the transport. Sleep state is updated and, in call
                // mode, account data is refreshed before Reconnecting is cleared.
                client.channelsLoading = false;
                logs.info("Locations haven't change");
                config.addAddress(preferences.getCurrentAddress());
                client.updateSleepState();
                if (client.callMode) {
                    client.refreshAccountData(false);
                }
                DebugLog.record(158, client);
                onlineStateManager.removeForegroundRequest(SignInState.Reconnecting);
                return;
            }
            // On failure, loading is cleared and the reconnect result's error message is logged
            // with network and address, then a refresh is requested and Reconnecting is cleared.
            client.channelsLoading = false;
            logs.error("Failed to reconnect to supernode [" + preferences.getNetwork() + "] at " + preferences.getCurrentAddress() + " (" + state.errorMessage + ")");
            client.requestRefresh();
            onlineStateManager.removeForegroundRequest(SignInState.Reconnecting);
            return;
        }
        ChatSession client2 = this.owner;
        // Mode 0 runs only while the connection state is paused or contacts are always shown;
        // otherwise the status is dropped.
        if (!client2.connectionState.isPaused() && !client2.isAlwaysShowContacts()) {
            return;
        }
        String currentSessionId = client2.getSessionId();
        String str = this.sessionId;
        if (str.equals(currentSessionId)) {
            Contact contact = client2.getContactRepository().resolveContact(((ChatItem) this.target));
            // A chat item that resolves to no contact is ignored.
            if (contact != null) {
                String newState = (String) this.argument;
                String serverId = (String) this.payload;
                String timeStamp = (String) this.extra;
                Provider2 appProvider = client2.appProvider;
                HistoryStore store = client2.accountStore;
                // A message that the contact received or viewed is on its way no more, so the
                // delivery timer forgets it when it is the last one sent to the contact.
                DeliveryStates deliveryStates = ((Client) client2.sessionProvider.get()).getDeliveryStates();
                DeliveryState last = deliveryStates.find(contact);
                // The entry is removed only when the message id matches and the status is received
                // or viewed, compared ignoring case; error statuses keep it.
                if (last != null && serverId.equals(last.getMessageId()) && (timeStamp.equalsIgnoreCase("received") || timeStamp.equalsIgnoreCase("viewed"))) {
                    deliveryStates.remove(contact);
                }
                // Unknown kinds fall to default and change nothing. The four non-image kinds share
                // the same steps and differ only in the cast applied to the stored entry and in
                // how the change is reported.
                switch (newState) {
                    case "text_message": {
                        // Only contacts of type 0 are handled for this kind; the image case has no
                        // such check.
                        if (contact.getType() == 0) {
                            BaseEntry pvtMessage = null;
                            MessageStore activeSession2 = ((ServiceClient) appProvider.get()).getMessageStore();
                            // The message store may be null, in which case only the history store
                            // can supply the message.
                            if (activeSession2 != null) {
                                pvtMessage = (HistoryItem2) activeSession2.getMessageById(serverId);
                            }
                            // The history store is searched by history id using the server id, and
                            // a match in either store is enough to continue.
                            ChatMessage tmItem = store.findByHistoryId(contact, serverId);
                            if (pvtMessage != null || tmItem != null) {
                                long now = Clock.now();
                                long pvtTime = this.startTime;
                                // The recorded time is the later of now and startTime; for
                                // example, now 1000 and startTime 1500 records 1500.
                                long timeNow = now > pvtTime ? now : pvtTime;
                                boolean isReceived = timeStamp.equalsIgnoreCase("received");
                                // Only received and viewed matter here. Received maps to status 3
                                // and viewed to 4; any other status changes nothing.
                                if (isReceived || timeStamp.equalsIgnoreCase("viewed")) {
                                    boolean updated = false;
                                    if (pvtMessage != null) {
                                        activeSession2.updateStatus(pvtMessage, isReceived ? 3 : 4, timeNow);
                                        updated = true;
                                    }
                                    if (tmItem != null) {
                                        // updated is true when the message store entry exists or
                                        // the history store reports a change; the |= keeps an
                                        // earlier true.
                                        updated |= store.updateState(contact, tmItem.getFormattedTime(), isReceived ? 3 : 4, timeNow);
                                    }
                                    if (updated) {
                                        // The reported id prefers the message store entry's item
                                        // id and falls back to the history item's formatted time.
                                        String transaction = pvtMessage != null ? pvtMessage.itemId : tmItem.getFormattedTime();
                                        String htDelivered = isReceived ? "delivered" : "viewed";
                                        ((ServiceClient) appProvider.get()).updateTranscriptionStatus(transaction, htDelivered, false, false);
                                    }
                                }
                            }
                        }
                        break;
                    }
                    // Audio follows the same steps but reports through the session's sendPresence
                    // and takes the id from getId rather than itemId.
                    case "audio": {
                        if (contact.getType() == 0) {
                            BaseEntry pvtMessage = null;
                            MessageStore activeSession2 = ((ServiceClient) appProvider.get()).getMessageStore();
                            if (activeSession2 != null) {
                                pvtMessage = (BaseEntry) activeSession2.getMessageById(serverId);
                            }
                            ChatMessage tmItem = store.findByHistoryId(contact, serverId);
                            if (pvtMessage != null || tmItem != null) {
                                long now = Clock.now();
                                long pvtTime = this.startTime;
                                long timeNow = now > pvtTime ? now : pvtTime;
                                boolean isReceived = timeStamp.equalsIgnoreCase("received");
                                if (isReceived || timeStamp.equalsIgnoreCase("viewed")) {
                                    boolean updated = false;
                                    if (pvtMessage != null) {
                                        activeSession2.updateStatus(pvtMessage, isReceived ? 3 : 4, timeNow);
                                        updated = true;
                                    }
                                    if (tmItem != null) {
                                        updated |= store.updateState(contact, tmItem.getFormattedTime(), isReceived ? 3 : 4, timeNow);
                                    }
                                    if (updated) {
                                        String transaction = pvtMessage != null ? pvtMessage.getId() : tmItem.getFormattedTime();
                                        String htDelivered = isReceived ? "delivered" : "viewed";
                                        client2.sendPresence(transaction, htDelivered, false, false);
                                    }
                                }
                            }
                        }
                        break;
                    }
                    // Location follows the same steps and reports the change through
                    // notifyStatusChanged.
                    case "location": {
                        if (contact.getType() == 0) {
                            BaseEntry pvtMessage = null;
                            MessageStore activeSession2 = ((ServiceClient) appProvider.get()).getMessageStore();
                            if (activeSession2 != null) {
                                pvtMessage = (LocationHistoryItem) activeSession2.getMessageById(serverId);
                            }
                            ChatMessage tmItem = store.findByHistoryId(contact, serverId);
                            if (pvtMessage != null || tmItem != null) {
                                long now = Clock.now();
                                long pvtTime = this.startTime;
                                long timeNow = now > pvtTime ? now : pvtTime;
                                boolean isReceived = timeStamp.equalsIgnoreCase("received");
                                if (isReceived || timeStamp.equalsIgnoreCase("viewed")) {
                                    boolean updated = false;
                                    if (pvtMessage != null) {
                                        activeSession2.updateStatus(pvtMessage, isReceived ? 3 : 4, timeNow);
                                        updated = true;
                                    }
                                    if (tmItem != null) {
                                        updated |= store.updateState(contact, tmItem.getFormattedTime(), isReceived ? 3 : 4, timeNow);
                                    }
                                    if (updated) {
                                        String transaction = pvtMessage != null ? pvtMessage.itemId : tmItem.getFormattedTime();
                                        String htDelivered = isReceived ? "delivered" : "viewed";
                                        ((ServiceClient) appProvider.get()).notifyStatusChanged(transaction, htDelivered, false, false);
                                    }
                                }
                            }
                        }
                        break;
                    }
                    // Alert follows the same steps and reports the change through
                    // updateMessageStatus.
                    case "alert": {
                        if (contact.getType() == 0) {
                            BaseEntry pvtMessage = null;
                            MessageStore activeSession2 = ((ServiceClient) appProvider.get()).getMessageStore();
                            if (activeSession2 != null) {
                                pvtMessage = (TextMessage) activeSession2.getMessageById(serverId);
                            }
                            ChatMessage tmItem = store.findByHistoryId(contact, serverId);
                            if (pvtMessage != null || tmItem != null) {
                                long now = Clock.now();
                                long pvtTime = this.startTime;
                                long timeNow = now > pvtTime ? now : pvtTime;
                                boolean isReceived = timeStamp.equalsIgnoreCase("received");
                                if (isReceived || timeStamp.equalsIgnoreCase("viewed")) {
                                    boolean updated = false;
                                    if (pvtMessage != null) {
                                        activeSession2.updateStatus(pvtMessage, isReceived ? 3 : 4, timeNow);
                                        updated = true;
                                    }
                                    if (tmItem != null) {
                                        updated |= store.updateState(contact, tmItem.getFormattedTime(), isReceived ? 3 : 4, timeNow);
                                    }
                                    if (updated) {
                                        String transaction = pvtMessage != null ? pvtMessage.itemId : tmItem.getFormattedTime();
                                        String htDelivered = isReceived ? "delivered" : "viewed";
                                        ((ServiceClient) appProvider.get()).updateMessageStatus(transaction, htDelivered, false, false);
                                    }
                                }
                            }
                        }
                        break;
                    }
                    // Images are looked up by server id in both stores for any contact type, and
                    // two error statuses are handled besides received and viewed.
                    case "image": {
                        MessageItem pvtMessage = null;
                        MessageStore manager = ((ServiceClient) appProvider.get()).getMessageStore();
                        if (manager != null) {
                            pvtMessage = manager.getMessageByServerId(serverId);
                        }
                        ChatMessage msgTimeOfDelivery = store.findByServerId(contact, serverId);
                        if (pvtMessage != null || msgTimeOfDelivery != null) {
                            long now = Clock.now();
                            long timeNow = now > this.startTime ? now : this.startTime;
                            // Received sets status 3, reports delivery, then asks the server to
                            // remove the picture using the tags of whichever item was found,
                            // preferring the message store entry.
                            if (timeStamp.equalsIgnoreCase("received")) {
                                boolean updated = false;
                                if (pvtMessage != null) {
                                    manager.updateStatus(pvtMessage, 3, timeNow);
                                    updated = true;
                                }
                                if (msgTimeOfDelivery != null) {
                                    updated |= store.updateState(contact, msgTimeOfDelivery.getFormattedTime(), 3, timeNow);
                                }
                                if (updated) {
                                    client2.sendPresence(serverId, "delivered, removing from server", false, false);
                                    String[] imageId = pvtMessage != null ? pvtMessage.getTags() : msgTimeOfDelivery.getTags();
                                    RemovePictureRequest removePic = new RemovePictureRequest((ClientSession) client2.sessionProvider.get(), imageId, serverId);
                                    // The removal runs on the callback executor, and a
                                    // DispatchRunnable built with code 28 and the server id
                                    // handles its result.
                                    removePic.execute(client2.callbackExecutor, new DispatchRunnable(client2, removePic, 28, serverId));
                                    break;
                                } else {
                                    break;
                                }
                            } else if (timeStamp.equalsIgnoreCase("viewed")) {
                                boolean updated = false;
                                if (pvtMessage != null) {
                                    manager.updateStatus(pvtMessage, 4, timeNow);
                                    updated = true;
                                }
                                if (msgTimeOfDelivery != null) {
                                    updated |= store.updateState(contact, msgTimeOfDelivery.getFormattedTime(), 4, timeNow);
                                }
                                if (updated) {
                                    client2.sendPresence(serverId, "viewed", false, false);
                                    break;
                                } else {
                                    break;
                                }
                            } else if (timeStamp.equalsIgnoreCase("error_resend")) {
                                boolean updated = false;
                                if (pvtMessage != null) {
                                    updated = manager.requeueTransfer(pvtMessage, false, 0, true);
                                }
                                if (msgTimeOfDelivery != null) {
                                    updated |= store.updateDelivery(contact, msgTimeOfDelivery.getFormattedTime(), false, 0);
                                }
                                if (updated) {
                                    client2.sendPresence(serverId, "needs to be reuploaded", false, false);
                                    break;
                                } else {
                                    break;
                                }
                            } else if (timeStamp.equalsIgnoreCase("error_fatal")) {
                                boolean updated = false;
                                if (pvtMessage != null) {
                                    manager.updateStatus(pvtMessage, 1, timeNow);
                                    updated = true;
                                }
                                if (msgTimeOfDelivery != null) {
                                    updated |= store.updateState(contact, msgTimeOfDelivery.getFormattedTime(), 1, timeNow);
                                }
                                if (updated) {
                                    client2.sendPresence(serverId, "error on recipient side", false, false);
                                    break;
                                } else {
                                    break;
                                }
                            } else {
                                // Any other status for an image is ignored.
                                break;
                            }
                        } else {
                            // Nothing is done when neither store has the image.
                            break;
                        }
                    }
                    default:
                        break;
                }
            }
        }
    }
}
