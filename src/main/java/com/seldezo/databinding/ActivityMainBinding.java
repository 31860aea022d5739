/*
 * Wraps the inflated activity_main layout, a LinearLayout root with two included status layouts
 * and a ViewFlipper. For each include, bind finds the include's root view by id and passes it to
 * that layout's own binding class, so the main binding holds nested bindings rather than raw
 * views. Lookups run in field order, and the first missing id stops the bind with a
 * NullPointerException naming it.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.ViewFlipper;

import app.resources.Layouts;
import app.resources.ViewIds;

/**
 * ViewBinding implementation for {@code activity_main}.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built from the view whose id is connection_status_floating; that layout's child
   * views are reached through it.
   */
  @NonNull
  public final ConnectionStatusFloatingBinding connectionStatusFloating;

  @NonNull
  public final ConnectionStatusInlineBinding connectionStatusInline;

  @NonNull
  public final ViewFlipper flipper;

  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull ConnectionStatusFloatingBinding connectionStatusFloating,
      @NonNull ConnectionStatusInlineBinding connectionStatusInline,
      @NonNull ViewFlipper flipper) {
    this.rootView = rootView;
    this.connectionStatusFloating = connectionStatusFloating;
    this.connectionStatusInline = connectionStatusInline;
    this.flipper = flipper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params. Attaching needs a non-null
    // parent.
    View root = inflater.inflate(Layouts.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.connection_status_floating;
      // Looked up as a plain View because only the include's root is needed here. The typed
      // children come from the nested bind call.
      View connectionStatusFloating = ViewBindings.findChildViewById(rootView, id);
      if (connectionStatusFloating == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so anything it throws surfaces ahead of a
      // later missing id in this layout.
      ConnectionStatusFloatingBinding binding_connectionStatusFloating = ConnectionStatusFloatingBinding.bind(connectionStatusFloating);

      id = ViewIds.connection_status_inline;
      View connectionStatusInline = ViewBindings.findChildViewById(rootView, id);
      if (connectionStatusInline == null) {
        break missingId;
      }
      ConnectionStatusInlineBinding binding_connectionStatusInline = ConnectionStatusInlineBinding.bind(connectionStatusInline);

      // id is set again, so a missing flipper is reported under its own name, not under an include
      // id.
      id = ViewIds.flipper;
      ViewFlipper flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, binding_connectionStatusFloating,
          binding_connectionStatusInline, flipper);
    }
    // id names the last lookup that returned null, e.g. connection_status_inline when only that
    // include is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
