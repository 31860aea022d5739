/*
 * Read accessors for a record with single string fields (such as name, email, phone and address),
 * an int priority, and two repeated string fields, label and tag. Each string field is also
 * available as a ByteString.
 */
package app.calendar;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface RecordOrBuilder extends MessageLiteOrBuilder {
    int getPriority();

    /**
     * Each repeated field is read in three ways: the whole list, its count, and one element by
     * index as a String or as bytes.
     */
    ByteString getLabelBytes(int index);

    ByteString getFirstNameBytes();

    ByteString getEmailBytes();

    ByteString getTagBytes(int index);

    String getLastName();

    String getEmail();

    String getPhone();

    List<String> getLabelList();

    String getLabel(int index);

    ByteString getPhoneBytes();

    int getLabelCount();

    ByteString getLastNameBytes();

    ByteString getNameBytes();

    String getTag(int index);

    int getTagCount();

    String getName();

    ByteString getNicknameBytes();

    ByteString getAddressBytes();

    String getNickname();

    String getAddress();

    List<String> getTagList();

    ByteString getTitleBytes();

    String getTitle();

    String getFirstName();
}
