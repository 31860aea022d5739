/*
 * Wraps the history_truncation layout's LinearLayout root together with its two required children,
 * description and link. inflate builds the tree and passes it to bind, which looks up description,
 * then link. bind throws a NullPointerException naming the first id it cannot find, so only a
 * fully bound tree reaches the private constructor.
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
import com.seldezo.ui.TransparentTextView;

/**
 * View binding for {@code history_truncation.xml}.
 */
public final class HistoryTruncationBinding implements ViewBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final TransparentTextView link;

  @NonNull
  private final LinearLayout rootView;

  private HistoryTruncationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull TransparentTextView link) {
    this.rootView = rootView;
    this.description = description;
    this.link = link;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryTruncationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryTruncationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards means the inflated view itself, not
    // parent, is what gets handed to bind.
    View root = inflater.inflate(R.layout.history_truncation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryTruncationBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when a break leaves the block it names the child that
    // was not found.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.link;
      TransparentTextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException even though
      // both children were found.
      return new HistoryTruncationBinding((LinearLayout) rootView, description, link);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
