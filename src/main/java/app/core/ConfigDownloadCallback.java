/*
 * Handles the outcome of a config download for NetworkConfig. A successful body is turned into a
 * string, parsed as JSON and passed to config.parseConfig; if it loads, the listener gets the JSON
 * text through onErrorMessage. Any other outcome, including HTTP failure, goes to
 * NetworkConfig.retryWithHttp, and the listener gets ERROR_NETWORK only when that returns false.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.Callback;
import app.clock.Strings;
import app.log.AppUtils;
import app.net.HttpClient;
import app.net.ServerApi;
import app.ui.AuthErrorListener;
import app.ui.AuthErrorType;

public final class ConfigDownloadCallback extends Callback {

    public final NetworkConfig config;
    public final String url;
    public final AuthErrorListener listener;
    public final boolean quiet;
    public final ServerApi serverApi;

    public ConfigDownloadCallback(
            final NetworkConfig config,
            final String url, final AuthErrorListener listener,
            final boolean quiet, final ServerApi serverApi
    ) {
            this.config = config;
            this.url = url;
            this.listener = listener;
            this.quiet = quiet;
            this.serverApi = serverApi;
    }

    @Override
    public final void onSuccess(final HttpClient httpClient, byte[][] array) {
        NetworkConfig config = this.config;
        AppUtils.logInfo("(OEM) Downloaded config from " + this.url);
        Strings shared = Strings.shared;
        String str = io.valnetra.d_2.j(array);
        // JSON is parsed only when d_2.p returns false for the string; a JSONException also leaves
        // json null, which leads to the retry below.
        boolean empty = io.valnetra.d_2.p(str);
        JSONObject json = null;
        if (!empty) {
            try {
                json = new JSONObject(str);
            } catch (JSONException e) {
                // Malformed data is handled as invalid data below.
            }
        }
        AuthErrorListener errorListener = this.listener;
        if (json != null) {
            String text = json.toString();
            // The re-serialized JSON is checked with d_2.p again; a true result only logs before
            // the retry.
            if (io.valnetra.d_2.p(text)) {
                AppUtils.logDebug("(OEM) Config is empty");
            } else {
                // A false from parseConfig also falls through to the retry after logging.
                if (config.parseConfig(json)) {
                    AppUtils.logInfo("(OEM) Loaded config");
                    if (errorListener != null) {
                        errorListener.onErrorMessage(text);
                    }
                    return;
                }
                AppUtils.logDebug("(OEM) Failed to load the config");
            }
        }

        // Passes -1 and "invalid data" where onFailure passes its own int and message; a true
        // result means the retry took over and the listener hears nothing yet.
        if (NetworkConfig.retryWithHttp(this.config, this.url, this.listener, -1, "invalid data", this.quiet, this.serverApi)) {
            return;
        }
        AuthErrorType errorType = AuthErrorType.ERROR_NETWORK;
        if (errorListener != null) {
            errorListener.onError(errorType);
        }
    }

    @Override
    public final void onFailure(final HttpClient httpClient, final int i, final String str, final byte[][] bArr) {
        String url = this.url;
        AuthErrorListener errorHandler = this.listener;
        // The failure's own int and message go to the same retry.
        if (NetworkConfig.retryWithHttp(this.config, url, errorHandler, i, str, this.quiet, this.serverApi)) {
            return;
        }
        AuthErrorType errorType = AuthErrorType.ERROR_NETWORK;
        AuthErrorListener currentHandler = this.listener;
        if (currentHandler != null) {
            currentHandler.onError(errorType);
        }

    }
}
