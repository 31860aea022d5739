/*
 * Builder for a NotificationMessage with title, body and link string fields. Each of the three
 * setters calls copyOnWrite first, then delegates to the matching static setter on
 * NotificationMessage. Every getter, in String or byte form, reads the current instance, so values
 * set earlier through this builder are visible at once.
 */
package app.grpc;

public final class NotificationBuilder extends com.google.protobuf.z4_2 implements NotificationOrBuilder {
    /**
     * Keeps the same order as the other setters: copyOnWrite, then the static setter.
     */
    public final void setBody(String value) {
        copyOnWrite();
        NotificationMessage.setBody((NotificationMessage) this.instance, value);
    }

    public final void setLink(String value) {
        copyOnWrite();
        NotificationMessage.setLink((NotificationMessage) this.instance, value);
    }

    public final void setTitle(String value) {
        copyOnWrite();
        NotificationMessage.setTitle((NotificationMessage) this.instance, value);
    }

    /**
     * The instance field used by every accessor here is inherited from the superclass.
     */
    public NotificationBuilder(com.google.protobuf.h5_2 defaultInstance) {
        super(defaultInstance);
    }

    /**
     * Byte-form accessors return the w_2 type, beside the String getters below.
     */
    @Override // app.grpc.NotificationOrBuilder
    public final com.google.protobuf.w_2 getBodyBytes() {
        return ((NotificationMessage) this.instance).getBodyBytes();
    }

    @Override // app.grpc.NotificationOrBuilder
    public final com.google.protobuf.w_2 getLinkBytes() {
        return ((NotificationMessage) this.instance).getLinkBytes();
    }

    @Override // app.grpc.NotificationOrBuilder
    public final com.google.protobuf.w_2 getTitleBytes() {
        return ((NotificationMessage) this.instance).getTitleBytes();
    }

    @Override // app.grpc.NotificationOrBuilder
    public final String getBody() {
        return ((NotificationMessage) this.instance).getBody();
    }

    @Override // app.grpc.NotificationOrBuilder
    public final String getLink() {
        return ((NotificationMessage) this.instance).getLink();
    }

    @Override // app.grpc.NotificationOrBuilder
    public final String getTitle() {
        return ((NotificationMessage) this.instance).getTitle();
    }
}
