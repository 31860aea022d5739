package g1;

import java.io.IOException;

import com.google.android.datatransport.runtime.retries.Function;

/**
 * The step that the transport runtime's retries call: it sends one request and returns the
 * response, or throws IOException.
 */
public interface a_2 extends Function<Object, Object, IOException> {
}
