/*
 * Gives typed access to the single ComposeView inside the contacts_page_work_subscription_tiers
 * layout. inflate creates the tree, optionally adds it to a parent and hands the root to bind.
 * bind returns a binding only after it finds the ComposeView.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.FrameLayoutEx;

import app.resources.ViewIds;
import app.resources.Layouts;

/**
 * Binding for contacts_page_work_subscription_tiers: a FrameLayoutEx root with one ComposeView,
 * the same shape as ContactsPageBralaLiaBinding.
 */
public final class ContactsPageWorkSubscriptionTiersBinding implements ViewBinding {
  @NonNull
  private final FrameLayoutEx rootView;

  @NonNull
  public final ComposeView contactsDlgSubscriptionTiersComposeView;

  /**
   * Only bind calls this, and only after its null check, so the ComposeView field is never null.
   */
  private ContactsPageWorkSubscriptionTiersBinding(@NonNull FrameLayoutEx rootView,
      @NonNull ComposeView contactsDlgSubscriptionTiersComposeView) {
    this.rootView = rootView;
    this.contactsDlgSubscriptionTiersComposeView = contactsDlgSubscriptionTiersComposeView;
  }

  @Override
  @NonNull
  public FrameLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsPageWorkSubscriptionTiersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsPageWorkSubscriptionTiersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets its layout params apply to the root without attaching it. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(Layouts.contacts_page_work_subscription_tiers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsPageWorkSubscriptionTiersBinding bind(@NonNull View rootView) {
      int id = ViewIds.contacts_dlg_subscription_tiers_compose_view;
      ComposeView contactsDlgSubscriptionTiersComposeView = ViewBindings.findChildViewById(rootView, id);
      // With only one required view there are no later lookups to skip, so the error is raised
      // right here rather than through a labeled block.
      if (contactsDlgSubscriptionTiersComposeView == null) {
          String missingId = rootView.getResources().getResourceName(id);
          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }

    // The root must be a FrameLayoutEx, or this cast throws ClassCastException.
    return new ContactsPageWorkSubscriptionTiersBinding((FrameLayoutEx) rootView, contactsDlgSubscriptionTiersComposeView);
  }
}
