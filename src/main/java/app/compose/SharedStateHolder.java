package app.compose;

import app.flow.DerivedStateFlow;
import app.flow.FlowFactory;
import app.flow.StateFlow;

public final class SharedStateHolder {
    public final StateFlow channel;
    public final DerivedStateFlow flow;

    public SharedStateHolder() {
        // channel starts out holding null, and flow is derived from channel.
        StateFlow mutableStateFlow = FlowFactory.mutableStateFlow(null);
        this.channel = mutableStateFlow;
        this.flow = FlowFactory.asStateFlow(mutableStateFlow);
    }
}
