/*
 * Binds the section_round layout, a FrameLayout wrapping a TextViewUpperCase. Unlike
 * SectionBinding, the text view is found as a child by id rather than being the root.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.TextViewUpperCase;

public final class SectionRoundBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextViewUpperCase separatorText;

  private SectionRoundBinding(@NonNull FrameLayout rootView,
      @NonNull TextViewUpperCase separatorText) {
    this.rootView = rootView;
    this.separatorText = separatorText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionRoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionRoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterwards keeps the returned root the
    // FrameLayout itself. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.section_round, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionRoundBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The separator is looked up by the id separator_text. If it is missing, id still holds that
      // value and is turned into its resource name for the exception message.
      id = R.id.separator_text;
      TextViewUpperCase separatorText = ViewBindings.findChildViewById(rootView, id);
      if (separatorText == null) {
        break missingId;
      }

      return new SectionRoundBinding((FrameLayout) rootView, separatorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
