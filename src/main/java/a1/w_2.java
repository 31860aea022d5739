package a1;

import java.io.IOException;
import java.io.Reader;

import com.google.android.datatransport.cct.internal.LogResponse;

/**
 * The answer of the log server to a batch: how long to wait before the next request, in
 * milliseconds. a(Reader) reads it from the JSON body.
 */
public final class w_2 {
    public final long a;

    public w_2(long nextRequestWaitMillis) {
        this.a = nextRequestWaitMillis;
    }

    /** Parses the server's JSON answer. */
    public static w_2 a(Reader reader) throws IOException {
        return new w_2(LogResponse.fromJson(reader).getNextRequestWaitMillis());
    }
}
