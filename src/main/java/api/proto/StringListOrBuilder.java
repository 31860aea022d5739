/*
 * Read-only view of four repeated string fields (values, tags, names and aliases) and a single id.
 * Each repeated field offers the whole list, a count, one element by index, and that element as a
 * ByteString.
 */
package api.proto;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface StringListOrBuilder extends
        MessageLiteOrBuilder {

    List<String>
    getValuesList();

    int getValuesCount();

    String getValues(int index);

    /**
     * Same element as getValues(index), as a ByteString.
     */
    com.google.protobuf.ByteString
    getValuesBytes(int index);

    List<String>
    getTagsList();

    int getTagsCount();

    String getTags(int index);

    com.google.protobuf.ByteString
    getTagsBytes(int index);

    List<String>
    getNamesList();

    int getNamesCount();

    String getNames(int index);

    com.google.protobuf.ByteString
    getNamesBytes(int index);

    List<String>
    getAliasesList();

    int getAliasesCount();

    String getAliases(int index);

    com.google.protobuf.ByteString
    getAliasesBytes(int index);

    String getId();

    com.google.protobuf.ByteString
    getIdBytes();
}
