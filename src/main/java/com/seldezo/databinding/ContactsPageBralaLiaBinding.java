/*
 * Binds the contacts_page_console_aso layout, whose FrameLayoutEx root holds one required
 * ComposeView, and exposes that view as a field. inflate builds the tree and hands its root to
 * bind, which looks the ComposeView up, throws if it is absent and otherwise builds the binding.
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

public final class ContactsPageBralaLiaBinding implements ViewBinding {
  @NonNull
  private final FrameLayoutEx rootView;

  @NonNull
  public final ComposeView contactsDlgBralaLiaComposeView;

  private ContactsPageBralaLiaBinding(@NonNull FrameLayoutEx rootView,
      @NonNull ComposeView contactsDlgBralaLiaComposeView) {
    this.rootView = rootView;
    this.contactsDlgBralaLiaComposeView = contactsDlgBralaLiaComposeView;
  }

  @Override
  @NonNull
  public FrameLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsPageBralaLiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsPageBralaLiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, and the parent only supplies layout params
    // here. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(Layouts.contacts_page_console_aso, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactsPageBralaLiaBinding bind(@NonNull View rootView) {
      int id = ViewIds.contacts_dlg_console_aso_compose_view;
      ComposeView contactsDlgBralaLiaComposeView = ViewBindings.findChildViewById(rootView, id);
      // The message carries the ID's resource name rather than its number, so a layout lacking
      // this view fails with a readable NullPointerException.
      if (contactsDlgBralaLiaComposeView == null) {
          String missingId = rootView.getResources().getResourceName(id);
          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }

    return new ContactsPageBralaLiaBinding((FrameLayoutEx) rootView, contactsDlgBralaLiaComposeView);
  }
}
