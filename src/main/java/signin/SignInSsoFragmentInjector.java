package signin;

import app.brirafen.fragment.SignInSsoFragment;

/**
 * Hilt hook that injects the members of SignInSsoFragment; the fragment's Hilt base calls it when
 * the fragment attaches.
 */
public interface SignInSsoFragmentInjector {
    void injectSignInSsoFragment(SignInSsoFragment fragment);
}
