/*
 * Hilt entry point in the fragment component for injecting a SignupFragment.
 */
package com.seldezo.ui;

@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = SignupFragment.class)
public interface SignupFragmentInjector {
    void injectSignupFragment(SignupFragment fragment);
}
