/*
 * Binds the Layouts.fragment_work_domain_upsell layout, a FrameLayout root with a ComposeView and
 * an appbar beneath it, to two typed fields. inflate builds the tree and passes its root to bind.
 * bind looks up both views by id and throws a NullPointerException naming the first one missing.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class FragmentGalroVanUpsellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Only located here; nothing in this binding sets its content.
   */
  @NonNull
  public final ComposeView composeViewGalroVanWorkspaceUpsell;

  /**
   * Shares the work_domain_signup_appbar id with the email and signup bindings and is held as
   * plain View.
   */
  @NonNull
  public final View galroVanSignupAppbar;

  private FragmentGalroVanUpsellBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView composeViewGalroVanWorkspaceUpsell,
      @NonNull View galroVanSignupAppbar) {
    this.rootView = rootView;
    this.composeViewGalroVanWorkspaceUpsell = composeViewGalroVanWorkspaceUpsell;
    this.galroVanSignupAppbar = galroVanSignupAppbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalroVanUpsellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalroVanUpsellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout root and not the parent; a true
    // attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(Layouts.fragment_work_domain_upsell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalroVanUpsellBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw after this block; if both views are missing, the
    // ComposeView id is reported because it is checked first.
    missingId: {
      id = ViewIds.composeViewGalroVanWorkspaceUpsell;
      ComposeView composeViewGalroVanWorkspaceUpsell = ViewBindings.findChildViewById(rootView, id);
      if (composeViewGalroVanWorkspaceUpsell == null) {
        break missingId;
      }

      id = ViewIds.work_domain_signup_appbar;
      View galroVanSignupAppbar = ViewBindings.findChildViewById(rootView, id);
      if (galroVanSignupAppbar == null) {
        break missingId;
      }

      // The FrameLayout cast throws a ClassCastException if the layout root is of another type.
      return new FragmentGalroVanUpsellBinding((FrameLayout) rootView,
          composeViewGalroVanWorkspaceUpsell, galroVanSignupAppbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
