/*
 * Prepares GalroVanEmailFragment for Hilt injection. On attach it builds a Hilt context wrapper
 * once and injects the fragment once through its generated component. getContext, the layout
 * inflater and the default ViewModel factory are routed through Hilt. The component manager is
 * created lazily under a lock and shared by getGeneratedComponent and both onAttach overloads.
 */
package app.galrovan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.callbacks.Callback;
import app.ui.helpers.ViewHelpers;
import com.seldezo.ui.galroVanFlow.GalroVanEmailFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import injection.ComponentOwner;
import managers.ComponentManager;
import managers.HiltContextWrapper;

/**
 * Hilt base for GalroVanEmailFragment; subclasses must be that type, as injection casts this to
 * it.
 */
public abstract class GalroVanEmailHiltFragment extends Fragment implements ComponentOwner {
    /**
     * Volatile, so the unlocked null check in getComponentManager sees a fully built manager once
     * another thread has set it.
     */
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();

    @Override
    public final ComponentManager getComponentManager() {
        if (this.componentManager == null) {
            Object lock = this.componentLock;
            synchronized(lock) {
                // Checked again under the lock because another thread may have created the manager
                // after the first check passed.
                if (this.componentManager == null) this.componentManager = new ComponentManager((Fragment)this);
            }
        }

        return this.componentManager;
    }

    public HiltContextWrapper componentContext;
    /**
     * Taken from the ViewHelpers flag when the wrapper is built; while it is true, getContext
     * returns the wrapper even after the base context becomes null.
     */
    public boolean contextInjected;

    public final void injectIfNeeded() {
        if (this.componentContext == null) {
            Context baseContext = super.getContext();
            this.componentContext = new HiltContextWrapper(baseContext, this);
            this.contextInjected = ViewHelpers.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object getGeneratedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Nullable
    @Override
    public final Context getContext() {
        // Returns null only when the host context is missing and the flag is false; in every other
        // case it returns the single wrapper, creating it first if needed.
        if (super.getContext() == null && !this.contextInjected) return null; else {
            this.injectIfNeeded();
            return (Context)this.componentContext;
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return (ViewModelProvider.Factory)DefaultViewModelFactories.getFragmentFactory((Fragment)this, super.getDefaultViewModelProviderFactory());
    }

    public boolean injected = false;

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        injectIfNeeded();
        // The flag is set before injecting, so when both onAttach overloads run for one attach,
        // the second one skips injection.
        if (!this.injected) {
            this.injected = true;
            ((GalroVanEmailComponent)getGeneratedComponent()).injectFragment((GalroVanEmailFragment)this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext((Context)new HiltContextWrapper(inflater, (Fragment)this));
    }

    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        HiltContextWrapper contextWrapper = this.componentContext;
        // True when no wrapper exists yet or the wrapper's activity is this one; reattaching to a
        // different activity fails the check.
        boolean sameActivity = contextWrapper == null || ComponentManager.findActivity((Context)contextWrapper) == activity;
        Callback.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.injectIfNeeded();
        if (!this.injected) {
            this.injected = true;
            ((GalroVanEmailComponent)this.getGeneratedComponent()).injectFragment((GalroVanEmailFragment)this);

        }

    }
}
