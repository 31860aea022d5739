/*
 * Holds direct references to the icon and the two text views of the profile_premium_view layout,
 * whose root is a LinearLayout. Callers either create the layout through one of the two inflate
 * methods or wrap an already inflated view with bind. Both paths end in bind, which looks up every
 * child view by id and builds the instance. If any child view is missing, bind throws rather than
 * returning a partly filled object.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ImageViewEx;

public final class ProfilePremiumViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageViewEx profileInfoIcon;

  @NonNull
  public final TextView profileInfoMore;

  @NonNull
  public final TextView profileInfoText;

  /**
   * Private so that instances only come from bind, which has already checked every view for null.
   */
  private ProfilePremiumViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageViewEx profileInfoIcon, @NonNull TextView profileInfoMore,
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
  public static ProfilePremiumViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilePremiumViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the root gets layout parameters from the
    // parent without being added to it. Adding is done by hand below, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.profile_premium_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfilePremiumViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before the lookup, so a break leaves id naming the first view
    // that was not found. For example, if profileInfoMore is absent, the exception message ends
    // with the resource name of R.id.profileInfoMore.
    missingId: {
      id = R.id.profileInfoIcon;
      ImageViewEx profileInfoIcon = ViewBindings.findChildViewById(rootView, id);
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

      return new ProfilePremiumViewBinding((LinearLayout) rootView, profileInfoIcon,
          profileInfoMore, profileInfoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
