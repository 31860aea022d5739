/*
 * Read accessors for a project's number, region presence, notification and its Channel,
 * CampaignInfo items and enabled flag.
 */
package app.grpc;

import java.util.List;

import timezone.Channel;

public interface ProjectInfoOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    CampaignInfo getItems(int index);

    int getItemsCount();

    List<CampaignInfo> getItemsList();

    NotificationMessage getNotification();

    Channel getNotificationType();

    String getProjectNumber();

    com.google.protobuf.w_2 getProjectNumberBytes();

    boolean hasRegionInfo();

    boolean isEnabled();
}
