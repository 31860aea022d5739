/*
 * Connection loop that sends a request built by FavoriteRequests.buildAdd from a contact id and a
 * jid. The constructor queues a single SendItem. serialize2 turns the request into a packet, and
 * onResponseParsed reads the JSON reply and either passes its body to the success callback or
 * records the error. Failures go through setError, except onConnectFailed, which reports to the
 * error handler directly. Each exchange waits up to 5000 ms.
 */
package app.session;

import app.audio.DispatchLambda;
import app.crypto.PublicKey2;
import app.event.ErrorEvent;
import app.log.AppUtils;
import app.net.AudioMessage;
import app.net.ClientSession;
import app.net.Connection;
import app.request.FavoriteRequests;
import app.text.Texts;
import onboarding.SurveyRetryLambda;
import org.json.JSONObject;

public final class FavoriteAddCommand extends AbstractConnectionLoop {
    public final SurveyRetryLambda callback;
    public final DispatchLambda errorHandler;
    public final String jid;
    public final String contactId;

    public FavoriteAddCommand(ClientSession context, String contactId, String jid, SurveyRetryLambda callback, DispatchLambda errorHandler) {
        super(context);
        this.contactId = contactId;
        this.jid = jid;
        this.callback = callback;
        this.errorHandler = errorHandler;
        this.requests.add(new SendItem());
    }

    @Override  // app.session.AbstractConnectionLoop
    public final Connection createConnection(SendItem item) {
        return this.newTimerTask(0);
    }

    @Override  // app.session.AbstractConnectionLoop
    public final boolean isDone() {
        return !this.stopped;
    }

    @Override  // app.session.AbstractConnectionLoop
    public final void onConnectFailed(SendItem item) {
        super.onConnectFailed(item);
        DispatchLambda handler = this.errorHandler;
        if(handler != null) {
            handler.invoke("connection error");
        }
    }

    @Override  // app.session.AbstractConnectionLoop
    public final void onReadFailed(SendItem item) {
        // A read failure stops the loop and reports through setError without calling the base
        // handler.
        this.stopped = true;
        this.setError("read error");
    }

    @Override  // app.session.AbstractConnectionLoop
    public final void onResponseParsed(SendItem item) {
        AudioMessage response = item.response;
        if(response != null && response.getContentType() == 0) {
            try {
                String body = response.getTag();
                // A null tag becomes an empty string, which JSONObject rejects, so an empty reply
                // ends in the catch block and setError receives the exception class and message.
                if(body == null) {
                    body = "";
                }

                String error = new JSONObject(body).optString("error", "");
                // A missing error field reads as an empty string through optString's default, so
                // such replies count as success and the raw body goes to the callback.
                if(!Texts.isNullOrEmpty(error)) {
                    this.setError(error);
                }
                else {
                    SurveyRetryLambda callback = this.callback;
                    if(callback != null) {
                        callback.invoke(this.contactId, this.jid, body);
                    }
                }
            }
            catch(Throwable e) {
                this.setError(e.getClass().getName() + "; " + e.getMessage());
            }
        }
        else {
            this.setError("unrecognized response");
        }

        // The command is marked finished whichever branch ran.
        this.finished = true;
    }

    @Override  // app.session.AbstractConnectionLoop
    public final void onWriteFailed(SendItem item) {
        this.stopped = true;
        this.setError("send error");
        super.onWriteFailed(item);
    }

    @Override  // app.session.AbstractConnectionLoop
    public final void setError(String error) {
        // Each error goes to the base class, to the optional error handler and to the debug log,
        // and it is dispatched as an ErrorEvent when the static session is set.
        super.setError(error);
        DispatchLambda handler = this.errorHandler;
        if(handler != null) {
            handler.invoke(error);
        }

        AppUtils.logDebug("Failed to perform favorite add (" + error + ")");
        ChatSession session = kotlin.reflect.d0_2.h;
        if(session != null) {
            session.dispatch(new ErrorEvent(4, 6, error, ""));
        }
    }

    @Override  // app.session.AbstractConnectionLoop
    public final byte[] serialize2(SendItem item) {
        Connection connection = item.request;
        byte[] data = null;
        if(connection == null) {
            this.setError("can\'t create connection");
        }
        else {
            ClientSession session = this.context;
            boolean hasSessionKey = session.getPreferences().hasSessionKey();
            String jid = this.jid;
            String contactId = this.contactId;
            // With a session key the request is framed with jsonPacket, otherwise it is sealed
            // with the server's public key, and with neither an error is recorded and null is
            // returned.
            if(hasSessionKey) {
                data = com.facebook.internal.j0_2.jsonPacket(FavoriteRequests.buildAdd(contactId, jid), this.username, connection.getAddress(), connection.getName(), this.endpoint, null, session.getCallState());
            }
            else {
                PublicKey2 key = session.getPreferences().getServerKey();
                if(key != null) {
                    data = com.facebook.internal.j0_2.sealedJsonPacket(false, FavoriteRequests.buildAdd(contactId, jid), this.username, connection.getAddress(), connection.getName(), this.endpoint, null, null, key, session.getCallState());
                }
                else {
                    this.setError("can\'t encrypt data");
                }
            }
        }

        return data;
    }

    @Override  // app.session.AbstractConnectionLoop
    public final int getTimeout() {
        return 5000;
    }
}
