/*
 * A list row standing for history that is still loading. It is disabled, has view type 4 and id
 * "4", and inflates the history_loading layout only when no view is passed in for reuse.
 */
package com.seldezo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.account3.AccountSupplier;
import app.ui.ContactNameFormatter;
import app.ui.SignInManager;
import app.dispatch2.ConfigHub;
import app.resources.Layouts;

public final class LoadingItem extends BaseAccountFragment
{
  public LoadingItem(ConfigHub configHub, AccountSupplier accountSupplier, ContactNameFormatter nameFormatter, SignInManager signInManager)
  {
    super(configHub, accountSupplier, nameFormatter, signInManager);
  }
  
  @Override
  public boolean matches(BaseAccountFragment other)
  {
    // Any LoadingItem matches any other, so instances are treated as interchangeable.
    return (other instanceof LoadingItem);
  }
  
  @Override
  public View createView(View view, ViewGroup parent)
  {
    Context context;
    // The context comes from parent first, else from the passed view. With neither, nothing is
    // inflated and the passed null is returned.
    if (parent == null) {
      if (view != null) {
        context = view.getContext();
      } else {
        context = null;
      }
    } else {
      context = parent.getContext();
    }
    if (view == null && context != null)
    {
      LayoutInflater inflater = LayoutInflater.from(context);
      if (inflater != null) {
        view = inflater.inflate(Layouts.history_loading, null);
      } else {
        view = null;
      }
    }
    return view;
  }
  
  @Override
  public boolean isEnabled()
  {
    return false;
  }
  
  @Override
  public String getId()
  {
    return String.valueOf(getViewType());
  }
  
  @Override
  public int getViewType()
  {
    return 4;
  }
}
