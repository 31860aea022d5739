/*
 * Binds the welcome_screen_expanded_logo layout, whose ConstraintLayout root holds an ImageViewEx
 * and a TextView. bind finds those two children by id and reuses the root itself as topGroup, so
 * only two lookups can fail. inflate builds the tree and then calls bind.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ImageViewEx;

public final class WelcomeScreenExpandedLogoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageViewEx logoImageView;

  @NonNull
  public final TextView sloganTextView;

  /**
   * Refers to the same ConstraintLayout as rootView. It is taken from the root by a cast, not
   * found by a lookup.
   */
  @NonNull
  public final ConstraintLayout topGroup;

  private WelcomeScreenExpandedLogoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageViewEx logoImageView, @NonNull TextView sloganTextView,
      @NonNull ConstraintLayout topGroup) {
    this.rootView = rootView;
    this.logoImageView = logoImageView;
    this.sloganTextView = sloganTextView;
    this.topGroup = topGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeScreenExpandedLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeScreenExpandedLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Attaching to it happens below when attachToParent
    // is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.welcome_screen_expanded_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeScreenExpandedLogoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.logoImageView;
      ImageViewEx logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.sloganTextView;
      TextView sloganTextView = ViewBindings.findChildViewById(rootView, id);
      if (sloganTextView == null) {
        break missingId;
      }

      // topGroup is the root itself, and the lookups search only below the root, so a cast is used
      // instead of a lookup. A root of any other type throws ClassCastException.
      final ConstraintLayout topGroup = (ConstraintLayout) rootView;

      return new WelcomeScreenExpandedLogoBinding((ConstraintLayout) rootView, logoImageView,
          sloganTextView, topGroup);
    }
    // Only logoImageView or sloganTextView can end up here. For example, id is R.id.sloganTextView
    // when the image was found but the slogan was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
