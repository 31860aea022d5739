/*
 * gRPC stub that hands its Channel and CallOptions straight to its superclass.
 */
package app.grpc;

import io.grpc.CallOptions;
import io.grpc.Channel;

public final class GrpcStub extends io.grpc.stub.b_2 {
    public GrpcStub(Channel channel, CallOptions callOptions) {
        super(channel, callOptions);
    }
}
