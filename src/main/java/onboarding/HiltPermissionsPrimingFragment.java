/*
 * Base fragment that supplies Hilt plumbing for PermissionsPrimingFragment: a lazily built
 * ComponentManager, a HiltContextWrapper around the host context, and one-time field injection.
 * Either onAttach overload first builds the wrapper, then casts the generated component to
 * PermissionsPrimingFragmentEntryPoint and injects this instance if that has not happened yet.
 * getContext and onGetLayoutInflater hand out wrapped contexts rather than the raw host context,
 * and the default view-model factory is passed through DefaultViewModelFactories.
 */
package onboarding;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import checks.Callback;
import com.seldezo.ui.introflow.PermissionsPrimingFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import generated.ComponentOwner;
import app.ui.helpers.ViewHelpers;
import hilt.ComponentManager;
import hilt.HiltContextWrapper;

public abstract class HiltPermissionsPrimingFragment extends Fragment implements ComponentOwner {

  /**
   * Volatile so that the double-checked read in componentManager() sees a fully built manager. It
   * stays null until the first call.
   */
  public volatile ComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Set before the injection call, so injection runs at most once per instance, even if both
   * onAttach overloads run.
   */
  public boolean injected = false;

  public HiltContextWrapper contextWrapper;

  public boolean directBootAware;

  @Override
  public final ComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final Context getContext() {
    // Without a host context this returns null, unless an earlier initializeContextWrapper set
    // directBootAware to true.
    if (super.getContext() == null && !directBootAware) {
      return null;
    }
    initializeContextWrapper();
    return contextWrapper;
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    initializeContextWrapper();
    if (!injected) {
      injected = true;
      ((PermissionsPrimingFragmentEntryPoint) generatedComponent()).injectPermissionsPrimingFragment((PermissionsPrimingFragment) this);
    }
  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    final LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    return result.cloneInContext(new HiltContextWrapper(result, this));
  }

  @SuppressWarnings("deprecation")
  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    HiltContextWrapper contextWrapper = this.contextWrapper;
    // Fails when a wrapper already exists whose activity differs from the attaching one, which
    // means this instance was re-attached to another activity.
    Callback.checkState(
        contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    initializeContextWrapper();
    if (!injected) {
      injected = true;
      ((PermissionsPrimingFragmentEntryPoint) generatedComponent()).injectPermissionsPrimingFragment((PermissionsPrimingFragment) this);
    }
  }

  public final void initializeContextWrapper() {
    // Builds the wrapper only once, so later attaches keep the first one. directBootAware is
    // written only here and stays false before that.
    if (contextWrapper == null) {
      Context base = super.getContext();
      this.contextWrapper = new HiltContextWrapper(base, this);
      this.directBootAware = ViewHelpers.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
}
