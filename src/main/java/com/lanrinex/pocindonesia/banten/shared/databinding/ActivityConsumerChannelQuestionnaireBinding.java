/*
 * Binds the consumer channel questionnaire layout: a LinearLayout root holding a subtitle and two
 * RecyclerViewEx lists, one for categories and one for work items. inflate creates the view tree
 * and bind resolves the three children by id in layout order. The result is either a full binding
 * or a NullPointerException naming the first id not found.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.RecyclerViewEx;

public final class ActivityConsumerChannelQuestionnaireBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerViewEx categoryRecyclerView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final RecyclerViewEx workRecyclerView;

  private ActivityConsumerChannelQuestionnaireBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerViewEx categoryRecyclerView, @NonNull TextView subtitle,
      @NonNull RecyclerViewEx workRecyclerView) {
    this.rootView = rootView;
    this.categoryRecyclerView = categoryRecyclerView;
    this.subtitle = subtitle;
    this.workRecyclerView = workRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsumerChannelQuestionnaireBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The one-argument overload leaves the new root unattached. The caller adds getRoot() wherever
    // it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsumerChannelQuestionnaireBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call and done below only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_consumer_channel_questionnaire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsumerChannelQuestionnaireBinding bind(@NonNull View rootView) {
    int id;
    // If subtitle is missing, the block breaks with id = R.id.subtitle, and workRecyclerView
    // is never looked up.
    missingId: {
      // categoryRecyclerView is checked first, so when several views are missing the message names
      // this one.
      id = R.id.categoryRecyclerView;
      RecyclerViewEx categoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.workRecyclerView;
      RecyclerViewEx workRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (workRecyclerView == null) {
        break missingId;
      }

      // This is only reached once all three lookups have returned non-null. The cast requires the
      // layout's root to be a LinearLayout.
      return new ActivityConsumerChannelQuestionnaireBinding((LinearLayout) rootView,
          categoryRecyclerView, subtitle, workRecyclerView);
    }
    // The numeric id is turned into its resource name, so the message names the layout id, not a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
