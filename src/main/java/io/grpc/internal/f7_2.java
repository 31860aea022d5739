package io.grpc.internal;

/**
 * A resource that is made on first use and closed when its last user lets it go, such as the
 * executor of the OkHttp transport: create makes a new instance and E closes the given one.
 */
public interface f7_2 {
    Object create();

    void E(Object instance);
}
