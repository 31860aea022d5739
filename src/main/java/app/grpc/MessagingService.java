package app.grpc;

import com.seldezo.ui.ListViewAdapters;

import io.grpc.u2_2;
import io.grpc.z1_2;

public interface MessagingService {
    // Default implementation reports the method as unimplemented to the caller.
    default void handleRequest(ProjectInfo request, io.grpc.stub.r_2<EventBatch> responseObserver) {
        // The descriptor supplies the method name quoted in the error message.
        z1_2 method = ColorStateHandler.getMethodDescriptor();
        // A null responseObserver is rejected here before onError is called.
        ListViewAdapters.checkNotNullParameter(responseObserver, "responseObserver");
        responseObserver.onError(u2_2.k.h("Method " + method.b + " is unimplemented").a());
    }
}
