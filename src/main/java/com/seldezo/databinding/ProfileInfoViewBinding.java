/*
 * Binds the profile info row layout, a LinearLayout with an icon and two text views, to typed
 * fields. inflate builds the tree and hands it to bind. bind looks up the three children in order,
 * throws on the first missing one with its resource name, and otherwise casts the root and
 * constructs the holder.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Layouts;
import app.resources.ViewIds;

public final class ProfileInfoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView profileInfoIcon;

  @NonNull
  public final TextView profileInfoMore;

  @NonNull
  public final TextView profileInfoText;

  private ProfileInfoViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView profileInfoIcon, @NonNull TextView profileInfoMore,
      @NonNull TextView profileInfoText) {
    this.rootView = rootView;
    this.profileInfoIcon = profileInfoIcon;
    this.profileInfoMore = profileInfoMore;
    this.profileInfoText = profileInfoText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns the row itself. Attaching happens only
    // through the explicit branch below.
    View root = inflater.inflate(Layouts.profile_info_view, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileInfoViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so the break leaves it naming the failed view. For example, a
    // missing profileInfoMore is reported even if profileInfoText is also missing, because it is
    // checked first.
    missingId: {
      id = ViewIds.profileInfoIcon;
      ImageView profileInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileInfoIcon == null) {
        break missingId;
      }

      id = ViewIds.profileInfoMore;
      TextView profileInfoMore = ViewBindings.findChildViewById(rootView, id);
      if (profileInfoMore == null) {
        break missingId;
      }

      id = ViewIds.profileInfoText;
      TextView profileInfoText = ViewBindings.findChildViewById(rootView, id);
      if (profileInfoText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ProfileInfoViewBinding((LinearLayout) rootView, profileInfoIcon, profileInfoMore,
          profileInfoText);
    }
    // Only a break reaches this line. The resource name makes the message readable instead of
    // showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
