package app.grpc;

import java.util.List;

/**
 * Read accessors that ItemListBuilder serves from its current instance.
 */
public interface ItemListOrBuilder extends com.google.protobuf.v6_2 {
    CampaignInfo getItems(int index);

    int getItemsCount();

    List<CampaignInfo> getItemsList();
}
