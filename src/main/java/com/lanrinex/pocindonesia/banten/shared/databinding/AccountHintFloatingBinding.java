/*
 * View binding for the account_hint_floating layout. inflate builds the view tree and passes its
 * root to bind, which looks up the hint text and the rounded frame by id and throws if either is
 * absent. The binding then exposes both views as fields next to the root LinearLayout.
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
import com.seldezo.ui.RoundedFrameLayout;

public final class AccountHintFloatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final RoundedFrameLayout hintView;

  private AccountHintFloatingBinding(@NonNull LinearLayout rootView, @NonNull TextView hintText,
      @NonNull RoundedFrameLayout hintView) {
    this.rootView = rootView;
    this.hintText = hintText;
    this.hintView = hintView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountHintFloatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountHintFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that parent only supplies layout params; addView
    // attaches the root when asked.
    View root = inflater.inflate(R.layout.account_hint_floating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountHintFloatingBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before each lookup, so when a lookup returns null and the block is left, id
    // still names the view that was not found.
    missingId: {
      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.hint_view;
      RoundedFrameLayout hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast of the root to LinearLayout throws
      // ClassCastException for any other root type.
      return new AccountHintFloatingBinding((LinearLayout) rootView, hintText, hintView);
    }
    // getResourceName gives the full name, in the form package:id/hint_text, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
