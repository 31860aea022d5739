/*
 * Binds the details_users layout's root and six named descendants to typed fields. inflate
 * inflates the layout, adds it to parent when asked, and passes the root to bind. bind looks up
 * each id below the root and either builds the holder or throws a NullPointerException naming the
 * first id it could not find.
 */
package com.seldezo.databinding;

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

import com.seldezo.ui.ClearButtonEditText;
import com.seldezo.ui.ListViewEx;
import com.seldezo.ui.ViewFlipper;

import app.resources.Layouts;
import app.resources.ViewIds;

/**
 * Instances exist only through bind, so each public field is non-null and fixed after
 * construction. getRoot returns the LinearLayout that bind was given.
 */
public final class DetailsUsersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View detailsUsersBottomEdge;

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
   * Private and positional, so bind must pass the views in this parameter order.
   */
  private DetailsUsersBinding(@NonNull LinearLayout rootView,
      @NonNull View detailsUsersBottomEdge, @NonNull TextView detailsUsersEmpty,
      @NonNull ListViewEx detailsUsersList, @NonNull ClearButtonEditText detailsUsersSearch,
      @NonNull ViewFlipper detailsUsersSearchFlipper,
      @NonNull ImageButton detailsUsersSearchIcon) {
    this.rootView = rootView;
    this.detailsUsersBottomEdge = detailsUsersBottomEdge;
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
    // parent supplies layout params, but attachToRoot stays false so the returned view is the
    // layout root. The root is added to parent afterwards only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(Layouts.details_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsUsersBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    // id is set before every lookup, so after a break it names the view that was missing. For
    // example, with details_users_list absent, the search, flipper and icon ids are never looked
    // up.
    missingId: {
      id = ViewIds.details_users_bottom_edge;
      View detailsUsersBottomEdge = ViewBindings.findChildViewById(rootView, id);
      if (detailsUsersBottomEdge == null) {
        break missingId;
      }

      id = ViewIds.details_users_empty;
      TextView detailsUsersEmpty = ViewBindings.findChildViewById(rootView, id);
      if (detailsUsersEmpty == null) {
        break missingId;
      }

      id = ViewIds.details_users_list;
      // The found view must be a ListViewEx or subclass, or the assignment throws
      // ClassCastException.
      ListViewEx detailsUsersList = ViewBindings.findChildViewById(rootView, id);
      if (detailsUsersList == null) {
        break missingId;
      }

      id = ViewIds.details_users_search;
      ClearButtonEditText detailsUsersSearch = ViewBindings.findChildViewById(rootView, id);
      if (detailsUsersSearch == null) {
        break missingId;
      }

      id = ViewIds.details_users_search_flipper;
      ViewFlipper detailsUsersSearchFlipper = ViewBindings.findChildViewById(rootView, id);
      if (detailsUsersSearchFlipper == null) {
        break missingId;
      }

      id = ViewIds.details_users_search_icon;
      ImageButton detailsUsersSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailsUsersSearchIcon == null) {
        break missingId;
      }

      // Reached only when all lookups found a view. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new DetailsUsersBinding((LinearLayout) rootView, detailsUsersBottomEdge,
          detailsUsersEmpty, detailsUsersList, detailsUsersSearch, detailsUsersSearchFlipper,
          detailsUsersSearchIcon);
    }
    // Converts the id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
