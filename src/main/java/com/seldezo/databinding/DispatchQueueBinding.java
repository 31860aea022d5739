/*
 * Wraps the dispatch_queue layout, a ScrollView root holding a ViewPager2 and two ImageButtons, in
 * final typed fields. bind looks up the three children by id in order and throws naming the first
 * one missing. Otherwise it casts the root once and uses it for both rootView and
 * dispatchQueueRoot.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.resources.ViewIds;
import app.resources.Layouts;

public final class DispatchQueueBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton dispatchQueueNext;

  @NonNull
  public final ViewPager2 dispatchQueuePager;

  @NonNull
  public final ImageButton dispatchQueuePrev;

  /**
   * Refers to the root ScrollView itself, the same object that getRoot returns.
   */
  @NonNull
  public final ScrollView dispatchQueueRoot;

  private DispatchQueueBinding(@NonNull ScrollView rootView,
      @NonNull ImageButton dispatchQueueNext, @NonNull ViewPager2 dispatchQueuePager,
      @NonNull ImageButton dispatchQueuePrev, @NonNull ScrollView dispatchQueueRoot) {
    this.rootView = rootView;
    this.dispatchQueueNext = dispatchQueueNext;
    this.dispatchQueuePager = dispatchQueuePager;
    this.dispatchQueuePrev = dispatchQueuePrev;
    this.dispatchQueueRoot = dispatchQueueRoot;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DispatchQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DispatchQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root rather than the parent, which only
    // supplies layout params. With attachToParent true a null parent fails at addView.
    View root = inflater.inflate(Layouts.dispatch_queue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DispatchQueueBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception below.
    int id;
    // If only dispatch_queue_pager is missing, the next button is found, the pager lookup breaks,
    // and prev is never searched.
    missingId: {
      id = ViewIds.dispatch_queue_next;
      ImageButton dispatchQueueNext = ViewBindings.findChildViewById(rootView, id);
      if (dispatchQueueNext == null) {
        break missingId;
      }

      id = ViewIds.dispatch_queue_pager;
      ViewPager2 dispatchQueuePager = ViewBindings.findChildViewById(rootView, id);
      if (dispatchQueuePager == null) {
        break missingId;
      }

      id = ViewIds.dispatch_queue_prev;
      ImageButton dispatchQueuePrev = ViewBindings.findChildViewById(rootView, id);
      if (dispatchQueuePrev == null) {
        break missingId;
      }

      // Taken by cast rather than by lookup, since findChildViewById searches only the root's
      // descendants. A root that is not a ScrollView throws ClassCastException here, after all
      // three children were found.
      ScrollView dispatchQueueRoot = (ScrollView) rootView;

      return new DispatchQueueBinding((ScrollView) rootView, dispatchQueueNext, dispatchQueuePager, dispatchQueuePrev, dispatchQueueRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
