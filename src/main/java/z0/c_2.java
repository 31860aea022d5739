package z0;

import java.net.URL;

/**
 * The log server's answer to one request: the HTTP status, the URL of a redirect or null, and how
 * long to wait before the next request, in milliseconds.
 */
public final class c_2 {
    public final int a;
    public final URL b;
    public final long c;

    public c_2(int code, URL redirectUrl, long nextRequestMillis) {
        this.a = code;
        this.b = redirectUrl;
        this.c = nextRequestMillis;
    }
}
