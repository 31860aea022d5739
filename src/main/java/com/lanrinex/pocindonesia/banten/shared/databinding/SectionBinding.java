/*
 * Binds the section layout, in which the root view is itself the TextViewUpperCase separator, so
 * bind needs no child lookups.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.TextViewUpperCase;

public final class SectionBinding implements ViewBinding {
  @NonNull
  private final TextViewUpperCase rootView;

  @NonNull
  public final TextViewUpperCase separatorText;

  private SectionBinding(@NonNull TextViewUpperCase rootView,
      @NonNull TextViewUpperCase separatorText) {
    this.rootView = rootView;
    this.separatorText = separatorText;
  }

  @Override
  @NonNull
  public TextViewUpperCase getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionBinding bind(@NonNull View rootView) {
    // With no child lookup there is no missing-id path, so a null root is the only input rejected,
    // with a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and separatorText refer to the same object. The cast throws ClassCastException if
    // the root is not a TextViewUpperCase.
    TextViewUpperCase separatorText = (TextViewUpperCase) rootView;

    return new SectionBinding((TextViewUpperCase) rootView, separatorText);
  }
}
