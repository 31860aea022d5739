/*
 * Keeps a health probe's state as the single current value of a flow created from the initial
 * aspect. Both fields refer to the same flow object, so getAspects exposes exactly what the
 * getters read, and start and end aspects are always the same value.
 */
package app.health;

import app.flow.c2;
import app.flow.p1_2;

public abstract class StateHolder implements HealthProbe {
    public final c2 stateFlow;
    public final c2 flowView;

    public StateHolder(BitFlagAspect initialState) {
        c2 stateOf = p1_2.c(initialState);
        this.stateFlow = stateOf;
        this.flowView = stateOf;
    }

    @Override
    public HealthAspect getStartAspect() {
        // Only one current value is held, so the start aspect is the end aspect.
        return getEndAspect();
    }

    @Override
    public HealthAspect getEndAspect() {
        // The cast requires every value placed in the flow to be a HealthAspect.
        HealthAspect healthAspect = (HealthAspect) this.stateFlow.getValue();
        return healthAspect;
    }

    @Override
    public final kotlinx.coroutines.flow.Flow getAspects() {
        return this.flowView;
    }

    @Override
    public void stop() {
    }
}
