/*
 * Fetches the subscriber list of a channel, possibly over several replies. The constructor queues
 * one send item: a plain one when preferences report no key, or one aimed at the channel's target
 * location when that location and the channel's public key are both known; otherwise it records an
 * error and queues nothing. Each reply adds online subscribers, plus offline ones for type 4
 * channels, while counting down the totals the first reply announced. While any count stays above
 * zero on a channel that takes the keyed path, the request is kept open for more. Errors go
 * through setError5, which keeps the first.
 */
package app.session;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.facebook.internal.j0_2;

import app.channel.ChannelUserImpl;
import app.channel.ClassedRoleEntry;
import app.contacts.ChannelUser;
import app.contacts.ContactInfo;
import app.contacts.ContactRepository;
import app.contacts.Group2;
import app.core3.ParseUtils;
import app.geom.DebugLog;
import app.log.AppUtils;
import app.net.AudioMessage;
import app.net.ClientSession;
import app.net.Connection;
import app.photo.ImageUtils;
import app.ui.Address2;
import app.crypto.PublicKey2;

public final class SubscriberListRequest extends BaseRequest {
    public final Group2 channel;
    public final ArrayList onlineUsers;
    public final ArrayList offlineUsers;
    public PublicKey2 publicKey;
    /**
     * The expected counts start at -1, meaning not yet announced; the remaining counts fall by one
     * for each array entry read, including skipped ones.
     */
    public int expectedOnline;
    public int remainingOnline;
    public int expectedOffline;
    public int remainingOffline;
    public boolean loaded;
    public final boolean isOwnChannel;

    public SubscriberListRequest(ClientSession client, Group2 channel) {
        super(client);
        this.onlineUsers = new ArrayList();
        this.offlineUsers = new ArrayList();
        this.expectedOnline = -1;
        this.remainingOnline = 0;
        this.expectedOffline = -1;
        this.remainingOffline = 0;

        AppUtils.logInfo("Getting list of users for " + channel);
        this.channel = channel;

        // isNoKey decides the path here, and also whether serialize2 adds the channel name and
        // whether more replies are awaited.
        this.isOwnChannel = client.getPreferences().isNoKey();
        if (this.isOwnChannel) {
            SendItem request = new SendItem();
            this.requests.add(request);
        } else {
            Address2 address = channel.getTargetLocation();
            if (address != null) {
                this.publicKey = channel.getLocation();
                if (this.publicKey != null) {
                    SendItem request = DebugLog.createRequest(address);
                    this.requests.add(request);
                } else {
                    setError5("public key is unknown");
                }
            } else {
                setError5("location is unknown");
            }
        }
    }

    @Override
    public void onResponseParsed(SendItem request) {
        AudioMessage response = request.response;
        if (response != null && response.getContentType() == 0) {
            try {
                String text = response.getTag();
                JSONObject obj = new JSONObject(text == null ? "" : text);
                String error = obj.optString("error");
                if (error.length() != 0) {
                    this.stopped = true;
                    setError5(error);
                } else {
                    this.loaded = true;
                    ContactRepository repository = this.context.getAccount().getContactRepository();
                    // The totals are read only while still unknown, so later replies in the same
                    // request do not reset the countdown.
                    if (this.expectedOnline < 0) {
                        this.expectedOnline = obj.optInt("users_online", -1);
                        this.remainingOnline = this.expectedOnline;
                    }
                    JSONArray entries = obj.optJSONArray("subscribers");
                    Group2 channelRecord = this.channel;
                    if (entries != null) {
                        // The decrement sits in the loop update, so null entries and entries
                        // without a name still count down.
                        for (int i = 0; i < entries.length(); ++i, --this.remainingOnline) {
                            JSONObject user = entries.optJSONObject(i);
                            if (user != null) {
                                // Each entry carries n (name, required), c (crosslink id looked up
                                // in the contact repository, optional), and r and u, read as rank
                                // and role with 0 when absent.
                                String username = user.optString("n");
                                if (!ImageUtils.isEmpty(username)) {
                                    ContactInfo contact = null;
                                    String crosslinkId = user.optString("c");
                                    if (!ImageUtils.isEmpty(crosslinkId)) {
                                        contact = repository.findRecordById(crosslinkId);
                                        if (contact == null) {
                                            AppUtils.logDebug("An unknown crosslink [" + crosslinkId + "] is referenced by the online user list of " + channelRecord);
                                        }
                                    }
                                    int rank = user.optInt("r");
                                    int role = user.optInt("u");
                                    ClassedRoleEntry sub = new ClassedRoleEntry(username, null, rank, role, contact, null);
                                    this.onlineUsers.add(sub);
                                }
                            }
                        }
                    }
                    // Offline subscribers are read only for type 4 channels, as bare strings
                    // wrapped in ChannelUserImpl.
                    if (channelRecord != null && channelRecord.getType() == 4) {
                        if (this.expectedOffline < 0) {
                            this.expectedOffline = obj.optInt("users_offline", -1);
                            this.remainingOffline = this.expectedOffline;
                        }
                        JSONArray addresses = obj.optJSONArray("subscribers_offline");
                        if (addresses != null) {
                            for (int i = 0; i < addresses.length(); ++i, --this.remainingOffline) {
                                String address = addresses.optString(i);
                                if (!ImageUtils.isEmpty(address)) {
                                    ChannelUserImpl sub = new ChannelUserImpl(address);
                                    this.offlineUsers.add(sub);
                                }
                            }
                        }
                    }
                    // more subscribers are pending, so the request is not finished yet
                    if (!this.isOwnChannel && (this.remainingOnline > 0 || this.remainingOffline > 0)) {
                        request.failed = false;
                        response.isRecording();
                    }
                }
            } catch (Throwable e) {
                this.stopped = true;
                setError5("bad json: " + e);
            }
        } else {
            this.stopped = true;
            setError5("bad response");
        }
        // finished mirrors the send item's failed flag, which the branch above clears while
        // subscribers are pending.
        this.finished = request.failed;
    }

    @Override
    public void onReadFailed(SendItem request) {
        // A read failure ends the request without setting stopped or an error, so replies already
        // loaded still make isDone true.
        this.finished = true;
    }

    @Override
    public void onWriteFailed(SendItem request) {
        this.stopped = true;
        setError5("send error");
        super.onWriteFailed(request);
    }

    /**
     * Only the first error is stored and logged; later calls are ignored.
     */
    public void setError5(String message) {
        if (this.errorMessage == null) {
            this.errorMessage = message;
            AppUtils.logDebug("Can't get list of channel users for " + this.channel + " (" + this.errorMessage + ")");
        }
    }

    /** Whether the list arrived: the same test as isDone. */
    public boolean isSuccess() {
        return isDone();
    }

    /** The online subscribers that the replies listed. */
    public ArrayList getUsers() {
        return this.onlineUsers;
    }

    /** Every subscriber that the replies listed: the online ones, then the offline ones (type 4 only). */
    @SuppressWarnings("unchecked")
    public ArrayList<ChannelUser> getMemberList() {
        ArrayList<ChannelUser> members = new ArrayList<>(this.onlineUsers);
        members.addAll(this.offlineUsers);
        return members;
    }

    /** The first error of the request, or null. */
    public String getError() {
        return this.errorMessage;
    }

    @Override
    public boolean isDone() {
        // True only after a reply without an error field was parsed and no error path has stopped
        // the request.
        return this.loaded && !this.stopped;
    }

    @Override
    public Connection createConnection(SendItem request) {
        return newTimerTask(1);
    }

    @Override
    public byte[] serialize2(SendItem request) {
        Connection transport = request.getConnection();
        if (transport != null) {
            StringBuilder body = new StringBuilder("{\"command\":\"get_subscribers_ex\"");
            // The channel name is sent only on the no-key path; for a channel named "news" the
            // body is {"command":"get_subscribers_ex","channel":"news"}, otherwise just the
            // command. On that path publicKey is never assigned, so null is passed.
            if (this.isOwnChannel) {
                body.append(",\"channel\":");
                body.append(JSONObject.quote(this.channel.getName()));
            }
            body.append("}");
            return j0_2.sealedJsonPacket(false, ParseUtils.toUtf8Bytes(body.toString()),
                    this.username, transport.getAddress(), transport.getName(), this.endpoint,
                    null, null, this.publicKey, this.context.getCallState());
        }
        setError5("no connection");
        return null;
    }

    @Override
    public int getTimeout() {
        return 5000;
    }
}
