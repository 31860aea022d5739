package com.seldezo.ui;

/**
 * Hilt hook that injects the members of SignupFragment.
 */
@af.e_2
@dagger.hilt.InstallIn(ne.c_2.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = SignupFragment.class)
public interface SignupFragmentInjector {
    void injectSignupFragment(SignupFragment fragment);
}
