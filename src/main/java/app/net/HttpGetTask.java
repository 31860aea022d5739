/*
 * Background task labelled "http get" that holds a request's arguments until run, which passes
 * them to client.openStream and hands the HttpResponse to HttpClientImpl.notifyListener.
 */
package app.net;

import app.clock.BackgroundTask;
import app.clock.CancellableTask;

public final class HttpGetTask extends BackgroundTask {
    public final String query;
    public final CancellableTask callback;
    public final boolean retry;
    public final boolean secure;
    public final HttpClientImpl client;
    public final String path;

    public HttpGetTask(HttpClientImpl client, String path, String query, boolean secure, boolean retry, CancellableTask task) {
        super("http get");
        this.client = client;
        this.path = path;
        this.query = query;
        this.secure = secure;
        this.retry = retry;
        this.callback = task;
    }

    @Override
    public final void run() {
        HttpClientImpl client = this.client;
        // run returns nothing; the response reaches callers only through notifyListener.
        HttpClientImpl.notifyListener(client, client.openStream(this.path, this.query, this.secure, this.retry, this.callback));
    }
}
