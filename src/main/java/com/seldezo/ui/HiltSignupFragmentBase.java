/*
 * Hilt base for SignupFragment. It lazily creates the fragment component manager and a Hilt
 * context wrapper, injects the fragment once when it is attached, and makes getContext and the
 * layout inflater hand out Hilt-wrapped contexts. On the first onAttach the wrapper is built from
 * the base context, then the generated component is cast to SignupFragmentInjector and asked to
 * inject this fragment; the injected flag stops later attaches from injecting again. Subclasses
 * must be SignupFragment, since injection casts this to that type.
 */
package com.seldezo.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.ui.helpers.ViewHelpers;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class HiltSignupFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Hilt wrapper around the base context, created once by ensureComponentManager and returned by
     * getContext.
     */
    public hilt.HiltContextWrapper componentManager;
    /**
     * Holds ViewHelpers.isFragmentGetContextFixDisabled for the base context; when false,
     * getContext returns null once the base context is gone.
     */
    public boolean getContextFixEnabled;
    /**
     * volatile so the double-checked lock in componentManager publishes a fully built manager to
     * other threads.
     */
    public volatile te.FragmentComponentManager componentHolder;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final te.FragmentComponentManager componentManager() {
        // The first check skips the lock once the manager exists; the second, under the lock,
        // stops two threads from each creating one.
        if (this.componentHolder == null) {
            synchronized (this.lock) {
                if (this.componentHolder == null) {
                    this.componentHolder = new te.FragmentComponentManager(this);
                }
            }
        }
        return this.componentHolder;
    }

    public final void ensureComponentManager() {
        // Runs its body only once; later calls keep the first wrapper and flag even if the base
        // context changes.
        if (this.componentManager == null) {
            this.componentManager = new hilt.HiltContextWrapper(super.getContext(), this);
            this.getContextFixEnabled = ViewHelpers.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before attach or after detach the base context is null; then null is returned unless the
        // flag is set, in which case the wrapper is returned, created if needed.
        if (super.getContext() == null && !this.getContextFixEnabled) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models can be created through Hilt for this fragment.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        hilt.HiltContextWrapper contextWrapper = this.componentManager;
        // Fails when the fragment is attached again to an activity other than the one the wrapper
        // was built for, as happens with a retained fragment.
        Preconditions.checkState(contextWrapper == null || te.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        // The flag keeps members from being injected twice when onAttach runs more than once.
        if (!this.injected) {
            this.injected = true;
            ((SignupFragmentInjector) generatedComponent()).injectSignupFragment((SignupFragment) this);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive a Hilt wrapper tied to this fragment instead of the plain
        // context.
        return layoutInflater.cloneInContext(new hilt.HiltContextWrapper(layoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            ((SignupFragmentInjector) generatedComponent()).injectSignupFragment((SignupFragment) this);
        }
    }
}
