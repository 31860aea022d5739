/*
 * Connection loop that sends one fixed offline_get request with channel alerts enabled and checks
 * the server's JSON reply. The request bytes are built once in the constructor and a single item
 * is queued. serialize2 frames them for the connection, onResponseParsed logs success or records
 * an error, and the read and write failure handlers stop the loop. Only the first error is kept
 * and logged, and the timeout can grow with the contact count.
 */
package app.session;

import app.clock.Strings;
import app.crypto.CryptoKeys;
import app.geom.DebugLog;
import java.nio.charset.Charset;
import app.log.AppUtils;
import app.net.AudioMessage;
import app.net.ClientSession;
import app.net.Connection;
import app.text.Texts;
import app.util.CoreUtils;
import org.json.JSONObject;

public final class OfflineCheckCommand extends AbstractConnectionLoop {
    public final boolean extendTimeout;
    public final byte[] request;

    public OfflineCheckCommand(ClientSession context, boolean extendTimeout) {
        super(context);
        this.extendTimeout = extendTimeout;
        this.request = CoreUtils.toUtf8Bytes("{\"command\":\"offline_get\",\"channel_alerts\":true}");
        SendItem item = DebugLog.newItem(null);
        this.requests.add(item);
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
    public final void onReadFailed(SendItem item) {
        // Read and write failures stop the loop before recording the error, then run the base
        // handler.
        this.stopped = true;
        this.setError6("failed to receive response");
        super.onReadFailed(item);
    }

    @Override  // app.session.AbstractConnectionLoop
    public final void onResponseParsed(SendItem item) {
        AudioMessage response = item.response;
        String empty = "";
        if(response != null && response.getContentType() == 0) {
            try {
                String tag = response.getTag();
                Charset charset = Strings.CHARSET;
                // A null tag becomes an empty string, which JSONObject rejects, so the catch
                // reports invalid json with empty brackets.
                String json = tag == null ? "" : tag;
                String error = new JSONObject(json).optString("error", "");
                // An error field that is empty or missing means success.
                if(error.length() == 0) {
                    AppUtils.logInfo("Check offline succeeded");
                }
                else {
                    this.setError6(error);
                }
            }
            catch(Throwable e) {
                this.stopped = true;
                this.setError6("invalid json [" + response.getTag() + "]");
            }
        }
        else {
            // A null response is reported with an empty tag, giving invalid response [].
            this.setError6(new StringBuilder("invalid response [").append(response != null ? response.getTag() : empty).append("]").toString());
        }

        this.finished = true;
    }

    @Override  // app.session.AbstractConnectionLoop
    public final void onWriteFailed(SendItem item) {
        this.stopped = true;
        this.setError6("failed to send request");
        super.onWriteFailed(item);
    }

    // Keeps only the first error.
    public final void setError6(String error) {
        // A later error is dropped without being logged, so the reported message is the earliest
        // failure.
        if(Texts.isNullOrEmpty(this.errorMessage)) {
            this.errorMessage = error;
            AppUtils.logDebug("Failed to check offline messages (" + this.errorMessage + ")");
        }
    }

    @Override  // app.session.AbstractConnectionLoop
    public final byte[] serialize2(SendItem item) {
        Connection connection = item.request;
        if(connection != null) {
            String username = this.username;
            String address = connection.getAddress();
            String name = connection.getName();
            ClientSession session = this.context;
            // The packet flag is set when the preferences hold no session key.
            boolean noSessionKey = !session.getPreferences().hasSessionKey();
            String endpoint = this.endpoint;
            CryptoKeys keys = session.getCallState();
            return com.facebook.internal.j0_2.J(false, this.request, username, address, name, noSessionKey, endpoint, null, null, null, false, keys);
        }

        this.setError6("Can\'t create connection");
        return null;
    }

    @Override  // app.session.AbstractConnectionLoop
    public final int getTimeout() {
        int timeout = 5000;
        if(this.extendTimeout) {
            // Each contact adds 30 ms: 400 contacts give 12000 ms and a log line, while 100
            // contacts give 3000, which the 5000 ms floor raises back to 5000 with no log.
            timeout = Math.max(5000, this.context.getAccount().getContacts().getCount() * 30);
            if(timeout > 5000) {
                AppUtils.logInfo("Extending offline message check timeout to " + timeout + " ms");
            }
        }

        return timeout;
    }
}
