/*
 * Binds the consumer upsell layout: a LinearLayout root with a button and a ListViewEx for the
 * content. bind finds the button and then the list by id and throws a NullPointerException naming
 * the first one that is absent. Both inflate paths funnel into bind.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ListViewEx;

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
    // The parent only shapes the root's layout params here. It is added to the parent separately
    // and only on request.
    View root = inflater.inflate(R.layout.activity_consumer_upsell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsumerUpsellBinding bind(@NonNull View rootView) {
    // id follows the lookup in progress. With two lookups, a failure message names either
    // consumerUpsellButton or consumerUpsellContentListView.
    int id;
    missingId: {
      id = R.id.consumerUpsellButton;
      Button consumerUpsellButton = ViewBindings.findChildViewById(rootView, id);
      if (consumerUpsellButton == null) {
        break missingId;
      }

      id = R.id.consumerUpsellContentListView;
      ListViewEx consumerUpsellContentListView = ViewBindings.findChildViewById(rootView, id);
      if (consumerUpsellContentListView == null) {
        break missingId;
      }

      // Constructing here, inside the block, means the exception code below runs only when a
      // lookup broke out.
      return new ActivityConsumerUpsellBinding((LinearLayout) rootView, consumerUpsellButton,
          consumerUpsellContentListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
