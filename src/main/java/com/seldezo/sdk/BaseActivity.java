/*
 * Gives several activity types one injection base. The constructor uses the variant to register a
 * context-available listener cast to one concrete activity, and inject() later uses the same
 * variant to choose the component interface and the cast. Values 1 to 5 pair with the AddAccount,
 * Gallery, Location, Main and Profile activities, and 0 pairs with the SdkActivityInjector path.
 * Every branch of inject() sets injected before calling the component, so only the first call
 * injects.
 */
package com.seldezo.sdk;

import app.settings.behavior.InjectionListener;

import com.seldezo.ui.AddAccountActivity;
import com.seldezo.ui.AddAccountActivityInjector;
import com.seldezo.ui.ContextAvailableListener;
import com.seldezo.ui.GalleryActivity;
import com.seldezo.ui.GalleryActivityInjector;
import com.seldezo.ui.LocationActivity;
import com.seldezo.ui.LocationActivityInjector;
import com.seldezo.ui.MainActivity;
import com.seldezo.ui.MainActivityInjector;
import com.seldezo.ui.ProfileActivity;
import com.seldezo.ui.ProfileActivityInjector;
import com.seldezo.ui.SeldezoActivity;

/**
 * Shared injection base; the variant selects the concrete activity (0 for {@link Activity}).
 */
public abstract class BaseActivity
  extends SeldezoActivity
{
  /**
   * Fixed at construction and read again by inject(), so a subclass has to pass the number that
   * matches its own class, or the casts throw ClassCastException.
   */
  public final int variant;
  /**
   * False until the first inject(); one flag serves whichever branch the variant selects.
   */
  public boolean injected;
  
  public BaseActivity(int variant)
  {
    this.variant = variant;
    this.injected = false;
    // Each case casts this to its concrete activity type, so a subclass that passes another type's
    // number fails here, during construction.
    switch (variant)
    {
    case 1: 
      addOnContextAvailableListener(new ContextAvailableListener((AddAccountActivity)this, 1));
      return;
    case 2: 
      addOnContextAvailableListener(new ContextAvailableListener((GalleryActivity)this, 14));
      return;
    case 3: 
      addOnContextAvailableListener(new ContextAvailableListener((LocationActivity)this, 16));
      return;
    case 4: 
      addOnContextAvailableListener(new ContextAvailableListener((MainActivity)this, 17));
      return;
    case 5: 
      addOnContextAvailableListener(new ContextAvailableListener((ProfileActivity)this, 23));
      return;
    default: 
      addOnContextAvailableListener(new InjectionListener((Activity)this, 2));
      return;
    }
  }
  
  /** The context-available listeners of every base reach this class's inject, which follows the variant. */
  @Override
  public void injectIfNeeded()
  {
    inject();
  }
  
  public final void inject()
  {
    // Variant 5 falls to the default branch and injects as a ProfileActivity; variant 0 goes
    // through SdkActivityInjector instead.
    switch (this.variant)
    {
    case 0: 
      if (!this.injected)
      {
        this.injected = true;
        ((SdkActivityInjector)generatedComponent()).injectSdkActivity((Activity)this);
      }
      return;
    case 1: 
      if (!this.injected)
      {
        this.injected = true;
        ((AddAccountActivityInjector)generatedComponent()).injectAddAccountActivity((AddAccountActivity)this);
      }
      return;
    case 2: 
      if (!this.injected)
      {
        this.injected = true;
        ((GalleryActivityInjector)generatedComponent()).injectGalleryActivity((GalleryActivity)this);
      }
      return;
    case 3: 
      if (!this.injected)
      {
        this.injected = true;
        ((LocationActivityInjector)generatedComponent()).injectLocationActivity((LocationActivity)this);
      }
      return;
    case 4: 
      if (!this.injected)
      {
        this.injected = true;
        ((MainActivityInjector)generatedComponent()).injectMainActivity((MainActivity)this);
      }
      return;
    default: 
      if (!this.injected)
      {
        this.injected = true;
        ((ProfileActivityInjector)generatedComponent()).injectProfileActivity((ProfileActivity)this);
      }
      return;
    }
  }
}
