/*
 * Hilt base for the change fragment: it creates one component manager lazily, wraps the host
 * context so getContext() and inflaters carry this fragment, and injects the concrete
 * IapManageChangeFragment through IapManageChangeFragmentComponent. Each onAttach overload builds
 * the wrapper before injecting, and the injected flag stops a second injection. The Activity
 * overload also refuses a re-attach to another activity.
 */
package app.iap;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.ui.helpers.ViewHelpers;

import com.seldezo.ui.iap.view.IapManageChangeFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

/**
 * Base class that injects the dependencies of
 * {@link IapManageChangeFragment}.
 */
public abstract class BaseIapManageChangeFragment extends Fragment implements GeneratedComponentManagerHolder {
	/**
	 * Volatile so the unlocked null check in componentManager() sees a fully built manager; the lock
	 * makes sure only one is created.
	 */
	public volatile te.FragmentComponentManager componentManager;
	public final Object componentLock = new Object();
	public hilt.HiltContextWrapper componentContext;
	/**
	 * Taken from ViewHelpers when the wrapper is created; when true, getContext() still returns
	 * the wrapper after the host context becomes null.
	 */
	public boolean contextReady;
	/**
	 * Checked and set by both onAttach overloads, so only the first of them injects.
	 */
	public boolean injected = false;

	@Override
	public final te.FragmentComponentManager componentManager() {
		if (componentManager == null) {
			synchronized (componentLock) {
				if (componentManager == null) {
					componentManager = new te.FragmentComponentManager(this);
				}
			}
		}
		return componentManager;
	}

	public final void initComponentContext() {
		if (componentContext == null) {
			// Runs once; the wrapper is never cleared, so a later attach keeps the first one.
			componentContext = new hilt.HiltContextWrapper(super.getContext(), this);
			this.contextReady = ViewHelpers.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	public final Object generatedComponent() {
		return componentManager().generatedComponent();
	}

	@Override
	public final Context getContext() {
		// Returns null only when there is no host context and the flag is false.
		if (super.getContext() == null && !contextReady) {
			return null;
		} else {
			initComponentContext();
			return componentContext;
		}
	}

	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		initComponentContext();
		if (!injected) {
			// The following cast requires this object to be an IapManageChangeFragment, or it
			// throws ClassCastException.
			injected = true;
			((IapManageChangeFragmentComponent) generatedComponent()).inject((IapManageChangeFragment) this);
		}
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		return inflater.cloneInContext(new hilt.HiltContextWrapper(inflater, this));
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		// Holds when no wrapper exists yet or the wrapper's activity matches the attaching one;
		// otherwise the check fails with the message below.
		Preconditions.checkState(componentContext == null || te.FragmentComponentManager.findActivity(componentContext) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments"
						+ " should not be retained.");
		initComponentContext();
		if (!injected) {
			injected = true;
			((IapManageChangeFragmentComponent) generatedComponent()).inject((IapManageChangeFragment) this);
		}
	}
}
