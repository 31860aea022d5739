/*
 * View binding for the account_landscape layout, holding the root LinearLayoutEx and seven child
 * views found by id. inflate builds the layout and passes its root to bind, which looks the
 * children up in a fixed order and builds the binding only when all of them are present. A child
 * that cannot be found ends the lookup and throws NullPointerException naming that view's id.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.FrameLayoutEx;
import com.seldezo.ui.ImageViewEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.ProfileImageView;
import com.seldezo.ui.TextViewEx;

public final class AccountLandscapeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  /**
   * Each public field is set once in the constructor and is non-null, because bind never
   * constructs the binding after a lookup has returned null.
   */
  @NonNull
  public final TextViewEx info;

  @NonNull
  public final ImageViewEx lock;

  @NonNull
  public final TextViewEx name;

  @NonNull
  public final RadioButton radio;

  @NonNull
  public final LinearLayout radioParent;

  @NonNull
  public final ProfileImageView thumbnail;

  @NonNull
  public final FrameLayoutEx thumbnailParent;

  /**
   * Private, so bind is the only way in; it receives views already found in the inflated layout.
   */
  private AccountLandscapeBinding(@NonNull LinearLayoutEx rootView, @NonNull TextViewEx info,
      @NonNull ImageViewEx lock, @NonNull TextViewEx name, @NonNull RadioButton radio,
      @NonNull LinearLayout radioParent, @NonNull ProfileImageView thumbnail,
      @NonNull FrameLayoutEx thumbnailParent) {
    this.rootView = rootView;
    this.info = info;
    this.lock = lock;
    this.name = name;
    this.radio = radio;
    this.radioParent = radioParent;
    this.thumbnail = thumbnail;
    this.thumbnailParent = thumbnailParent;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so that parent only supplies layout params; addView
    // attaches the root when requested.
    View root = inflater.inflate(R.layout.account_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountLandscapeBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it on the failing view. For example, if
    // radio_parent is absent, id is R.id.radio_parent, after info, lock, name and radio were
    // found.
    missingId: {
      id = R.id.info;
      TextViewEx info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageViewEx lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.name;
      TextViewEx name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.radio;
      RadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.radio_parent;
      LinearLayout radioParent = ViewBindings.findChildViewById(rootView, id);
      if (radioParent == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ProfileImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.thumbnail_parent;
      FrameLayoutEx thumbnailParent = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailParent == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root is cast to LinearLayoutEx, and a
      // root of another type throws ClassCastException.
      return new AccountLandscapeBinding((LinearLayoutEx) rootView, info, lock, name, radio,
          radioParent, thumbnail, thumbnailParent);
    }
    // Turns the int id into its full resource name so the exception states which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
