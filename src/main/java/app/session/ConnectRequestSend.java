/*
 * Builds and sends the message_end command for one outgoing voice message through
 * AbstractConnectionLoop. A constructor queues one SendItem per address; the loop then opens a
 * connection for each item, asks serialize2 for the bytes, and reports back through
 * onResponseParsed or a failure hook. The reply's JSON "error" field decides between success and
 * setError.
 */
package app.session;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.List;

import app.clock.Strings;
import app.contacts.Contact;
import app.core3.ParseUtils;
import app.crypto.KeyInfo;
import app.geom.DebugLog;
import app.log.AppUtils;
import app.net.AudioMessage;
import app.net.ClientSession;
import app.net.Connection;
import app.photo.ImageUtils;
import app.ui.Address2;

/**
 * Sends a message_end command that closes one outgoing voice message, either to the single
 * address of its low-latency sender or to each recipient of its transfer. disconnected is set
 * once any recipient confirms; lostPackets once a failed reply says "lost packets".
 */
public final class ConnectRequestSend extends AbstractConnectionLoop {
    public boolean disconnected;
    public boolean lostPackets;
    public final Contact target;
    public final int messageId;
    public final boolean tcp;
    public final int size;
    public final KeyInfo keyInfo;

    public ConnectRequestSend(ClientSession session, Contact contact, int messageId, String address, boolean tcp, int size, KeyInfo keyInfo) {
        super(session);
        this.target = contact;
        this.messageId = messageId;
        this.tcp = tcp;
        this.size = size;
        this.keyInfo = keyInfo;
        if (!ImageUtils.isEmpty(address)) {
            // The address comes without its score (PendingMessage.address): the contact's location
            // of that address gives it back, so the end goes the way the stream went.
            Address2 location = new Address2(address);
            // No break, so when several known locations match, the last one wins.
            for (Address2 known : contact.getLocations()) {
                if (known.isSame(address)) {
                    location = known;
                }
            }
            this.requests.add(DebugLog.createSendItem(location));
        }
    }

    public ConnectRequestSend(ClientSession session, Contact contact, int messageId, List<?> recipients, KeyInfo keyInfo) {
        super(session);
        this.target = contact;
        this.messageId = messageId;
        this.tcp = true;
        // A size of -1 makes serialize2 leave out the size field.
        this.size = -1;
        this.keyInfo = keyInfo;
        for (Object recipient : recipients) {
            // A recipient that is not an Address2 is built from its string form.
            Address2 address = recipient instanceof Address2 ? (Address2) recipient : new Address2(String.valueOf(recipient));
            this.requests.add(DebugLog.createSendItem(address));
        }
    }

    @Override
    public final void onResponseParsed(SendItem request) {
        String errorMessage = "unknown error";
        AudioMessage audioMessage = request.response;
        // Only content type 0 is read as JSON; any other reply, or none, keeps "unknown error".
        if (audioMessage != null && audioMessage.getContentType() == 0) {
            errorMessage = "invalid json";
            try {
                String text = audioMessage.getMessageText();
                Charset charset = Strings.charset;
                // An empty or missing "error" field means success. A null text parses as "", which
                // throws, so "invalid json" stays.
                errorMessage = new JSONObject(text == null ? "" : text).optString("error", "");
            } catch (Throwable exception) {
            }
        }
        if (ImageUtils.isEmpty(errorMessage)) {
            this.disconnected = true;
            AppUtils.logDebug("Sent message end [" + this.messageId + "] to " + this.target + " (" + request.recipient + ")");
        } else {
            // The |= keeps the flag once any reply has set it. The match ignores case.
            this.lostPackets |= errorMessage.equalsIgnoreCase("lost packets");
            setError(errorMessage);
        }
    }

    @Override
    public final void onReadFailed(SendItem request) {
        // The error is recorded before the base class handles the failure.
        setError("read error");
        super.onReadFailed(request);
    }

    @Override
    public final void onWriteFailed(SendItem request) {
        setError("send error");
        super.onWriteFailed(request);
    }

    @Override
    public final boolean isDone() {
        // The loop counts as done after the first confirmed reply, even if other recipients have
        // not answered.
        return this.disconnected;
    }

    @Override
    public final Connection createConnection(SendItem request) {
        // The tcp flag picks the connection kind passed to newTimerTask.
        return newTimerTask(this.tcp ? 3 : 2);
    }

    @Override
    public final byte[] serialize2(SendItem request) {
        Connection connection = request.request;
        // With no target or no connection, no packet is built for this item.
        if (this.target == null || connection == null) {
            return null;
        }
        // For example, messageId 7 and size 12 give
        // {"command":"message_end","message_id":7,"size":12}.
        StringBuilder json = new StringBuilder("{\"command\":\"message_end\",\"message_id\":");
        json.append(this.messageId);
        // The size is left out when the packet count is not known.
        if (this.size >= 0) {
            json.append(",\"size\":");
            json.append(this.size);
        }
        json.append("}");
        byte[] src = ParseUtils.toUtf8Bytes(json.toString());
        ClientSession session = this.context;
        return com.facebook.internal.j0_2.J(false, src, this.username, connection.getAddress(), connection.getName(), true, this.endpoint, session.getSupernode(), null, null, false, session.getCallState());
    }

    @Override
    public final int getTimeout() {
        // Each request waits 5000 ms.
        return 5000;
    }
}
