package references;

import app.paywall.IapViewModelContract;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A bound reference to a one-argument method of the IAP view model, usable as a Function1. The
 * kind picks the method: 2 is onSelectedUsersOptionChanged(Int), 3 is onExpandedChanged(Boolean).
 * The name and signature describe the method for reflection and toString.
 */
public final class MethodReferenceLambda extends FunctionReferenceImpl implements Function1 {
    public final int kind;

    public MethodReferenceLambda(int arity, Object receiver, Class<?> owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object argument) {
        IapViewModelContract viewModel = (IapViewModelContract) this.receiver;
        switch (kind) {
            case 2:
                viewModel.onSelectedUsersOptionChanged((Integer) argument);
                break;
            case 3:
                viewModel.onExpandedChanged((Boolean) argument);
                break;
            default:
                throw new IllegalStateException("Unknown method reference kind " + kind);
        }
        return Unit.INSTANCE;
    }
}
