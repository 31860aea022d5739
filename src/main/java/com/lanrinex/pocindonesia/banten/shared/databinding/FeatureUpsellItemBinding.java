/*
 * Binds the feature upsell list item layout, a RelativeLayout with feature image and name views,
 * item image, title and subtitle views, item text and title LinearLayouts, and separate title and
 * subtitle text views. Either inflate method inflates the layout and hands its root to bind; bind
 * resolves nine required children in a fixed order and constructs the binding only after all are
 * found. If any is missing it throws a NullPointerException naming the first missing id, so a
 * partly bound instance never exists.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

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

import com.lanrinex.pocindonesia.R;

public final class FeatureUpsellItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView featureImage;

  @NonNull
  public final TextView featureName;

  @NonNull
  public final ImageView itemImageView;

  /**
   * itemSubtitle and subtitle are distinct views with different ids, as are itemTitle and title,
   * so setting text on one of a pair leaves the other unchanged.
   */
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

  private FeatureUpsellItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView featureImage, @NonNull TextView featureName,
      @NonNull ImageView itemImageView, @NonNull TextView itemSubtitle,
      @NonNull LinearLayout itemTextLayout, @NonNull TextView itemTitle,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull LinearLayout titleLayout) {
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
  public static FeatureUpsellItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater builds no layout params for the root, so its layout_width and
    // layout_height attributes from the XML are not applied until the view is added to a container
    // with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureUpsellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params for
    // that parent while still returning the RelativeLayout itself for bind.
    View root = inflater.inflate(R.layout.feature_upsell_item, parent, false);
    // A true flag with a null parent fails here on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureUpsellItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The nine lookups run in this order; with both itemTitle and title absent, itemTitle is
      // reported because it is checked earlier.
      id = R.id.featureImage;
      ImageView featureImage = ViewBindings.findChildViewById(rootView, id);
      if (featureImage == null) {
        break missingId;
      }

      id = R.id.featureName;
      TextView featureName = ViewBindings.findChildViewById(rootView, id);
      if (featureName == null) {
        break missingId;
      }

      id = R.id.itemImageView;
      ImageView itemImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemImageView == null) {
        break missingId;
      }

      id = R.id.itemSubtitle;
      TextView itemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSubtitle == null) {
        break missingId;
      }

      id = R.id.itemTextLayout;
      LinearLayout itemTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemTextLayout == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Casting requires a RelativeLayout root; any other view type throws ClassCastException
      // before a binding is returned.
      return new FeatureUpsellItemBinding((RelativeLayout) rootView, featureImage, featureName,
          itemImageView, itemSubtitle, itemTextLayout, itemTitle, subtitle, title, titleLayout);
    }
    // id still holds the value assigned just before the failing break, so the name is that of the
    // first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
