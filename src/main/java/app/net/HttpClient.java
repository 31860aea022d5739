/*
 * Contract for an HTTP client: settings such as timeout, headers, caching and pause; response
 * details such as status code, content type, length, headers and chunks; and request builders that
 * either return an HttpResponse or send without returning one. A ResponseCallback set through
 * setListener receives results, and detach reuses that method. HttpGetTask and HttpPostTask in
 * this package run HttpClientImpl requests inside a BackgroundTask and pass each HttpResponse to
 * HttpClientImpl.notifyListener.
 */
package app.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.clock.CancellableTask;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface HttpClient {

    void setTimeout(int jvmTimeoutMs);
    String getContentType();
    long getContentLength();
    boolean isOpen();
    int getStatusCode();
    String getHeader(String name);
    void setHeader(String name, String value);

    /**
     * HttpGetTask calls this from its run method with the path, query, secure flag, retry flag and
     * task it was built with.
     */
    HttpResponse openStream(String path, String query, boolean secure, boolean retry, CancellableTask task);

    /**
     * Per their annotations the builders return a non-null HttpResponse and require a non-null
     * header map, while buffers and task may be null.
     */
    @NonNull
    HttpResponse createRequest(String protocol, @NonNull Map<String, String> headers, String contentType, String body, boolean getVerb, boolean useRetry, @Nullable CancellableTask task);

    @NonNull
    HttpResponse createMultipart(String protocol, @Nullable List<byte[]> buffers, @NonNull Map<String, String> headers, String contentType, String body, boolean silent, int attempts, boolean useRetry, @Nullable CancellableTask task);

    @NonNull
    HttpResponse createPostRequest(String protocol, @Nullable List<byte[]> buffers, @NonNull Map<String, String> headers, String contentType, String body, boolean silent, int attempts, boolean useRetry, @Nullable CancellableTask task, boolean useBehaviour);

    @NonNull
    HttpResponse createStream(String protocol, @Nullable List<byte[]> buffers, @NonNull Map<String, String> headers, String contentType, String body, boolean silent, int attempts, boolean useRetry, @Nullable CancellableTask task);

    void postBytes(String protocol, byte[] buffer, String boundary, String token, boolean getVerb, boolean useRetry, CancellableTask task, boolean useBehaviour);
    void postParts(String protocol, List<byte[]> parts, String boundary, String body, boolean getVerb, boolean useRetry, CancellableTask task, boolean useBehaviour);
    void sendJson(String protocol, JSONObject headers, String path, boolean getVerb, boolean useRetry, CancellableTask task, boolean useBehaviour);

    void sendFile(String protocol, String timestamp, boolean getVerb, boolean useRetry, CancellableTask task);
    void setCaching(boolean enabled);
    void setPaused(boolean paused);
    void sendForm(String protocol, String path, @NonNull Map<String, String> headers, String token, boolean getVerb, boolean useRetry, CancellableTask task);
    void sendBytes(String protocol, byte[] buffer, String boundary, String body, boolean getVerb, boolean useRetry, CancellableTask task);
    void setListener(ResponseCallback callback);

    /** Hands the exchange to another listener; null detaches the current one. */
    default void detach(@Nullable ResponseCallback callback) {
        setListener(callback);
    }

    byte[][] getChunks();
}
