/*
 * Binds the gallery layout, rooted at a SlidingFrameLayout, to typed fields for its admin and
 * contact containers, button frame, info icon, separator and texting shadow. The approve and
 * decline entries are found as plain views and passed to ButtonCenterBinding.bind, so callers
 * reach them through nested bindings rather than raw views. All eight lookups must succeed before
 * the constructor runs; otherwise bind throws a NullPointerException naming the first missing id.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.GalleryImageView;
import com.seldezo.ui.RoundedFrameLayout;
import com.seldezo.ui.SlidingFrameLayout;

public final class GalleryBinding implements ViewBinding {
  @NonNull
  private final SlidingFrameLayout rootView;

  @NonNull
  public final LinearLayout admin;

  /**
   * Holds the nested binding built from the view with id approve, not the view itself; decline
   * below works the same way.
   */
  @NonNull
  public final ButtonCenterBinding approve;

  @NonNull
  public final RoundedFrameLayout buttons;

  @NonNull
  public final LinearLayout contactParent;

  @NonNull
  public final ButtonCenterBinding decline;

  @NonNull
  public final GalleryImageView infoIcon;

  /**
   * Typed as a plain View, so bind accepts a view of any type under the separator id.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final ImageView textingShadow;

  private GalleryBinding(@NonNull SlidingFrameLayout rootView, @NonNull LinearLayout admin,
      @NonNull ButtonCenterBinding approve, @NonNull RoundedFrameLayout buttons,
      @NonNull LinearLayout contactParent, @NonNull ButtonCenterBinding decline,
      @NonNull GalleryImageView infoIcon, @NonNull View separator,
      @NonNull ImageView textingShadow) {
    this.rootView = rootView;
    this.admin = admin;
    this.approve = approve;
    this.buttons = buttons;
    this.contactParent = contactParent;
    this.decline = decline;
    this.infoIcon = infoIcon;
    this.separator = separator;
    this.textingShadow = textingShadow;
  }

  @Override
  @NonNull
  public SlidingFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the SlidingFrameLayout root rather than parent,
    // which bind needs for its cast.
    View root = inflater.inflate(R.layout.gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.admin;
      LinearLayout admin = ViewBindings.findChildViewById(rootView, id);
      if (admin == null) {
        break missingId;
      }

      id = R.id.approve;
      // Looked up as a plain View and checked for null before being handed to the nested bind.
      View approve = ViewBindings.findChildViewById(rootView, id);
      if (approve == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception thrown while binding approve
      // propagates from here ahead of a missing buttons or later id.
      ButtonCenterBinding binding_approve = ButtonCenterBinding.bind(approve);

      id = R.id.buttons;
      RoundedFrameLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      // Ids such as contact_parent, info_icon and texting_shadow are snake_case while the matching
      // fields use camelCase.
      id = R.id.contact_parent;
      LinearLayout contactParent = ViewBindings.findChildViewById(rootView, id);
      if (contactParent == null) {
        break missingId;
      }

      id = R.id.decline;
      View decline = ViewBindings.findChildViewById(rootView, id);
      if (decline == null) {
        break missingId;
      }
      ButtonCenterBinding binding_decline = ButtonCenterBinding.bind(decline);

      id = R.id.info_icon;
      GalleryImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.texting_shadow;
      ImageView textingShadow = ViewBindings.findChildViewById(rootView, id);
      if (textingShadow == null) {
        break missingId;
      }

      // The cast needs a SlidingFrameLayout root; the nested approve and decline bindings are
      // passed in place of their raw views.
      return new GalleryBinding((SlidingFrameLayout) rootView, admin, binding_approve, buttons,
          contactParent, binding_decline, infoIcon, separator, textingShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
