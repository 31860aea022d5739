/*
 * Background task labelled "http post" that holds a POST request's path, parameters, content type,
 * body and flags, and when run sends them through client.execute and hands the HttpResponse to
 * HttpClientImpl.notifyListener.
 */
package app.net;

import app.clock.BackgroundTask;
import app.clock.CancellableTask;

import java.util.List;

public final class HttpPostTask extends BackgroundTask {
    public final String body;
    public final CancellableTask callback;
    public final boolean retry;
    public final boolean secure;
    public final HttpClientImpl client;
    public final String path;
    public final List parameters;
    public final String contentType;
    public final boolean notify;

    public HttpPostTask(HttpClientImpl client, String path, List parameters, String contentType, String body, boolean secure, boolean retry, CancellableTask callback, boolean notify) {
        super("http post");
        this.client = client;
        this.path = path;
        this.parameters = parameters;
        this.contentType = contentType;
        this.body = body;
        this.secure = secure;
        this.retry = retry;
        this.callback = callback;
        this.notify = notify;
    }

    @Override
    public final void run() {
        HttpClientImpl curl = this.client;
        // Headers are read from client.requestHeaders at run time, not at construction, so header
        // changes made before the task runs still apply; the literals 1 and 10 are the same for
        // every post.
        HttpClientImpl.notifyListener(curl, curl.execute(1, this.path, this.parameters, this.client.requestHeaders, this.contentType, this.body, this.secure, 10, this.retry, this.callback, this.notify));
    }
}
