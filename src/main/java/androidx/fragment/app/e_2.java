package androidx.fragment.app;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

/**
 * Shared helpers for building text and writing JSON.
 */
public final class e_2 {
    private e_2() {
    }

    /** The builder's text after a, b and c are appended to it. */
    public static String k(StringBuilder builder, Object a, Object b, Object c) {
        return builder.append(a).append(b).append(c).toString();
    }

    /** Appends a, b, c and d to the builder. */
    public static StringBuilder s(StringBuilder builder, Object a, Object b, Object c, Object d) {
        return builder.append(a).append(b).append(c).append(d);
    }

    /** Writes the value with the adapter, then the name of the field that comes next. */
    public static void q(Long value, JsonAdapter<Long> adapter, JsonWriter writer, String nextName) throws IOException {
        adapter.toJson(writer, value);
        writer.name(nextName);
    }
}
