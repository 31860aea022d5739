package com.seldezo.ui;

/**
 * Hilt hook that injects the members of SignupFragment.
 */
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(ne.c_2.class)
@ye.a_2(topLevelClass = SignupFragment.class)
public interface SignupFragmentInjector {
    void injectSignupFragment(SignupFragment fragment);
}
