/*
 * Applies one server status payload to the matching contact, which is either a user or a channel,
 * then clears itself and returns to a shared pool. run first checks that the session host still
 * equals expectedId, so a payload queued for an earlier connection has no effect. A payload with a
 * users_online count of zero or more is treated as channel data and looked up with findGroup;
 * otherwise it is a user status looked up by username, and an unknown user may become an
 * authorization request. Both kinds end in a common tail that applies the codec mask, the signal
 * value and location-driven retries to the contact that was found.
 */
package app.session;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.account.DispatchRunnable;
import app.account3.Account2;
import app.account3.AccountSettings;
import app.audio2.DecoderParams;
import app.channel.AdhocConversation;
import app.channel.Channel;
import app.channel.ChatUser;
import app.chat.NoticeType;
import app.chat.ProfileInfo;
import app.clock.Clock;
import app.compose.ComposeHelpers;
import app.contacts.AccessCode;
import app.contacts.Adhoc;
import app.contacts.AdhocService;
import app.contacts.ChannelRole;
import app.contacts.ChannelRole2;
import app.contacts.Contact;
import app.contacts.ContactListener;
import app.contacts.ContactRepository;
import app.crypto.PublicKey2;
import app.event.ContactRequestEvent;
import app.event.TextItemEvent;
import app.history3.MessageStore;
import app.net.ClientSession;
import app.photo.ImageUtils;
import app.ui.Address2;
import com.facebook.internal.j0_2;

public final class StatusHandler implements Runnable {
    /**
     * Shared pool of finished handlers. run adds its own instance here after clearing its fields,
     * the pool holds at most 20, and every access is synchronized on the list itself.
     */
    public static final ArrayList pool = new ArrayList();
    /**
     * Host value the payload was captured for; run ignores the payload unless the client's current
     * host still equals it.
     */
    public String expectedId;
    /**
     * Status JSON to apply; a null payload makes run skip straight to the reset and pooling.
     */
    public JSONObject payload;
    /**
     * Account whose shift mode gates invitation and pending-lookup handling; it is cleared after
     * each run.
     */
    public Account2 account;
    /**
     * Set at the start of each run to whether the repository holds 500 contacts or fewer; when
     * true, each status is logged in detail.
     */
    public boolean countLimited;
    public final ClientSession client;

    public StatusHandler(ClientSession client) {
        this.client = client;
    }

    /**
     * Joins base with each value that ImageUtils.isEmpty does not reject, using "; " as the
     * separator, e.g. base "A" with values "B" and "C" gives "A; B; C".
     */
    public static String appendNonEmpty(String base, String... values) {
        StringBuilder builder = new StringBuilder(base);
        for (String value : values) {
            if (!ImageUtils.isEmpty(value)) {
                builder.append("; ");
                builder.append(value);
            }
        }
        return builder.toString();
    }

    /**
     * Shortens a serialized key for logs to its first 16 characters, so a 40-character key logs as
     * "key: " plus 16 characters and a shorter key appears whole; a value that ImageUtils.isEmpty
     * rejects gives "key: none".
     */
    public static String formatKeyFingerprint(String keyJson) {
        String fingerprint = "key: " +
            ((!ImageUtils.isEmpty(keyJson)) ? keyJson.substring(0, Math.min(keyJson.length(), 16)) : "none");
        return fingerprint;
    }

    @Override
    public final void run() {
        JSONObject payload = this.payload;
        String streamId = this.client.getHost();

        // Drops payloads that arrived for a previous connection; the reset and pooling at the end
        // still run in that case.
        if (payload != null && streamId.equals(this.expectedId)) {
            ClientSession sess = this.client;
            ContactRepository contacts = sess.getAccount().getContactRepository();
            MessageStore messageStore = sess.getVoiceCall();
            this.countLimited = contacts.getCount() <= 500;

            Contact target;
            // users_online decides the kind of payload: any value of 0 or more marks channel data,
            // while a missing key yields -1 and selects the user path keyed by username.
            boolean hasChannelData = payload.optInt("users_online", -1) >= 0;
            String displayName = hasChannelData ? payload.optString("name") : payload.optString("username");
            target = hasChannelData ? contacts.findGroup(displayName) : contacts.findUserByName(displayName);
            // Status code from the payload. Location parsing runs only when it is non-zero, and
            // the common tail disconnects a handset target when it is not 1.
            int fallbackStatus = j0_2.statusCode(payload.optString("status"));
            ArrayList<Address2> addressList = null;
            int levelMask;

            // Only entries that pass isValid are kept. addressList stays null when there is no
            // array or no entry passes, so the retry step at the end, which needs a non-null and
            // non-empty list, does not run.
            if (fallbackStatus != 0) {
                JSONArray locationArray = payload.optJSONArray("location");
                if (locationArray != null) {
                    int i = 0;
                    while (true) {
                        if (i >= locationArray.length()) {
                            break;
                        }
                        Address2 address = new Address2(locationArray.optString(i), false);
                        if (address.isValid()) {
                            if (addressList == null) {
                                addressList = new ArrayList<>();
                            }
                            addressList.add(address);
                        }
                        i++;
                    }
                }
            }
            // codec may be a single string or an array; for an array the codecId of each entry is
            // ORed into one mask, and null or any other type gives 0.
            Object codecRaw = payload.opt("codec");
            if (codecRaw == null) {
                levelMask = 0;
            } else if (codecRaw instanceof String) {
                levelMask = j0_2.codecId((String) codecRaw);
            } else if (codecRaw instanceof JSONArray) {
                JSONArray codecArray = (JSONArray) codecRaw;
                int mask = 0;
                for (int i = 0; i < codecArray.length(); i++) {
                    mask |= j0_2.codecId(codecArray.optString(i));
                }
                levelMask = mask;
            } else {
                levelMask = 0;
            }

            // cr defaults to 20 when absent and is applied to the target in the common tail.
            int signal = payload.optInt("cr", 20);
            // Computed before setLocations, so it compares the new list against the location
            // history as it stood before this payload.
            boolean locationChanged = target != null &&
                (!Address2.listsEqual(addressList, target.getLocationHistory()));
            // Locations are replaced when the payload brought at least one valid address or when
            // the target's status is 0; otherwise a status without locations leaves the stored
            // ones in place.
            if (target != null && (addressList != null || target.getStatus() == 0)) {
                target.setLocations(addressList);
            }

            if (!hasChannelData) {
                if (target != null) {
                    // The target came from findUserByName, so this path treats it as a ChatUser.
                    ChatUser user = (ChatUser) target;
                    Account2 accountRef = sess.getAccount();
                    ContactRepository repo = accountRef.getContactRepository();
                    // Previous status, read before setAccessLevel below; the presence, shift and
                    // pending-lookup checks compare it with the new code.
                    int accessLevel = user.getStatus();
                    String statusStr = payload.optString("status");
                    int statusNum = j0_2.statusCode(statusStr);
                    String ownerKey = payload.optString("public_key");
                    PublicKey2 ownerKeyObj;
                    // A non-empty public_key replaces the user's key, and a key that fails to load
                    // is logged and stored as null. An empty field leaves the existing key
                    // untouched, and ownerKeyObj then stays null, so no availability update
                    // follows.
                    if (ownerKey.length() > 0) {
                        ownerKeyObj = new app.core.RsaKey(1);
                        if (!ownerKeyObj.load(ownerKey)) {
                            sess.getLogger().error(new StringBuilder("(STATUS) Failed to deserialize public key for ").append(user).toString());
                            ownerKeyObj = null;
                        }
                        user.publicKey = ownerKeyObj;
                    } else {
                        ownerKeyObj = null;
                    }
                    if (this.countLimited) {
                        String detailStr = payload.optString("details");
                        String msg = appendNonEmpty(new StringBuilder("(STATUS) ").append(user).append(": ").append(statusStr).toString(), formatKeyFingerprint(ownerKey), ImageUtils.isEmpty(detailStr) ? null : ComposeHelpers.concatTwo("details: ", detailStr));
                        sess.getLogger().info(msg);
                    }
                    // Captured before any update, so the authorization-accepted check sees the
                    // flag as it was when the payload arrived.
                    boolean awaitingAuth = user.awaitingAuth;
                    // Like codec, platform may be one string or an array whose platformBit values
                    // are ORed together; only null gives 0, and any other non-string value is read
                    // as an array.
                    Object platformObj = payload.opt("platform");
                    int flags2;
                    if (platformObj == null) {
                        flags2 = 0;
                    } else if (platformObj instanceof String) {
                        flags2 = j0_2.platformBit((String) platformObj);
                    } else {
                        JSONArray platformArray = (JSONArray) platformObj;
                        int pf = 0;
                        for (int i = 0; i < platformArray.length(); i++) {
                            pf |= j0_2.platformBit(platformArray.optString(i));
                        }
                        flags2 = pf;
                    }
                    String altLocation = payload.optString("alt_location");
                    // alt_location becomes primaryAddress only when it is present and valid;
                    // otherwise primaryAddress is reset to null.
                    Address2 altAddress = ImageUtils.isEmpty(altLocation) ? null : new Address2(altLocation, false);
                    int remoteVersion = payload.optInt("v", 0);
                    user.setTyping(true);
                    // Outside shift mode a status confirms pending invitations: a stored access
                    // code for this user is sent back in an incoming_contact_invite_list request,
                    // and a user awaiting authorization triggers a repository reset.
                    if (!this.account.isShiftMode()) {
                        AccessCode authCode = repo.findUserRecord(user.name);
                        if (authCode != null) {
                            sess.getLogger().info(new StringBuilder("(STATUS) User ").append(user.name).append(" confirmed invitation ").append(authCode.code).toString());
                            XmppRequest.create(sess, "incoming_contact_invite_list", null, Collections.singletonList(authCode)).send(null, null);
                        }
                        if (awaitingAuth) {
                            sess.getLogger().info(new StringBuilder("(STATUS) User ").append(user.name).append(" accepted authorization request").toString());
                            repo.reset();
                        }
                    }

                    user.setAccessLevel(statusNum);
                    user.primaryAddress = altAddress != null && altAddress.isValid() ? altAddress : null;
                    user.roleFlags = flags2;
                    user.version = remoteVersion;
                    user.statusText = payload.optString("status_message");
                    user.hidden2 = payload.optBoolean("never_signed_in");

                    // Extra presence data is stored only for a non-zero status. images maps absent
                    // to 0, false to 1 and true to 2, and the f and df values are saved on the
                    // user and persisted through addChannel under the user name, or under an empty
                    // name when the name is null.
                    if (statusNum != 0) {
                        int statusRemote = 0;
                        if (payload.has("images")) {
                            statusRemote = payload.optBoolean("images") ? 2 : 1;
                        }
                        long timeStamp = payload.optLong("f", 0);
                        long timeStampAlt = payload.optLong("df", 0);
                        user.fallbackStatus = statusRemote;
                        user.setLastUpdated(timeStamp);
                        user.extraFlags = timeStampAlt;
                        AccountSettings settings = sess.getAccount().getSettings();
                        String username = user.name;
                        settings.addChannel(username == null ? "" : username, user.type, statusRemote, timeStamp, timeStampAlt);
                    }

                    // The history presence entry changes only when the locations changed and the
                    // status code moved; the flag passed is true when the old status was neither 0
                    // nor 1.
                    if (locationChanged && statusNum != accessLevel) {
                        boolean statusChanged = accessLevel != 0 && accessLevel != 1;
                        sess.getHistory().updateContactPresence(user, statusChanged);
                    }

                    boolean syncNeeded = false;
                    // profile_ts is stored as the sync offset, and a user for whom isRegistered is
                    // false then needs a change notification.
                    if (payload.has("profile_ts")) {
                        user.syncOffset = payload.optLong("profile_ts", -1);
                        if (!user.isRegistered()) {
                            syncNeeded = true;
                        }
                    }

                    // The else branch covers an account in shift mode whose user went from a
                    // non-zero status to 0. That case is logged as an ended shift and always
                    // notifies, while every other case notifies only when the profile sync needs
                    // it.
                    if (!accountRef.isShiftMode() || accessLevel == 0 || statusNum != 0) {
                        if (syncNeeded) {
                            sess.getStatusInfo().notifyChanged(user);
                        }
                    } else {
                        sess.getLogger().info(new StringBuilder("(STATUS) ").append(user).append(" ended a shift").toString());
                        sess.getStatusInfo().notifyChanged(user);
                    }
                    // Availability is raised only for a key loaded from this payload.
                    if (ownerKeyObj != null) {
                        sess.setContactAvailable(user, true);
                    }
                    sess.sendAlert(false, user);
                    // Pending lookups are sent when, outside shift mode, a user moves from status
                    // 0 or 1 to any other non-zero code. Each ProfileInfo held for the user gets a
                    // UserLookupRequest, and listeners then receive the whole list once.
                    if (!this.account.isShiftMode() && ((accessLevel == 0 || accessLevel == 1) && statusNum != 0 && statusNum != 1)) {
                        List<ProfileInfo> pendingUsers = repo.getMessagesFor(user.name);
                        if (pendingUsers != null) {
                            for (int i = 0; i < pendingUsers.size(); i++) {
                                ProfileInfo info = pendingUsers.get(i);
                                new UserLookupRequest(sess, user, info.getTitle(), info.getLabel()).send(null, null);
                            }
                            sess.getStatusInfo().notifyInvitesChanged(pendingUsers);
                        }
                    }
                } else if (!this.account.isShiftMode()) {
                    ContactRepository repo = sess.getAccount().getContactRepository();
                    boolean isBlocked = repo.isBlocked(displayName);
                    if (!isBlocked && !repo.containsUser(displayName)) {
                        sess.getLogger().info(new StringBuilder("(STATUS) Authorization request for user ").append(displayName).toString());
                        // ts is in seconds and is added to server time, e.g. ts 5 gives
                        // Clock.serverTime() plus 5000 ms; a missing or zero ts falls back to the
                        // local wall clock.
                        long deltaMs = payload.optLong("ts") * 1000;
                        long eventTime;
                        if (deltaMs != 0) {
                            eventTime = Clock.serverTime() + deltaMs;
                        } else {
                            DateFormat dateFormat = Clock.dateFormat;
                            eventTime = System.currentTimeMillis();
                        }
                        String inviteCode = payload.optString("invite");
                        ArrayList<AccessCode> extraCodes = null;
                        // extraCodes is created only when an invite code exists, and findByCode
                        // fills it. With no code it stays null, and a null access code turns the
                        // status into a plain contact request event.
                        AccessCode accessCode = ImageUtils.isEmpty(inviteCode) ? null :
                            repo.findByCode(inviteCode, (extraCodes = new ArrayList<>()));

                        if (accessCode == null) {
                            ContactRequestEvent eventRequest = new ContactRequestEvent(displayName, eventTime);
                            sess.getContactsStore().post(eventRequest);
                        } else {
                            sess.getLogger().info(new StringBuilder("(STATUS) Incoming contact invite ").append(inviteCode).append(" from user ").append(displayName).toString());
                            // A matching invite adds the user as authorized if missing. It then
                            // answers with an outgoing_contact_invite_list that holds the code
                            // only when the code is valid, plus any extra codes, and passes send a
                            // DispatchRunnable built from this handler, the request, 22 and the
                            // current host.
                            if (repo.findUserByName(displayName) == null) {
                                sess.getLogger().info(new StringBuilder("(SMART) Adding authorized user ").append(displayName).toString());
                                sess.getStatusInfo().addAuthorizedUser(displayName, true, null);
                            }
                            String streamSnapshot = sess.getHost();
                            List<AccessCode> all = accessCode.isValid() ? Collections.singletonList(accessCode) : null;
                            XmppRequest followUp = XmppRequest.create(sess, "outgoing_contact_invite_list", all, extraCodes);
                            followUp.send(null, new DispatchRunnable(this, followUp, 22, streamSnapshot));
                        }
                    } else {
                        sess.getLogger().info(new StringBuilder("(STATUS) Ignoring authorization request for ").append(isBlocked ? "declined user " : "blocked user ").append(displayName).toString());
                    }
                }

                // Runs after either user branch, so any user status, processed or ignored,
                // refreshes the status view once contacts are loaded.
                if (contacts.isLoaded()) {
                    this.client.getStatusInfo().refreshAll();
                }
            } else if (target != null) {
                // The target came from findGroup, so this path treats it as a Channel.
                Channel channel = (Channel) target;
                ContactRepository channelContacts = sess.getAccount().getContactRepository();
                MessageStore callStore = sess.getVoiceCall();
                // Old status saved before setAccessLevel; the kick, block, role and alert checks
                // compare it with the new code.
                int oldChannelStatus = channel.status;
                String statusStr = payload.optString("status");
                int newChannelStatus = j0_2.statusCode(statusStr);
                boolean hasProfile = payload.has("profile_ts");
                long profileTs = payload.optLong("profile_ts", -1);
                // Status 2 for a channel whose enabled2 flag is false, outside type 4 and below
                // server API level 2, leads to an unsubscribe and skips every channel update
                // below; the common tail still runs.
                if (newChannelStatus == 2 && !channel.enabled2 && channel.type != 4 && sess.getServerApi().getApiLevel() < 2) {
                    sess.getLogger().error(new StringBuilder("(STATUS) Unexpected status for ").append(channel).append(": ").append(statusStr).append("; unsubscribing").toString());
                    new PartUnsubscribeRequest(sess, channel).send(null, null);
                } else {
                    int oldRoles = channel.roleFlags2;
                    int anonymousCount = payload.optInt("users_anonymous", -1);
                    int onlineCount = payload.optInt("users_online", -1);
                    payload.optInt("users_readonly", -1);
                    int roleStatus = payload.optInt("role", -1);
                    PublicKey2 key = null;
                    String publicKeyStr = payload.optString("public_key");
                    // A key that fails to load forces the new status and the online count to 0, so
                    // the rest of the method handles the channel as status 0 and stores a null
                    // key; an empty field keeps the old key.
                    if (publicKeyStr.length() > 0) {
                        key = new app.core.RsaKey(1);
                        if (!key.load(publicKeyStr)) {
                            sess.getLogger().error(new StringBuilder("(STATUS) Failed to deserialize public channel key for ").append(channel).toString());
                            key = null;
                            newChannelStatus = 0;
                            onlineCount = 0;
                        }
                        channel.publicKey = key;
                    }
                    if (this.countLimited) {
                        String roleMarker = "";
                        // Bit 0x10 of role marks the log line as read only, otherwise bit 0x20
                        // marks it as status only; a missing role (-1) adds no marker.
                        if (roleStatus >= 0) {
                            ChannelRole ownerRole = ChannelRole2.ROLE_OWNER;
                            if ((roleStatus & 0x10) != 0) {
                                roleMarker = " (read only)";
                            } else if ((roleStatus & 0x20) != 0) {
                                roleMarker = " (status only)";
                            }
                        }
                        String detailStr = payload.optString("details");
                        String msg = appendNonEmpty(
                            new StringBuilder("(STATUS) ").append(channel).append(": ").append(statusStr).append(roleMarker).toString(),
                            ComposeHelpers.suffixInt("users: ", onlineCount),
                            formatKeyFingerprint(publicKeyStr),
                            ImageUtils.isEmpty(detailStr) ? null : ComposeHelpers.concatTwo("details: ", detailStr)
                        );
                        sess.getLogger().info(msg);
                    }
                    // Status 2 is refused when the channel has neither a stored key nor one from
                    // this payload. A failed load never reaches this test with status 2, because
                    // it already reset the status to 0.
                    if (newChannelStatus == 2 && channel.publicKey == null && key == null) {
                        sess.getLogger().error(new StringBuilder("(STATUS) Ignoring status because there's no public channel key for ").append(channel).toString());
                    } else {
                        boolean signedIn = sess.getAccount().isAnonymous();
                        // needsAlert requires a non-anonymous account and a locked channel, plus
                        // either an old status 6 turning into 2 or a channel of type 3 or 4; the
                        // error handling further down may replace it or force it to true.
                        int statusFlag = oldChannelStatus == 6 && newChannelStatus == 2 ? 1 : 0;
                        boolean needsAlert = !signedIn && channel.locked &&
                            (statusFlag != 0 || channel.type == 3 || channel.type == 4);
                        // Status 0 with error blocked or kicked records the event. blocked from
                        // old status 2 stores a timeout of duration seconds times 1000, kicked
                        // from old status 2 records it on the call store, and blocked from old
                        // status 6 only posts the remaining time.
                        if (newChannelStatus == 0) {
                            Contact self = sess.getMessageStore().getHistoryStore().getCurrentContact();
                            if ("blocked".equals(payload.optString("error"))) {
                                if (oldChannelStatus == 2) {
                                    long blockMs = payload.optLong("duration") * 1000;
                                    if (callStore != null) {
                                        callStore.setContactBlockTimeout(channel, null, this.client.getUsername(), true, blockMs);
                                    }
                                    // Notices go out only when no contact is current or the
                                    // current contact is this channel.
                                    if (self == null || channel.equalsContact(self)) {
                                        client.getProfileStore().post(new TextItemEvent(NoticeType.TT_CHANNEL_ADD_BLOCK, channel, null, null, blockMs));
                                    }
                                    this.client.getLogger().info(new StringBuilder("Admin blocked us in ").append(channel).toString());
                                } else if (oldChannelStatus == 6 && (self == null || channel.equalsContact(self))) {
                                    // release is a time in seconds compared with now, e.g. release
                                    // 1000 gives 1,000,000 ms minus Clock.nowMillis() as the
                                    // remaining time; a release of 0 or less posts 0.
                                    long releaseMs = payload.optLong("release") * 1000;
                                    client.getProfileStore().post(new TextItemEvent(NoticeType.TT_CHANNEL_BLOCKED_REMAINING, channel, null, null, releaseMs > 0 ? releaseMs - Clock.nowMillis() : 0));
                                }
                            } else if ("kicked".equals(payload.optString("error")) && oldChannelStatus == 2) {
                                if (callStore != null) {
                                    callStore.recordCallJoin(channel, null, this.client.getUsername());
                                }
                                if (self == null || channel.equalsContact(self)) {
                                    client.getProfileStore().post(new TextItemEvent(NoticeType.TT_CHANNEL_KICK, channel, null, null, 0));
                                }
                                this.client.getLogger().info(new StringBuilder("Admin kicked us from ").append(channel).toString());
                            }
                        }

                        channel.setAccessLevel(newChannelStatus);
                        if (newChannelStatus != 0) {
                            int imagePolicy;
                            String imgMode;
                            // Image policy: type 4 or img open gives 2, premod gives 3, admin
                            // gives 4, and anything else, including a missing img, gives 1. The
                            // comparisons ignore case, and imgMode is read only for channels not
                            // of type 4.
                            if (channel.type == 4 || (imgMode = payload.optString("img")).equalsIgnoreCase("open")) {
                                imagePolicy = 2;
                            } else {
                                imagePolicy = imgMode.equalsIgnoreCase("premod") ? 3 : imgMode.equalsIgnoreCase("admin") ? 4 : 1;
                            }
                            channel.fallbackStatus = imagePolicy;
                            // mts is in seconds; multiplying by 1000 turns it into milliseconds.
                            channel.setUpdatedAt(payload.optLong("mts") * 1000);
                            channel.listed = false;
                            channel.onlineCount = onlineCount;
                            channel.locked = false;
                            channel.anonymousCount = anonymousCount;
                            // The channel update fires only when online minus anonymous is exactly
                            // 2, e.g. 5 online with 3 anonymous; when both counts are missing, -1
                            // minus -1 gives 0 and nothing fires.
                            if (onlineCount - anonymousCount == 2) {
                                client.getStatusInfo().updateChannel(channel);
                            }
                            if (channel.type == 4) {
                                AdhocService service = client.getCurrentStatus();
                                if (service != null) {
                                    service.applyJson((Adhoc) channel, payload);
                                }
                            }
                        } else {
                            // Status 0 removes the channel from history and marks it unavailable,
                            // while the stored counts and image policy keep their previous values.
                            client.getHistory().removeChannel(channel);
                            client.setContactAvailable(channel, false);
                        }

                        // channel_options is applied only when present and not negative; -1 marks
                        // it as missing.
                        int slotOptions = payload.optInt("channel_options", -1);
                        if (slotOptions >= 0) {
                            channel.setSlots(slotOptions);
                        }

                        // Own role bits: 1 records the own username as owner, 0x80 calls kickUser
                        // and its absence removeUser, 2 without 0x80 removes the own member entry
                        // and otherwise the user is added, and 4 blocks. A role change is
                        // announced only while the status stays 2 and no bit of 0x83 was set
                        // before but one is now, e.g. old 0 and new 0x02.
                        if (roleStatus >= 0) {
                            channel.setLevel2(roleStatus);
                            ChannelRole ownerRole = ChannelRole2.ROLE_OWNER;
                            if ((roleStatus & 1) != 0) {
                                channel.ownerName = client.getUsername();
                            }
                            int kickedFlag = roleStatus & 0x80;
                            if (kickedFlag != 0) {
                                channel.kickUser(this.client.getUsername());
                            } else {
                                channel.removeUser(client.getUsername());
                            }
                            if ((roleStatus & 2) != 0 && kickedFlag == 0) {
                                channel.removeMember(client.getUsername());
                            } else {
                                channel.addUser(client.getUsername());
                            }
                            if ((roleStatus & 4) != 0) {
                                channel.blockUser(client.getUsername());
                            }
                            if (oldChannelStatus == 2 &&
                                newChannelStatus == oldChannelStatus &&
                                (oldRoles & 0x83) == 0 &&
                                (roleStatus & 0x83) != 0) {
                                client.getStatusInfo().notifyRoleChanged(channel);
                            }
                        }

                        // profile_ts is stored as the sync offset, and a channel for which
                        // isRegistered is false gets a change notification.
                        if (hasProfile) {
                            channel.syncOffset = profileTs;
                            if (!channel.isRegistered()) {
                                client.getStatusInfo().notifyChanged(channel);
                            }
                        }

                        // Availability is raised only for a key loaded from this payload.
                        if (key != null) {
                            client.setContactAvailable(channel, true);
                        }

                        // For status 0 with an error field, the failure handler's answer replaces
                        // needsAlert.
                        if (newChannelStatus == 0 && payload.has("error")) {
                            needsAlert = client.getMessageStore().handleCommandFailure(channel, payload.optString("error"), payload, false, null);
                        }

                        // org.json's optString returns an empty string for a missing key, so no
                        // null check is needed. A closed channel posts a notice when its name is
                        // not in the contact repository; a non-adhoc channel below API level 2 is
                        // also disabled and the repository reset; the alert is always raised.
                        if (payload.optString("error").equalsIgnoreCase("channel_closed")) {
                            if (!channelContacts.containsName(channel.name)) {
                                client.getProfileStore().post(new TextItemEvent(NoticeType.TT_CHANNEL_CLOSED, channel, null, null, 0));
                            }
                            if (!(channel instanceof AdhocConversation) &&
                                client.getServerApi().getApiLevel() < 2) {
                                channel.enabled2 = false;
                                channelContacts.reset();
                            }
                            needsAlert = true;
                        }

                        String newListHash = payload.optString("listhash");
                        JSONArray connected = payload.optJSONArray("connected");
                        JSONArray disconnected = payload.optJSONArray("disconnected");
                        // userList applies the listhash together with the connected and
                        // disconnected arrays. An adhoc conversation's addressBook gets the same
                        // arrays in swapped order with no hash, and if either reports true the
                        // channel is left after the alert.
                        boolean listsDiffer = channel.userList.applyDelta(newListHash, connected, disconnected, channelContacts, channel);
                        boolean isAdhoc = channel instanceof AdhocConversation;

                        if (isAdhoc) {
                            listsDiffer |= ((AdhocConversation) channel).addressBook.applyDelta(null, disconnected, connected, channelContacts, channel);
                        }

                        // Client settings apply only when channelSettings exists. With no
                        // client_settings object, each flag takes its default: no_disconnect is
                        // true only for type 3, allow_text_messages and allow_locations are true,
                        // and the rest are false; each setter gets the key named on its line.
                        if (channel.channelSettings != null) {
                            JSONObject clientSettings = payload.optJSONObject("client_settings");
                            boolean defaultNoDisconnect = channel.type == 3;
                            channel.setSecuredFlag(clientSettings != null ? clientSettings.optBoolean("no_disconnect", defaultNoDisconnect) : defaultNoDisconnect);
                            channel.setAutoJoin(clientSettings != null ? clientSettings.optBoolean("hide_power_button", false) : false);
                            channel.setPrivate(clientSettings != null ? clientSettings.optBoolean("listen_only", false) : false);
                            channel.setMuteAll(clientSettings != null ? clientSettings.optBoolean("emergency_allow_end", false) : false);
                            channel.setBroadcast(clientSettings != null ? clientSettings.optBoolean("emergency_only", false) : false);
                            channel.setHidden(clientSettings != null ? clientSettings.optBoolean("allow_alerts", false) : false);
                            channel.setAllowReplies(clientSettings != null ? clientSettings.optBoolean("allow_text_messages", true) : true);
                            channel.setVisibleFlag(clientSettings != null ? clientSettings.optBoolean("allow_locations", true) : true);
                        }

                        JSONObject settings = payload.optJSONObject("settings");
                        if (settings != null) {
                            // maxVoiceMessageDuration defaults to 0 when absent.
                            channel.setMaxMessageDuration(settings.has("maxVoiceMessageDuration") ? settings.optInt("maxVoiceMessageDuration", 0) : 0);
                            JSONObject codecJson = settings.optJSONObject("codec");
                            if (codecJson != null) {
                                // Codec settings fill DecoderParams with sampleRate into flags
                                // (16000), bitrate into variant (-1), frameSize into mode (60) and
                                // framesPerPacket into bitrate (2); the values in parentheses are
                                // the defaults for missing keys.
                                DecoderParams params = new DecoderParams();
                                params.bitrate = 2;
                                params.variant = -1;
                                params.mode = 60;
                                params.flags = 16000;
                                params.flags = codecJson.optInt("sampleRate", 16000);
                                params.variant = codecJson.optInt("bitrate", -1);
                                params.mode = codecJson.optInt("frameSize", 60);
                                params.bitrate = codecJson.optInt("framesPerPacket", 2);
                                channel.sessionHandle = params;
                            }
                            channel.priorityMode = settings.optBoolean("priorityTalk", false);
                        }

                        // A dispatch channel ("is_dispatch", as the channel-management answer names
                        // it) keeps a call list, the dispatcher's, while the account has the
                        // dispatch feature.
                        boolean dispatchChannel = app.features.Features.isDispatchEnabled() && payload.optInt("is_dispatch") == 1;
                        // A new muted CallManager is attached only while dispatchTarget is null,
                        // and a channel that is not a dispatch channel has its call state cleared.
                        if (dispatchChannel && channel.dispatchTarget == null) {
                            app.session5.CallManager callList = new app.session5.CallManager();
                            callList.setMuted(true);
                            channel.setCallState(callList);
                        } else if (!dispatchChannel) {
                            channel.setCallState(null);
                        }
                        // Only for channels with a dispatchTarget, calls in the payload are loaded
                        // and a status of 0 is reported to notifications.
                        if (channel.dispatchTarget != null) {
                            JSONArray calls = payload.optJSONArray("calls");
                            if (calls != null) {
                                client.getNotifications().onCallsLoaded(channel, calls);
                            }
                            if (newChannelStatus == 0) {
                                client.getNotifications().onChannelChanged(channel);
                            }
                        }

                        // sendAlert runs for every processed channel status with needsAlert as
                        // computed above; leaving the channel follows only when a member list
                        // delta reported a difference.
                        client.sendAlert(needsAlert, channel);
                        if (listsDiffer) {
                            client.leaveChannel(channel);
                        }

                        // Every observer is told of the update while the observer list is locked.
                        // Those whose isAccepting returns true are removed afterwards in a second
                        // pass, so the list is not changed during the first iteration.
                        synchronized (channel.observers) {
                            ArrayList expired = new ArrayList();
                            java.util.Iterator iterator = channel.observers.iterator();
                            while (iterator.hasNext()) {
                                ContactListener listener = (ContactListener) iterator.next();
                                listener.onContactUpdated(channel);
                                if (listener.isAccepting()) {
                                    expired.add(listener);
                                }
                            }
                            iterator = expired.iterator();
                            while (iterator.hasNext()) {
                                ContactListener listener = (ContactListener) iterator.next();
                                channel.observers.remove(listener);
                            }
                        }

                        // For adhoc channels, or at server API levels above 1, enabled2 follows
                        // whether the status is 2; only an actual change refreshes an adhoc
                        // repository or resets the others.
                        if (isAdhoc || client.getServerApi().getApiLevel() > 1) {
                            boolean shouldBeEnabled = newChannelStatus == 2;
                            if (channel.enabled2 != shouldBeEnabled) {
                                channel.enabled2 = !channel.enabled2;
                                if (isAdhoc) {
                                    channelContacts.refresh();
                                } else {
                                    channelContacts.reset();
                                }
                            }
                        }

                        // A non-zero status persists the f timestamp through addChannel with 0 for
                        // the other two values, using an empty name when the channel name is null.
                        if (newChannelStatus != 0) {
                            long timestamp = payload.optLong("f", 0);
                            channel.setLastUpdated(timestamp);
                            AccountSettings settings2 = client.getAccount().getSettings();
                            String nameKey = channel.name;
                            settings2.addChannel(nameKey == null ? "" : nameKey, channel.type, 0, timestamp, 0);
                        }
                    }
                }
            } else {
                // Reached only for channel data with no group of that name; the user path handles
                // unknown names above.
                this.client.getLogger().error(new StringBuilder("(STATUS) Status for an unknown channel ").append(displayName).toString());
            }

            if (target != null) {
                // Common tail for users and channels: a status code other than 1 disconnects a
                // handset target, then the codec mask and the cr signal are applied.
                if (fallbackStatus != 1 && target.isHandset()) {
                    target.disconnect();
                }

                target.setLevel(levelMask);
                target.setSignal(signal);

                // Retries need changed locations and a non-empty new list. The target's messages
                // are cleared, its member items are deleted from the store, and the count is
                // logged.
                if (locationChanged && addressList != null && !addressList.isEmpty()) {
                    if (messageStore != null) {
                        messageStore.clearContactMessages(target);
                        List retryItems = target.getMembers();
                        if (retryItems != null) {
                            messageStore.deleteItems(retryItems);
                            this.client.getLogger().info(new StringBuilder("(RETRY) ").append(target)
                                .append(" signed in with locations [").append(addressList).append("], retrying items: ").append(retryItems.size()).toString());
                        }
                    }
                }
            }
        }

        // Fields are cleared so a pooled instance keeps no payload or account; client stays set,
        // and when the pool already holds 20 this instance is simply not added.
        this.expectedId = null;
        this.payload = null;
        this.account = null;
        // Return this instance to the pool for reuse.
        synchronized (pool) {
            if (pool.size() < 20) {
                pool.add(this);
            }
        }
    }
}
