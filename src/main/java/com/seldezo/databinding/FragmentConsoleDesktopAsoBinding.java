/*
 * Binds Layouts.fragment_console_desktop_aso, a ConstraintLayout root that holds a single
 * ComposeView, which the rest of the program reaches through consoleDesktopAsoComposeView. The
 * inflate overloads inflate the layout, optionally attach it to a parent, and pass it to bind.
 * bind throws a NullPointerException naming the view if the ComposeView cannot be found under the
 * root.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class FragmentConsoleDesktopAsoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView consoleDesktopAsoComposeView;

  private FragmentConsoleDesktopAsoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView consoleDesktopAsoComposeView) {
    this.rootView = rootView;
    this.consoleDesktopAsoComposeView = consoleDesktopAsoComposeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsoleDesktopAsoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // With a single lookup, a break can only mean the ComposeView's ID was not found, and the
    // message then names that ID.
    missingId: {
      id = ViewIds.consoleDesktopAsoComposeView;
      ComposeView consoleDesktopAsoComposeView = ViewBindings.findChildViewById(rootView, id);
      if (consoleDesktopAsoComposeView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException.
      return new FragmentConsoleDesktopAsoBinding((ConstraintLayout) rootView,
          consoleDesktopAsoComposeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentConsoleDesktopAsoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsoleDesktopAsoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the layout's root rather than the parent.
    View root = inflater.inflate(Layouts.fragment_console_desktop_aso, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
