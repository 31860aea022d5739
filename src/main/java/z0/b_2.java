package z0;

import java.net.URL;

/**
 * One request of the log transport: the URL it goes to, the batch it carries and the API key that
 * the server needs, or null.
 */
public final class b_2 {
    public final URL a;
    public final Object b;
    public final String c;

    public b_2(URL url, Object body, String apiKey) {
        this.a = url;
        this.b = body;
        this.c = apiKey;
    }
}
