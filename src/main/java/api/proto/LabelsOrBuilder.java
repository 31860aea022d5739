/*
 * Read-only view of a string-to-string labels map plus an optional value of type m8_2.
 */
package api.proto;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.m8_2;

import java.util.Map;

public interface LabelsOrBuilder extends
        MessageLiteOrBuilder {

    int getLabelsCount();

    boolean containsLabels(
            String key);

    @Deprecated
    Map<String, String>
    getLabels();

    Map<String, String>
    getLabelsMap();

    /**
     * defaultValue may be null and is returned when key has no entry.
     */
    String getLabelsOrDefault(
            String key,
            /* nullable */
            String defaultValue);

    String getLabelsOrThrow(
            String key);

    boolean hasValue();

    m8_2 getValue();
}
