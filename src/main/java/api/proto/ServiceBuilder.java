/*
 * Builder over a PlaceholderItem message, exposed through ServiceOrBuilder. Each getter casts the
 * wrapped instance to PlaceholderItem and returns its id, name, title, items or callbacks, so this
 * builder reads the same values as the message it wraps. List getters hand back unmodifiable
 * wrappers, while count and indexed getters read straight from the message.
 */
package api.proto;

import com.google.protobuf.GeneratedMessageLite;

import java.util.Collections;
import java.util.List;

public final class ServiceBuilder extends
        GeneratedMessageLite.Builder implements
        ServiceOrBuilder {

    /**
     * Must be given a PlaceholderItem default instance; any other type makes every getter's cast
     * throw.
     */
    public ServiceBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }

    @Override
    public String getId() {
        return ((PlaceholderItem) instance).getId();
    }

    @Override
    public com.google.protobuf.ByteString
            getIdBytes() {
        return ((PlaceholderItem) instance).getIdBytes();
    }

    @Override
    public List<ContactItem> getItemsList() {
        // Wrapped so callers can't add, remove or replace items through the returned list.
        return Collections.unmodifiableList(
                ((PlaceholderItem) instance).getItemsList());
    }

    @Override
    public int getItemsCount() {
        return ((PlaceholderItem) instance).getItemsCount();
    }

    @Override
    public ContactItem getItems(int index) {
        // index runs from 0 to getItemsCount() minus one.
        return ((PlaceholderItem) instance).getItems(index);
    }

    @Override
    public List<BootCallback> getCallbacksList() {
        return Collections.unmodifiableList(
                ((PlaceholderItem) instance).getCallbacksList());
    }

    @Override
    public int getCallbacksCount() {
        return ((PlaceholderItem) instance).getCallbacksCount();
    }

    @Override
    public BootCallback getCallbacks(int index) {
        return ((PlaceholderItem) instance).getCallbacks(index);
    }

    @Override
    public String getName() {
        return ((PlaceholderItem) instance).getName();
    }

    @Override
    public com.google.protobuf.ByteString
            getNameBytes() {
        return ((PlaceholderItem) instance).getNameBytes();
    }

    @Override
    public String getTitle() {
        return ((PlaceholderItem) instance).getTitle();
    }

    @Override
    public com.google.protobuf.ByteString
            getTitleBytes() {
        return ((PlaceholderItem) instance).getTitleBytes();
    }
}
