/*
 * Asks the server to remove a named channel. The constructor reads the protocol version and queues
 * one send item at a copy of the server address, or none when that address is null. serialize2
 * seals the remove_channel JSON, and onResponseParsed reads the reply into succeeded, clts and
 * errorMessage and always marks the request finished.
 */
package app.session;

import org.json.JSONObject;

import com.facebook.internal.j0_2;

import app.core3.ParseUtils;
import app.log.AppUtils;
import app.net.AudioMessage;
import app.net.ClientSession;
import app.net.Connection;
import app.net.ServerApi;
import app.net.TcpConnection;
import app.photo.ImageUtils;
import app.ui.Address2;
import app.crypto.PublicKey2;

public final class RemoveChannelRequest extends BaseRequest {
    public final String channelName;
    public final int protocolVersion;
    public boolean succeeded;
    /**
     * Holds the clts from a reply when the protocol version is above 1; otherwise it keeps its
     * default.
     */
    public long clts;

    public RemoveChannelRequest(ClientSession client, String channelName) {
        super(client);
        this.channelName = channelName;
        ServerApi api = client.getServerApi();
        this.protocolVersion = api.getStatus();

        Address2 address = api.getServerAddress();
        if (address != null) {
            SendItem request = new SendItem(new Address2(address));
            this.requests.add(request);
        }
    }

    public static byte[] buildRemoveChannelBody(long version, String name) {
        // {"command":"remove_channel","v":1,"name":"xxxx"}
        String line = "{\"command\":\"remove_channel\",\"v\":" + version + ",\"name\":" + JSONObject.quote(name) + "}";
        return ParseUtils.toUtf8Bytes(line);
    }

    @Override
    public void onResponseParsed(SendItem request) {
        AudioMessage response = request.response;
        if (response != null && response.getContentType() == 0) {
            try {
                String text = response.getTag();
                JSONObject obj = new JSONObject(text == null ? "" : text);
                String error = obj.optString("error", "");
                // A non-empty error field wins and succeeded stays false.
                if (!ImageUtils.isEmpty(error)) {
                    this.errorMessage = error;
                } else if (this.protocolVersion > 1) {
                    this.clts = obj.optLong("clts", -1);
                    // A missing clts is read as -1 and records an error, yet succeeded is still
                    // set, so callers see both.
                    if (this.clts < 0) {
                        this.errorMessage = "sn didn't return clts";
                    }
                    this.succeeded = true;
                } else {
                    this.succeeded = true;
                }
            } catch (Throwable e) {
                // Parse failures record the exception class name and its message, separated by a
                // semicolon.
                this.errorMessage = e.getClass().getName() + "; " + e.getMessage();
            }
        } else {
            this.errorMessage = "unrecognized response";
        }
        this.finished = true;
    }

    @Override
    public void onReadFailed(SendItem request) {
        // Read and write failures stop the request and leave errorMessage as it was.
        this.stopped = true;
        AppUtils.logDebug("failed to read");
        super.onReadFailed(request);
    }

    @Override
    public void onWriteFailed(SendItem request) {
        this.stopped = true;
        AppUtils.logDebug("failed to send");
        super.onWriteFailed(request);
    }

    @Override
    public Connection createConnection(SendItem request) {
        return new TcpConnection();
    }

    @Override
    public byte[] serialize2(SendItem request) {
        Connection transport = request.getConnection();
        if (transport == null) {
            this.errorMessage = "no connection";
            return null;
        }
        // A secure recipient gets a sealed packet with no key; otherwise the key comes from the
        // server API's getSession, and without one nothing is sent.
        if (request.recipient.secure) {
            return j0_2.sealedJsonPacket(true,
                    buildRemoveChannelBody(this.protocolVersion, this.channelName), this.username,
                    transport.getAddress(), transport.getName(), this.endpoint,
                    null, null, null, this.context.getCallState());
        }
        PublicKey2 key = this.context.getServerApi().getSession();
        if (key != null) {
            return j0_2.sealedJsonPacket(true,
                    buildRemoveChannelBody(this.protocolVersion, this.channelName), this.username,
                    transport.getAddress(), transport.getName(), this.endpoint,
                    null, null, key, this.context.getCallState());
        }
        this.errorMessage = "can't encode";
        return null;
    }

    @Override
    public int getTimeout() {
        return 5000;
    }
}
