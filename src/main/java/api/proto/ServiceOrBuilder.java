/*
 * Read-only view of a record with id, name and title as String or ByteString, plus repeated items
 * and callbacks, each as a list, an indexed element and a count.
 */
package api.proto;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface ServiceOrBuilder extends
        MessageLiteOrBuilder {

    String getId();

    com.google.protobuf.ByteString
    getIdBytes();

    List<ContactItem>
    getItemsList();

    ContactItem getItems(int index);

    int getItemsCount();

    List<BootCallback>
    getCallbacksList();

    BootCallback getCallbacks(int index);

    int getCallbacksCount();

    String getName();

    com.google.protobuf.ByteString
    getNameBytes();

    String getTitle();

    com.google.protobuf.ByteString
    getTitleBytes();
}
