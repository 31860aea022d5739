/*
 * Sends a text message to a channel at every address in the channel's location history. The
 * constructor queues one send item per address and builds the JSON body once, so all items send
 * the same bytes, including the same message id. serialize2 seals those bytes with the channel's
 * public key. Each reply sets the error message, and a reply without an error marks the request
 * sent and stores the recipient count and rid, which the VoiceSizedEvent getters return.
 */
package app.session;

import org.json.JSONObject;

import com.facebook.internal.j0_2;

import account.AccountDisplayNameProvider;
import app.contacts.ContactRepository;
import app.contacts.Group2;
import app.core3.ParseUtils;
import app.geom.DebugLog;
import app.log.AppUtils;
import app.messages.VoiceSizedEvent;
import app.net.AudioMessage;
import app.net.ClientSession;
import app.net.Connection;
import app.photo.ImageUtils;
import app.ui.Address2;
import app.crypto.PublicKey2;

public final class TextMessageRequest extends BaseRequest implements VoiceSizedEvent {
    public boolean sent;
    public final Group2 channel;
    public final AccountDisplayNameProvider author;
    public final String uumid;
    public byte[] bytes;
    public int recipientCount;
    public long rid;

    public TextMessageRequest(ClientSession client, Group2 channel, String text, String appRecordId,
           long id, AccountDisplayNameProvider author, String uumid) {
        super(client);

        this.channel = channel;
        this.author = author;
        this.uumid = uumid;
        // A null channel leaves no send items and a null body.
        if (channel == null) {
            return;
        }

        StringBuilder info = new StringBuilder(" [");
        int count = 0;
        for (Address2 address : channel.getLocationHistory()) {
            SendItem request = DebugLog.createRequest(address);
            this.requests.add(request);
            count++;

            // With addresses A and B, the log suffix becomes " [TCP A, TCP B]"; with none, " []"
            // is built but a debug line is logged instead.
            if (count > 1) {
                info.append(", ");
            }
            info.append("TCP ").append(request.recipient);
        }
        info.append("]");

        if (count > 0) {
            AppUtils.logInfo("Sending encrypted text message to " + channel + info.toString());
        } else {
            AppUtils.logDebug("Can't send text message to offline " + channel);
        }

        this.bytes = buildTextMessageBody(text, appRecordId, id);
    }

    private byte[] buildTextMessageBody(String text, String appRecordId, long stamp) {

        if (this.channel == null) {
            return null;
        }

        StringBuilder body = new StringBuilder("{\"command\":\"channel_text_message\",\"message\":");
        body.append(JSONObject.quote(text));
        // Each build takes the next id from the history, so an id is used up even when no send
        // item was queued.
        body.append(",\"id\":").append(this.context.getHistory().nextId());
        body.append(",\"uid\":").append(JSONObject.quote(appRecordId));
        // The stamp is divided by 1000 with integer division, so 12345 becomes 12.
        body.append(",\"sts\":").append(stamp / 1000);

        ContactRepository repository = this.context.getAccount().getContactRepository();
        // Company fields are added only when the channel has an owner record; the name falls back
        // from the repository label to the account's network name, then to an empty string.
        if (this.channel.getOwnerRecord() != null) {
            String companyName = repository.getLabel();
            if (ImageUtils.isEmpty(companyName)) {
                companyName = this.context.getAccount().getNetworkName();
            }
            body.append(",\"company_name\":").append(JSONObject.quote(companyName == null ? "" : companyName));

            String companyLogo = repository.getPrimaryUsername();
            body.append(",\"company_logo\":").append(JSONObject.quote(companyLogo != null ? companyLogo : ""));
        }

        body.append(ServerRequest.callIdJson(this.channel));

        // The author's display name is sent only when the repository reports isConnected.
        if (repository.isConnected()) {
            body.append(",\"author_full_name\":").append(JSONObject.quote(this.author.getDisplayName()));
        }

        if (this.uumid != null) {
            body.append(",\"uumid\":").append(JSONObject.quote(this.uumid));
        }

        body.append("}");

        return ParseUtils.toUtf8Bytes(body.toString());
    }

    @Override
    public void onResponseParsed(SendItem request) {
        AudioMessage response = request.response;
        boolean ok = false;
        if (response != null && response.getContentType() == 0) {
            try {
                String text = response.getTag();
                JSONObject obj = new JSONObject(text == null ? "" : text);
                // A reply without an error field stores an empty string, not null, so a success
                // leaves errorMessage empty.
                this.errorMessage = obj.optString("error", "");
                if (this.errorMessage.length() == 0) {
                    this.recipientCount = obj.optInt("recipients");
                    this.rid = obj.optLong("rid");
                    ok = true;
                }
            } catch (Throwable e) {
                this.errorMessage = "can't parse";
            }
        } else {
            this.errorMessage = "unrecognized content";
        }
        // With several send items, any successful reply sets sent for good, while each reply
        // overwrites errorMessage, so the last one read is what remains.
        if (ok) {
            this.sent = true;
            DebugLog.logMessage(new StringBuilder("Sent text message to ").append(this.channel).append(" ("), request.recipient, ")");
        } else {
            AppUtils.logInfo("Failed to send text message to " + this.channel + " (" + request.recipient + ", error: " + this.errorMessage + ")");
        }

    }

    @Override
    public void onReadFailed(SendItem request) {
        this.errorMessage = "read error";
        DebugLog.logMessage(new StringBuilder("Failed to send text message to ").append(this.channel).append(" ("), request.recipient, ", read error)");
        super.onReadFailed(request);
    }

    @Override
    public void onWriteFailed(SendItem request) {
        this.errorMessage = "send error";
        DebugLog.logMessage(new StringBuilder("Failed to send text message to ").append(this.channel).append(" ("), request.recipient, ", send error)");
        super.onWriteFailed(request);
    }

    /**
     * getDurationMs and getIndex return the rid and recipient count from the last successful
     * reply, or 0 before one.
     */
    @Override
    public long getDurationMs() {
        return this.rid;
    }

    @Override
    public int getIndex() {
        return this.recipientCount;
    }

    @Override
    public boolean isDone() {
        return this.sent;
    }

    @Override
    public Connection createConnection(SendItem request) {
        return newTimerTask(3);
    }

    @Override
    public byte[] serialize2(SendItem request) {
        Connection transport = request.getConnection();
        Group2 channel = this.channel;
        if (transport == null || channel == null) {
            return null;
        }
        // Without the channel's public key the item is logged as failed and nothing is sent;
        // otherwise the sealed packet also carries the context's supernode address.
        PublicKey2 key = channel.getLocation();
        if (key == null) {
            DebugLog.logMessage(new StringBuilder("Failed to send text message to ").append(channel).append(" ("), request.recipient, ", no public key)");
        } else {
            Address2 supernode = this.context.getSupernode();
            return j0_2.requestPacket(false, this.bytes, this.username, transport.getAddress(), transport.getName(),
                    true, this.endpoint, supernode, null, 0, null, null, key, null, true, false,
                    "t", this.context.getCallState());
        }
        return null;
    }

    @Override
    public int getTimeout() {
        return 5000;
    }
}
