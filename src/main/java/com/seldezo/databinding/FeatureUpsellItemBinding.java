/*
 * Binds the nine child views of Layouts.feature_upsell_item, rooted in a RelativeLayout, to public
 * final fields for image, text and layout widgets. Both inflate overloads inflate the layout
 * unattached, optionally add it to a parent, and then hand it to bind; callers can also call bind
 * directly on an existing root. bind searches the children in declaration order and stops at the
 * first absent one, throwing a NullPointerException with that view's resource name, so every field
 * of a returned binding is non-null.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class FeatureUpsellItemBinding implements ViewBinding {
  /**
   * Not a public field like the child views; getRoot returns it typed as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView featureImage;

  @NonNull
  public final TextView featureName;

  @NonNull
  public final ImageView itemImageView;

  @NonNull
  public final TextView itemSubtitle;

  @NonNull
  public final LinearLayout itemTextLayout;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleLayout;

  private FeatureUpsellItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView featureImage,
      @NonNull TextView featureName, @NonNull ImageView itemImageView,
      @NonNull TextView itemSubtitle, @NonNull LinearLayout itemTextLayout,
      @NonNull TextView itemTitle, @NonNull TextView subtitle, @NonNull TextView title,
      @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.featureImage = featureImage;
    this.featureName = featureName;
    this.itemImageView = itemImageView;
    this.itemSubtitle = itemSubtitle;
    this.itemTextLayout = itemTextLayout;
    this.itemTitle = itemTitle;
    this.subtitle = subtitle;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureUpsellItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // id is reassigned before each lookup, so at a break it holds the failing ID. For example,
    // with featureImage and featureName present but itemImageView absent, the block exits on the
    // third lookup and the remaining six views are never searched.
    missingId: {
      id = ViewIds.featureImage;
      ImageView featureImage = ViewBindings.findChildViewById(rootView, id);
      if (featureImage == null) {
        break missingId;
      }

      id = ViewIds.featureName;
      TextView featureName = ViewBindings.findChildViewById(rootView, id);
      if (featureName == null) {
        break missingId;
      }

      id = ViewIds.itemImageView;
      ImageView itemImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemImageView == null) {
        break missingId;
      }

      id = ViewIds.itemSubtitle;
      TextView itemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSubtitle == null) {
        break missingId;
      }

      id = ViewIds.itemTextLayout;
      // The lookup's type comes from the local variable's declared type. A view with this ID that
      // is not a LinearLayout therefore fails with ClassCastException rather than producing null.
      LinearLayout itemTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemTextLayout == null) {
        break missingId;
      }

      id = ViewIds.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = ViewIds.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root must also be a RelativeLayout or
      // the cast throws.
      return new FeatureUpsellItemBinding((RelativeLayout) rootView, featureImage, featureName,
          itemImageView, itemSubtitle, itemTextLayout, itemTitle, subtitle, title, titleLayout);
    }
    // id holds the ID of the first lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FeatureUpsellItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureUpsellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false keeps the returned view as the layout's own root, which bind
    // expects; the parent only lends its layout params.
    View root = inflater.inflate(Layouts.feature_upsell_item, parent, false);
    // A non-null parent is required whenever attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
