/*
 * Binds the Layouts.section_round layout: a FrameLayout root holding a TextViewUpperCase with id
 * separator_text. Unlike the plain section layout, the text view here is a child, so bind looks it
 * up beneath the root and throws if it is absent.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.TextViewUpperCase;

import app.resources.Layouts;
import app.resources.ViewIds;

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
    // parent supplies only the layout parameters. Attaching happens below when attachToParent is
    // true, and that case requires a non-null parent.
    View root = inflater.inflate(Layouts.section_round, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionRoundBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.separator_text;
      TextViewUpperCase separatorText = ViewBindings.findChildViewById(rootView, id);
      if (separatorText == null) {
        break missingId;
      }

      return new SectionRoundBinding((FrameLayout) rootView, separatorText);
    }
    // Reached only through the break above, so id here is always ViewIds.separator_text, and the
    // message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
