package introflow;

import onboarding.PermissionsPrimingFragmentEntryPoint;

/**
 * Hilt hook that injects the members of PermissionsPrimingFragment; its method is the one that the fragment's
 * entry point declares, which the fragment's Hilt base calls when it attaches.
 */
public interface PermissionsPrimingFragmentInjector extends PermissionsPrimingFragmentEntryPoint {
}
