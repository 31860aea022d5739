/*
 * Manages ad hoc group conversations for the signed-in session. Outgoing actions (create, add
 * users, leave, rename) are logged and posted as tasks to the TaskRunner, with the session host
 * captured at call time. Incoming JSON (group info, conversation updates, invitations) is applied
 * to the stored group and saved, then turned into profile-store events and, when a voice-call
 * message store exists, into history entries. Each call fetches the current ClientSession from the
 * session provider instead of keeping one. updateUserCount, applyUpdate and updateTimestamp are
 * shared steps of the incoming paths, and the Kotlin-callback overloads at the end forward to the
 * Callback1 versions.
 */
package app.session;

import app.analytics.ChannelType;
import app.channel.AdhocConversation;
import app.channel.ChannelUserImpl;
import app.clock.BoolRef;
import app.compose.ComposeHelpers;
import app.contacts.Adhoc;
import app.contacts.AdhocService;
import app.contacts.Contact;
import app.contacts.ContactDetails;
import app.core3.ParseUtils;
import app.event.AccountEvent;
import app.event.AdhocMessage;
import app.event.AddressListEvent;
import app.event.EVENT_LIST_UPDATE;
import app.event.RecipientListEvent;
import app.functions.Callback1;
import app.history3.MessageStore;
import app.inject.Provider2;
import app.messages.ServiceClient;
import app.net.AudioMessage;
import app.net.ClientSession;
import app.photo.ImageUtils;
import app.ui.AppServices;
import app.ui.ChatEventListener;
import app.ui.ContactNameFormatter;
import app.ui.LogSink;
import app.ui.OnlineStateManager;
import app.ui.TaskRunner;
import com.seldezo.ui.DispatchRunnable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public final class AdhocController implements AdhocService {
    public final LogSink logger;
    /**
     * Each Provider2 is resolved with get() at the moment of use and cast: session to
     * ClientSession, executor to TaskRunner, formatter to ContactNameFormatter.
     */
    public final Provider2 session;
    public final ChatEventListener conversationManager;
    public final Provider2 history;
    public final Provider2 formatter;
    public final Provider2 executor;
    public final Provider2 listener;
    public final OnlineStateManager networkQueue;

    public AdhocController(LogSink logger, ChatEventListener conversationManager,
                           Provider2 session,
                           Provider2 history,
                           Provider2 formatter, Provider2 executor, Provider2 listener, OnlineStateManager networkQueue) {
        this.logger = logger;
        this.session = session;
        this.conversationManager = conversationManager;
        this.history = history;
        this.formatter = formatter;
        this.executor = executor;
        this.listener = listener;
        this.networkQueue = networkQueue;
    }

    /** The contact selection that opens a created adhoc (see AppServices.contactSelectorProvider). */
    public final app.inject.Provider<?> getNavigator() {
        return AppServices.contactSelectorProvider;
    }

    /** Where the adhoc events are reported (see AppServices.analyticsProvider). */
    public final app.inject.Provider<?> getAnalytics() {
        return AppServices.analyticsProvider;
    }

    /**
     * Posts the creation as a TaskRunnable on the TaskRunner. The users, name and channel type go
     * to the task unchecked, and the callback, which may be null, is handed over with them.
     */
    public void createAdhoc(final Callback1 callback1, final String[] users, final String name, final ChannelType channelType) {
        this.logger.info(ComposeHelpers.concatThree("(ADHOC) Creating adhoc [", name, "]"));
        ClientSession clientSession = (ClientSession) this.session.get();

        // The host is read now, on the caller's thread, so the posted task carries the server that
        // was current when the call was made.
        final String server = clientSession.getHost();
        ((TaskRunner) this.executor.get()).post(new TaskRunnable(this, server, clientSession, callback1, users, name, channelType));
    }

    public void addUsers(final Callback1 callback1, final Adhoc adhoc, final String[] users) {
        // A null group or a null or empty user list fails at once. The callback, when given, gets
        // false, and nothing is posted.
        if (adhoc == null || users == null || users.length == 0) {
            if (callback1 != null) {
                callback1.invoke(false);
                return;
            }
            return;
        }
        this.logger.info("(ADHOC) Adding users to adhoc [" + adhoc.getName() + "]");
        ClientSession clientSession = (ClientSession) this.session.get();

        // Same host capture as in createAdhoc. The shared DispatchRunnable type is built with a
        // trailing selector: 4 here, 3 in leaveAdhoc.
        final String server = clientSession.getHost();
        ((TaskRunner) this.executor.get()).post(new DispatchRunnable(this, server, clientSession, callback1, adhoc, users, 4));
    }

    public void onAdhocInfo(Adhoc adhoc, JSONObject o) {
        ClientSession clientSession = (ClientSession) this.session.get();
        // Subscribers are optional. Without the array, the stored member list and the settings
        // stay as they were.
        JSONArray users = o.optJSONArray("subscribers");
        if (users != null) {
            ArrayList<String> users2 = ParseUtils.toStringList(5, users);
            adhoc.setUsers(users2);
            // The subscriber list is also saved in the account settings, keyed by the group name,
            // with an empty key for an unnamed group.
            clientSession.getAccount().getSettings().setSubscribers(adhoc.getName() != null ? adhoc.getName() : "", users2);
        }
        updateUserCount(adhoc, o);
        // Neither flag is set, so attribute changes are saved but raise no alert and no rename
        // history entry.
        applyUpdate(adhoc, o, false, false);
        // The status info is refreshed only once the contact list reports ready.
        if (clientSession.getAccount().getContacts().isReady()) {
            clientSession.getStatusInfo().refresh();
        }
    }

    public void onUpdate(boolean remote, AudioMessage message, JSONObject o) {
        ClientSession clientSession = (ClientSession) this.session.get();
        // ok is an out flag filled by createChannelItem. Processing continues only when it comes
        // back true and the contact has type 4, which is then cast to AdhocConversation; anything
        // else is dropped silently.
        BoolRef ok = new BoolRef(0);
        ServiceClient messageStore = clientSession.getMessageStore();
        Contact contact = messageStore.createChannelItem(remote, message, o, "conversation_update", ok);
        if (ok.value && contact != null && contact.getType() == 4) {
            AdhocConversation adhoc = (AdhocConversation) contact;
            boolean changed = false;
            // The count and the attributes are both updated before the test, so a single alert
            // covers either change. applyUpdate is told not to alert by itself but to record any
            // rename in history.
            changed |= updateUserCount(adhoc, o);
            boolean update = applyUpdate(adhoc, o, false, true);
            if (update | changed) {
                clientSession.sendAlert(true, adhoc);
            }

            // A null result, such as when new_users is absent, skips the whole block.
            String[] users = ParseUtils.toStringArray(5, o.opt("new_users"));
            if (users != null) {
                ClientSession clientSession2 = (ClientSession) this.session.get();
                // Display names are resolved in parallel with users, with an empty string for an
                // unknown user, so history entries get both.
                String[] cellName = getUserNames(users);
                // hasUsers decides whether listeners hear of a contact change; the
                // AddressListEvent below is posted either way.
                boolean hasUsers = adhoc.hasUsers(users);
                if (hasUsers) {
                    clientSession2.notifyContactChanged(adhoc);
                }
                clientSession2.getProfileStore().post(new AddressListEvent(adhoc, users));
                MessageStore history = clientSession2.getVoiceCall();
                if (history != null) {
                    String invitedBy = (String) ImageUtils.nullIfEmpty(o.optString("invited_by", ""));
                    // When the current user did the inviting, only the names are recorded.
                    // Otherwise an invite entry is added with the inviter (null when invited_by is
                    // empty) and a zero timestamp.
                    if (Contact.namesEqual(clientSession2.getUsername(), invitedBy)) {
                        history.setGroupNames(adhoc, users, cellName);
                    } else {
                        history.addGroupInvite(adhoc, users, cellName, invitedBy != null && invitedBy.length() != 0 ? new ChannelUserImpl(invitedBy) : null, 0L);
                    }
                }
            }
            JSONArray leftUsers = o.optJSONArray("users_left");
            if (leftUsers != null) {
                String[] removedUsers = ParseUtils.toStringArray(5, leftUsers);
                if (removedUsers != null) {
                    ClientSession clientSession3 = (ClientSession) this.session.get();
                    // The raw JSONArray, not removedUsers, is passed as the delta. The member list
                    // and the address book are both updated before the combined test.
                    boolean membersChanged = adhoc.userList.applyDelta(null, null, leftUsers, clientSession3.getAccount().getContacts(), adhoc);
                    boolean leftChanged = adhoc.addressBook.applyDelta(null, null, leftUsers, clientSession3.getAccount().getContacts(), adhoc);
                    if (leftChanged | membersChanged) {
                        clientSession3.notifyContactChanged(adhoc);
                    }
                    clientSession3.getProfileStore().post(new RecipientListEvent(adhoc, removedUsers));
                    MessageStore history = clientSession3.getVoiceCall();
                    if (history != null) {
                        history.setGroupMembers(adhoc, removedUsers, getUserNames(removedUsers));
                    }
                }
            }
            // The contacts timestamp is advanced only for accepted group updates, after all
            // membership changes.
            updateTimestamp(o);
        }
    }

    /**
     * Replays invites into history for each group in the list, skipping groups where the current
     * user was the inviter, and returns at once when there is no message store. Each element must
     * be an AdhocConversation, since each one is cast.
     */
    @Override
    public void updateAdhocs(List adhocs) {
        ClientSession clientSession = (ClientSession) this.session.get();
        MessageStore history = clientSession.getVoiceCall();
        if (history == null) {
            return;
        }
        for (int i = 0; i < adhocs.size(); i++) {
            AdhocConversation adhoc = (AdhocConversation) adhocs.get(i);
            String invitedBy = adhoc.invitedBy;
            if (!Contact.namesEqual(invitedBy, clientSession.getUsername())) {
                history.addGroupInvite(adhoc, null, null, invitedBy != null && invitedBy.length() != 0 ? new ChannelUserImpl(invitedBy) : null, adhoc.invitedOn);
            }
        }
    }

    public void leaveAdhoc(final Callback1 callback1, final Adhoc adhoc, final ChannelType channelType) {
        // A null group fails the same way as in addUsers: the callback, if present, gets false.
        if (adhoc == null) {
            if (callback1 != null) {
                callback1.invoke(false);
                return;
            }
            return;
        }
        this.logger.info("(ADHOC) Leaving " + adhoc);
        final ClientSession clientSession = (ClientSession) this.session.get();

        final String server = clientSession.getHost();
        ((TaskRunner) this.executor.get()).post(new DispatchRunnable(this, server, clientSession, callback1, adhoc, channelType, 3));
    }

    public void renameAdhoc(final Adhoc adhoc, final String name) {
        // A null group is ignored without any callback. The new name is not checked and goes to a
        // SmartActionTask together with the host read below.
        if (adhoc == null) {
            return;
        }
        this.logger.info("(ADHOC) Renaming " + adhoc);
        final ClientSession clientSession = (ClientSession) this.session.get();

        final String server = clientSession.getHost();
        ((TaskRunner) this.executor.get()).post(new androidx.work.impl.SmartActionTask(this, server, clientSession, adhoc, name, 3));
    }

    /**
     * Handles an invitation and returns a JSON status string: an error result for an empty id or
     * unusable attributes, otherwise a success object. A group already in the contacts only gets
     * its inviter and invite time refreshed. An unknown one is built from the JSON, added to
     * contacts, history, status info and recents, and announced to the conversation manager. Both
     * paths then post the list-update and account events and advance the contacts timestamp.
     */
    @Override
    public String parseName(JSONObject o) {
        String id = o.optString("id", "");
        if (ImageUtils.isEmpty(id)) {
            return com.facebook.internal.j0_2.errorResult("invalid");
        }
        this.logger.info(ComposeHelpers.concatTwo("(ADHOC) Received an invitation to adhoc ", id));
        ClientSession clientSession = (ClientSession) this.session.get();
        // The lookup passes type 4, the same type onUpdate checks for groups.
        AdhocConversation adhoc = (AdhocConversation) clientSession.getAccount().getContacts().find(id, 4);
        if (adhoc == null) {
            adhoc = AdhocConversation.fromJson4(o);
            if (adhoc == null) {
                this.logger.error("(ADHOC) Can't add an adhoc (invalid attributes)");
                return com.facebook.internal.j0_2.errorResult("invalid");
            }
            // For a new group the inviter comes from on_behalf, while an existing group below
            // reads invited_by. An empty value is stored as null.
            String onBehalf = (String) ImageUtils.nullIfEmpty(o.optString("on_behalf", ""));
            adhoc.invitedBy = onBehalf;
            this.logger.info("(ADHOC) Adding " + adhoc);
            clientSession.getAccount().getContacts().add(adhoc);
            MessageStore history = clientSession.getVoiceCall();
            if (history != null) {
                history.addGroupInvite(adhoc, null, null, onBehalf != null && onBehalf.length() != 0 ? new ChannelUserImpl(onBehalf) : null, adhoc.invitedOn);
            }
            clientSession.getStatusInfo().add(adhoc, false, false);
            // The group shows on the recents list, as one that the user made does (AdhocChannelTask).
            clientSession.getRecents().update(adhoc, true, false);

            ChatEventListener conversationManager = this.conversationManager;
            conversationManager.isEligible(null);
            conversationManager.onUpdate(adhoc, adhoc.invitedBy);
        } else {
            adhoc.invitedBy = (String) ImageUtils.nullIfEmpty(o.optString("invited_by", ""));
            // invited_on arrives in seconds and is stored in milliseconds: 90 becomes 90000. A
            // missing value gives 0.
            adhoc.invitedOn = 1000 * o.optLong("invited_on");
        }
        clientSession.getProfileStore().post(new EVENT_LIST_UPDATE(55));
        updateTimestamp(o);
        clientSession.getProfileStore().post(new AccountEvent(adhoc));
        return "{\"status\":\"success\"}";
    }

    /**
     * Applies users_count only when it is present, non-negative and different. With a stored count
     * of 3, a value of 5 sets 5 and returns true. A value of 3, a missing field (read as -1) or
     * any negative value returns false and changes nothing.
     */
    public static boolean updateUserCount(Adhoc adhoc, JSONObject o) {
        int count = o.optInt("users_count", -1);
        if (count >= 0 && count != adhoc.getUserCount()) {
            adhoc.setUserCount(count);
            return true;
        }
        return false;
    }

    /**
     * Returns a name array parallel to users: a known user gets its formatted display name and an
     * unknown one an empty string. So a and b, with only a known, give the name of a and "". The
     * users array must not be null.
     */
    public String[] getUserNames(String[] users) {
        ClientSession clientSession = (ClientSession) this.session.get();

        List<String> names = new ArrayList();
        for (String u : users) {
            ContactDetails details = clientSession.getAccount().getContacts().findUserByName(u);
            if (details != null) {
                names.add(((ContactNameFormatter) this.formatter.get()).format(details, null, false));
            } else {
                names.add("");
            }
        }
        return names.toArray(new String[names.size()]);
    }

    /**
     * fromJson2 reports whether the group's attributes changed, and only then is an alert sent
     * (when alert is set) and the contact list saved. The rename part runs whenever renamed_by is
     * non-empty, even without a change. Its event is posted only on a change, and its history
     * entry only when forceAlert is set. The result reflects fromJson2 alone.
     */
    public boolean applyUpdate(Adhoc adhoc, JSONObject o, boolean alert, boolean forceAlert) {
        ClientSession clientSession = (ClientSession) this.session.get();
        boolean updated = adhoc.fromJson2(o);
        if (updated) {
            if (alert) {
                clientSession.sendAlert(true, adhoc);
            }
            clientSession.getAccount().getContacts().save();
        }
        String renamedBy = o.optString("renamed_by");
        if (!ImageUtils.isEmpty(renamedBy)) {

            if (updated) {

                clientSession.getProfileStore().post(new AdhocMessage(adhoc));
            }
            if (forceAlert) {
                MessageStore history = clientSession.getVoiceCall();
                if (history != null) {
                    // A group left with no name (a reset) records an empty name, not the id its
                    // display name falls back to.
                    String newName = adhoc.isNamed() ? adhoc.getDisplayName() : "";
                    // A rename by the current user is recorded without a renamer; one by someone
                    // else carries the renamer.
                    if (Contact.namesEqual(renamedBy, clientSession.getUsername())) {
                        history.renameGroup(adhoc, newName);
                    } else {
                        history.renameChannel(adhoc, newName, renamedBy != null && renamedBy.length() != 0 ? new ChannelUserImpl(renamedBy) : null);
                    }
                }
            }
        }
        return updated;
    }

    /**
     * cts defaults to 0 when missing, and the status info is refreshed on every call.
     */
    public void updateTimestamp(JSONObject o) {
        ClientSession clientSession = (ClientSession) this.session.get();
        clientSession.getAccount().getContacts().setTimestamp(o.optLong("cts"));
        clientSession.getStatusInfo().refresh();
    }
    /*
     * AdhocService under its own names: each hands on to the member above that does the work,
     * with the Kotlin callback wrapped as the Callback1 that those members take.
     */
    @Override
    public void createAdhoc(kotlin.jvm.functions.Function1 events, String[] usernames, String name, ChannelType source) {
        createAdhoc(events == null ? null : (Callback1) value -> events.invoke(value), usernames, name, source);
    }

    @Override
    public void addUsers(kotlin.jvm.functions.Function1 events, Adhoc adhoc, String[] usernames) {
        addUsers(events == null ? null : (Callback1) value -> events.invoke(value), adhoc, usernames);
    }

    @Override
    public void leave(kotlin.jvm.functions.Function1 events, Adhoc adhoc, ChannelType source) {
        leaveAdhoc(events == null ? null : (Callback1) value -> events.invoke(value), adhoc, source);
    }

    @Override
    public void rename(Adhoc adhoc, String name) {
        renameAdhoc(adhoc, name);
    }

    @Override
    public void applyJson(Adhoc adhoc, JSONObject json) {
        onAdhocInfo(adhoc, json);
    }

    @Override
    public void handleIncoming(boolean fromPipe, AudioMessage parser, JSONObject json) {
        onUpdate(fromPipe, parser, json);
    }
}
