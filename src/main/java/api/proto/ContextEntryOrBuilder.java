/*
 * Read-only name access, as a String or as its ByteString form.
 */
package api.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ContextEntryOrBuilder extends
        MessageLiteOrBuilder {

    String getName();

    com.google.protobuf.ByteString
    getNameBytes();
}
