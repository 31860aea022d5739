/*
 * Sends one encrypted text message to a contact. The constructor builds the JSON payload once and
 * logs the chosen route. Based on the contact's status, it queues either one request to an
 * alternate target location or one per usable address in the location history. serialize2 seals
 * the payload for each request with the cipher and a public key picked by useAlternate. A parsed
 * reply with no error sets sent and records rid, while read and write failures set errorMessage
 * before the base class handles them.
 */
package app.session;

import org.json.JSONObject;

import account.AccountDisplayNameProvider;
import app.contacts.ContactDetails;
import app.geom.DebugLog;
import app.core3.ParseUtils;
import app.log.AppUtils;
import app.net.ClientSession;
import app.net.Connection;
import app.net.AudioMessage;
import app.photo.ImageUtils;
import app.ui.Address2;
import app.contacts.Contact;
import app.crypto.Cipher;
import app.crypto.PublicKey2;
import app.crypto.CryptoKeys;
import app.messages.TimedItem;

public final class TextMessageRequest2 extends BaseRequest implements TimedItem {
    /**
     * Set once a reply has an empty error; isDone reports it.
     */
    public boolean sent;
    /**
     * The reply's rid value, 0 when absent; getSentTime returns it.
     */
    public long remoteId;
    public final ContactDetails recipient;
    public final Cipher key;
    public final byte[] payload;
    /**
     * True for status 1 or when the alternate location is used; isRetrying returns it.
     */
    public boolean routed;
    /**
     * Makes serialize2 ask the server API for the recipient address's key instead of using the
     * contact's location key.
     */
    public boolean useAlternate;

    public TextMessageRequest2(ClientSession clientSession, ContactDetails contactDetails, String str, Cipher cipher, boolean z, String str2, long j, boolean z2, AccountDisplayNameProvider accountDisplayNameProvider, String str3) {
        super(clientSession);
        this.recipient = contactDetails;
        this.key = cipher;
        StringBuilder sb = new StringBuilder("{\"command\":\"text_message\",\"message\":");
        sb.append(JSONObject.quote(str));
        sb.append(",\"to\":");
        sb.append(JSONObject.quote(contactDetails != null ? contactDetails.getName() : null));
        sb.append(",\"id\":");
        // The id comes from the session history's nextId at construction.
        sb.append(this.context.getHistory().nextId());
        sb.append(",\"uid\":");
        sb.append(JSONObject.quote(str2));
        sb.append(",\"author_full_name\":");
        sb.append(JSONObject.quote(accountDisplayNameProvider.getDisplayName()));
        sb.append(",\"");
        // The time key is "timestamp" only when z2 is set, the contact is not a favorite, its
        // status is 2 to 5 and it has a target location; otherwise it is "sts".
        sb.append(contactDetails != null && z2 && !contactDetails.isFavorite() && contactDetails.getStatus() >= 2 && contactDetails.getStatus() <= 5 && contactDetails.getTargetLocation() != null ? "timestamp" : "sts");
        sb.append("\":");
        // j is divided by 1000 with truncation, so 1999 becomes 1.
        sb.append(j / 1000);
        // uumid is added only for a non-empty str3.
        if (!ImageUtils.isEmpty(str3)) {
            sb.append(",\"uumid\":");
            sb.append(JSONObject.quote(str3));
        }
        sb.append("}");
        this.payload = ParseUtils.toUtf8Bytes(sb.toString());
        // Without a recipient the payload exists but no request is queued here.
        if (contactDetails == null) {
            return;
        }
        StringBuilder sb2 = new StringBuilder();
        int status = contactDetails.getStatus();
        Address2 address2 = null;
        int i = 0;
        // Statuses outside 1 to 5 queue nothing and end in the offline log.
        if (status == 1 || status == 2 || status == 4 || status == 3 || status == 5) {
            if (status == 1) {
                sb2.append(" through offline location");
                this.routed = true;
            } else if (!z2 || contactDetails.isFavorite()) {
                sb2.append(" directly at");
            } else {
                address2 = contactDetails.getTargetLocation();
                if (address2 != null) {
                    this.useAlternate = true;
                    sb2.append(" through alternate location");
                    this.routed = true;
                } else {
                    sb2.append(" directly at");
                }
            }
            // An alternate location gives exactly one request, so the count is 1.
            if (address2 != null) {
                SendItem createConnectionRequest = DebugLog.createConnectionRequest(address2);
                this.requests.add(createConnectionRequest);
                sb2.append(" [TCP ");
                sb2.append(createConnectionRequest.recipient);
                sb2.append("]");
                i = 1;
            } else {
                sb2.append(" [");
                int i2 = 0;
                // Every qualifying history address is queued and counted in i2, which becomes the
                // request count.
                for (Address2 address22 : contactDetails.getLocationHistory()) {
                    // A history address is used when the contact is callable, z is false, status
                    // is 1, or its score is 30 (reached over TCP, as CallAlertRequest reads it).
                    if (contactDetails.isCallable() || !z || status == 1 || address22.score == 30) {
                        SendItem createConnectionRequest2 = DebugLog.createConnectionRequest(address22);
                        this.requests.add(createConnectionRequest2);
                        StringBuilder sb3 = new StringBuilder();
                        int i3 = i2 + 1;
                        // Entries after the first are separated by a comma.
                        sb3.append(i2 == 0 ? "" : ", ");
                        sb3.append("TCP ");
                        sb3.append(createConnectionRequest2.recipient);
                        sb2.append(sb3.toString());
                        i2 = i3;
                    }
                }
                sb2.append("]");
                i = i2;
            }
        }
        // For example, status 2 with z2 off and z on, a contact that is not callable and no
        // history address scoring 30 queues nothing and logs the offline message.
        if (i > 0) {
            AppUtils.logInfo("Sending encrypted text message to " + contactDetails + ((Object) sb2));
        } else {
            AppUtils.logDebug("Can't send text message to offline " + contactDetails);
        }
    }

    @Override // app.session.BaseRequest
    public final void onResponseParsed(SendItem connectionRequest) {
        String str;
        ContactDetails contactDetails = this.recipient;
        AudioMessage audioMessage = connectionRequest.response;
        // A missing reply or a content type other than 0 is logged as unrecognized content.
        if (audioMessage == null || audioMessage.getContentType() != 0) {
            this.errorMessage = "unrecognized content";
            str = "Failed to send text message to " + contactDetails + " (" + connectionRequest.recipient + ", error: " + this.errorMessage + ")";
        } else {
            try {
                // On a parse failure errorMessage becomes "can't parse" and remoteId keeps its
                // earlier value.
                JSONObject jSONObject = new JSONObject(connectionRequest.response.getTag());
                this.errorMessage = jSONObject.optString("error", "");
                this.remoteId = jSONObject.optLong("rid");
            } catch (Throwable unused) {
                this.errorMessage = "can't parse";
            }
            if (this.errorMessage.length() == 0) {
                this.sent = true;
                StringBuilder sb = new StringBuilder("Sent text message to ");
                sb.append(contactDetails);
                sb.append(" (");
                DebugLog.logSuffix(sb, connectionRequest.recipient, ")");
                return;
            }
            str = "Failed to send text message to " + contactDetails + " (" + connectionRequest.recipient + ", error: " + this.errorMessage + ")";
        }
        AppUtils.logInfo(str);
    }

    @Override // app.session.BaseRequest
    public final void onReadFailed(SendItem connectionRequest) {
        // errorMessage is set before the base class handles the failure.
        this.errorMessage = "read error";
        StringBuilder sb = new StringBuilder("Failed to send text message to ");
        sb.append(this.recipient);
        sb.append(" (");
        DebugLog.logSuffix(sb, connectionRequest.recipient, ", read error)");
        super.onReadFailed(connectionRequest);
    }

    @Override // app.session.BaseRequest
    public final void onWriteFailed(SendItem connectionRequest) {
        this.errorMessage = "send error";
        StringBuilder sb = new StringBuilder("Failed to send text message to ");
        sb.append(this.recipient);
        sb.append(" (");
        DebugLog.logSuffix(sb, connectionRequest.recipient, ", send error)");
        super.onWriteFailed(connectionRequest);
    }

    @Override // app.messages.TimedItem
    public final boolean isRetrying() {
        return this.routed;
    }

    @Override
    public final long getSentTime() {
        return this.remoteId;
    }

    @Override // app.session.BaseRequest
    public final boolean isDone() {
        return this.sent;
    }

    @Override // app.session.BaseRequest
    public final Connection createConnection(SendItem connectionRequest) {
        return newTimerTask(3);
    }

    @Override // app.session.BaseRequest
    public final byte[] serialize2(SendItem connectionRequest) {
        Connection connection = connectionRequest.getConnection();
        if (connection == null) {
            return null;
        }
        Contact contactDetails = this.recipient;
        if (contactDetails == null) {
            return null;
        }
        ClientSession clientSession = this.context;
        PublicKey2 publicKey2;
        // With useAlternate the key comes from the server API for this request's address.
        // Otherwise the contact's stored location key is used; when it is missing, it is fetched
        // for the contact and stored back, even if null.
        if (this.useAlternate) {
            publicKey2 = clientSession.getServerApi().getPublicKeyFor(connectionRequest.recipient);
        } else {
            publicKey2 = contactDetails.getLocation();
            if (publicKey2 == null) {
                publicKey2 = clientSession.getServerApi().getPublicKeyForContact(contactDetails);
                contactDetails.setLocation(publicKey2);
            }
        }
        // Without a key the failure is logged and null is returned, so nothing is sent to this
        // address.
        if (publicKey2 == null) {
            StringBuilder sb = new StringBuilder("Failed to send text message to ");
            sb.append(contactDetails);
            sb.append(" (");
            DebugLog.logSuffix(sb, connectionRequest.recipient, ", no public key)");
            return null;
        }
        String str = this.username;
        String address = connection.getAddress();
        String name = connection.getName();
        String endpoint = this.endpoint;
        Address2 supernode = clientSession.getSupernode();
        CryptoKeys callState = clientSession.getCallState();
        // The prebuilt payload and the cipher are sealed together with the session's username,
        // connection address and name, endpoint, supernode and call state.
        return com.facebook.internal.j0_2.requestPacket(false, this.payload, str, address, name, true, endpoint, supernode, null, 0, null, null, publicKey2, this.key, true, false, "t", callState);
    }

    @Override // app.session.BaseRequest
    public final int getTimeout() {
        return 5000;
    }
}
