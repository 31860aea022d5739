/*
 * Builder for an ItemList message of repeated CampaignInfo items. addItems calls copyOnWrite and
 * then appends through ItemList's static helper. The getters read the current instance.
 */
package app.grpc;

import java.util.Collections;
import java.util.List;

public final class ItemListBuilder extends com.google.protobuf.z4_2 implements ItemListOrBuilder {
    public final void addItems(CampaignInfo value) {
        copyOnWrite();
        ItemList.addItems((ItemList) this.instance, value);
    }

    public ItemListBuilder(com.google.protobuf.h5_2 defaultInstance) {
        super(defaultInstance);
    }

    @Override // app.grpc.ItemListOrBuilder
    public final int getItemsCount() {
        return ((ItemList) this.instance).getItemsCount();
    }

    @Override // app.grpc.ItemListOrBuilder
    public final List getItemsList() {
        // Read-only view; items are added only through addItems.
        return Collections.unmodifiableList(((ItemList) this.instance).getItemsList());
    }

    @Override // app.grpc.ItemListOrBuilder
    public final CampaignInfo getItems(int index) {
        return ((ItemList) this.instance).getItems(index);
    }
}
