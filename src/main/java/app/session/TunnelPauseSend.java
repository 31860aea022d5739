/*
 * Sends a message_pause command for a voice message to at most one address over TCP or UDP and
 * tracks whether a recipient accepted it. serialize2 builds the JSON command from uid, uumid and
 * size and passes it with the session's supernode and call state to the packet builder.
 * onResponseParsed reads the reply's error field: the first accepted reply marks a tunneled
 * message deferred and refreshes its status, while a lost packets reply sets a flag. Read and
 * write failures are logged at debug level before the base class handles them.
 */
package app.session;

import org.json.JSONObject;

import app.clock.Strings;
import app.contacts.Contact;
import app.core3.ParseUtils;
import app.geom.DebugLog;
import java.nio.charset.Charset;
import app.log.AppUtils;
import app.net.AudioMessage;
import app.net.ClientSession;
import app.net.Connection;
import app.photo.ImageUtils;
import app.ui.Address2;

public final class TunnelPauseSend extends AbstractConnectionLoop {
    /**
     * Set by the first accepted reply and never cleared here; both isDone() and getPaused() read
     * it.
     */
    public boolean isDone;
    /**
     * Included in the command only when non-empty, like uumid below.
     */
    public final String uid;
    public final String uumid;
    public final Contact target;
    /**
     * Picks connection type 3 for TCP or 2 for UDP and labels every log line.
     */
    public final boolean tcp;
    public final int size;
    public final int tunnelId;
    public final OutgoingVoiceMessage vm;
    /**
     * Becomes true once any reply's error equals lost packets ignoring case, and stays true
     * because it is or-assigned.
     */
    public boolean lostPacketsReported;
    
    public TunnelPauseSend(OutgoingVoiceMessage vm, ClientSession session, Contact contact, Address2 address, boolean tcp, String uid, String uumid, int tunnelId, int size) {
        super(session);
        this.vm = vm;
        this.target = contact;
        this.uid = uid;
        this.uumid = uumid;
        this.tcp = tcp;
        this.tunnelId = tunnelId;
        this.size = size;
        // A null address queues no request, leaving nothing to send.
        if (address != null) {
            SendItem request = DebugLog.createRequest(address);
            this.requests.add(request);
        }
    }
    
    @Override
    public final void onResponseParsed(SendItem request) {
        String errorMessage;
        AudioMessage audioMessage = request.response;
        if (audioMessage != null && audioMessage.getContentType() == 0) {
            // Preset so a reply that fails to parse, including null text read as "", is reported
            // as invalid json; a missing error key yields "" and counts as success.
            errorMessage = "invalid json";
            try {
                String text = audioMessage.getMessageText();
                Charset charset = Strings.charset;
                JSONObject json = new JSONObject(text == null ? "" : text);
                errorMessage = json.optString("error", "");
            } catch (Throwable exception) {
            }
        } else {
            // No response or a content type other than 0 is reported as unknown error.
            errorMessage = "unknown error";
        }

        if (ImageUtils.isEmpty(errorMessage)) {
            StringBuilder info = new StringBuilder();
            info.append("Sent tunnel pause [");
            info.append(this.tunnelId);
            info.append("] to ");
            info.append(this.target);
            info.append(" (");
            info.append(this.tcp ? "TCP " : "UDP ");
            DebugLog.log(info, request.recipient, ")");
            // The voice status update runs only on the first success and only for tunneled
            // messages, which are then deferred. isDone is set after it, so later successes skip it.
            if (!this.isDone && this.vm.getTunneled()) {
                this.vm.setDeferred(true);
                this.vm.updateStatus();
            }

            this.isDone = true;
        } else {
            // E.g. a reply "Lost Packets" sets the flag, and a later reply with other error text
            // leaves it set.
            this.lostPacketsReported |= errorMessage.equalsIgnoreCase("lost packets");
            StringBuilder errorInfo = new StringBuilder();
            errorInfo.append("Failed to send tunnel pause [");
            errorInfo.append(this.tunnelId);
            errorInfo.append("] to ");
            errorInfo.append(this.target);
            errorInfo.append(" (");
            errorInfo.append(this.tcp ? "TCP " : "UDP ");
            errorInfo.append(request.recipient);
            errorInfo.append(", ");
            errorInfo.append(errorMessage);
            errorInfo.append(")");
            AppUtils.logDebug(errorInfo.toString());
        }
    }
    
    @Override
    public final void onReadFailed(SendItem request) {
        // Same log layout as an error reply, with read error in place of the server text.
        StringBuilder errorInfo = new StringBuilder();
        errorInfo.append("Failed to send tunnel pause [");
        errorInfo.append(this.tunnelId);
        errorInfo.append("] to ");
        errorInfo.append(this.target);
        errorInfo.append(" (");
        errorInfo.append(this.tcp ? "TCP " : "UDP ");
        errorInfo.append(request.recipient);
        errorInfo.append(", ");
        errorInfo.append("read error");
        errorInfo.append(")");
        AppUtils.logDebug(errorInfo.toString());
        super.onReadFailed(request);
    }
    
    @Override
    public final void onWriteFailed(SendItem request) {
        // Same layout again, with send error as the reason.
        StringBuilder errorInfo = new StringBuilder();
        errorInfo.append("Failed to send tunnel pause [");
        errorInfo.append(this.tunnelId);
        errorInfo.append("] to ");
        errorInfo.append(this.target);
        errorInfo.append(" (");
        errorInfo.append(this.tcp ? "TCP " : "UDP ");
        errorInfo.append(request.recipient);
        errorInfo.append(", ");
        errorInfo.append("send error");
        errorInfo.append(")");
        AppUtils.logDebug(errorInfo.toString());
        super.onWriteFailed(request);
    }
    
    @Override
    public final boolean isDone() {
        return this.isDone;
    }

    /** True once the pause reached a recipient, so the message can finish deferred. */
    public final boolean getPaused() {
        return this.isDone;
    }
    
    @Override
    public final Connection createConnection(SendItem request) {
        // TCP requests use connection type 3, UDP requests type 2.
        return newTimerTask(this.tcp ? 3 : 2);
    }
    
    @Override
    public final byte[] serialize2(SendItem request) {
        Contact contact = this.target;
        if (contact != null) {
            Connection connection = request.request;
            if (connection != null) {
                // With uid "u1", empty uumid and size 10 the text is
                // {"command":"message_pause","uid":"u1","size":10}; JSONObject.quote escapes the
                // ids.
                StringBuilder json = new StringBuilder();
                json.append("{\"command\":\"");
                json.append("message_pause");
                json.append("\"");
                String uid = this.uid;
                if (!ImageUtils.isEmpty(uid)) {
                    json.append(",\"uid\":");
                    json.append(JSONObject.quote(uid));
                }

                String uumid = this.uumid;
                if (!ImageUtils.isEmpty(uumid)) {
                    json.append(",\"uumid\":");
                    json.append(JSONObject.quote(uumid));
                }

                json.append(",\"size\":");
                json.append(this.size);
                json.append("}");
                byte[] src = ParseUtils.toUtf8Bytes(json.toString());
                String username = this.username;
                String path = connection.getAddress();
                String endpoint = connection.getName();
                String message = this.endpoint;
                ClientSession session = this.context;
                Address2 addrs = session.getSupernode();
                
                byte[] dst = com.facebook.internal.j0_2.J(false, src, username, path, endpoint, true, message, addrs, null, null, false, session.getCallState());
                return dst;
            }
        }
        
        // Null means no packet: there is no target contact or the request has no connection.
        return null;
    }
    
    @Override
    public final int getTimeout() {
        return 5000;
    }
}
