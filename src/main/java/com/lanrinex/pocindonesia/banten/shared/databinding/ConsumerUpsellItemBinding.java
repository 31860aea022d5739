/*
 * Wraps an inflated consumer_upsell_item layout and keeps seven of its descendant views in final
 * fields, so callers reach them without searching by ID again. Both inflate overloads build the
 * view tree and pass it to bind, which is the only caller of the private constructor. bind stops
 * at the first ID it cannot find and throws a NullPointerException naming it, so any binding it
 * returns has every field set.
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

public final class ConsumerUpsellItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView consumerUpsellItemImageView;

  @NonNull
  public final TextView consumerUpsellItemSubtitleTextView;

  @NonNull
  public final LinearLayout consumerUpsellItemTitleSubtitleLayout;

  @NonNull
  public final TextView consumerUpsellItemTitleTextView;

  @NonNull
  public final TextView consumerUpsellSubtitle;

  @NonNull
  public final TextView consumerUpsellTitle;

  @NonNull
  public final LinearLayout consumerUpsellTitleSubtitleLayout;

  /**
   * Private, so each instance comes from bind after every argument has been checked for null.
   */
  private ConsumerUpsellItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView consumerUpsellItemImageView,
      @NonNull TextView consumerUpsellItemSubtitleTextView,
      @NonNull LinearLayout consumerUpsellItemTitleSubtitleLayout,
      @NonNull TextView consumerUpsellItemTitleTextView,
      @NonNull TextView consumerUpsellSubtitle, @NonNull TextView consumerUpsellTitle,
      @NonNull LinearLayout consumerUpsellTitleSubtitleLayout) {
    this.rootView = rootView;
    this.consumerUpsellItemImageView = consumerUpsellItemImageView;
    this.consumerUpsellItemSubtitleTextView = consumerUpsellItemSubtitleTextView;
    this.consumerUpsellItemTitleSubtitleLayout = consumerUpsellItemTitleSubtitleLayout;
    this.consumerUpsellItemTitleTextView = consumerUpsellItemTitleTextView;
    this.consumerUpsellSubtitle = consumerUpsellSubtitle;
    this.consumerUpsellTitle = consumerUpsellTitle;
    this.consumerUpsellTitleSubtitleLayout = consumerUpsellTitleSubtitleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the XML root's layout_ attributes are not turned into layout
   * params until the caller attaches the view somewhere.
   */
  @NonNull
  public static ConsumerUpsellItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsumerUpsellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching by hand below keeps the return value
    // the inflated root rather than the parent. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.consumer_upsell_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsumerUpsellItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    // Control reaches the code after this block only through a break, so there id always holds the
    // ID that was not found.
    missingId: {
      id = R.id.consumerUpsellItemImageView;
      ImageView consumerUpsellItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (consumerUpsellItemImageView == null) {
        break missingId;
      }

      id = R.id.consumerUpsellItemSubtitleTextView;
      TextView consumerUpsellItemSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (consumerUpsellItemSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.consumerUpsellItemTitleSubtitleLayout;
      LinearLayout consumerUpsellItemTitleSubtitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (consumerUpsellItemTitleSubtitleLayout == null) {
        break missingId;
      }

      id = R.id.consumerUpsellItemTitleTextView;
      TextView consumerUpsellItemTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (consumerUpsellItemTitleTextView == null) {
        break missingId;
      }

      id = R.id.consumerUpsellSubtitle;
      TextView consumerUpsellSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (consumerUpsellSubtitle == null) {
        break missingId;
      }

      id = R.id.consumerUpsellTitle;
      TextView consumerUpsellTitle = ViewBindings.findChildViewById(rootView, id);
      if (consumerUpsellTitle == null) {
        break missingId;
      }

      id = R.id.consumerUpsellTitleSubtitleLayout;
      LinearLayout consumerUpsellTitleSubtitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (consumerUpsellTitleSubtitleLayout == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here, after all seven lookups have succeeded.
      return new ConsumerUpsellItemBinding((RelativeLayout) rootView, consumerUpsellItemImageView,
          consumerUpsellItemSubtitleTextView, consumerUpsellItemTitleSubtitleLayout,
          consumerUpsellItemTitleTextView, consumerUpsellSubtitle, consumerUpsellTitle,
          consumerUpsellTitleSubtitleLayout);
    }
    // Example: if every view up to consumerUpsellSubtitle is found but consumerUpsellTitle is not,
    // id is R.id.consumerUpsellTitle and the message ends with that ID's full name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
