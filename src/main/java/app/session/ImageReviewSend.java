/*
 * Sends an approve-or-decline decision for an image review to each known address of a group and
 * records the outcome. The constructor rewrites the given JSON text into the payload and queues
 * one request per non-null address. The overrides supply the connection-loop hooks for building a
 * connection, serializing a request, parsing a response and handling read or write failures.
 * serialize2 seals the payload with the group's public key, fetching and caching that key for
 * type-0 groups. An accepted response sets isDone, which isDone() reports.
 */
package app.session;

import java.util.Iterator;

import org.json.JSONObject;

import app.clock.Strings;
import app.contacts.Group2;
import app.core3.ParseUtils;
import app.crypto.PublicKey2;
import app.geom.DebugLog;
import java.nio.charset.Charset;
import app.log.AppUtils;
import app.net.AudioMessage;
import app.net.ClientSession;
import app.net.Connection;
import app.ui.Address2;

public final class ImageReviewSend extends AbstractConnectionLoop {
    public byte[] src;
    public final Group2 target;
    /**
     * 1 means approved and 2 means declined; a reply of already approved or already declined
     * overwrites it with the stored decision.
     */
    public int reviewId;
    /**
     * Starts as the session's username and is replaced by reviewed_by from any accepted reply.
     */
    public String reviewedBy;
    public boolean isDone;
    
    public ImageReviewSend(ClientSession session, Group2 musigGroup, String groupName, boolean review) {
        super(session);
        this.reviewId = review ? 1 : 2;
        this.reviewedBy = session.getUsername();
        this.target = musigGroup;

        // If groupName is not valid JSON the exception is swallowed and src stays null.
        try {
            JSONObject json = new JSONObject(groupName);
            // Old reviewer and review fields are dropped and the decision goes under approved, so
            // {"review":true,"reviewed_by":"a"} with review false becomes {"approved":false}.
            json.remove("reviewed_by");
            json.remove("review");
            json.put("approved", review);
            this.src = ParseUtils.toUtf8Bytes(json.toString());
        } catch (Throwable throwable) {
        }

        // An empty location history queues no requests at all.
        Iterator<Address2> addresses = musigGroup.getLocationHistory().iterator();
        while (addresses.hasNext()) {
            Address2 address = addresses.next();
            if (address == null) {
                continue;
            }

            SendItem request = DebugLog.createRequest(address);
            this.requests.add(request);
        }
    }
    
    @Override
    public final void onResponseParsed(SendItem request) {
        // A reply counts as accepted on three outcomes: no error, already approved, or already
        // declined; any other error text only gets logged.
        boolean parsed = false;
        AudioMessage audioMessage = request.response;
        // Only content type 0 is read as JSON; null text becomes "", which fails to parse and is
        // recorded as can't parse.
        if (audioMessage != null && audioMessage.getContentType() == 0) {
            try {
                String text = audioMessage.getMessageText();
                Charset charset = Strings.charset;
                JSONObject json = new JSONObject(text == null ? "" : text);
                errorMessage = json.optString("error", "");
                // optString with default "" makes a missing error key count as success.
                if (errorMessage.length() == 0) {
                    reviewedBy = json.optString("reviewed_by");
                    parsed = true;
                } else if (errorMessage.equals("already approved")) {
                    reviewId = 1;
                    reviewedBy = json.optString("reviewed_by");
                    parsed = true;
                } else if (errorMessage.equals("already declined")) {
                    reviewId = 2;
                    reviewedBy = json.optString("reviewed_by");
                    parsed = true;
                }
            } catch (Throwable throwable) {
                errorMessage = "can't parse";
            }
        } else {
            errorMessage = "unrecognized content";
        }

        Group2 target = this.target;
        // isDone is set here and nowhere else in this class, so one accepted reply marks the send
        // done even if other addresses failed.
        if (parsed) {
            this.isDone = true;
            DebugLog.log(new StringBuilder("Sent image review to ").append(target).append(" ("), request.recipient, ")");
        } else {
            AppUtils.logInfo("Failed to send image review to " + target + " (" + request.recipient + ", error: " + errorMessage + ")");
        }
    }
    
    @Override
    public final void onReadFailed(SendItem request) {
        // Records the failure kind in the inherited errorMessage and logs it before the base class
        // handles the failed request.
        this.errorMessage = "read error";
        DebugLog.log(new StringBuilder("Failed to send image review to ").append(this.target).append(" ("), request.recipient, ", read error)");
        super.onReadFailed(request);
    }
    
    @Override
    public final void onWriteFailed(SendItem request) {
        this.errorMessage = "send error";
        DebugLog.log(new StringBuilder("Failed to send image review to ").append(this.target).append(" ("), request.recipient, ", send error)");
        super.onWriteFailed(request);
    }
    
    @Override
    public final boolean isDone() {
        return this.isDone;
    }
    
    @Override
    public final Connection createConnection(SendItem request) {
        // Every request gets newTimerTask(1), regardless of the request.
        return newTimerTask(1);
    }
    
    @Override
    public final byte[] serialize2(SendItem request) {
        // Returns null, so no packet, when the request has no connection, there is no target, or
        // no public key is found.
        Connection connection = request.request;
        if (connection != null) {
            Group2 target = this.target;
            if (target != null) {
                PublicKey2 key = target.getLocation();
                ClientSession session = this.context;
                // Only type-0 groups fetch a missing key from the server API; the result is stored
                // on the group with setLocation, so later requests reuse it.
                if (key == null && target.getType() == 0) {
                    key = session.getServerApi().getPublicKey(target);
                    target.setLocation(key);
                }

                if (key != null) {
                    byte[] src = com.facebook.internal.j0_2.sealedJsonPacket(false, this.src, this.username, connection.getAddress(), connection.getName(), this.endpoint, session.getSupernode(), null, key, session.getCallState());
                    return src;
                }

                DebugLog.log(new StringBuilder("Failed to send image review to ").append(target).append(" ("), request.recipient, ", no public key)");
            }
        }
        
        return null;
    }
    
    @Override
    public final int getTimeout() {
        return 5000;
    }
}
