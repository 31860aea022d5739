/*
 * Read accessors for a list of CampaignInfo items by index, count or whole list.
 */
package app.grpc;

import java.util.List;

public interface ItemListOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    CampaignInfo getItems(int index);

    int getItemsCount();

    List<CampaignInfo> getItemsList();
}
