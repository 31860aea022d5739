/*
 * Binds the gallery layout, whose SlidingFrameLayout root holds an empty-state text, a
 * ViewPagerVerticalEx pager and a topEdge view. bind looks up the three children in order and
 * throws naming the first missing id. Otherwise it passes rootView as both the private root and
 * the public root field.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.SlidingFrameLayout;
import com.seldezo.ui.viewpager.ViewPagerVerticalEx;

import app.resources.ViewIds;
import app.resources.Layouts;

public final class ActivityGalleryBinding implements ViewBinding {
  @NonNull
  private final SlidingFrameLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ViewPagerVerticalEx pager;

  /**
   * Same instance as rootView, filled by a cast in bind rather than an id lookup.
   */
  @NonNull
  public final SlidingFrameLayout root;

  @NonNull
  public final View topEdge;

  private ActivityGalleryBinding(@NonNull SlidingFrameLayout rootView, @NonNull TextView empty,
      @NonNull ViewPagerVerticalEx pager, @NonNull SlidingFrameLayout root,
      @NonNull View topEdge) {
    this.rootView = rootView;
    this.empty = empty;
    this.pager = pager;
    this.root = root;
    this.topEdge = topEdge;
  }

  @Override
  @NonNull
  public SlidingFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attach is false. When attachToParent is
    // true the root is added below, so a null parent is usable only with attachToParent false.
    View root = inflater.inflate(Layouts.activity_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = ViewIds.pager;
      ViewPagerVerticalEx pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // Taken by cast because findChildViewById never returns the root itself. id still holds
      // pager's value here, but the next step overwrites it, so a failure at topEdge reports
      // topEdge.
      SlidingFrameLayout root = (SlidingFrameLayout) rootView;

      id = ViewIds.topEdge;
      View topEdge = ViewBindings.findChildViewById(rootView, id);
      if (topEdge == null) {
        break missingId;
      }

      // A root that is not a SlidingFrameLayout already fails at the earlier cast with
      // ClassCastException, before this point.
      return new ActivityGalleryBinding((SlidingFrameLayout) rootView, empty, pager, root, topEdge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
