/*
 * Builder for a ProtoEnum message. Each getter casts the wrapped instance to ProtoEnum and returns
 * that message's field, so name, values, display name and description read the same here as on the
 * message.
 */
package api.proto;

import com.google.protobuf.GeneratedMessageLite;

import java.util.Collections;
import java.util.List;

public final class EnumBuilder extends
        GeneratedMessageLite.Builder implements
        EnumOrBuilder {

    /**
     * defaultInstance must be a ProtoEnum, or every getter's cast throws ClassCastException.
     */
    public EnumBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }

    @Override
    public String getName() {
        return ((ProtoEnum) instance).getName();
    }

    @Override
    public com.google.protobuf.ByteString
            getNameBytes() {
        return ((ProtoEnum) instance).getNameBytes();
    }

    @Override
    public List<EnumValue> getValuesList() {
        // Wrapped read-only so callers can't add or remove values through the returned list;
        // writes to it throw UnsupportedOperationException.
        return Collections.unmodifiableList(
                ((ProtoEnum) instance).getValuesList());
    }

    @Override
    public int getValuesCount() {
        return ((ProtoEnum) instance).getValuesCount();
    }

    @Override
    public EnumValue getValues(int index) {
        return ((ProtoEnum) instance).getValues(index);
    }

    @Override
    public String getDisplayName() {
        return ((ProtoEnum) instance).getDisplayName();
    }

    @Override
    public com.google.protobuf.ByteString
            getDisplayNameBytes() {
        return ((ProtoEnum) instance).getDisplayNameBytes();
    }

    @Override
    public String getDescription() {
        return ((ProtoEnum) instance).getDescription();
    }

    @Override
    public com.google.protobuf.ByteString
            getDescriptionBytes() {
        return ((ProtoEnum) instance).getDescriptionBytes();
    }
}
