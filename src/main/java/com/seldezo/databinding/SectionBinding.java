/*
 * Wraps the Layouts.section layout, whose root view is a TextViewUpperCase, so rootView and
 * separatorText are the same object. No child lookup is done; bind only checks for null and casts.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.seldezo.ui.TextViewUpperCase;

import app.resources.Layouts;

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
    View root = inflater.inflate(Layouts.section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the casts below, since casting null succeeds, and
    // would produce a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the separator text.
    TextViewUpperCase separatorText = (TextViewUpperCase) rootView;

    // The cast throws ClassCastException if the layout's root is any other view type.
    return new SectionBinding((TextViewUpperCase) rootView, separatorText);
  }
}
