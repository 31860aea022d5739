/*
 * Read-only view of an enum description. Its name, display name and description come as String or
 * ByteString, and its values as a list, an indexed element and a count.
 */
package api.proto;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface EnumOrBuilder extends
        MessageLiteOrBuilder {

    String getName();

    com.google.protobuf.ByteString
    getNameBytes();

    List<EnumValue>
    getValuesList();

    EnumValue getValues(int index);

    int getValuesCount();

    String getDisplayName();

    com.google.protobuf.ByteString
    getDisplayNameBytes();

    String getDescription();

    com.google.protobuf.ByteString
    getDescriptionBytes();
}
