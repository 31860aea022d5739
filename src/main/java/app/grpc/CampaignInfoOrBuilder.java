/*
 * Read accessors for a campaign's id, its byte form and its start time.
 */
package app.grpc;

public interface CampaignInfoOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    String getCampaignId();

    com.google.protobuf.w_2 getCampaignIdBytes();

    long getStartTime();
}
