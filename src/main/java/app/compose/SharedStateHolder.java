package app.compose;

import app.flow.DerivedStateFlow;
import app.flow.FlowFactory;
import app.flow.StateFlow;

public final class SharedStateHolder implements StateOwner {
    public final StateFlow channel;
    public final DerivedStateFlow flow;
    /**
     * Each value that is set, an equal one too: the state flow publishes only a change, while the
     * same channel set again tells that its calls changed.
     */
    public final kotlinx.coroutines.flow.MutableSharedFlow<Object> updates =
            kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 1, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST);

    public SharedStateHolder() {
        // channel starts out holding null, and flow is derived from channel.
        StateFlow mutableStateFlow = FlowFactory.mutableStateFlow(null);
        this.channel = mutableStateFlow;
        this.flow = FlowFactory.asStateFlow(mutableStateFlow);
    }

    /** The owner of the held state: the holder itself. */
    public StateOwner getOwner() {
        return this;
    }

    @Override
    public DerivedStateFlow getStateFlow() {
        return flow;
    }
}
