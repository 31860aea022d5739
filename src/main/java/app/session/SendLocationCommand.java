/*
 * Sends a location to a contact. The constructor picks the delivery addresses, queues one SendItem
 * per target in requests, logs the route, and builds one UTF-8 JSON payload shared by all targets.
 * serialize2 wraps that payload into a packet for each item, with a key for the alternate address
 * or for the contact. onResponseParsed reads the server reply into the error, receipt id and
 * recipient count fields, which the ItemTimingInfo getters then report.
 */
package app.session;

import account.AccountDisplayNameProvider;
import app.contacts.Contact;
import app.core3.ParseUtils;
import app.crypto.Cipher;
import app.crypto.CryptoKeys;
import app.crypto.PublicKey2;
import app.geom.CommonHelpers;
import app.log.AppUtils;
import app.messages.ItemTimingInfo;
import app.net.AudioMessage;
import app.net.ClientSession;
import app.net.Connection;
import app.photo.ImageUtils;
import app.ui.Address2;
import org.json.JSONObject;

public final class SendLocationCommand extends AbstractConnectionLoop implements ItemTimingInfo {
    public final AccountDisplayNameProvider author;
    public final Cipher locationFormat;
    public final Contact recipient;
    public final double latitude;
    public final double longitude;
    public final double accuracy;
    public final String regionId;
    public final String emergencyId;
    public final String uumid;
    public final byte[] payload;
    /**
     * Zero until a reply is parsed, then its recipients value. The constructor counts targets in a
     * separate local variable.
     */
    public int recipientCount;
    public boolean encrypted;
    /**
     * Set when the alternate address is used. It also switches the key lookup in serialize2 and
     * the timestamp key in the payload.
     */
    public boolean viaAlternate;
    public boolean viaRelay;
    public boolean sent;
    /**
     * The rid value from the last parsed reply.
     */
    public long receiptId;

    public SendLocationCommand(ClientSession session, Cipher cipher, String callId,
                               Contact contact,
                               double latitude, double longitude, String regionId, double accuracy,
                               long timestamp,
                               boolean checkRelay, boolean checkAddress, String emergencyId,
                               AccountDisplayNameProvider author, String uumid) {
        super(session);
        this.locationFormat = cipher;
        this.recipient = contact;
        this.latitude = latitude;
        this.longitude = longitude;
        this.regionId = regionId != null ? regionId : "";
        this.accuracy = accuracy;
        this.emergencyId = emergencyId;
        this.author = author;
        this.uumid = uumid;
        if (contact != null) {
            StringBuilder details = new StringBuilder();
            int recipientType = contact.getType();
            int recipientCount = 0;
            // Type 0 contacts are sent to only when their status is 1 to 5; any other status
            // queues nothing and is logged as offline below. Other contact types send to every
            // address in the location history over TCP.
            if (recipientType == 0) {
                int status = contact.getStatus();
                if (!(status == 1 || status == 2 || status == 4 || status == 3 || status == 5)) {
                    recipientCount = 0;
                } else {
                    Address2 alternate = null;
                    // Status 1 takes the offline route. Otherwise, with checkRelay set, a false
                    // result from updateMesh(checkAddress) makes the contact's target location the
                    // alternate route. When that location is null, or checkRelay is off, the
                    // direct route is used.
                    if (status == 1) {
                        details.append("through offline location");
                        viaRelay = true;
                    } else if (checkRelay && !contact.updateMesh(checkAddress)) {
                        alternate = contact.getTargetLocation();
                        if (alternate != null) {
                            viaAlternate = true;
                            details.append("through alternate location");
                            viaRelay = true;
                        } else {
                            details.append("directly at");
                        }
                    } else {
                        details.append("directly at");
                    }
                    encrypted = true;
                    // The alternate route queues exactly one item; the direct route queues one
                    // item per kept history address.
                    if (alternate != null) {
                        SendItem item = CommonHelpers.createItem(alternate);
                        this.requests.add(item);
                        details.append(" [UDP ");
                        details.append(item.recipient);
                        details.append("]");
                        recipientCount = 1;
                    } else {
                        details.append(" [");
                        for (Address2 addr1 : contact.getLocationHistory()) {
                            SendItem item;
                            // When the contact is not callable and the status is not 1, only
                            // addresses with score 30 are kept; a callable contact keeps them all.
                            // With two kept addresses x and y, the log detail reads "directly at
                            // [UDP x, UDP y]".
                            if (!contact.isCallable() && status != 1 && addr1.score != 30) {
                                continue;
                            }
                            item = CommonHelpers.createItem(addr1);
                            this.requests.add(item);
                            recipientCount++;
                            details.append(recipientCount == 1 ? "" : ", ");
                            details.append("UDP ");
                            details.append(item.recipient);
                        }
                        details.append("]");
                    }
                }
            } else {
                encrypted = true;
                details.append(" [");
                for (Address2 addr1 : contact.getLocationHistory()) {
                    SendItem item = CommonHelpers.createItem(addr1);
                    this.requests.add(item);
                    recipientCount++;
                    if (recipientCount > 1) {
                        details.append(", ");
                    }
                    details.append("TCP ");
                    details.append(item.recipient);
                }
                details.append("]");
            }
            // A count of zero logs the contact as offline; the payload below is still built, with
            // an empty request list.
            if (recipientCount > 0) {
                AppUtils.logInfo("Sending " + (encrypted ? "encrypted" : "plaintext") + " location to " + contact + " " + ((Object) details));
            } else {
                AppUtils.logDebug("Can't send location to offline " + contact);
            }
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("{\"command\":\"send_location\",\"rgl\":");
        buffer.append(JSONObject.quote(this.regionId));
        buffer.append(",\"latitude\":");
        buffer.append(this.latitude);
        buffer.append(",\"longitude\":");
        buffer.append(this.longitude);
        buffer.append(",\"acc\":");
        buffer.append(this.accuracy);
        buffer.append(",\"to\":");
        buffer.append(JSONObject.quote(this.recipient != null ? this.recipient.getName() : null));
        buffer.append(",\"author_full_name\":");
        buffer.append(JSONObject.quote(this.author.getFullName()));
        buffer.append(",\"id\":");
        // Each command takes the next id from the session history, so building one uses up an id.
        buffer.append(this.context.getHistory().nextId());
        emergencyId = this.emergencyId;
        if (!ImageUtils.isEmpty(emergencyId)) {
            buffer.append(",\"emergency_id\":\"");
            buffer.append(emergencyId);
            buffer.append("\"");
        }
        buffer.append(ServerRequest.callIdJson(contact));
        if (callId != null) {
            buffer.append(",\"uid\":");
            buffer.append(JSONObject.quote(callId));
        }
        uumid = this.uumid;
        if (uumid != null) {
            buffer.append(",\"uumid\":");
            buffer.append(JSONObject.quote(uumid));
        }
        buffer.append(",\"");
        // The timestamp key is "timestamp" on the alternate route and "sts" otherwise. The value
        // is whole seconds, so 12345 ms gives 12.
        buffer.append(this.viaAlternate ? "timestamp" : "sts");
        buffer.append("\":");
        buffer.append(timestamp / 1000L);
        buffer.append("}");
        this.payload = ParseUtils.toUtf8Bytes(buffer.toString());
    }

    @Override
    public Connection createConnection(SendItem item) {
        return newTimerTask(1);
    }

    /**
     * Returns null, so no packet is built, when the item has no connection request, the recipient
     * is null, or encryption is on but no key is found. On the alternate route the key is looked
     * up by the item's address. Otherwise the contact's cached key is used, and when it is missing
     * it is fetched from the server API and cached on the contact.
     */
    @Override
    public byte[] serialize2(SendItem item) {
        Connection request = item.request;
        Contact recipient = this.recipient;
        if (request != null && recipient != null) {
            ClientSession clientSession = this.context;
            PublicKey2 pubKey = null;
            if (this.encrypted) {
                if (this.viaAlternate) {
                    pubKey = clientSession.getServerApi().getKeyByAddress(item.recipient);
                } else {
                    pubKey = recipient.getLocation();
                    if (pubKey == null) {
                        pubKey = clientSession.getServerApi().getKeyForContact(recipient);
                        recipient.setLocation(pubKey);
                    }
                }
                if (pubKey == null) {
                    app.geom.DebugLog.logSuffix(new StringBuilder("Failed to send location to ").append(recipient).append(" ("), item.recipient,
                            ", no public key)");
                    return null;
                }
            }

            boolean isTempRoom = false;
            String username = this.username;
            String sourceName = request.getAddress();
            String targetName = request.getName();
            String endpoint = this.endpoint;
            byte[] payload = this.payload;
            Address2 supernode = clientSession.getSupernode();
            CryptoKeys keys = clientSession.getCallState();
            return com.facebook.internal.j0_2.requestPacket(isTempRoom, payload, username, sourceName, targetName, true,
                endpoint, supernode, null, 0, null,
                null, pubKey, this.locationFormat, false, false,
                "l", keys);
        }
        return null;
    }

    /**
     * Only content type 0 is parsed as JSON, and an empty error field means success. rid and
     * recipients are stored even when an error is present. Text that fails to parse records "can't
     * parse", and any other content records "unrecognized content".
     */
    @Override
    public void onResponseParsed(SendItem item) {
        AudioMessage response = item.response;
        Contact recipient = this.recipient;
        boolean success = false;
        if (response != null && response.getContentType() == 0) {
            try {
                String text = response.getMessageText();
                String g = text == null ? "" : text;
                JSONObject o = new JSONObject(g);
                this.errorMessage = o.optString("error", "");
                this.receiptId = o.optLong("rid");
                this.recipientCount = o.optInt("recipients");
                if (this.errorMessage.length() == 0) {
                    success = true;
                }
            } catch (Throwable throwable) {
                this.errorMessage = "can't parse";
            }
        } else {
            this.errorMessage = "unrecognized content";
        }
        // sent is set here and never cleared, so one successful reply keeps isDone true.
        if (success) {
            this.sent = true;
            app.geom.DebugLog.logSuffix(new StringBuilder("Sent location to ").append(recipient).append(" ("), item.recipient, ")");
        } else {
            AppUtils.logInfo(("Failed to send location to " + recipient + " (" + item.recipient + ", " + ("error: " + this.errorMessage) + ")"));
        }
    }

    /**
     * Reports viaRelay, which is true for the offline and alternate routes.
     */
    @Override
    public boolean isFailed() {
        return viaRelay;
    }

    /**
     * Reports the receipt id from the reply, 0 before any reply.
     */
    @Override
    public long getDelay() {
        return receiptId;
    }

    /**
     * Reports the recipients value from the reply, 0 before any reply.
     */
    @Override
    public int getRetryCount() {
        return recipientCount;
    }

    @Override
    public int getTimeout() {
        return 5000;
    }

    @Override
    public boolean isDone() {
        return sent;
    }

}
