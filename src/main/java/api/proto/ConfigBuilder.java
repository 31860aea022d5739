/*
 * Builder over a ContextInfo message whose name getters read straight from the wrapped instance.
 */
package api.proto;

import com.google.protobuf.GeneratedMessageLite;

public final class ConfigBuilder extends
        GeneratedMessageLite.Builder implements
        ContextEntryOrBuilder {

    public ConfigBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }

    @Override
    public String getName() {
        // Needs a ContextInfo default instance, or this cast throws.
        return ((ContextInfo) instance).getName();
    }

    @Override
    public com.google.protobuf.ByteString
    getNameBytes() {
        return ((ContextInfo) instance).getNameBytes();
    }
}
