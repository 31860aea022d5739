/*
 * Binds the landscape gallery history layout: a LinearLayoutEx root and one ImageButtonEx menu
 * button. inflate creates the tree, adds it to parent only when asked, then calls bind, which
 * looks up the menu by id. It has the same shape as HistoryGalleryPortraitBinding, so callers can
 * handle the menu field the same way in either class.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.LinearLayoutEx;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class HistoryGalleryLandscapeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final ImageButtonEx menu;

  private HistoryGalleryLandscapeBinding(@NonNull LinearLayoutEx rootView,
      @NonNull ImageButtonEx menu) {
    this.rootView = rootView;
    this.menu = menu;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryGalleryLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryGalleryLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given; parent only shapes layout params, and
    // attaching happens in the addView call.
    View root = inflater.inflate(Layouts.history_gallery_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryGalleryLandscapeBinding bind(@NonNull View rootView) {
    // Set before the lookup so the code after the block can name the missing id.
    int id;
    missingId: {
      id = ViewIds.menu;
      ImageButtonEx menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      // Only reached when menu was found; the root must be a LinearLayoutEx or this cast throws.
      return new HistoryGalleryLandscapeBinding((LinearLayoutEx) rootView, menu);
    }
    // Runs only after a break, turning the id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
