/*
 * Read-only view of two repeated fields, buttons and simple buttons, each given as a list, an
 * indexed element and a count.
 */
package api.proto;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface ElementOrBuilder extends
        MessageLiteOrBuilder {

    List<SimpleButtonDevice>
    getButtonsList();

    SimpleButtonDevice getButtons(int index);

    int getButtonsCount();

    List<GroupButton>
    getSimpleButtonsList();

    GroupButton getSimpleButtons(int index);

    int getSimpleButtonsCount();
}
