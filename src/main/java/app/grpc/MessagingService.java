/*
 * Service interface whose one default method answers a ProjectInfo request by sending an
 * UNIMPLEMENTED gRPC status to the EventBatch observer.
 */
package app.grpc;

import com.seldezo.ui.ListViewAdapters;

import io.grpc.MethodDescriptor;
import io.grpc.Status;

public interface MessagingService {
    // Default implementation reports the method as unimplemented to the caller.
    default void handleRequest(ProjectInfo request, io.grpc.stub.r_2<EventBatch> responseObserver) {
        // The descriptor supplies the full method name used in the error text.
        MethodDescriptor method = ColorStateHandler.getMethodDescriptor();
        ListViewAdapters.checkNotNullParameter(responseObserver, "responseObserver");
        responseObserver.onError(Status.UNIMPLEMENTED.withDescription("Method " + method.getFullMethodName() + " is unimplemented").asRuntimeException());
    }
}
