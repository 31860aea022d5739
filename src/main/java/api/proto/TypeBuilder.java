/*
 * Builder over an EventSink message that exposes its name and repeated oneofs strings through
 * TypeOrBuilder. Each getter casts the wrapped instance to EventSink.
 */
package api.proto;

import com.google.protobuf.GeneratedMessageLite;

import java.util.Collections;
import java.util.List;

public final class TypeBuilder extends
        GeneratedMessageLite.Builder implements
        TypeOrBuilder {

    /**
     * The default instance must be an EventSink for those casts to work.
     */
    public TypeBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }

    @Override
    public String getName() {
        return ((EventSink) instance).getName();
    }

    @Override
    public com.google.protobuf.ByteString
            getNameBytes() {
        return ((EventSink) instance).getNameBytes();
    }

    @Override
    public List<String>
    getOneofsList() {
        // Unmodifiable wrapper, so the oneofs can't be edited through the returned list.
        return Collections.unmodifiableList(
                ((EventSink) instance).getOneofsList());
    }

    @Override
    public int getOneofsCount() {
        return ((EventSink) instance).getOneofsCount();
    }

    @Override
    public String getOneofs(int index) {
        return ((EventSink) instance).getOneofs(index);
    }

    @Override
    public com.google.protobuf.ByteString
    getOneofsBytes(int index) {
        return ((EventSink) instance).getOneofsBytes(index);
    }
}
