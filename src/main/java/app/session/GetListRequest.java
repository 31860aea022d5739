/*
 * Fetches one page of at most 50 users from a channel's blocked, trusted, muted or
 * alert-subscriber list. The constructor queues a single SendItem: addressed to the server for
 * types 1, 2 and 5, unaddressed for type 6. serialize2 turns buildCommand's JSON into the packet
 * for that item's connection. onResponseParsed reads the reply's JSON tag into entries and total
 * and sets loaded, which isDone reports. Each failure leaves loaded false and puts a message in
 * errorMessage.
 */
package app.session;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.clock.Clock;
import app.clock.Strings;
import app.core3.ParseUtils;
import app.crypto.PublicKey2;
import java.nio.charset.Charset;
import app.net.AudioMessage;
import app.net.ClientSession;
import app.net.Connection;
import app.net.ConnectionManager2;
import app.net.TcpConnection;
import app.photo.ImageUtils;
import app.ui.Address2;

/**
 * Requests a page of the blocked, trusted, muted or alert subscriber users of a channel.
 */

public final class GetListRequest extends AbstractConnectionLoop {

    public final int requestType; // 1: blocked, 2: trusted, 5: muted, 6: channel alert subscribers
    public final String name; // target name
    public final int offset;
    public final int limit;
    public final String filter;

    /**
     * Set only when a reply parses with a valid count and array; null otherwise.
     */
    public ArrayList entries; // list of ContactEntry
    public boolean loaded;
    /**
     * Starts at the server's count. It is lowered by one for each expired entry dropped and raised
     * to entries.size() if that is larger.
     */
    public int total;

    public GetListRequest(ClientSession clientSession, int type, String target, int offset, String filterStr) {
        super(clientSession);
        this.requestType = type;
        this.name = target;
        this.offset = offset;
        // The page size is fixed at 50 whatever the caller wants.
        this.limit = 50;
        this.filter = filterStr;
        // Add initial request item
        if (type == 6) { // get_channel_alert_subscribers
             this.requests.add(new SendItem());
        } else {
             // If the server address is null, nothing is queued for types 1, 2 and 5.
             Address2 address = clientSession.getServerApi().getServerAddress();
             if (address != null) {
                 this.requests.add(new SendItem(new Address2(address)));
             }
        }
    }

    // Builds e.g. {"command":"get_blocked_ex","name":"...","offset":Y,"limit":X,"filter":"...","f":1}
    public static byte[] buildCommand(String username, int requestType, String filterStr, int offset, int limit) {
        StringBuffer buffer = new StringBuffer("{\"command\":\"");
        // A type other than 1, 2, 5 or 6 appends no command name, giving "command":"".
        if (requestType != 1) {
            if (requestType != 2) {
                if (requestType != 5) {
                    if (requestType == 6) {
                        buffer.append("get_channel_alert_subscribers");
                    }
                } else {
                    buffer.append("get_muted_ex");
                }
            } else {
                buffer.append("get_trusted_ex");
            }
        } else {
            buffer.append("get_blocked_ex");
        }
        buffer.append("\",\"name\":");
        buffer.append(JSONObject.quote(username));
        // An offset or limit of 0 or less is left out. For example, offset 100, limit 50 and
        // filter "bo" append ,"offset":100,"limit":50,"filter":"bo","f":1.
        if (offset > 0) {
            buffer.append(",\"offset\":");
            buffer.append(offset);
        }
        if (limit > 0) {
            buffer.append(",\"limit\":");
            buffer.append(limit);
        }
        if (!ImageUtils.isEmpty(filterStr)) {
            buffer.append(",\"filter\":");
            buffer.append(JSONObject.quote(filterStr));
            buffer.append(",\"f\":1");
        }
        buffer.append("}");
        return ParseUtils.toUtf8Bytes(buffer.toString());
    }

    @Override
    public final boolean isDone() {
        return this.loaded;
    }

    @Override
    public final void onResponseParsed(SendItem item) {
        int count = 0;
        // finished is set before any parsing, so it is true after every outcome, errors included;
        // only loaded marks success.
        this.finished = true;
        AudioMessage response = item.response;
        // A null response or a content type other than 0 leaves errorMessage unchanged and loaded
        // false.
        if (response != null && response.getContentType() == 0) {
            try {
                String obj = response.getTag();
                Charset charset = Strings.DEFAULT_CHARSET;
                if (obj == null) {
                    // A null tag becomes "", which the JSONObject constructor rejects, so it lands
                    // in the catch.
                    obj = "";
                }
                JSONObject tag = new JSONObject(obj);
                String errorStr = tag.optString("error", "");
                // A non-empty "error" string from the server becomes errorMessage, and nothing
                // else is set.
                if (errorStr.length() != 0) {
                    this.errorMessage = errorStr;
                    return;
                }

                this.total = -1;
                JSONArray jsonArray;
                int type = this.requestType;
                if (type == 1) {
                    this.total = tag.optInt("users_blocked", -1);
                    jsonArray = tag.optJSONArray("blocked");
                } else if (type == 2) {
                    this.total = tag.optInt("trusted_users", -1);
                    jsonArray = tag.optJSONArray("trusted");
                } else if (type == 5) {
                    this.total = tag.optInt("users_muted", -1);
                    jsonArray = tag.optJSONArray("muted");
                } else if (type == 6) {
                    this.total = tag.optInt("total", -1);
                    jsonArray = tag.optJSONArray("users");
                } else {
                    jsonArray = null;
                }

                // Both a non-negative count and the array must be present; otherwise the reply
                // counts as "invalid response".
                if (this.total >= 0 && jsonArray != null) {
                    long currentTimeMs = Clock.now();
                    this.entries = new ArrayList();
                    while (count < jsonArray.length()) {
                        ContactEntry tempEntry = ContactEntry.parse(type, jsonArray.opt(count));
                        if (tempEntry != null) {
                            long restrictionTime = tempEntry.restrictedUntilMs;
                            // Entries whose restriction already ran out are dropped
                            boolean isRestricted = restrictionTime >= 1L && restrictionTime < currentTimeMs;
                            if (isRestricted) {
                                // Example: total 10 with ten valid entries, three of them past
                                // their restriction, gives total 7 and seven entries.
                                --this.total;
                            } else {
                                this.entries.add(tempEntry);
                            }
                        }
                        ++count;
                    }
                    this.loaded = true;
                    // If the server's count is below what arrived, e.g. 60 entries with total 40,
                    // total becomes 60.
                    if (this.entries.size() > this.total) {
                        this.total = this.entries.size();
                    }
                    return;
                }
                this.errorMessage = "invalid response";
            } catch (Throwable e) {
                this.errorMessage = "can't parse response";
            }
        }
    }

    @Override
    public final void onReadFailed(SendItem item) {
        // Both read and write failures set stopped; a read failure sets its message before
        // delegating, a write failure after.
        this.errorMessage = "read error";
        this.stopped = true;
        super.onReadFailed(item);
    }

    @Override
    public final void onWriteFailed(SendItem item) {
        super.onWriteFailed(item);
        this.errorMessage = "send error";
        this.stopped = true;
    }

    @Override
    public final int getTimeout() {
        return 5000; // 5 seconds
    }

    @Override
    public final Connection createConnection(SendItem item) {
        // Type 6 uses the connection from newTimerTask(0); the other types open a TcpConnection.
        if (this.requestType == 6) {
            Connection timer = newTimerTask(0);
            return timer;
        } else {
            TcpConnection tcp = new TcpConnection();
            return tcp;
        }
    }

    @Override
    public final byte[] serialize2(SendItem item) {
        Connection connection = item.request;

        // An item with no connection yields null and "can't connect".
        if (connection != null) {
            String filter = this.filter;
            int limit = this.limit;
            int offset = this.offset;
            String name = this.name;
            int requestType = this.requestType;
            ClientSession session = this.context;

            if (requestType == 6) {
                ConnectionManager2 prefs = session.getPreferences();
                // For type 6, when the preferences are active the command is passed on without a
                // key; otherwise the signer key from the preferences is needed.
                if (prefs.isActive()) {
                    return com.facebook.internal.j0_2.J(false, buildCommand(name, requestType, filter, offset, limit), this.username,
                            connection.getAddress(), connection.getName(), false, this.endpoint, null,
                            null, null, true, session.getCallState());
                } else {
                    PublicKey2 serverKey = prefs.getSigner();
                    if (serverKey != null) {
                        return com.facebook.internal.j0_2.requestPacket(false, buildCommand(name, requestType, filter, offset, limit), this.username,
                                connection.getAddress(), connection.getName(), true, this.endpoint, null,
                                null, 0, null, null, serverKey, null, true, false, null,
                                session.getCallState());
                    } else {
                        this.errorMessage = "public key is unknown";
                        return null;
                    }
                }
            } else {
                // For other types, a secure recipient is sent to without a key; otherwise the
                // server key is required, and its absence gives null with "public key is unknown".
                boolean secure = item.recipient.secure;
                if (secure) {
                    return com.facebook.internal.j0_2.requestPacket(true, buildCommand(name, requestType, filter, offset, limit), this.username,
                            connection.getAddress(), connection.getName(), true, this.endpoint, null,
                            null, 0, null, null, null, null, true, false, null, session.getCallState());
                } else {
                    PublicKey2 serverKey = session.getServerApi().getServerKey();
                    if (serverKey != null) {
                        return com.facebook.internal.j0_2.requestPacket(true, buildCommand(name, requestType, filter, offset, limit), this.username,
                                connection.getAddress(), connection.getName(), true, this.endpoint, null,
                                null, 0, null, null, serverKey, null, true, false, null,
                                session.getCallState());
                    } else {
                        this.errorMessage = "public key is unknown";
                        return null;
                    }
                }
            }
        } else {
            this.errorMessage = "can't connect";
            return null;
        }
    }
}
