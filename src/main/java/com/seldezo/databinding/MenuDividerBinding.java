/*
 * Binds a divider layout that has no addressed children, so the binding holds only its
 * LinearLayout root and bind just checks and casts it.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources.Layouts;

public final class MenuDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MenuDividerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.menu_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuDividerBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this explicit check is what rejects a null root.
    // With no child lookups, nothing else would dereference the root before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MenuDividerBinding((LinearLayout) rootView);
  }
}
