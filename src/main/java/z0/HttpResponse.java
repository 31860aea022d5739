package z0;

import java.net.URL;

/**
 * The log server's answer to one request: the HTTP status, the URL of a redirect or null, and how
 * long to wait before the next request, in milliseconds.
 */
public final class HttpResponse {
    public final int code;
    public final URL redirectUrl;
    public final long nextRequestMillis;

    public HttpResponse(int code, URL redirectUrl, long nextRequestMillis) {
        this.code = code;
        this.redirectUrl = redirectUrl;
        this.nextRequestMillis = nextRequestMillis;
    }
}
