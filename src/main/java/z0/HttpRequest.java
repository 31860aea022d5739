package z0;

import java.net.URL;

/**
 * One request of the log transport: the URL it goes to, the batch it carries and the API key that
 * the server needs, or null.
 */
public final class HttpRequest {
    public final URL url;
    public final Object requestBody;
    public final String apiKey;

    public HttpRequest(URL url, Object body, String apiKey) {
        this.url = url;
        this.requestBody = body;
        this.apiKey = apiKey;
    }
}
