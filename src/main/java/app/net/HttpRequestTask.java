/*
 * Runs one of two HTTP calls as a background task; which call depends on the constructor that
 * built the task. The list constructor stores mode 0 and the name "http put", and run passes that
 * list to client.execute. The map constructor stores mode 1 and the name "http delete", and run
 * passes that map to client.createRequest. Either result is handed to
 * HttpClientImpl.notifyListener together with the client.
 */
package app.net;

import app.clock.BackgroundTask;
import app.clock.CancellableTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class HttpRequestTask extends BackgroundTask {
    public final int mode;
    public final HttpClientImpl client;
    public final String url;
    /**
     * Holds the ArrayList from the first constructor or the Map from the second; run casts it
     * according to mode, so the two must stay paired.
     */
    public final Object body;
    public final String userAgent;
    public final String mimeType;
    public final boolean followRedirects;
    public final boolean retry;
    public final CancellableTask callback;

    public HttpRequestTask(
            HttpClientImpl client,
            String url,
            ArrayList params,
            String userAgent,
            String mimeType,
            boolean followRedirects,
            boolean retry,
            CancellableTask callback) {
        super("http put");
        this.mode = 0;
        this.client = client;
        this.url = url;
        this.body = params;
        this.mimeType = mimeType;
        this.userAgent = userAgent;
        this.followRedirects = followRedirects;
        this.retry = retry;
        this.callback = callback;
    }

    public HttpRequestTask(
            HttpClientImpl client,
            String url,
            Map<String, String> headers,
            String userAgent,
            String mimeType,
            boolean followRedirects,
            boolean retry,
            CancellableTask callback) {
        super("http delete");
        this.mode = 1;
        this.client = client;
        this.url = url;
        this.body = headers;
        this.mimeType = mimeType;
        this.userAgent = userAgent;
        this.followRedirects = followRedirects;
        this.retry = retry;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // A new empty header map is built on each run; only the list, the fixed arguments
                // 2, 10 and false, and the stored fields go into execute.
                Map<String, String> headers = new HashMap<>();
                ArrayList params = (ArrayList)body;
                HttpClientImpl.notifyListener(client, client.execute(2, url, params, headers, userAgent, mimeType, followRedirects, 10, retry, callback, false));
                break;
            }
            // Any mode other than 0 reaches this branch; only the map constructor sets a different
            // mode, namely 1.
            default: {
                HttpClientImpl.notifyListener(client, client.createRequest(url, (Map<String, String>)body, userAgent, mimeType, followRedirects, retry, callback));
                break;
            }
        }
    }
}
