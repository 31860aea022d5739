/*
 * Compose content for InviteRequiredFragment: it turns the fragment's view-model state flow into
 * lifecycle-aware Compose state and draws the fragment's Content with the current
 * InviteRequiredViewState.
 */
package app.galrovan;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.FlowExtKt;

import app.analytics.action.InviteRequiredViewState;
import app.flow.ReadOnlyState;
import com.seldezo.ui.galroVanFlow.InviteRequiredFragment;
import core.Unit;
import functions.ComposableFunction2;

public final class InviteRequiredContentLambda implements ComposableFunction2 {

    public final InviteRequiredFragment fragment;

    public InviteRequiredContentLambda(InviteRequiredFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        // Changed-flags test: when the masked bits equal 2 (for example o2 = 2, and 2 & 11 = 2)
        // and the composer allows skipping, the group is skipped with no new collection.
        if ((((Number)o2).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ReadOnlyState stateFlow = (ReadOnlyState) this.fragment.getViewModel().stateFlow;
            // Reading getValue below subscribes this composition, so each new state from the flow
            // causes a recomposition with fresh content.
            State stateWithLifecycle = FlowExtKt.collectAsStateWithLifecycle(stateFlow, (LifecycleOwner) null, (Lifecycle.State) null, null, composer, 8, 7);
            this.fragment.Content((InviteRequiredViewState) stateWithLifecycle.getValue(), composer, 64);
        }
        return Unit.INSTANCE;
    }
}
