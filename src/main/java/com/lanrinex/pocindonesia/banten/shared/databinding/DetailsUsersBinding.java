/*
 * Binds the details_users layout: a LinearLayout root and five required descendants, among them a
 * ListViewEx, a ClearButtonEditText and a ViewFlipper. inflate builds the tree and optionally adds
 * it to a parent, then bind looks up each id in turn. bind either returns a fully populated holder
 * or throws, naming the first id it could not find.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ClearButtonEditText;
import com.seldezo.ui.ListViewEx;
import com.seldezo.ui.ViewFlipper;

public final class DetailsUsersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView detailsUsersEmpty;

  @NonNull
  public final ListViewEx detailsUsersList;

  @NonNull
  public final ClearButtonEditText detailsUsersSearch;

  @NonNull
  public final ViewFlipper detailsUsersSearchFlipper;

  @NonNull
  public final ImageButton detailsUsersSearchIcon;

  /**
   * Only bind calls this, with every argument already checked for null.
   */
  private DetailsUsersBinding(@NonNull LinearLayout rootView,
      @NonNull TextView detailsUsersEmpty, @NonNull ListViewEx detailsUsersList,
      @NonNull ClearButtonEditText detailsUsersSearch,
      @NonNull ViewFlipper detailsUsersSearchFlipper,
      @NonNull ImageButton detailsUsersSearchIcon) {
    this.rootView = rootView;
    this.detailsUsersEmpty = detailsUsersEmpty;
    this.detailsUsersList = detailsUsersList;
    this.detailsUsersSearch = detailsUsersSearch;
    this.detailsUsersSearchFlipper = detailsUsersSearchFlipper;
    this.detailsUsersSearchIcon = detailsUsersSearchIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so that bind receives the inflated root rather than the
    // parent. A null parent with attachToParent set to true fails at addView below.
    View root = inflater.inflate(R.layout.details_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsUsersBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Lookup order decides which id is named when more than one is absent: details_users_empty is
    // checked first and details_users_search_icon last.
    missingId: {
      id = R.id.details_users_empty;
      TextView detailsUsersEmpty = ViewBindings.findChildViewById(rootView, id);
      if (detailsUsersEmpty == null) {
        break missingId;
      }

      id = R.id.details_users_list;
      ListViewEx detailsUsersList = ViewBindings.findChildViewById(rootView, id);
      if (detailsUsersList == null) {
        break missingId;
      }

      id = R.id.details_users_search;
      ClearButtonEditText detailsUsersSearch = ViewBindings.findChildViewById(rootView, id);
      if (detailsUsersSearch == null) {
        break missingId;
      }

      id = R.id.details_users_search_flipper;
      ViewFlipper detailsUsersSearchFlipper = ViewBindings.findChildViewById(rootView, id);
      if (detailsUsersSearchFlipper == null) {
        break missingId;
      }

      id = R.id.details_users_search_icon;
      ImageButton detailsUsersSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailsUsersSearchIcon == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException here, after all five lookups have passed.
      return new DetailsUsersBinding((LinearLayout) rootView, detailsUsersEmpty, detailsUsersList,
          detailsUsersSearch, detailsUsersSearchFlipper, detailsUsersSearchIcon);
    }
    // id is the id of the failed lookup, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
