package app.compose;

import app.flow.DerivedStateFlow;
import app.flow.FlowFactory;
import app.flow.StateFlow;

public final class SharedStateHolder implements StateOwner {
    public final StateFlow channel;
    public final DerivedStateFlow flow;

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
