package introflow;

import onboarding.UserCategorizationFragmentEntryPoint;

/**
 * Hilt hook that injects the members of UserCategorizationFragment; its method is the one that the fragment's
 * entry point declares, which the fragment's Hilt base calls when it attaches.
 */
public interface UserCategorizationFragmentInjector extends UserCategorizationFragmentEntryPoint {
}
