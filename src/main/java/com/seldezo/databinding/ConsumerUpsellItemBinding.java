/*
 * Binds the consumer_upsell_item layout, rooted in a RelativeLayout, to seven typed children: one
 * image view, four text views and two linear layouts. inflate creates the tree and passes its root
 * to bind. bind checks each id in the order the fields are declared and constructs the immutable
 * binding only when all seven are present. A missing view stops the checks at once and surfaces as
 * an exception naming that id.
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

public final class ConsumerUpsellItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView consumerUpsellItemImageView;

  @NonNull
  public final TextView consumerUpsellItemSubtitleTextView;

  /**
   * This layout and consumerUpsellTitleSubtitleLayout, each with its own title and subtitle text
   * views, are both required. A layout file holding only one of the two sets fails in bind.
   */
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

  private ConsumerUpsellItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView consumerUpsellItemImageView,
      @NonNull TextView consumerUpsellItemSubtitleTextView,
      @NonNull LinearLayout consumerUpsellItemTitleSubtitleLayout,
      @NonNull TextView consumerUpsellItemTitleTextView, @NonNull TextView consumerUpsellSubtitle,
      @NonNull TextView consumerUpsellTitle, @NonNull LinearLayout consumerUpsellTitleSubtitleLayout) {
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
    // Returns the root as a RelativeLayout, the type bind casts it to, so callers need no cast of
    // their own.
    return rootView;
  }

  @NonNull
  public static ConsumerUpsellItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsumerUpsellItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent shape the layout params.
    // Attaching is then done by addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(Layouts.consumer_upsell_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsumerUpsellItemBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so id always names the view being sought. For
      // example, if consumerUpsellTitle alone is missing, the first five lookups succeed and the
      // block is left at the sixth with id set to consumerUpsellTitle.
      id = ViewIds.consumerUpsellItemImageView;
      ImageView consumerUpsellItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (consumerUpsellItemImageView == null) {
        break missingId;
      }

      id = ViewIds.consumerUpsellItemSubtitleTextView;
      TextView consumerUpsellItemSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (consumerUpsellItemSubtitleTextView == null) {
        break missingId;
      }

      id = ViewIds.consumerUpsellItemTitleSubtitleLayout;
      // The result is typed as LinearLayout by the assignment. A view with this id that is of
      // another type makes the call throw ClassCastException rather than count as missing.
      LinearLayout consumerUpsellItemTitleSubtitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (consumerUpsellItemTitleSubtitleLayout == null) {
        break missingId;
      }

      id = ViewIds.consumerUpsellItemTitleTextView;
      TextView consumerUpsellItemTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (consumerUpsellItemTitleTextView == null) {
        break missingId;
      }

      id = ViewIds.consumerUpsellSubtitle;
      TextView consumerUpsellSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (consumerUpsellSubtitle == null) {
        break missingId;
      }

      id = ViewIds.consumerUpsellTitle;
      TextView consumerUpsellTitle = ViewBindings.findChildViewById(rootView, id);
      if (consumerUpsellTitle == null) {
        break missingId;
      }

      id = ViewIds.consumerUpsellTitleSubtitleLayout;
      LinearLayout consumerUpsellTitleSubtitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (consumerUpsellTitleSubtitleLayout == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root cast throws ClassCastException if
      // the inflated root is not a RelativeLayout.
      return new ConsumerUpsellItemBinding((RelativeLayout) rootView, consumerUpsellItemImageView,
          consumerUpsellItemSubtitleTextView, consumerUpsellItemTitleSubtitleLayout,
          consumerUpsellItemTitleTextView, consumerUpsellSubtitle, consumerUpsellTitle,
          consumerUpsellTitleSubtitleLayout);
    }
    // Only the first missing id is ever reported, because the block is left as soon as one lookup
    // returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
