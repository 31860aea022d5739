/*
 * Turns the profile_info_view layout into one object with typed fields for an icon and two text
 * views under a LinearLayout root. inflate builds the layout without attaching it during
 * inflation, adds it to parent only when asked, and hands the root to bind. bind resolves
 * profileInfoIcon, profileInfoMore and profileInfoText in that order. At the first one not found
 * it throws an exception carrying that id's resource name, so a partly matching layout never
 * yields an instance.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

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

import com.lanrinex.pocindonesia.R;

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
    // attachToRoot is false so bind receives the inflated root, not parent.
    View root = inflater.inflate(R.layout.profile_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileInfoViewBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, and on a break it still holds the failing id. For
    // example, when profileInfoMore is missing, profileInfoText is never looked up.
    missingId: {
      id = R.id.profileInfoIcon;
      ImageView profileInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileInfoIcon == null) {
        break missingId;
      }

      id = R.id.profileInfoMore;
      TextView profileInfoMore = ViewBindings.findChildViewById(rootView, id);
      if (profileInfoMore == null) {
        break missingId;
      }

      id = R.id.profileInfoText;
      TextView profileInfoText = ViewBindings.findChildViewById(rootView, id);
      if (profileInfoText == null) {
        break missingId;
      }

      // Constructed only after all three lookups succeed; the root cast requires a LinearLayout.
      return new ProfileInfoViewBinding((LinearLayout) rootView, profileInfoIcon, profileInfoMore,
          profileInfoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
