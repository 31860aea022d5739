/*
 * Exposes a connected flag as a flow. connectedState starts at FALSE, and observeConnected returns
 * it wrapped with StartConnectionCoroutine and a kind 0 CleanupCoroutine. The first calls
 * markConnected if connected is unset. The second calls the subclass's onConnectionRequested once
 * no subscribers remain while connected is set.
 */
package app.account2;

import app.flow.CompletionFlow;
import app.flow.Flow;
import app.flow.FlowFactory;
import app.flow.StartFlow;
import app.flow.StateFlow;

public abstract class ConnectionManager implements ConnectionState {
    public final StateFlow connectedState = FlowFactory.createState(Boolean.FALSE);
    public final CompletionFlow flow;
    public boolean connected;

    public ConnectionManager() {
        super();
        this.flow = new CompletionFlow(new StartFlow(this.connectedState, new StartConnectionCoroutine(this, null)), new CleanupCoroutine(this, null, 0));
    }

    @Override
    public final Flow observeConnected() {
        return this.flow;
    }

    public void markConnected() {
        this.connected = true;
        // The value published is whatever isConnected returns, not the connected field that was
        // just set.
        final Boolean value = this.isConnected();
        final StateFlow connectedState = this.connectedState;
        connectedState.getClass();
        connectedState.updateState(null, value);
    }

    public abstract void onConnectionRequested();
}
