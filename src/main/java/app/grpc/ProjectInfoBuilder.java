/*
 * Builder for a ProjectInfo message carrying a project number, a region, a notification with its
 * Channel type, a repeated list of CampaignInfo items and an enabled flag. Four setters each call
 * copyOnWrite and then delegate to a static setter on ProjectInfo. This builder has no setter for
 * the items or the flag, so those are only read here. All getters, hasRegionInfo included, read
 * the current instance.
 */
package app.grpc;

import com.google.protobuf.w5_2;

import java.util.Collections;
import java.util.List;

import timezone.Channel;

public final class ProjectInfoBuilder extends com.google.protobuf.z4_2 implements ProjectInfoOrBuilder {
    /**
     * Takes a whole NotificationMessage, such as one made with NotificationBuilder. Its Channel
     * type is set separately through setNotificationType.
     */
    public final void setNotification(NotificationMessage value) {
        copyOnWrite();
        ProjectInfo.setNotification((ProjectInfo) this.instance, value);
    }

    public final void setNotificationType(Channel value) {
        copyOnWrite();
        ProjectInfo.setNotificationType((ProjectInfo) this.instance, value);
    }

    public final void setProjectNumber(String value) {
        copyOnWrite();
        ProjectInfo.setProjectNumber((ProjectInfo) this.instance, value);
    }

    public final void setRegion(w5_2 value) {
        copyOnWrite();
        ProjectInfo.setRegion((ProjectInfo) this.instance, value);
    }

    /**
     * The default instance goes to the superclass, from which the instance field used below is
     * inherited.
     */
    public ProjectInfoBuilder(com.google.protobuf.h5_2 defaultInstance) {
        super(defaultInstance);
    }

    @Override // app.grpc.ProjectInfoOrBuilder
    public final boolean isEnabled() {
        return ((ProjectInfo) this.instance).isEnabled();
    }

    @Override // app.grpc.ProjectInfoOrBuilder
    public final CampaignInfo getItems(int index) {
        return ((ProjectInfo) this.instance).getItems(index);
    }

    @Override // app.grpc.ProjectInfoOrBuilder
    public final int getItemsCount() {
        return ((ProjectInfo) this.instance).getItemsCount();
    }

    @Override // app.grpc.ProjectInfoOrBuilder
    public final List getItemsList() {
        // Unmodifiable view; this builder offers no way to change the item list.
        return Collections.unmodifiableList(((ProjectInfo) this.instance).getItemsList());
    }

    @Override // app.grpc.ProjectInfoOrBuilder
    public final com.google.protobuf.w_2 getProjectNumberBytes() {
        return ((ProjectInfo) this.instance).getProjectNumberBytes();
    }

    @Override // app.grpc.ProjectInfoOrBuilder
    public final NotificationMessage getNotification() {
        return ((ProjectInfo) this.instance).getNotification();
    }

    @Override // app.grpc.ProjectInfoOrBuilder
    public final Channel getNotificationType() {
        return ((ProjectInfo) this.instance).getNotificationType();
    }

    @Override // app.grpc.ProjectInfoOrBuilder
    public final boolean hasRegionInfo() {
        return ((ProjectInfo) this.instance).hasRegionInfo();
    }

    @Override // app.grpc.ProjectInfoOrBuilder
    public final String getProjectNumber() {
        return ((ProjectInfo) this.instance).getProjectNumber();
    }
}
