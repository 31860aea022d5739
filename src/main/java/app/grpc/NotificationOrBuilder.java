/*
 * Read accessors for a notification's body, link and title, each as a String or in byte form.
 */
package app.grpc;

public interface NotificationOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
    String getBody();

    com.google.protobuf.w_2 getBodyBytes();

    String getLink();

    com.google.protobuf.w_2 getLinkBytes();

    String getTitle();

    com.google.protobuf.w_2 getTitleBytes();
}
