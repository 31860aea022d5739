/*
 * Gives typed access to the history_gallery_portrait layout: a LinearLayoutEx root and the
 * ImageButtonEx under it with id menu. Callers either inflate the layout, which goes on to bind,
 * or call bind on a root they already hold. A lookup that fails throws instead of returning a
 * partial binding.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.LinearLayoutEx;

public final class HistoryGalleryPortraitBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final ImageButtonEx menu;

  private HistoryGalleryPortraitBinding(@NonNull LinearLayoutEx rootView,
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
  public static HistoryGalleryPortraitBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.menu;
      // findChildViewById searches the views below rootView, so menu has to sit under the root for
      // this lookup to succeed.
      ImageButtonEx menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      return new HistoryGalleryPortraitBinding((LinearLayoutEx) rootView, menu);
    }
    // Reached only after the break, with id still holding R.id.menu. getResourceName turns that
    // number into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HistoryGalleryPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryGalleryPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.history_gallery_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
