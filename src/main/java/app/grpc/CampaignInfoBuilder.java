/*
 * Builder for a CampaignInfo message holding a campaign id and a start time. Each setter calls
 * copyOnWrite first, then delegates to the matching static setter on CampaignInfo. Getters read
 * the current instance, so values set through this builder show up at once.
 */
package app.grpc;

public final class CampaignInfoBuilder extends com.google.protobuf.z4_2 implements CampaignInfoOrBuilder {
    public final void setCampaignId(String value) {
        copyOnWrite();
        CampaignInfo.setCampaignId((CampaignInfo) this.instance, value);
    }

    public final void setStartTime(long value) {
        copyOnWrite();
        CampaignInfo.setStartTime((CampaignInfo) this.instance, value);
    }

    /**
     * The instance field read by every accessor here is inherited from the superclass.
     */
    public CampaignInfoBuilder(com.google.protobuf.h5_2 defaultInstance) {
        super(defaultInstance);
    }

    @Override // app.grpc.CampaignInfoOrBuilder
    public final long getStartTime() {
        return ((CampaignInfo) this.instance).getStartTime();
    }

    @Override // app.grpc.CampaignInfoOrBuilder
    public final com.google.protobuf.w_2 getCampaignIdBytes() {
        return ((CampaignInfo) this.instance).getCampaignIdBytes();
    }

    @Override // app.grpc.CampaignInfoOrBuilder
    public final String getCampaignId() {
        return ((CampaignInfo) this.instance).getCampaignId();
    }
}
