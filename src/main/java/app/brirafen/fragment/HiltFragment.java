/*
 * Base fragment that ties a view-model fragment to Hilt: it lazily builds one ComponentManager,
 * wraps the host context in a HiltContextWrapper, and injects itself on first attach. Both
 * onAttach overloads run the same inject step, guarded by the injected flag, and that step casts
 * this to SignInSsoFragment, so an attached subclass must be that type. getContext and
 * onGetLayoutInflater hand out wrapped contexts so lookups and inflated views reach the fragment's
 * component, and the default view-model factory is routed through Hilt too.
 */
package app.brirafen.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.ui.helpers.ViewHelpers;
import hilt.ComponentOwner;
import hiltmanagers.ComponentManager;
import hiltmanagers.HiltContextWrapper;
import signin.BaseViewModel;

public abstract class HiltFragment<ViewModel extends BaseViewModel> extends BriraFenBaseFragment<ViewModel> implements ComponentOwner {
    /**
     * Volatile plus the lock give double-checked creation: only one ComponentManager is built, and
     * threads reading outside the lock see it fully constructed.
     */
    public volatile ComponentManager componentManager;
    public final Object lock = new Object();
    /**
     * Set before inject so that when both onAttach overloads run, injection still happens just
     * once.
     */
    public boolean injected = false;

    @Override
    public final ComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    public HiltContextWrapper componentContext;
    /**
     * When true, getContext keeps returning the wrapper even after super.getContext() has become
     * null.
     */
    public boolean disableGetContextFix;

    /**
     * Builds the wrapper only once, so later calls keep the first context; that is why
     * onAttach(Activity) rejects a different activity.
     */
    public final void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new HiltContextWrapper(super.getContext(), this);
            this.disableGetContextFix = ViewHelpers.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((FragmentComponent) generatedComponent()).inject((SignInSsoFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call clones the inflater with a fresh wrapper so views inflated by the fragment get
        // the Hilt-aware context.
        return layoutInflater.cloneInContext(new HiltContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean z = true;
        // Passes when nothing was wrapped yet or the wrapped context unwraps to this same
        // activity; any other activity fails the check.
        if (!(this.componentContext == null || ComponentManager.unwrapActivity(this.componentContext) == activity)) {
            z = false;
        }
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((FragmentComponent) generatedComponent()).inject((SignInSsoFragment) this);
        }
    }
}
