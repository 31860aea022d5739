package galrovan;

import app.galrovan.InviteRequiredComponent;
import com.seldezo.ui.galroVanFlow.InviteRequiredFragment;

/**
 * Hilt hook that injects the members of InviteRequiredFragment. The fragment's Hilt base reaches it through
 * InviteRequiredComponent, whose injectFragment hands on to the method here.
 */
public interface InviteRequiredFragmentInjector extends InviteRequiredComponent {
    void injectInviteRequiredFragment(InviteRequiredFragment fragment);

    @Override
    default void injectFragment(InviteRequiredFragment fragment) {
        injectInviteRequiredFragment(fragment);
    }
}
