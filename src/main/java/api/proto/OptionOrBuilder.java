/*
 * Read-only view of a type string and a string-to-string properties map.
 */
package api.proto;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.Map;

public interface OptionOrBuilder extends
        MessageLiteOrBuilder {

    String getType();

    com.google.protobuf.ByteString
    getTypeBytes();

    int getPropertiesCount();

    boolean containsProperties(
            String key);

    @Deprecated
    Map<String, String>
    getProperties();

    Map<String, String>
    getPropertiesMap();

    /**
     * Returns defaultValue, which may be null, when key has no entry; getPropertiesOrThrow throws
     * instead.
     */
    String getPropertiesOrDefault(
            String key,
            /* nullable */
            String defaultValue);

    String getPropertiesOrThrow(
            String key);
}
