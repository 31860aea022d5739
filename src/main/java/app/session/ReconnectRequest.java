/*
 * Asks a server to reconnect a session and, on success, takes over the TCP transport that carried
 * the reply. The constructor queues one send item aimed at the address in preferences, and
 * serialize2 builds the reconnect JSON and seals it, with or without the stored public key.
 * onResponseParsed checks the reply, reads the clts and cts values and detaches the transport. Any
 * failure goes through setError, which keeps only the first message and stops the request.
 */
package app.session;

import org.json.JSONObject;

import com.facebook.internal.j0_2;

import app.core3.ParseUtils;
import app.net.AudioMessage;
import app.net.ClientSession;
import app.net.Connection;
import app.net.Connection2;
import app.net.TcpConnection;
import app.crypto.PublicKey2;

public final class ReconnectRequest extends BaseRequest {
    public final String lcid;
    public Connection2 session;
    /**
     * clts and cts stay at -1 until a successful reply supplies them, and also when a successful
     * reply leaves them out.
     */
    public long clts;
    public long cts;

    public ReconnectRequest(ClientSession client, String userId, String endpoint, String lcid) {
        super(client);
        this.session = null;
        this.clts = -1;
        this.cts = -1;
        this.username = userId;
        this.endpoint = endpoint;
        this.lcid = lcid;

        SendItem request = new SendItem();
        request.setRecipient(client.getPreferences().getAddress());
        this.requests.add(request);
    }

    @Override
    public void setError(String message) {
        if (this.errorMessage == null) {
            this.errorMessage = message;
        }
        this.stopped = true;
    }

    @Override
    public void onResponseParsed(SendItem request) {
        AudioMessage response = request.response;
        // Any other content type, or no response, skips straight to the unknown error below; a
        // reply over a non-secure recipient must also pass verification with the public key from
        // preferences before its JSON is read.
        if (response != null && response.getContentType() == 0) {
            PublicKey2 key = this.context.getPreferences().getPublicKey();
            if (!request.recipient.secure && !response.verifyKey(key)) {
                setError("can't verify sn signature");
            } else {
                try {
                    String text = response.getTag();
                    JSONObject obj = new JSONObject(text == null ? "" : text);
                    String status = obj.optString("status", "");
                    TcpConnection transport = (TcpConnection) request.getConnection();
                    if (transport != null && status.equalsIgnoreCase("success")) {
                        this.clts = obj.optLong("clts", -1);
                        this.cts = obj.optLong("cts", -1);
                        this.finished = true;
                        // The transport is moved from the connection to this request under the
                        // connection's lock, and the connection's reference is cleared so it no
                        // longer points at that transport.
                        synchronized (transport) {
                            this.session = transport.transport;
                            transport.transport = null;
                        }
                    } else {
                        setError(obj.optString("error", "empty error"));
                    }
                } catch (Throwable e) {
                    setError(e.getMessage());
                }
            }
        }
        // Runs after every path above; since setError keeps the first message, a specific error
        // set earlier is not replaced by this one.
        if (!this.finished) {
            setError("unknown error");
        }
    }

    @Override
    public void onReadFailed(SendItem request) {
        setError("can't read");
        super.onReadFailed(request);
    }

    @Override
    public void onWriteFailed(SendItem request) {
        setError("can't send");
        super.onWriteFailed(request);
    }

    public byte[] buildReconnectBody() {
        // {"command":"reconnect","connection_cookie":""}
        StringBuilder sb = new StringBuilder("{\"command\":\"reconnect\",");
        sb.append("\"connection_cookie\":\"").append(this.context.getDisplayName()).append("\"");
        // The lcid field is added only when set; for lcid "x1" the body ends with ,"lcid":"x1"}.
        if (this.lcid != null) {
            sb.append(",\"lcid\":").append(JSONObject.quote(this.lcid));
        }
        sb.append("}");
        return ParseUtils.toUtf8Bytes(sb.toString());
    }

    @Override
    public Connection createConnection(SendItem request) {return new TcpConnection();
    }

    @Override
    public byte[] serialize2(SendItem request) {
        Connection transport = request.getConnection();
        if (transport == null) {
            setError("can't create connection");
            return null;
        }
        // A secure recipient gets a sealed packet with no key; otherwise the public key from
        // preferences is required, and without it nothing is sent.
        if (request.recipient.secure) {
            return j0_2.sealedJsonPacket(false,
                    buildReconnectBody(), this.username, transport.getAddress(),
                    transport.getName(), this.endpoint, null, null, null, this.context.getCallState());
        }
        PublicKey2 key = this.context.getPreferences().getPublicKey();
        if (key != null) {
            return j0_2.sealedJsonPacket(false,
                    buildReconnectBody(), this.username, transport.getAddress(),
                    transport.getName(), this.endpoint, null, null, key, this.context.getCallState());
        }
        setError("can't encrypt data");
        return null;
    }

    @Override
    public int getTimeout() {
        return 5000;
    }

    @Override
    public void onConnectFailed(SendItem request) {
        // The send item's text, when present, becomes the error message.
        String message = request.text;
        setError(message == null ? "can't connect" : message);
    }
}
