/*
 * Binds the find-channel layout: a LinearLayoutEx root with a name field, a search button, a
 * ViewFlipper, a result list, a suggestions list, and a no-channels-found panel with two texts and
 * a link. bind fetches the nine children in a fixed order, failing with the resource name of the
 * first absent one, and the private constructor stores them. Both inflate overloads end in bind.
 * Because findChildViewById searches inside the root's children, each id may sit at any depth
 * below the root.
 */
package com.seldezo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldezo.ui.ClearButtonEditText;
import com.seldezo.ui.ImageButtonEx;
import com.seldezo.ui.LinearLayoutEx;
import com.seldezo.ui.ListViewEx;
import com.seldezo.ui.TransparentTextView;
import com.seldezo.ui.ViewFlipper;

import app.resources.ViewIds;
import app.resources.Layouts;

public final class ActivityFindChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutEx rootView;

  @NonNull
  public final ViewFlipper findChannelFlipper;

  @NonNull
  public final ListViewEx findChannelList;

  @NonNull
  public final ClearButtonEditText findChannelName;

  @NonNull
  public final TextView findChannelNoChannelsFound;

  @NonNull
  public final TextView findChannelNoChannelsFoundDescription;

  /**
   * Bound by its own id, separately from the two texts and the link, so all four of these ids must
   * exist under the root.
   */
  @NonNull
  public final LinearLayoutEx findChannelNoChannelsFoundLayout;

  @NonNull
  public final TransparentTextView findChannelNoChannelsFoundLink;

  @NonNull
  public final ImageButtonEx findChannelSearch;

  @NonNull
  public final ListViewEx findChannelSuggestionsList;

  /**
   * Private; only bind calls it, after all nine lookups have succeeded.
   */
  private ActivityFindChannelBinding(@NonNull LinearLayoutEx rootView,
      @NonNull ViewFlipper findChannelFlipper, @NonNull ListViewEx findChannelList,
      @NonNull ClearButtonEditText findChannelName,
      @NonNull TextView findChannelNoChannelsFound,
      @NonNull TextView findChannelNoChannelsFoundDescription,
      @NonNull LinearLayoutEx findChannelNoChannelsFoundLayout,
      @NonNull TransparentTextView findChannelNoChannelsFoundLink,
      @NonNull ImageButtonEx findChannelSearch,
      @NonNull ListViewEx findChannelSuggestionsList) {
    this.rootView = rootView;
    this.findChannelFlipper = findChannelFlipper;
    this.findChannelList = findChannelList;
    this.findChannelName = findChannelName;
    this.findChannelNoChannelsFound = findChannelNoChannelsFound;
    this.findChannelNoChannelsFoundDescription = findChannelNoChannelsFoundDescription;
    this.findChannelNoChannelsFoundLayout = findChannelNoChannelsFoundLayout;
    this.findChannelNoChannelsFoundLink = findChannelNoChannelsFoundLink;
    this.findChannelSearch = findChannelSearch;
    this.findChannelSuggestionsList = findChannelSuggestionsList;
  }

  @Override
  @NonNull
  public LinearLayoutEx getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attach is false. When attachToParent is
    // true the root is added below, so a null parent is usable only with attachToParent false.
    View root = inflater.inflate(Layouts.activity_find_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindChannelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before every lookup, so after a break it names the view that was not found.
    missingId: {
      // Order decides which id is reported. For example, with find_channel_list and
      // find_channel_search both missing, the message names find_channel_list, because it is
      // checked second and search eighth.
      id = ViewIds.find_channel_flipper;
      ViewFlipper findChannelFlipper = ViewBindings.findChildViewById(rootView, id);
      if (findChannelFlipper == null) {
        break missingId;
      }

      // This and find_channel_suggestions_list share the ListViewEx type, so only their ids tell
      // them apart. Swapping those ids in the layout would bind each field to the other list
      // without any error.
      id = ViewIds.find_channel_list;
      ListViewEx findChannelList = ViewBindings.findChildViewById(rootView, id);
      if (findChannelList == null) {
        break missingId;
      }

      id = ViewIds.find_channel_name;
      ClearButtonEditText findChannelName = ViewBindings.findChildViewById(rootView, id);
      if (findChannelName == null) {
        break missingId;
      }

      id = ViewIds.find_channel_no_channels_found;
      TextView findChannelNoChannelsFound = ViewBindings.findChildViewById(rootView, id);
      if (findChannelNoChannelsFound == null) {
        break missingId;
      }

      id = ViewIds.find_channel_no_channels_found_description;
      TextView findChannelNoChannelsFoundDescription = ViewBindings.findChildViewById(rootView, id);
      if (findChannelNoChannelsFoundDescription == null) {
        break missingId;
      }

      id = ViewIds.find_channel_no_channels_found_layout;
      LinearLayoutEx findChannelNoChannelsFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (findChannelNoChannelsFoundLayout == null) {
        break missingId;
      }

      id = ViewIds.find_channel_no_channels_found_link;
      TransparentTextView findChannelNoChannelsFoundLink = ViewBindings.findChildViewById(rootView, id);
      if (findChannelNoChannelsFoundLink == null) {
        break missingId;
      }

      id = ViewIds.find_channel_search;
      ImageButtonEx findChannelSearch = ViewBindings.findChildViewById(rootView, id);
      if (findChannelSearch == null) {
        break missingId;
      }

      id = ViewIds.find_channel_suggestions_list;
      ListViewEx findChannelSuggestionsList = ViewBindings.findChildViewById(rootView, id);
      if (findChannelSuggestionsList == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayoutEx; another root type throws
      // ClassCastException instead of the missing-view exception.
      return new ActivityFindChannelBinding((LinearLayoutEx) rootView, findChannelFlipper,
          findChannelList, findChannelName, findChannelNoChannelsFound,
          findChannelNoChannelsFoundDescription, findChannelNoChannelsFoundLayout,
          findChannelNoChannelsFoundLink, findChannelSearch, findChannelSuggestionsList);
    }
    // getResourceName maps the failing numeric id to its package:type/name form, which is appended
    // to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
