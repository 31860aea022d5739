/*
 * Connection loop whose kind, fixed by the constructor, selects one of three server exchanges:
 * kind 0 checks a username, kind 1 uploads a location fix, and kind 2 delivers message receipts
 * and reports each outcome to a ResultCallback3 when one was given. Kinds 0 and 1 queue a single
 * SendItem at construction, while kind 2 starts empty and is filled by sendReceipt with
 * MessageSend items. Every overridden step switches on kind, so changing one exchange means
 * editing its branch in each method. Kind 0 records errors with setError, kind 1 with fail, and
 * kind 2 reports read, write and reply results to the callback.
 */
package app.session;

import app.clock.Strings;
import app.contacts.Contact;
import app.crypto.CryptoKeys;
import app.crypto.PublicKey2;
import app.format.StringBuilders;
import app.history3.MessageItem;
import java.nio.charset.Charset;
import app.location2.LocationFix;
import app.log.AppUtils;
import app.net.AudioMessage;
import app.net.ClientSession;
import app.net.Connection;
import app.net.UdpConnection;
import app.text.Texts;
import app.ui.Address2;
import app.util.CoreUtils;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public final class ServerCommand extends AbstractConnectionLoop {
    /**
     * Kind is 0 for a user check, 1 for a location update and 2 for receipts, and both
     * constructors without a String or LocationFix use 2.
     */
    public final int kind;
    /**
     * Holds the username, the LocationFix or the ResultCallback3 according to kind, and is null
     * for the context-only constructor.
     */
    public Object payload;

    public ServerCommand(ClientSession context) {
        // This constructor queues no item, so there is nothing to send until sendReceipt adds
        // receipts.
        super(context);
        this.kind = 2;
    }

    public ServerCommand(ClientSession context, String user) {
        super(context);
        this.kind = 0;
        this.payload = user;
        ArrayList requests = this.requests;
        SendItem item = new SendItem();
        requests.add(item);
    }

    public ServerCommand(ClientSession session, LocationFix location) {
        super(session);
        this.kind = 1;
        this.payload = location;
        ArrayList requests = this.requests;
        SendItem item = new SendItem();
        requests.add(item);
    }

    public ServerCommand(ClientSession context, ResultCallback3 callback) {
        super(context);
        this.kind = 2;
        this.payload = callback;
    }

    /**
     * Builds one receipt JSON and queues it as a MessageSend, returning true only when an item was
     * added; a null requests list, a null contact or a type without a receipt name returns false.
     */
    public boolean sendReceipt(MessageItem message, Contact contact, int type, int status, String id, long timestamp, boolean direct) {
        ArrayList requests = this.requests;
        boolean sent = false;
        if(requests != null && contact != null) {
            String typeName = ServerCommand.receiptTypeName(type);
            byte[] data;
            if(typeName == null) {
                data = null;
            }
            else {
                StringBuilder builder = StringBuilders.newBuilder("{\"command\":\"receipt\",\"for\":\"", typeName, "\",\"to\":");
                builder.append(JSONObject.quote(contact.getName()));
                builder.append(",\"id\":");
                builder.append(JSONObject.quote(id));
                builder.append(",\"ts\":");
                // The timestamp is sent in whole seconds, so 1699999 ms becomes 1699.
                builder.append(timestamp / 1000L);
                builder.append(",\"status\":\"");
                // Status 2 is sent as viewed, 4 as error_resend, 3 as error_fatal, and any other
                // value as received.
                if(status == 2) {
                    builder.append("viewed");
                }
                else if(status == 4) {
                    builder.append("error_resend");
                }
                else if(status == 3) {
                    builder.append("error_fatal");
                }
                else {
                    builder.append("received");
                }
                // The name and id go through JSONObject.quote, so quotes inside them are escaped,
                // while the type name and status are fixed literals.
                data = CoreUtils.toUtf8Bytes(builder.append("\"}").toString());
            }
            if(data != null) {
                // A direct receipt goes as a queued item to the contact's current location alone;
                // if that location is null, or direct is false, one non-queued item carrying every
                // address in the location history is used instead.
                if(direct) {
                    Address2 address = contact.getCurrentLocation();
                    if(address != null) {
                        MessageSend send = new MessageSend(message, contact, type, data, true);
                        send.addKey(address);
                        this.requests.add(send);
                        sent = true;
                    }
                }
                if(!sent) {
                    List<Address2> addresses = contact.getLocationHistory();
                    // An empty history means nothing is queued and false is returned.
                    if(!addresses.isEmpty()) {
                        MessageSend send = new MessageSend(message, contact, type, data, false);
                        for(Address2 address : addresses) {
                            send.addKey(address);
                        }
                        this.requests.add(send);
                        sent = true;
                    }
                }
            }
        }
        return sent;
    }

    public String getError() {
        return this.errorMessage;
    }

    public void fail(String error) {
        // Failing stops the loop and marks it failed, and only the first message is kept, so later
        // calls change the flags but not the text.
        this.stopped = true;
        this.failed = true;
        if(this.errorMessage == null) {
            this.errorMessage = error;
        }
    }

    @Override  // app.session.AbstractConnectionLoop
    public void setError(String error) {
        switch(this.kind) {
            // The user check also writes each error to the debug log.
            case 0: {
                super.setError(error);
                AppUtils.logDebug("Failed to perform user check (" + error + ")");
                return;
            }
            default: {
                super.setError(error);
            }
        }
    }

    @Override  // app.session.AbstractConnectionLoop
    public void close() {
        switch(this.kind) {
            case 2: {
                super.close();
                // Kind 2 drops its callback reference once closed, so later results are no longer
                // reported to it.
                this.payload = null;
                break;
            }
            default: {
                super.close();
            }
        }
    }

    @Override  // app.session.AbstractConnectionLoop
    public final Connection createConnection(SendItem item) {
        // Kinds 0 and 1 use newTimerTask(0), while kind 2 returns null here and builds its
        // UdpConnection in openConnection.
        switch(this.kind) {
            case 0: {
                return this.newTimerTask(0);
            }
            case 1: {
                return this.newTimerTask(0);
            }
            default: {
                return null;
            }
        }
    }

    // Maps a message type to the name used in a receipt command.
    public static String receiptTypeName(int type) {
        // Types other than these five give null, which makes sendReceipt queue nothing; for
        // example 4096 gives text_message.
        switch(type) {
            case 1: {
                return "audio";
            }
            case 2: {
                return "alert";
            }
            case 8: {
                return "image";
            }
            case 512: {
                return "location";
            }
            case 4096: {
                return "text_message";
            }
        }

        return null;
    }

    @Override  // app.session.AbstractConnectionLoop
    public boolean isDone() {
        switch(this.kind) {
            case 1: {
                return !this.stopped;
            }
            default: {
                return super.isDone();
            }
        }
    }

    @Override  // app.session.AbstractConnectionLoop
    public Connection openConnection(SendItem item) {
        switch(this.kind) {
            case 2: {
                // Kind 2 items are MessageSend as queued by sendReceipt, and the cast fails for
                // any other SendItem.
                UdpConnection connection = this.newTimerTask(1);
                // An item with a receipts list goes out as one batch to all its addresses together
                // with its aborted flag, while a single-address item uses its recipient.
                ArrayList receipts = ((MessageSend) item).receipts;
                // A non-zero result means the connection could not be set up.
                return (receipts != null ? connection.sendBatch(receipts, item.aborted) : connection.findIndex(item.recipient)) != 0 ? null : connection;
            }
            default: {
                return super.openConnection(item);
            }
        }
    }

    @Override  // app.session.AbstractConnectionLoop
    public void onConnectFailed(SendItem item) {
        switch(this.kind) {
            // The location update treats a connection failure as final through fail, without
            // calling the base handler.
            case 1: {
                this.fail("can\'t connect");
                break;
            }
            default: {
                super.onConnectFailed(item);
            }
        }
    }

    @Override  // app.session.AbstractConnectionLoop
    public final void onReadFailed(SendItem item) {
        switch(this.kind) {
            // The user check stops and records the error without the base handler, while the
            // location update runs the base handler first and then fails.
            case 0: {
                this.stopped = true;
                this.setError("read error");
                break;
            }
            case 1: {
                super.onReadFailed(item);
                this.fail("read error");
                break;
            }
            default: {
                // Each failed receipt is reported to the callback as unsuccessful, with its
                // contact and message, before the base handler runs.
                ResultCallback3 callback = (ResultCallback3) this.payload;
                if(callback != null) {
                    MessageSend send = (MessageSend) item;
                    callback.onResult(false, send.recipient2, send.connection, "read error");
                }

                super.onReadFailed(item);
            }
        }
    }

    @Override  // app.session.AbstractConnectionLoop
    public final void onResponseParsed(SendItem item) {
        AudioMessage response = item.response;
        switch(this.kind) {
            case 0: {
                if(response != null && response.getContentType() == 0) {
                    try {
                        String tag = response.getTag();
                        Charset charset = Strings.CHARSET;
                        // A null tag becomes an empty string, which JSONObject rejects, so the
                        // catch records the exception class and message.
                        String json = tag == null ? "" : tag;
                        String error = new JSONObject(json).optString("error", "");
                        // A reply without an error field leaves the check successful, and either
                        // way the command is marked finished.
                        if(!Texts.isNullOrEmpty(error)) {
                            this.setError(error);
                        }
                    }
                    catch(Throwable e) {
                        this.setError(e.getClass().getName() + "; " + e.getMessage());
                    }
                }
                else {
                    this.setError("unrecognized response");
                }

                this.finished = true;
                return;
            }
            case 1: {
                if(response != null && response.getContentType() == 0) {
                    try {
                        String tag = response.getTag();
                        Charset charset = Strings.CHARSET;
                        String json = tag == null ? "" : tag;
                        String error = new JSONObject(json).optString("error", "");
                        // Any non-empty error stops and fails the loop, and unlike kind 0 this
                        // branch does not set finished.
                        if(error.length() != 0) {
                            this.stopped = true;
                            this.fail(error);
                        }
                    }
                    catch(Throwable e) {
                        this.stopped = true;
                        this.fail(e.getClass().getName() + "; " + e.getMessage());
                    }

                    return;
                }

                // Only a missing response or a non-zero content type reaches this fallback.
                this.fail("bad response");
                return;
            }
            default: {
                // success is true only for a parseable reply whose error field is empty or
                // missing: {} gives success with a null message, and {"error":"x"} gives failure
                // with x.
                boolean success = false;
                String error = null;
                if(response != null && response.getContentType() == 0) {
                    try {
                        String tag = response.getTag();
                        Charset charset = Strings.CHARSET;
                        String json = tag == null ? "" : tag;
                        error = new JSONObject(json).optString("error", "");
                        success = error.isEmpty();
                    }
                    catch(Throwable e) {
                        // A parse failure or a missing response leaves error null, so the callback
                        // sees a failure with a null message.
                        error = null;
                    }
                }

                ResultCallback3 callback = (ResultCallback3) this.payload;
                if(callback != null) {
                    MessageSend send = (MessageSend) item;
                    String message = !success ? error : null;
                    callback.onResult(success, send.recipient2, send.connection, message);
                }

                return;
            }
        }
    }

    @Override  // app.session.AbstractConnectionLoop
    public final void onWriteFailed(SendItem item) {
        switch(this.kind) {
            case 0: {
                this.stopped = true;
                this.setError("send error");
                super.onWriteFailed(item);
                break;
            }
            case 1: {
                super.onWriteFailed(item);
                this.fail("send error");
                break;
            }
            default: {
                // Write failures are reported to the callback as send error before the base
                // handler runs, while kind 0 stops and records its error first and kind 1 fails
                // after the base handler.
                ResultCallback3 callback = (ResultCallback3) this.payload;
                if(callback != null) {
                    MessageSend send = (MessageSend) item;
                    callback.onResult(false, send.recipient2, send.connection, "send error");
                }

                super.onWriteFailed(item);
            }
        }
    }

    @Override  // app.session.AbstractConnectionLoop
    public final byte[] serialize2(SendItem item) {
        switch(this.kind) {
            case 0: {
                Connection connection = item.request;
                byte[] data = null;
                if(connection != null) {
                    ClientSession session = this.context;
                    boolean hasSessionKey = session.getPreferences().hasSessionKey();
                    String user = (String) this.payload;
                    if(hasSessionKey) {
                        // The check_user body carries the username JSON-quoted; a session key
                        // selects jsonPacket, otherwise the server's public key seals it, and
                        // without either the error is recorded and null is returned.
                        data = com.facebook.internal.j0_2.jsonPacket(CoreUtils.toUtf8Bytes("{\"command\":\"check_user\",\"username\":" + JSONObject.quote(user) + "}"), this.username, connection.getAddress(), connection.getName(), this.endpoint, null, session.getCallState());
                    }
                    else {
                        PublicKey2 key = session.getPreferences().getServerKey();
                        if(key != null) {
                            data = com.facebook.internal.j0_2.sealedJsonPacket(false, CoreUtils.toUtf8Bytes("{\"command\":\"check_user\",\"username\":" + JSONObject.quote(user) + "}"), this.username, connection.getAddress(), connection.getName(), this.endpoint, null, null, key, session.getCallState());
                        }
                        else {
                            this.setError("can\'t encrypt data");
                        }
                    }
                }
                else {
                    this.setError("can\'t create connection");
                }

                return data;
            }
            case 1: {
                ClientSession session = this.context;
                LocationFix location = (LocationFix) this.payload;
                JSONObject object = new JSONObject();
                byte[] data = null;
                byte[] body;
                try {
                    object.put("command", "update_location");
                    JSONObject fix = new JSONObject();
                    fix.put("latitude", location.latitude);
                    fix.put("longitude", location.longitude);
                    fix.put("accuracy", location.accuracy);
                    fix.put("altitude", location.altitude);
                    fix.put("speed", location.speed);
                    fix.put("heading", location.bearing);
                    fix.put("chargingStatus", location.sourceType);
                    fix.put("batteryLevel", location.batteryLevel);
                    fix.put("signalStrength", location.signalStrength);
                    // createTime is converted to seconds, and rtt is read from the session's QoS
                    // monitor score at serialization time.
                    fix.put("createTime", location.timestamp / 1000L);
                    fix.put("rtt", session.getQosMonitor().getScore());
                    fix.put("options", location.options);
                    fix.put("platform", 2);
                    object.put("location", fix);
                    body = CoreUtils.toUtf8Bytes(object.toString());
                }
                catch(Throwable e) {
                    // A JSON error leaves body null, so the no conn failure below also runs, but
                    // fail keeps the first message, json gen error.
                    this.fail("json gen error");
                    body = null;
                }

                Connection connection = item.request;
                if(connection != null && body != null) {
                    if(session.getPreferences().hasSessionKey()) {
                        data = com.facebook.internal.j0_2.jsonPacket(body, this.username, connection.getAddress(), connection.getName(), this.endpoint, null, session.getCallState());
                    }
                    else {
                        PublicKey2 key = session.getPreferences().getServerKey();
                        if(key != null) {
                            data = com.facebook.internal.j0_2.sealedJsonPacket(false, body, this.username, connection.getAddress(), connection.getName(), this.endpoint, null, null, key, session.getCallState());
                        }
                        else {
                            this.fail("no key");
                        }
                    }
                }
                else {
                    this.fail("no conn");
                }

                return data;
            }
            default: {
                Connection connection = item.request;
                MessageSend send = (MessageSend) item;
                if(connection != null) {
                    boolean queued = send.queued2;
                    Contact contact = send.recipient2;
                    ClientSession session = this.context;
                    PublicKey2 key;
                    // A queued item targets a single address, so its key is looked up by that
                    // recipient address.
                    if(queued) {
                        key = session.getServerApi().getAddressKey(item.recipient);
                    }
                    else {
                        key = contact.getLocation();
                        // Otherwise the contact's stored key is used; when it is missing for a
                        // contact of type 0, it is fetched from the server API and stored on the
                        // contact, even if the lookup returned null.
                        if(key == null && contact.getType() == 0) {
                            key = session.getServerApi().getContactKey(contact);
                            contact.setLocation(key);
                        }
                    }

                    if(key != null) {
                        String username = this.username;
                        String address = connection.getAddress();
                        String name = connection.getName();
                        String endpoint = this.endpoint;
                        Address2 ownAddress = session.getOwnAddress();
                        CryptoKeys keys = session.getCallState();
                        // Receipts are always sealed with the recipient key and carry the own
                        // address, even when a session key exists.
                        return com.facebook.internal.j0_2.sealedJsonPacket(false, send.data, username, address, name, endpoint, ownAddress, null, key, keys);
                    }

                    // A missing key is only logged, so the item gets null data and no error is
                    // recorded here.
                    AppUtils.logDebug("Failed to send " + ServerCommand.receiptTypeName(send.type) + " status to " + contact + " (" + item + ", no public key)");
                }

                return null;
            }
        }
    }

    @Override  // app.session.AbstractConnectionLoop
    public final int getTimeout() {
        switch(this.kind) {
            case 0: {
                return 5000;
            }
            case 1: {
                // The location update allows 10000 ms, and the other kinds allow 5000 ms.
                return 10000;
            }
            default: {
                return 5000;
            }
        }
    }
}
