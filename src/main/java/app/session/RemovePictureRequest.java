/*
 * Asks servers to remove a picture by id, trying the given hosts one at a time. The constructor
 * turns each host string into an address with the base address's secure flag and label, then
 * queues the first. Every connect, write or read failure queues the next address. A parsed
 * response either sets removed, which isDone reports, or sets stopped. serialize2 wraps a
 * remove_image JSON command in a sealed packet sent over TCP.
 */
package app.session;

import java.util.ArrayList;

import org.json.JSONObject;

import app.core3.ParseUtils;
import app.log.AppUtils;
import app.net.ClientSession;
import app.net.Connection;
import app.net.AudioMessage;
import app.net.TcpConnection;
import app.ui.Address2;
import app.crypto.CryptoKeys;
import app.crypto.PublicKey2;

public final class RemovePictureRequest extends BaseRequest {
    public boolean removed;
    /**
     * Addresses not yet tried, consumed from the front by sendNext.
     */
    public final ArrayList pendingAddresses = new ArrayList();
    public final String pictureId;

    public RemovePictureRequest(ClientSession clientSession, String[] strArr, String str) {
        super(clientSession);
        this.pictureId = str;
        // With no hosts or no base address the list stays empty and sendNext queues nothing.
        if (strArr != null && strArr.length > 0) {
            Address2 baseAddress = clientSession.getServerApi().getBaseAddress();
            if (baseAddress != null) {
                this.pendingAddresses.ensureCapacity(strArr.length - 1);
                for (String str2 : strArr) {
                    this.pendingAddresses.add(new Address2(str2, baseAddress.secure, baseAddress.label));
                }
            }
        }
        // The field initializer has already created pendingAddresses, so the first address can be
        // queued here.
        sendNext();
    }

    @Override // app.session.BaseRequest
    public final void onResponseParsed(SendItem connectionRequest) {
        String str;
        AudioMessage audioMessage2 = connectionRequest.response;
        // Only content type 0 is parsed; otherwise the log shows the tag, or nothing when there
        // was no response.
        if (audioMessage2 == null || audioMessage2.getContentType() != 0) {
            StringBuilder sb = new StringBuilder("invalid response [");
            AudioMessage audioMessage3 = connectionRequest.response;
            sb.append(audioMessage3 != null ? audioMessage3.getTag() : "");
            sb.append("]");
            str = sb.toString();
            // Parse failures stop the request instead of moving on to the next address, since
            // sendNext is not called here.
            this.stopped = true;
        } else {
            try {
                String tag = audioMessage2.getTag();
                // A null tag becomes an empty string, which JSONObject rejects, so it lands in the
                // catch.
                JSONObject jSONObject = new JSONObject(tag == null ? "" : tag);
                String string = jSONObject.optString("error", "");
                // A missing or empty error field counts as success.
                if (string.length() != 0) {
                    str = "server error [" + string + "]";
                    this.stopped = true;
                } else {
                    this.removed = true;
                    str = null;
                }
            } catch (Throwable unused) {
                this.stopped = true;
                str = "invalid json [" + connectionRequest.response.getTag() + "]";
            }
        }
        if (str != null) {
            // Only failures are logged.
            AppUtils.logDebug("Failed to remove picture (" + str + ")");
        }
    }

    @Override // app.session.BaseRequest
    public final void onReadFailed(SendItem connectionRequest) {
        sendNext();
    }

    @Override // app.session.BaseRequest
    public final void onWriteFailed(SendItem connectionRequest) {
        sendNext();
    }

    public final void sendNext() {
        ArrayList arrayList = this.requests;
        if (arrayList == null) {
            return;
        }
        ArrayList arrayList2 = this.pendingAddresses;
        if (arrayList2.isEmpty()) {
            return;
        }
        // Each address is queued once, in order. With hosts a and b, a goes first, b follows after
        // a fails, and then nothing remains.
        arrayList.add(new SendItem((Address2) arrayList2.get(0)));
        arrayList2.remove(0);
    }

    @Override // app.session.BaseRequest
    public final boolean isDone() {
        return this.removed;
    }

    @Override // app.session.BaseRequest
    public final Connection createConnection(SendItem connectionRequest) {
        return new TcpConnection();
    }

    @Override // app.session.BaseRequest
    public final byte[] serialize2(SendItem connectionRequest) {
        Connection connection = connectionRequest.getConnection();
        // Without a connection there is nothing to seal, so null is returned.
        if (connection == null) {
            return null;
        }
        boolean z = connectionRequest.recipient.secure;
        String str = this.pictureId;
        // Secure recipients get no public key, and other recipients get the one from preferences.
        // Both pass the same command, username, connection address and name, endpoint, picture id
        // and call state.
        if (z) {
            byte[] utf8Bytes = ParseUtils.toUtf8Bytes("{\"command\":\"remove_image\",\"id\":" + JSONObject.quote(str) + "}");
            String str2 = this.username;
            String address = connection.getAddress();
            String name = connection.getName();
            String endpoint = this.endpoint;
            CryptoKeys callState = this.context.getCallState();
            return com.facebook.internal.j0_2.sealedJsonPacket(false, utf8Bytes, str2, address, name, endpoint, null, this.pictureId, null, callState);
        }
        ClientSession clientSession = this.context;
        PublicKey2 publicKey = clientSession.getPreferences().getPublicKey();
        byte[] utf8Bytes2 = ParseUtils.toUtf8Bytes("{\"command\":\"remove_image\",\"id\":" + JSONObject.quote(str) + "}");
        String str3 = this.username;
        String address2 = connection.getAddress();
        String name2 = connection.getName();
        String endpoint2 = this.endpoint;
        CryptoKeys callState2 = clientSession.getCallState();
        return com.facebook.internal.j0_2.sealedJsonPacket(false, utf8Bytes2, str3, address2, name2, endpoint2, null, this.pictureId, publicKey, callState2);
    }

    @Override // app.session.BaseRequest
    public final int getTimeout() {
        return 5000;
    }

    @Override // app.session.BaseRequest
    public final void onConnectFailed(SendItem connectionRequest) {
        sendNext();
    }
}
