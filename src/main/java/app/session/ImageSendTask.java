/*
 * Sends an image notice to one contact at each of its known addresses. The JSON "image" command is
 * built once, turned into UTF-8 bytes, and one SendItem per accepted address is queued in the
 * AbstractConnectionLoop. For each item, serialize2 wraps the shared payload in a packet encrypted
 * with the contact's public key. When a type 0 contact has no stored key, that key is fetched from
 * the server API and cached on the contact. Replies set sent, recipients and receiverId, or an
 * errorMessage, and the VoiceStateEvent getters return those fields. With a null recipient nothing
 * is queued and payload stays null.
 */
package app.session;

import account.AccountDisplayNameProvider;
import app.channel.Channel;
import app.contacts.Contact;
import app.contacts.ContactRepository;
import app.core3.ParseUtils;
import app.crypto.Cipher;
import app.crypto.PublicKey2;
import app.geom.DebugLog;
import app.log.AppUtils;
import app.messages.VoiceStateEvent;
import app.net.ClientSession;
import app.net.Connection;
import app.photo.ImageUtils;
import app.ui.Address2;
import org.json.JSONObject;

public final class ImageSendTask extends AbstractConnectionLoop implements VoiceStateEvent {

    /**
     * True only when the contact is not restricted and has status 1; isFinished returns it.
     */
    public boolean canSend;
    public final Cipher encryptionKey;
    /**
     * Holds the "rid" value from a successful reply and is returned by getElapsedMs.
     */
    public long receiverId;
    public boolean sent;
    /**
     * Holds the "recipients" count from a successful reply and is returned by getStatusCode.
     */
    public int recipients;
    public final byte[] payload;
    public final Contact recipient;

    public ImageSendTask(ClientSession session, Contact recipient, String[] addresses, String imageUrl, String payloadType, long startFrameTime, long endFrameTime, String uuid, Cipher encryptionKey, boolean includeDevices, String forChannel, String authorId, AccountDisplayNameProvider authorName, String uuId) {
        super(session);
        this.recipient = recipient;
        this.encryptionKey = encryptionKey;
        StringBuilder jsonBuilder;
        if (recipient != null) {
            // The sts and tts values are the times divided by 1000 with integer truncation, so
            // 1234567 becomes 1234. payloadType sits between literal quotes without
            // JSONObject.quote, so it must not contain characters that need escaping.
            StringBuilder payloadBuilder = new StringBuilder().append("{\"command\":\"image\",\"ct\":").append(JSONObject.quote(uuid)).append(",\"id\":").append(JSONObject.quote(imageUrl)).append(",\"to\":").append(JSONObject.quote(recipient.getName())).append(",\"s\":\"").append(payloadType).append("\",\"sts\":").append(startFrameTime / 1000).append(",\"tts\":").append(endFrameTime / 1000);
            // Only the first two addresses are used, as server and alt_server; any further entries
            // are ignored.
            if (addresses != null) {
                if (addresses.length > 0) {
                    payloadBuilder.append(",\"server\":").append(JSONObject.quote(addresses[0]));
                }
                if (addresses.length > 1) {
                    payloadBuilder.append(",\"alt_server\":").append(JSONObject.quote(addresses[1]));
                }
            }
            if (!ImageUtils.isEmpty(forChannel)) {
                payloadBuilder.append(",\"subchannel\":").append(JSONObject.quote(forChannel));
            }
            if (!ImageUtils.isEmpty(authorId)) {
                payloadBuilder.append(",\"for\":").append(JSONObject.quote(authorId));
            }
            payloadBuilder.append(ServerRequest.callIdJson(recipient));
            ContactRepository contactList = this.context.getAccount().getContactRepository();
            // Only channels with settings get company fields. The name comes from the contact list
            // label and falls back to the account network name when that is empty. The logo comes
            // from the primary username. Null values become empty strings.
            if (recipient instanceof Channel && ((Channel) recipient).channelSettings != null) {
                String userName = contactList.getLabel();
                if (ImageUtils.isEmpty(userName)) {
                    userName = this.context.getAccount().getNetworkName();
                }
                String logo = contactList.getPrimaryUsername();
                payloadBuilder.append(",\"company_name\":").append(JSONObject.quote(userName != null ? userName : "")).append(",\"company_logo\":").append(JSONObject.quote(logo != null ? logo : ""));
            }
            // authorName must be non-null whenever recipient is, since getFullName is called
            // without a check.
            String fullName = authorName.getFullName();
            payloadBuilder.append(",\"author_full_name\":").append(JSONObject.quote(fullName != null ? fullName : ""));
            if (!ImageUtils.isEmpty(uuId)) {
                payloadBuilder.append(",\"uumid\":").append(JSONObject.quote(uuId));
            }
            jsonBuilder = payloadBuilder.append("}");
        } else {
            jsonBuilder = null;
        }
        // A null payload only occurs with a null recipient, and serialize2 returns early in that
        // case.
        this.payload = jsonBuilder == null ? null : ParseUtils.toUtf8Bytes(jsonBuilder.toString());
        if (recipient != null) {
            // Queue one request per recipient address that passes the delivery filter
            for (Address2 address : recipient.getLocationHistory()) {
                // An address is kept when any condition holds: the contact is callable,
                // includeDevices is false, the type is not 0, the status is 1, or the address
                // score is 30. So for a non-callable type 0 contact with another status and
                // includeDevices true, only score 30 addresses are queued.
                if (address != null && (recipient.isCallable() || !includeDevices || recipient.getType() != 0 || recipient.getStatus() == 1 || address.score == 30)) {
                    this.requests.add(DebugLog.newItem(address));
                }
            }
            this.canSend = !recipient.isRestricted() && recipient.getStatus() == 1;
        }
    }

    @Override
    public final byte[] serialize2(SendItem item) {
        Connection request = item.request;
        // With no connection or no recipient there is nothing to send, and null is returned for
        // this item.
        if (request == null || this.recipient == null) {
            return null;
        }
        PublicKey2 publicKey = this.recipient.getLocation();
        // The key is looked up only for type 0 contacts. The result is stored on the contact even
        // when it is null, so later items reuse it.
        if (publicKey == null && this.recipient.getType() == 0) {
            publicKey = this.context.getServerApi().getKeyForContact(this.recipient);
            this.recipient.setLocation(publicKey);
        }
        if (publicKey == null) {
            DebugLog.appendAndLog(new StringBuilder("Failed to send an image to ").append(this.recipient).append(" ("), item.recipient, ", no public key)");
            return null;
        } else {
            return com.facebook.internal.j0_2.requestPacket(false, this.payload, this.username, request.getAddress(), request.getName(), true, this.endpoint, this.context.getSupernode(), null, 0, null, null, publicKey, this.encryptionKey, false, false, "i", this.context.getCallState());
        }
    }

    @Override
    public final int getTimeout() {
        // The timeout is 5000, compared with 60000 for UploadImageTask.
        return 5000;
    }

    @Override
    public final Connection createConnection(SendItem item) {
        return newTimerTask(1);
    }

    @Override
    public final void onResponseParsed(SendItem item) {
        boolean ok = false;
        // Only content type 0 is parsed. Its tag is read as JSON, and an empty or missing "error"
        // means success.
        if (item.response != null && item.response.getContentType() == 0) {
            try {
                String text = item.response.getTag();
                JSONObject json = new JSONObject(text != null ? text : "");
                String error = json.optString("error", "");
                // Each parsed reply overwrites errorMessage, and on success it becomes the empty
                // string.
                this.errorMessage = error;
                if (error.length() == 0) {
                    ok = true;
                    this.recipients = json.optInt("recipients");
                    this.receiverId = json.optLong("rid");
                }
            } catch (Throwable ex) {
                this.errorMessage = "can't parse";
            }
        } else {
            this.errorMessage = "unrecognized content";
        }
        // Once set, sent stays true, so a later failing item changes errorMessage but not sent.
        if (ok) {
            this.sent = true;
            DebugLog.appendAndLog(new StringBuilder("Sent an image to ").append(this.recipient).append(" ("), item.recipient, ")");
            return;
        }
        AppUtils.logInfo("Failed to send an image to " + this.recipient + " (" + item.recipient + ", error: " + this.errorMessage + ")");
    }

    @Override
    public final void onReadFailed(SendItem s) {
        // The message is set before delegating, so the base handler already sees the error.
        this.errorMessage = "read error";
        DebugLog.appendAndLog(new StringBuilder("Failed to send an image to ").append(this.recipient).append(" ("), s.recipient, ", read error)");
        super.onReadFailed(s);
    }

    @Override
    public final void onWriteFailed(SendItem s) {
        // As with read failures, the message is recorded before the base class handles the failed
        // item.
        this.errorMessage = "send error";
        DebugLog.appendAndLog(new StringBuilder("Failed to send an image to ").append(this.recipient).append(" ("), s.recipient, ", send error)");
        super.onWriteFailed(s);
    }

    @Override
    public final boolean isFinished() {
        return this.canSend;
    }

    @Override
    public final long getElapsedMs() {
        return this.receiverId;
    }

    @Override
    public final int getStatusCode() {
        return this.recipients;
    }

    @Override
    public final boolean isDone() {
        return this.sent;
    }
}
