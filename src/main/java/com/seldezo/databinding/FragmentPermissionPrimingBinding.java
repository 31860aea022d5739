/*
 * Binds the permission-priming layout, whose ConstraintLayout root holds seven required children:
 * a button, its container, an image, two text views, a list container and a scroll view. The
 * single-argument inflate passes a null parent, the three-argument inflate adds the root itself
 * when asked, and both hand the root to bind. bind resolves the children one after another and
 * fails fast on the first absent id, so every public field of a returned binding is non-null.
 * Callers read the fields directly, and getRoot returns the same root instance on every call.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class FragmentPermissionPrimingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button permissionPrimingScreenActionButton;

  @NonNull
  public final FrameLayout permissionPrimingScreenButtonContainer;

  @NonNull
  public final ImageView permissionPrimingScreenFeatureImage;

  @NonNull
  public final TextView permissionPrimingScreenGreeting;

  @NonNull
  public final TextView permissionPrimingScreenGreetingTitle;

  @NonNull
  public final LinearLayout permissionPrimingScreenItemListContainer;

  @NonNull
  public final ScrollView permissionPrimingScreenScrollRegion;

  /**
   * Private, so instances come only from bind, after all seven lookups have succeeded.
   */
  private FragmentPermissionPrimingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button permissionPrimingScreenActionButton,
      @NonNull FrameLayout permissionPrimingScreenButtonContainer,
      @NonNull ImageView permissionPrimingScreenFeatureImage,
      @NonNull TextView permissionPrimingScreenGreeting,
      @NonNull TextView permissionPrimingScreenGreetingTitle,
      @NonNull LinearLayout permissionPrimingScreenItemListContainer,
      @NonNull ScrollView permissionPrimingScreenScrollRegion) {
    this.rootView = rootView;
    this.permissionPrimingScreenActionButton = permissionPrimingScreenActionButton;
    this.permissionPrimingScreenButtonContainer = permissionPrimingScreenButtonContainer;
    this.permissionPrimingScreenFeatureImage = permissionPrimingScreenFeatureImage;
    this.permissionPrimingScreenGreeting = permissionPrimingScreenGreeting;
    this.permissionPrimingScreenGreetingTitle = permissionPrimingScreenGreetingTitle;
    this.permissionPrimingScreenItemListContainer = permissionPrimingScreenItemListContainer;
    this.permissionPrimingScreenScrollRegion = permissionPrimingScreenScrollRegion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionPrimingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionPrimingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The parent, if any, only sizes the root,
    // and attaching happens through addView so the root returned is always the inflated layout and
    // never the parent.
    View root = inflater.inflate(Layouts.fragment_permission_priming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionPrimingBinding bind(@NonNull View rootView) {
    int id;
    // The lookups stop at the first absent view. For example, if the action button exists but the
    // button container does not, id holds permission_priming_screen_button_container at the break,
    // and the five later lookups are never tried.
    missingId: {
      id = ViewIds.permission_priming_screen_action_button;
      // findChildViewById is generic, so its result is cast to Button on assignment. A view of
      // another class under this id throws ClassCastException instead of taking the missing-view
      // path.
      Button permissionPrimingScreenActionButton = ViewBindings.findChildViewById(rootView, id);
      if (permissionPrimingScreenActionButton == null) {
        break missingId;
      }

      id = ViewIds.permission_priming_screen_button_container;
      FrameLayout permissionPrimingScreenButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (permissionPrimingScreenButtonContainer == null) {
        break missingId;
      }

      id = ViewIds.permission_priming_screen_feature_image;
      ImageView permissionPrimingScreenFeatureImage = ViewBindings.findChildViewById(rootView, id);
      if (permissionPrimingScreenFeatureImage == null) {
        break missingId;
      }

      id = ViewIds.permission_priming_screen_greeting;
      TextView permissionPrimingScreenGreeting = ViewBindings.findChildViewById(rootView, id);
      if (permissionPrimingScreenGreeting == null) {
        break missingId;
      }

      id = ViewIds.permission_priming_screen_greeting_title;
      TextView permissionPrimingScreenGreetingTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionPrimingScreenGreetingTitle == null) {
        break missingId;
      }

      id = ViewIds.permission_priming_screen_item_list_container;
      LinearLayout permissionPrimingScreenItemListContainer = ViewBindings.findChildViewById(rootView, id);
      if (permissionPrimingScreenItemListContainer == null) {
        break missingId;
      }

      id = ViewIds.permission_priming_screen_scroll_region;
      ScrollView permissionPrimingScreenScrollRegion = ViewBindings.findChildViewById(rootView, id);
      if (permissionPrimingScreenScrollRegion == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // ConstraintLayout, and it runs only after every child was found.
      return new FragmentPermissionPrimingBinding((ConstraintLayout) rootView,
          permissionPrimingScreenActionButton, permissionPrimingScreenButtonContainer,
          permissionPrimingScreenFeatureImage, permissionPrimingScreenGreeting,
          permissionPrimingScreenGreetingTitle, permissionPrimingScreenItemListContainer,
          permissionPrimingScreenScrollRegion);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, and it throws Resources.NotFoundException if the id is not a known
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Only one id is reported even when several views are absent, namely the earliest in lookup
    // order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
