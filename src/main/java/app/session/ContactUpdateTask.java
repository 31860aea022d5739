/*
 * Runnable whose mode picks one of three session jobs, with the generic fields cast to different
 * types in each. Mode 0 passes an outgoing voice message's source to the session's alert sink and
 * then starts playback; mode 1 adds a channel. Any other mode merges two profile lists into the
 * contact repository. The first list updates known users and channels or defers stale ones for a
 * ProfilesRequest, and the second refreshes contacts and adds them to the blocklist. Changes are
 * gathered into one ContactSetEvent, which is dispatched after the account store is saved.
 */
package app.session;

import java.util.ArrayList;
import java.util.List;

import app.account.KeyComparator;
import app.account3.Account2;
import app.analytics.ChannelType;
import app.channel.AdhocConversation;
import app.channel.Channel;
import app.channel.ChatItem;
import app.channel.ChatUser;
import app.channel.ContactList;
import app.channel.GroupConversation;
import app.contacts.ChatMessage;
import app.contacts.Contact;
import app.contacts.ContactBlocklist;
import app.core3.ParseUtils;
import app.event.ContactSetEvent;
import app.event.ResultEvent;
import app.messages.ActiveCall;
import app.net.ClientSession;
import app.net.HttpClientImpl;
import app.photo.ImageUtils;
import app.profile.Profile;
import app.profile2.ContactChangeRecord;
import app.chat.ContactRequest;
import app.sharing.Transmitter;
import app.ui.ChatEventListener;
import audio.PlayerController;
import app.ui.ResultCallback2;
import queue.Descriptor;
import queue.MessageBuffer;
import queue.RequestList;

public final class ContactUpdateTask implements Runnable {
    /**
     * Set to 0 by the first constructor and taken as given by the second; run() switches on it.
     */
    public final int mode;
    public final Object owner;
    /**
     * Holds an OutgoingVoiceMessage in mode 0, the first String for addChannel in mode 1, and
     * otherwise the first Profile list, which may be null.
     */
    public final Object data;
    /**
     * Holds the ResultCallback2 in mode 0, the second addChannel String in mode 1, and otherwise
     * the second Profile list, which may be null.
     */
    public final Object target;
    /**
     * Chooses onSendNotify over onSend in mode 0 and is passed to addChannel in mode 1. In other
     * modes it lets a first-list profile be deferred when the local item's syncOffset is ahead of
     * it.
     */
    public final boolean flag;
    /**
     * Holds the PlayerController in mode 0, the ChannelType in mode 1, and otherwise the String
     * passed alongside every name to the transmitters, file cache and call tracker.
     */
    public final Object callback;

    public ContactUpdateTask(ChatSession owner, boolean flag, OutgoingVoiceMessage data, ResultCallback2 target, PlayerController callback) {
        this.mode = 0;
        this.owner = owner;
        this.flag = flag;
        this.data = data;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // The voice message is sent with a null first argument and its source; the flag
                // only picks which listener method runs.
                ChatEventListener chatEventListener = ((ChatSession) this.owner).alertSink;
                boolean z = this.flag;
                OutgoingVoiceMessage outgoingVoiceMessage = (OutgoingVoiceMessage) this.data;
                ResultCallback2 resultCallback2 = (ResultCallback2) this.target;
                if (z) {
                    chatEventListener.onSendNotify(null, outgoingVoiceMessage.source, resultCallback2);
                } else {
                    chatEventListener.onSend(null, outgoingVoiceMessage.source, resultCallback2);
                }
                ((PlayerController) this.callback).startPlayback();
                return;
            case 1:
                boolean z2 = this.flag;
                ChannelType channelType = (ChannelType) this.callback;
                ((ChatSession) this.owner).addChannel((String) this.data, (String) this.target, z2, channelType);
                return;
            default:
                ChatSession chatClient = (ChatSession) this.owner;
                List list = (List) this.data;
                List list2 = (List) this.target;
                boolean z3 = this.flag;
                String str = (String) this.callback;
                // Outside the connecting, idle or always-show-contacts states the whole branch is
                // skipped, and not even a ResultEvent is dispatched.
                if (chatClient.connectionState.isConnecting() || chatClient.connectionState.isIdle() || chatClient.isAlwaysShowContacts()) {
                    // Each name's status or text goes to both dispatchers, main first.
                    Transmitter transmitter = chatClient.mainDispatcher;
                    Transmitter transmitter2 = chatClient.ioDispatcher;
                    ContactList contactRepository = chatClient.getContactRepository();
                    // These are created lazily: arrayList collects user names and arrayList2
                    // channel names to be refetched, and contactSetEvent gathers changed items.
                    ArrayList arrayList = null;
                    ArrayList arrayList2 = null;
                    ContactSetEvent contactSetEvent = null;
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            Profile profile = (Profile) list.get(i);
                            String name = profile.getName();
                            // Profiles with a null or empty name are skipped in this loop, unlike
                            // the second list, where only a null name is skipped.
                            if (name != null && !name.isEmpty()) {
                                // Type 1 marks a channel and 0 a user; the same number is passed
                                // to the transmitters and to ChatItem.computeId.
                                int type = profile.isChannel() ? 1 : 0;
                                ChatItem findChatByName2;
                                if (type != 0) {
                                    // Adhoc and empty channel names get no lookup and so take the
                                    // unknown-item path.
                                    if (ImageUtils.isEmpty(name) || AdhocConversation.isAdhocName(name)) {
                                        findChatByName2 = null;
                                    } else {
                                        findChatByName2 = contactRepository.findChannelByName(name);
                                        // A missing channel is looked up through getContactByName2
                                        // with type 3 only when autoCreateGroups is set.
                                        if (findChatByName2 == null && contactRepository.autoCreateGroups) {
                                            findChatByName2 = (GroupConversation) contactRepository.getContactByName2(name, 3);
                                        }
                                    }
                                } else {
                                    findChatByName2 = contactRepository.findUserByName(name);
                                }
                                // Profiles without an avatar, or empty ones, go out as status; the
                                // rest go out as text carrying the profile timestamp.
                                if (!profile.hasAvatar() || profile.isEmpty()) {
                                    transmitter.sendStatus(name, str, type);
                                    transmitter2.sendStatus(name, str, type);
                                } else {
                                    transmitter.sendText(name, str, type, profile.getTimestamp());
                                    transmitter2.sendText(name, str, type, profile.getTimestamp());
                                }
                                if (findChatByName2 != null) {
                                    // With the flag set, a local item whose syncOffset is ahead of
                                    // the profile is left unchanged and its name is queued for a
                                    // later profile fetch. For example, syncOffset 120 against
                                    // sync time 100 queues the name, while 100 against 120 applies
                                    // the profile.
                                    if (z3 && findChatByName2.syncOffset > profile.getSyncTime()) {
                                        if (type != 0) {
                                            arrayList2 = arrayList2 == null ? new ArrayList() : arrayList2;
                                            arrayList2.add(name);
                                        } else {
                                            arrayList = arrayList == null ? new ArrayList() : arrayList;
                                            arrayList.add(name);
                                        }
                                    } else {
                                        // The previous profile is cloned before updateProfile runs
                                        // so the change record can hold the earlier state; it is
                                        // null when the item had none.
                                        Profile clone = findChatByName2.profile != null ? findChatByName2.profile.clone() : null;
                                        ContactChangeRecord contactChangeRecord = new ContactChangeRecord(findChatByName2, clone, profile, false);
                                        // Only when updateProfile reports a change is the record
                                        // dispatched and the item added to the event.
                                        if (findChatByName2.updateProfile(profile, false)) {
                                            chatClient.dispatch(contactChangeRecord);
                                            if (contactSetEvent == null) {
                                                // The first changed item creates the event, with
                                                // flags read from the connection state at that
                                                // moment; later items are only added.
                                                contactSetEvent = new ContactSetEvent(findChatByName2, !chatClient.connectionState.isIdle(), false, chatClient.connectionState.isStable());
                                            } else {
                                                contactSetEvent.add(findChatByName2);
                                            }
                                            // When not server-connected, a non-invite channel
                                            // equal to the current role is selected if that role
                                            // has admin, and an active call visible to it as admin
                                            // is cleared.
                                            if (!chatClient.isServerConnected() && type != 0 && !((Channel) findChatByName2).isInvite() && findChatByName2.equalsContact(chatClient.roles.current()) && chatClient.roles.has("admin")) {
                                                chatClient.selectContact(findChatByName2);
                                                ActiveCall current = chatClient.callManager.getCurrent();
                                                if (current != null && current.isVisibleTo(findChatByName2, "admin")) {
                                                    chatClient.callManager.clear();
                                                }
                                            }
                                        }
                                    }
                                    ((ContactBlocklist) chatClient.cloudProvider.get()).removeFromBlocklist(findChatByName2);
                                } else {
                                    // For an unknown name, a pending contact request or channel
                                    // invite creates an item-less event so listeners still
                                    // refresh. This is checked only while not server-connected,
                                    // with contacts enabled and no event yet.
                                    if (!chatClient.isServerConnected() && ((Boolean) chatClient.contactsEnabledFlag.getValue()).booleanValue() && contactSetEvent == null) {
                                        if (type == 0) {
                                            MessageBuffer messageBuffer = chatClient.storage;
                                            ContactRequest contactRequest;
                                            synchronized (messageBuffer.pendingRequests) {
                                                // The buffer keeps one reusable search Descriptor,
                                                // which is filled with the name and size 1 under the
                                                // pendingRequests lock before the binary search.
                                                if (messageBuffer.searchKey == null) {
                                                    messageBuffer.searchKey = new Descriptor();
                                                }
                                                Descriptor descriptor = messageBuffer.searchKey;
                                                descriptor.label = name;
                                                descriptor.size = 1;
                                                RequestList requestList = messageBuffer.pendingRequests;
                                                KeyComparator comparator = MessageBuffer.requestComparator;
                                                // The comparator is built on first use and kept in a
                                                // static field.
                                                if (comparator == null) {
                                                    comparator = new KeyComparator(27);
                                                    MessageBuffer.requestComparator = comparator;
                                                }
                                                int index = ParseUtils.binarySearch(comparator, descriptor, requestList);
                                                // Only an exact match counts as a pending request
                                                if (index < 0 || index >= requestList.size() || comparator.compare(descriptor, requestList.get(index)) != 0) {
                                                    index = -1;
                                                }
                                                if (index >= 0) {
                                                    contactRequest = (ContactRequest) messageBuffer.pendingRequests.get(index);
                                                } else {
                                                    contactRequest = null;
                                                }
                                            }
                                            if (contactRequest != null) {
                                                contactSetEvent = new ContactSetEvent(!chatClient.connectionState.isIdle(), false, false, chatClient.connectionState.isStable());
                                            }
                                        } else {
                                            Object channelRequest;
                                            synchronized (contactRepository.invites) {
                                                // Invites are searched by name under their own lock,
                                                // using the accept adapter.
                                                channelRequest = ParseUtils.findSorted(ChannelInvite.getAcceptAdapter(), name, contactRepository.invites);
                                            }
                                            if (channelRequest != null) {
                                                contactSetEvent = new ContactSetEvent(!chatClient.connectionState.isIdle(), false, false, chatClient.connectionState.isStable());
                                            }
                                        }
                                    }
                                    // When no event exists yet, the stored chat message for this
                                    // type and name also triggers an item-less event if it has no
                                    // contact or its contact matches the profile; matchesProfile
                                    // is not called when the contact is null.
                                    ChatMessage findById = chatClient.accountStore.findById(ChatItem.computeId(type, name));
                                    if (findById != null) {
                                        Contact contact = findById.getContact();
                                        if ((contact == null || contact.matchesProfile(profile)) && contactSetEvent == null) {
                                            contactSetEvent = new ContactSetEvent(!chatClient.connectionState.isIdle(), false, false, chatClient.connectionState.isStable());
                                        }
                                    }
                                }
                                if (findChatByName2 == null) {
                                    // In this loop only profiles with no local item are put in the
                                    // file cache, while the second loop caches every profile.
                                    chatClient.fileCache.put(profile, str);
                                }
                                // The rest of this loop runs only for the session's own user name.
                                if (type == 0 && Contact.namesEqual(chatClient.getUsername2(), name)) {
                                    boolean isNewerProfile = chatClient.accountManager.hasProfile(profile);
                                    // When hasProfile is true, the profile is dispatched as a
                                    // change on a fresh ChatUser with no previous profile.
                                    if (isNewerProfile) {
                                        ChatUser chatUser = new ChatUser(name);
                                        chatClient.dispatch(new ContactChangeRecord(chatUser, null, profile, true));
                                    }
                                    // The picture is refreshed when hasProfile is true or the
                                    // profile timestamp is stale, but only for a configured
                                    // current account.
                                    if (isNewerProfile || chatClient.accountManager.isStale(profile.getTimestamp())) {
                                        chatClient.logger.info("Newer account profile detected, updating profile picture");
                                        Account2 current2 = chatClient.accountManager.getCurrent();
                                        if (current2 != null && current2.isConfigured()) {
                                            Profile profile2 = current2.getProfile();
                                            long timestamp = profile2.getTimestamp();
                                            String pictureUrl = profile2.getPictureUrl();
                                            // The picture is downloaded only when it has a
                                            // timestamp above 1 and a URL. Otherwise a known
                                            // account gets onSessionData(null, 2L), no picture.
                                            if (timestamp > 1 && !ImageUtils.isEmpty(pictureUrl)) {
                                                HttpClientImpl httpClientImpl = new HttpClientImpl();
                                                // The handler gets the session, account, timestamp
                                                // and the client itself before sendFile starts the
                                                // download.
                                                httpClientImpl.listener = new AsoResponseHandler(chatClient, current2, timestamp, httpClientImpl);
                                                httpClientImpl.sendFile(pictureUrl, null, true, true, null);
                                            } else if (chatClient.accountManager.findAccount(current2) != null) {
                                                current2.onSessionData(null, 2L);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // In the second list, every named profile is touched, has its status sent and
                    // is cached, whether or not a contact is found.
                    if (list2 != null) {
                        for (int i2 = 0; i2 < list2.size(); i2++) {
                            Profile profile3 = (Profile) list2.get(i2);
                            String name2 = profile3.getName();
                            if (name2 != null) {
                                int type2 = profile3.isChannel() ? 1 : 0;
                                profile3.touch();
                                // For the session's own profile this loop only logs, and no
                                // picture download starts here.
                                if (type2 == 0 && Contact.namesEqual(chatClient.getUsername2(), name2) && chatClient.accountManager.hasProfile(profile3)) {
                                    chatClient.logger.info("Newer account profile detected, updating account picture");
                                }
                                Contact contactByName2 = contactRepository.getContactByName2(name2, type2);
                                transmitter.sendStatus(name2, str, type2);
                                transmitter2.sendStatus(name2, str, type2);
                                chatClient.fileCache.put(profile3, str);
                                if (contactByName2 != null) {
                                    contactByName2.matchesProfile(profile3);
                                    // Found contacts get last-seen 1 and are added to the event
                                    // and to the blocklist.
                                    contactByName2.setLastSeen(1L);
                                    if (contactSetEvent == null) {
                                        // An event started here passes false as its second flag,
                                        // where the first loop passes whether the connection is
                                        // not idle.
                                        contactSetEvent = new ContactSetEvent(contactByName2, false, false, chatClient.connectionState.isStable());
                                    } else {
                                        contactSetEvent.add(contactByName2);
                                    }
                                    ((ContactBlocklist) chatClient.cloudProvider.get()).addToBlocklist(contactByName2);
                                }
                            }
                        }
                    }
                    // Both lists are tracked, the second before the first.
                    if (list2 != null) {
                        chatClient.callTracker.track(list2, str);
                    }
                    if (list != null) {
                        chatClient.callTracker.track(list, str);
                    }
                    // The account store is saved before the event goes out, and only when an event
                    // exists.
                    if (contactSetEvent != null) {
                        chatClient.accountStore.save();
                        chatClient.dispatch(contactSetEvent);
                    }
                    // A ResultEvent is always dispatched once the state check passes, with an
                    // empty list when the first list was null.
                    if (list == null) {
                        list = new ArrayList();
                    }
                    chatClient.dispatch(new ResultEvent(list));
                    // Deferred names are refetched in one ProfilesRequest, and either of its lists
                    // may be null.
                    if (arrayList != null || arrayList2 != null) {
                        new ProfilesRequest((ClientSession) chatClient.sessionProvider.get(), arrayList, arrayList2).execute(null, null);
                    }
                }
                return;
        }
    }

    /**
     * mode selects the run() branch. Modes 1 and above expect a ChatSession owner; mode 0 instances
     * come from the other constructor.
     */
    public ContactUpdateTask(ChatSession chatClient, Object obj, Object obj2, boolean z, Object obj3, int i) {
        // Any mode other than 0 or 1 runs the profile branch, so data and target must then be
        // Profile lists or null, and callback a String.
        this.mode = i;
        this.owner = chatClient;
        this.data = obj;
        this.target = obj2;
        this.flag = z;
        this.callback = obj3;
    }
}
