/*
 * Wraps the consumer upsell layout: a LinearLayout root holding a Button and a ListViewEx. The
 * inflate overloads build the tree from Layouts.activity_consumer_upsell and pass its root to
 * bind, which finds both children and returns a new instance or throws naming the first one
 * missing.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.ListViewEx;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class ActivityConsumerUpsellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button consumerUpsellButton;

  @NonNull
  public final ListViewEx consumerUpsellContentListView;

  private ActivityConsumerUpsellBinding(@NonNull LinearLayout rootView,
      @NonNull Button consumerUpsellButton,
      @NonNull ListViewEx consumerUpsellContentListView) {
    this.rootView = rootView;
    this.consumerUpsellButton = consumerUpsellButton;
    this.consumerUpsellContentListView = consumerUpsellContentListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsumerUpsellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsumerUpsellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent provides only layout params; false keeps inflate returning the new root for bind. The
    // root is attached by hand below, which requires a non-null parent.
    View root = inflater.inflate(Layouts.activity_consumer_upsell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsumerUpsellBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // id is set before each lookup so a break leaves it naming the missing view; if the button is
    // absent the list lookup never runs.
    missingId: {
      id = ViewIds.consumerUpsellButton;
      Button consumerUpsellButton = ViewBindings.findChildViewById(rootView, id);
      if (consumerUpsellButton == null) {
        break missingId;
      }

      id = ViewIds.consumerUpsellContentListView;
      ListViewEx consumerUpsellContentListView = ViewBindings.findChildViewById(rootView, id);
      if (consumerUpsellContentListView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityConsumerUpsellBinding((LinearLayout) rootView, consumerUpsellButton,
          consumerUpsellContentListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
