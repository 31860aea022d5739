/*
 * Read-only view of two string fields, type and value, each also available as a ByteString.
 */
package api.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface TypeUrlOrBuilder extends
        MessageLiteOrBuilder {

    String getType();

    com.google.protobuf.ByteString
    getTypeBytes();

    String getValue();

    com.google.protobuf.ByteString
    getValueBytes();
}
