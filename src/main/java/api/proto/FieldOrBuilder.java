/*
 * Read-only view of a field description: type, default value, name, JSON name and kind, plus
 * repeated string values with ByteString access to each element.
 */
package api.proto;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface FieldOrBuilder extends
        MessageLiteOrBuilder {

    List<String>
    getValuesList();

    int getValuesCount();

    String getValues(int index);

    com.google.protobuf.ByteString
    getValuesBytes(int index);

    String getType();

    com.google.protobuf.ByteString
    getTypeBytes();

    String getDefaultValue();

    com.google.protobuf.ByteString
    getDefaultValueBytes();

    /**
     * Kind in its raw int form; getKind gives it as a ContactClickListener.
     */
    int getKindValue();

    ContactClickListener getKind();

    String getName();

    com.google.protobuf.ByteString
    getNameBytes();

    String getJsonName();

    com.google.protobuf.ByteString
    getJsonNameBytes();
}
